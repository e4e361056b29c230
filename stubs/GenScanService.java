/*
 * STAND-IN for GENSCAN at MIT (genes.mit.edu/cgi-bin/oldgenscanw.cgi): the peptides of the open
 * reading frames of -s (ATG to stop, both strands, at least MIN residues), as FASTA between the
 * markers GenScan reads.
 */
import Sight.Structures.AMap;
import Sight.util.Translator;
import Sight.util.na;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GenScanService implements StubServer.Service {
   static final int MIN = 30;

   public String answer (AMap fields) throws Exception {
      String dna = Predict.seq (fields, "-s");
      StringBuffer b = new StringBuffer ("<pre><STRONG>GENSCAN 1.0</STRONG><b>Predicted peptide sequence(s):\n</b>\n");
      int n = 0;
      for (int f=0; f<6 && dna.length () > 2; f++) {
         String s = f < 3 ? dna : na.reverse_complement (dna);
         Matcher m = Pattern.compile ("M[^*]{"+(MIN-1)+",}(?=\\*)").matcher (new Translator ().translate (s.substring (f%3)));
         while (m.find ())
            b.append ("\n>"+fields.get ("-n")+"|GENSCAN_predicted_peptide_"+(++n)+"|"+m.group ().length ()+"_aa\n\n"
               +m.group ().replaceAll ("(.{60})", "$1\n")+"\n");
      }
      return Predict.page ("GENSCAN output", b+"<b>Explanation</b>\n</pre>");
   }
}
