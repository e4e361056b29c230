package Sight.util;

/**
 * Nucleic acid helpers.
 */
public class na {
   /**
    * Reverse complement: A pairs with T, T or U with A, C with G; the case is kept and other
    * letters stay as they are.
    */
   public static String reverse_complement (String sequence) {
      StringBuffer b = new StringBuffer (sequence.length ());
      for (int i=sequence.length ()-1; i>=0; i--) {
         char c = sequence.charAt (i);
         switch (c) {
            case 'A': b.append ('T'); break;
            case 'a': b.append ('t'); break;
            case 'T': case 'U': b.append ('A'); break;
            case 't': case 'u': b.append ('a'); break;
            case 'C': b.append ('G'); break;
            case 'c': b.append ('g'); break;
            case 'G': b.append ('C'); break;
            case 'g': b.append ('c'); break;
            default: b.append (c);
         }
      }
      return b.toString ();
   }
}
