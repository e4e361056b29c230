/*
 * Runs a BLAST search in two steps. The form is sent, and the RID is read from the reply. The
 * report for that RID is then fetched as XML, and fetched again after each pause of pollInterval
 * milliseconds while the page still says Status=WAITING. The XSLT gathers every Hit under one
 * root, so each Hit becomes one Record of its id and E-value, which Result reports as a table.
 */
package Sight.Agents.Variants;

import Sight.Agents.Prototypes.xml_based_agent;
import Sight.Structures.AMap;

import java.io.Serializable;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * The base of the BLAST agents: the form is put, its RID read from the reply, and the BLAST XML
 * fetched with it once the search is no longer waiting; each Hit is one record.
 */
public abstract class sBlaster extends xml_based_agent {
   /** Opens the HTML table that BLAST-like reports are written in. */
   public static String defaultTableHeader = "<table border=\"1\" cellpadding=\"2\">";
   /** Pause between two looks at a waiting search, in milliseconds. */
   public static long pollInterval = 1000;

   public class Request extends Sight.Request implements Serializable {
      public String Descriptions = "100";
   }

   public static class Record extends Sight.Record implements Serializable {
      public CharSequence Gi;
      public CharSequence E;
   }

   public static class Result extends Sight.Result implements Serializable {
      public Record [] a;

      public CharSequence getReportForRecord (Object object, int level) {
         Record r = (Record) object;
         return "<tr><td>"+r.Gi+"</td><td>"+r.E+"</td></tr>";
      }

      /**
       * Writes the signature followed by ": " rather than a line break, then one table row per
       * record under a Gi/E header row.
       */
      public String getReport (Object [] records, int level) {
         StringBuffer b = new StringBuffer ();
         if (getAgentSignature () != null) b.append (getAgentSignature ()).append (": ");
         b.append (defaultTableHeader).append ("<tr><td>Gi</td><td>E</td></tr>");
         for (int i=0; i<records.length; i++) b.append (getReportForRecord (records [i], level));
         return b.append ("</table>").toString ();
      }
   }

   public Object go (Object request) throws Exception {
      AMap form = getFormParameters (request);
      String reply = getPage (form);
      // The RID is the first word after "RID = ": a reply holding "RID = ABC12 \n" gives ABC12.
      int at = reply.indexOf ("RID = ");
      if (at < 0) throw new Exception ("No RID in the BLAST reply");
      String rid = reply.substring (at+6).trim ().split ("\\s")[0];
      p ("BLAST RID "+rid);
      AMap get = new AMap ();
      // With a "get" action, getPage does not post. All keys here start with connect: or url:, so
      // no fields are added, and the RID is URL-encoded into the address.
      get.add ("connect:action", "get");
      get.add ("url:prefix", form.get ("connect:url")+"?CMD=Get&RID=");
      get.add ("url:identifier", rid);
      get.add ("url:suffix", "&FORMAT_TYPE=XML");
      String page = getPage (get);
      while (page.indexOf ("Status=WAITING") >= 0) {
         Thread.sleep (pollInterval);
         page = getPage (get);
      }
      return resultFromString (page);
   }

   public String getXSLT () {
      return "<xsl:stylesheet version=\"1.0\" xmlns:xsl=\"http://www.w3.org/1999/XSL/Transform\">"
         +"<xsl:template match=\"/\"><Hits><xsl:copy-of select=\"//Hit\"/></Hits></xsl:template>"
         +"</xsl:stylesheet>";
   }

   public Sight.Record createRecord (Node hit) {
      Record r = new Record ();
      // Each field is the first matching element anywhere under the Hit, so E is the first HSP's
      // value. Either field is null when its element is absent.
      r.Gi = getXMLField ("Hit_id", hit);
      r.E = getXMLField ("Hsp_evalue", hit);
      return r;
   }

   public Sight.Result resultFromDocument (Document document) throws Exception {
      Result r = new Result ();
      // The cast holds because createResultArray builds the array as getRecordClass (), which is
      // Record.
      r.a = (Record []) createResultArray (document);
      return r;
   }

   public Class getRecordClass () { return Record.class; }
}
