/*
 * STAND-IN for the PROSITE scan at PBIL (npsa-pbil.ibcp.fr/cgi-bin/pattern_prosite.pl): one block
 * for each prosite pattern of entries.tsv (PROSITE syntax turned into a regular expression) that
 * occurs in notice, its header giving where, in the layout ProSite's chained signatures cut; or
 * "NO PATTERN FOUND".
 */
import Sight.Structures.AMap;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PrositeService implements StubServer.Service {
   /** N-{P}-[ST] as N[^P][ST]: x any, {..} none of, (n,m) repeats, < and > the ends. */
   static String regex (String pattern) {
      StringBuffer b = new StringBuffer ();
      for (int i=0; i<pattern.length (); i++) {
         char c = pattern.charAt (i);
         int k = "x{}()<>".indexOf (c);
         if (c != '-') b.append (k < 0 ? ""+c : new String [] { ".", "[^", "]", "{", "}", "^", "$" } [k]);
      }
      return b.toString ();
   }

   public String answer (AMap fields) throws Exception {
      String s = Predict.seq (fields, "notice");
      StringBuffer b = new StringBuffer ();
      ArrayList patterns = Entry.inDb ("prosite");
      for (int i=0; i<patterns.size (); i++) {
         Entry e = (Entry) patterns.get (i);
         Matcher m = Pattern.compile (regex (e.sequence)).matcher (s);
         String sites = "";
         while (m.find ()) sites += " "+(m.start ()+1)+"-"+m.end ();
         if (sites.length () > 0)
            b.append ("--------------------------------------------------------------------------------\n"
               +e.title+" at"+sites+"\nProsite access number: <A HREF=\"http://www.expasy.org/cgi-bin/nicesite.pl?"+e.id+"\">"+e.id
               +"</A>\nProsite documentation access number: <A HREF=\"http://www.expasy.org/cgi-bin/nicedoc.pl?"+e.get ("doc")+"\">"
               +e.get ("doc")+"</A>\n");
      }
      return Predict.page ("PROSITE scan", "<pre>\n"+(b.length () > 0 ? b.toString () : "NO PATTERN FOUND\n")+"</pre>");
   }
}
