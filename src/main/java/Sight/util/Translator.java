package Sight.util;

import java.io.Serializable;

/**
 * Translates DNA or RNA, in any case, with the standard genetic code: a stop codon gives '*', a
 * codon with any other letter 'X', and a trailing partial codon is dropped.
 */
public class Translator implements Serializable {
   static final String BASES = "TCAG";
   // amino acids of the codons in TCAG order: first base slowest, third fastest
   static final String CODE = "FFLLSSSSYY**CC*WLLLLPPPPHHQQRRRRIIIMTTTTNNKKSSRRVVVVAAAADDEEGGGG";

   public String translate (String sequence) {
      String s = sequence.toUpperCase ().replace ('U', 'T');
      StringBuffer b = new StringBuffer (s.length ()/3);
      for (int i=0; i+3<=s.length (); i+=3) {
         int c1 = BASES.indexOf (s.charAt (i));
         int c2 = BASES.indexOf (s.charAt (i+1));
         int c3 = BASES.indexOf (s.charAt (i+2));
         if (c1 < 0 || c2 < 0 || c3 < 0) b.append ('X');
         else b.append (CODE.charAt (c1*16+c2*4+c3));
      }
      return b.toString ();
   }
}
