package impl.rna_analysers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

/**
 * Counts the tissues or cells met, in the order first met.
 */
public class exprList {
   ArrayList values = new ArrayList ();
   HashMap counts = new HashMap ();   // value -> int [] {count}

   public void mind (String value) {
      int [] c = (int []) counts.get (value);
      if (c == null) {
         counts.put (value, c = new int [1]);
         values.add (value);
      }
      c [0]++;
   }

   /**
    * One entry per distinct value, most frequent first, each with its count and separator,
    * such as "brain (3); ".
    */
   public ArrayList getList () {
      ArrayList sorted = new ArrayList (values);
      Collections.sort (sorted, new Comparator () {
         public int compare (Object a, Object b) { return count (b) - count (a); }
      });
      ArrayList list = new ArrayList ();
      for (int i=0; i<sorted.size (); i++)
         list.add (sorted.get (i)+" ("+count (sorted.get (i))+"); ");
      return list;
   }

   int count (Object value) {
      return ((int []) counts.get (value)) [0];
   }
}
