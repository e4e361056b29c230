/*
 * STAND-IN data: one entry of entries.tsv, the small data file that the stand-in services
 * (StubServer) look their ids up in and search.
 */
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class Entry {
   public String db;
   public String id;
   public String gi;
   public String organism;
   public String title;
   public String annotations;
   public String sequence;

   static ArrayList all;

   /** Every entry, read once from stubs/entries.tsv (or the file the property stubs.data names). */
   public static synchronized ArrayList all () throws Exception {
      if (all != null) return all;
      ArrayList entries = new ArrayList ();
      BufferedReader in = new BufferedReader (new InputStreamReader (
         new FileInputStream (System.getProperty ("stubs.data", "stubs/entries.tsv")), "UTF-8"));
      String line;
      while ((line = in.readLine ()) != null) {
         if (line.startsWith ("#") || line.trim ().length () == 0) continue;
         String [] f = line.split ("\t", -1);
         Entry e = new Entry ();
         e.db = f [0];
         e.id = f [1];
         e.gi = f [2];
         e.organism = f [3];
         e.title = f [4];
         e.annotations = f [5];
         e.sequence = f [6];
         entries.add (e);
      }
      in.close ();
      return all = entries;
   }

   /** The entry with this id (its version, as in ".1", aside) or gi; null when there is none. */
   public static Entry find (String idOrGi) throws Exception {
      String key = idOrGi.trim ();
      ArrayList entries = all ();
      for (int i=0; i<entries.size (); i++) {
         Entry e = (Entry) entries.get (i);
         if (e.id.equalsIgnoreCase (key) || key.toUpperCase ().startsWith (e.id.toUpperCase ()+".") || e.gi.equals (key))
            return e;
      }
      return null;
   }

   /** The entries of one db: protein, nucleotide, est, sts, cdd, smart or prosite. */
   public static ArrayList inDb (String db) throws Exception {
      ArrayList found = new ArrayList ();
      ArrayList entries = all ();
      for (int i=0; i<entries.size (); i++)
         if (((Entry) entries.get (i)).db.equals (db)) found.add (entries.get (i));
      return found;
   }

   /** Every value of the annotation key, in order. */
   public ArrayList getAll (String key) {
      ArrayList values = new ArrayList ();
      String [] pairs = annotations.split (";");
      for (int i=0; i<pairs.length; i++)
         if (pairs [i].startsWith (key+"=")) values.add (pairs [i].substring (key.length ()+1));
      return values;
   }

   /** The first value of the annotation key, or null. */
   public String get (String key) {
      ArrayList values = getAll (key);
      return values.isEmpty () ? null : (String) values.get (0);
   }
}
