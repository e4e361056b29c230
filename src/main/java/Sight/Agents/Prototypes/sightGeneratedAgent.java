package Sight.Agents.Prototypes;

import Sight.Agents.Redirectors.preScan;
import Sight.Structures.AMap;
import Sight.core.sAgent;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.lang.reflect.Array;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * An agent that fills a web form from its request, fetches the answer page and reads its
 * records from it.
 */
public abstract class sightGeneratedAgent extends sAgent {
   public preScan preScan;
   /** At most this many characters of a page are read. */
   public int cn_maxConnectionLength = 4000000;

   /**
    * The form of one request: connect:url, connect:action and connect:master, or url:prefix,
    * url:identifier and url:suffix, and the form fields. Null when there is nothing to fetch.
    */
   protected abstract AMap getFormParameters (Object request);

   public abstract Sight.Result resultFromString (String page) throws Exception;

   public abstract Class getRecordClass ();

   public Object go (Object request) throws Exception {
      AMap form = getFormParameters (request);
      if (form == null) return null;
      return resultFromString (getPage (form));
   }

   /**
    * Sends the form and returns the page that comes back.
    */
   protected String getPage (AMap form) throws Exception {
      StringBuffer fields = new StringBuffer ();
      for (int i=0; i<form.keys.size (); i++) {
         String key = (String) form.keys.get (i);
         if (key.startsWith ("connect:") || key.startsWith ("url:")) continue;
         String value = (String) form.values.get (i);
         if (fields.length () > 0) fields.append ('&');
         fields.append (URLEncoder.encode (key, "UTF-8")).append ('=')
               .append (URLEncoder.encode (value == null ? "" : value, "UTF-8"));
      }
      String url = form.get ("connect:url");
      if (url == null)
         url = form.get ("url:prefix")+URLEncoder.encode (form.get ("url:identifier"), "UTF-8")+form.get ("url:suffix");
      boolean post = "POST".equalsIgnoreCase (form.get ("connect:action"));
      if (!post && fields.length () > 0) url += (url.indexOf ('?') < 0 ? "?" : "&")+fields;
      p ("fetching "+url);
      HttpURLConnection connection = (HttpURLConnection) new URL (url).openConnection ();
      if (form.get ("connect:master") != null) connection.setRequestProperty ("Referer", form.get ("connect:master"));
      if (post) {
         connection.setDoOutput (true);
         connection.setRequestProperty ("Content-Type", "application/x-www-form-urlencoded");
         OutputStream out = connection.getOutputStream ();
         out.write (fields.toString ().getBytes ("UTF-8"));
         out.close ();
      }
      Reader in = new InputStreamReader (connection.getInputStream (), "UTF-8");
      StringBuffer page = new StringBuffer ();
      char [] buf = new char [8192];
      int n;
      while (page.length () < cn_maxConnectionLength
      && (n = in.read (buf, 0, Math.min (buf.length, cn_maxConnectionLength-page.length ()))) > 0)
         page.append (buf, 0, n);
      in.close ();
      return page.toString ();
   }

   /**
    * The records as an array of getRecordClass (), so the agents' casts hold.
    */
   protected Object [] createResultArray (List records) {
      Object [] array = (Object []) Array.newInstance (getRecordClass (), records.size ());
      return records.toArray (array);
   }

   /**
    * Whether the page is a search with no hits, by the pre-scan.
    */
   protected boolean isZeroCase (String page) {
      return preScan != null && preScan.isZeroCase (page);
   }

   /**
    * The part of the page past far_start, then past top, up to bottom, each when not null; null
    * when far_start or top is not found, the rest of the page when bottom is not.
    */
   protected static String cut (String page, String far_start, String top, String bottom) {
      String [] markers = { far_start, top };
      for (int i=0; i<markers.length; i++) {
         if (markers [i] == null) continue;
         int at = page.indexOf (markers [i]);
         if (at < 0) return null;
         page = page.substring (at+markers [i].length ());
      }
      int end = bottom == null ? -1 : page.indexOf (bottom);
      return end < 0 ? page : page.substring (0, end);
   }

   /**
    * The text without its tags and with the common entities decoded; not trimmed.
    */
   public static String noHtml (String html) {
      StringBuffer b = new StringBuffer (html.length ());
      boolean tag = false;
      for (int i=0; i<html.length (); i++) {
         char c = html.charAt (i);
         if (c == '<') tag = true;
         else if (c == '>' && tag) tag = false;
         else if (!tag) b.append (c);
      }
      String [][] entities = { {"&lt;", "<"}, {"&gt;", ">"}, {"&quot;", "\""}, {"&nbsp;", " "}, {"&#39;", "'"}, {"&amp;", "&"} };
      String text = b.toString ();
      for (int i=0; i<entities.length; i++) text = text.replace (entities [i][0], entities [i][1]);
      return text;
   }

   /**
    * The address of the first link in a cell: after href= when there is one, else from the
    * start; quotes stripped; it ends at a quote, '>' or a space.
    */
   public static String getURL (String cell) {
      int start = cell.toLowerCase ().indexOf ("href=");
      start = start < 0 ? 0 : start+5;
      while (start < cell.length () && (cell.charAt (start) == '"' || cell.charAt (start) == '\'')) start++;
      int end = start;
      while (end < cell.length () && "\"'> ".indexOf (cell.charAt (end)) < 0) end++;
      return cell.substring (start, end);
   }

   /**
    * The letters, '*' and '-' of a sequence; all else is dropped.
    */
   public static String getPlainSequence (String sequence) {
      StringBuffer b = new StringBuffer (sequence.length ());
      for (int i=0; i<sequence.length (); i++) {
         char c = sequence.charAt (i);
         if (Character.isLetter (c) || c == '*' || c == '-') b.append (c);
      }
      return b.toString ();
   }
}
