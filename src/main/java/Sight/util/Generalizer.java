package Sight.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.StringTokenizer;

/**
 * Sums up many hit headers: the words that recur among them, most frequent first, each with the
 * number of headers it stands in and the best (lowest) E of those. Numbers and the ignored word
 * are skipped; an E below zero stands for one that is not known.
 */
public class Generalizer {
   String ignore = null;
   int headers = 0;
   ArrayList words = new ArrayList ();   // in the order first met
   HashMap counts = new HashMap ();      // word -> int [] {count}
   HashMap bestE = new HashMap ();       // word -> Double

   public void setIgnore (String word) { ignore = word; }

   public void add (String header, double E) {
      headers++;
      HashSet seen = new HashSet ();
      StringTokenizer t = new StringTokenizer (header, " \t\n\r,;:()[]|/=\"'");
      while (t.hasMoreTokens ()) {
         String w = t.nextToken ();
         if (w.equalsIgnoreCase (ignore) || isNumber (w) || !seen.add (w.toLowerCase ())) continue;
         String k = w.toLowerCase ();
         int [] c = (int []) counts.get (k);
         if (c == null) {
            counts.put (k, c = new int [1]);
            words.add (w);
         }
         c [0]++;
         Double best = (Double) bestE.get (k);
         if (E >= 0 && (best == null || E < best.doubleValue ())) bestE.put (k, new Double (E));
      }
   }

   static boolean isNumber (String w) {
      try {
         Double.parseDouble (w);
         return true;
      }
      catch (NumberFormatException ex) {
         return false;
      }
   }

   int count (Object word) {
      return ((int []) counts.get (((String) word).toLowerCase ())) [0];
   }

   public String toString () {
      ArrayList recurring = new ArrayList ();
      for (int i=0; i<words.size (); i++)
         if (count (words.get (i)) > 1) recurring.add (words.get (i));
      Collections.sort (recurring, new Comparator () {
         public int compare (Object a, Object b) { return count (b) - count (a); }
      });
      StringBuffer b = new StringBuffer (headers+" hits");
      for (int i=0; i<recurring.size (); i++) {
         String w = (String) recurring.get (i);
         Double E = (Double) bestE.get (w.toLowerCase ());
         b.append (i == 0 ? ": " : ", ").append (w).append (" (").append (count (w));
         if (E != null) b.append (", E ").append (E);
         b.append (')');
      }
      return b.toString ();
   }
}
