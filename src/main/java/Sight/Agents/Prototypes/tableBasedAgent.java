package Sight.Agents.Prototypes;

import java.util.ArrayList;

/**
 * An agent whose records are the rows of one HTML table of the page.
 */
public abstract class tableBasedAgent extends sightGeneratedAgent {
   public boolean ignoreFirstLine = false;
   public boolean ignoreLastLine = false;
   /**
    * Table numbers counted from 1: "2" is the page's second table, "2.3" the third table
    * inside the second.
    */
   public String table_position = "1";

   /**
    * One record from the inner HTML of the cells of one row.
    */
   public abstract Sight.Record createRecord (String [] cells) throws Exception;

   public Object [] createResultArray (String page) throws Exception {
      ArrayList records = new ArrayList ();
      if (isZeroCase (page)) return createResultArray (records);
      String lower = page.toLowerCase ();
      int [] table = { 0, page.length () };
      String [] path = table_position.split ("\\.");
      for (int i=0; i<path.length && table != null; i++) {
         ArrayList tables = children (lower, table, "table");
         int n = Integer.parseInt (path [i].trim ());
         table = n <= tables.size () ? (int []) tables.get (n-1) : null;
      }
      if (table == null) return createResultArray (records);
      ArrayList rows = children (lower, table, "tr");
      int first = ignoreFirstLine ? 1 : 0;
      int last = ignoreLastLine ? rows.size ()-1 : rows.size ();
      for (int r=first; r<last; r++) {
         ArrayList cells = children (lower, (int []) rows.get (r), "td");
         String [] row = new String [cells.size ()];
         for (int c=0; c<row.length; c++) {
            int [] cell = (int []) cells.get (c);
            row [c] = page.substring (cell [0], cell [1]);
         }
         records.add (createRecord (row));
      }
      return createResultArray (records);
   }

   /**
    * The inner spans ({start, end}) of the elements named tag ("table", "tr", or "td", which
    * takes "th" too) that lie within span and not in a table nested in it. A row or cell that is
    * not closed ends where the next one starts, or at the end of the span.
    */
   static ArrayList children (String lower, int [] span, String tag) {
      ArrayList found = new ArrayList ();
      int depth = 0;
      int open = -1;
      int at = lower.indexOf ('<', span [0]);
      while (at >= 0 && at < span [1]) {
         int nameEnd = at+1;
         while (nameEnd < span [1] && " \t\r\n>".indexOf (lower.charAt (nameEnd)) < 0) nameEnd++;
         String name = lower.substring (at+1, nameEnd);
         int gt = lower.indexOf ('>', at);
         int after = gt < 0 ? span [1] : gt+1;
         boolean closing = name.startsWith ("/");
         if (closing) name = name.substring (1);
         if (tag.equals ("td") && name.equals ("th")) name = "td";
         if (name.equals ("table") && !closing) {
            if (depth == 0 && tag.equals ("table")) open = after;
            depth++;
         }
         else if (name.equals ("table") && closing) {
            depth--;
            if (depth == 0 && open >= 0 && tag.equals ("table")) {
               found.add (new int [] { open, at });
               open = -1;
            }
            if (depth < 0) break;
         }
         else if (depth == 0 && name.equals (tag)) {
            if (open >= 0) found.add (new int [] { open, at });
            open = closing ? -1 : after;
         }
         at = lower.indexOf ('<', at+1);
      }
      if (open >= 0 && !tag.equals ("table")) found.add (new int [] { open, span [1] });
      return found;
   }
}
