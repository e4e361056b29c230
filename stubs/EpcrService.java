/*
 * STAND-IN for NCBI electronic PCR (www.ncbi.nlm.nih.gov/genome/sts/epcr.cgi), not the real
 * service: see StubServer. NTSEQ is a sequence, or an accession of the data whose sequence is
 * used. The data's STS markers (`sts` entries) whose left primer matches it and whose right primer
 * (written on the reverse strand) matches its reverse complement, each with at most N mismatches
 * and none in the W bases at the primer's 3' end, with a product size within M of the marker's,
 * are the rows (region, marker link, chromosome, organism) of the third table inside the page's
 * second table, under a header row.
 */
import Sight.Structures.AMap;
import Sight.util.na;

import java.util.ArrayList;

public class EpcrService implements StubServer.Service {
   public String answer (AMap fields) throws Exception {
      String ntseq = fields.get ("NTSEQ").trim ();
      Entry known = Entry.find (ntseq);
      String seq = BlastService.letters (known != null ? known.sequence : ntseq);
      String rc = na.reverse_complement (seq);
      int w = Integer.parseInt (fields.get ("W")), m = Integer.parseInt (fields.get ("M")), n = Integer.parseInt (fields.get ("N"));
      StringBuffer b = new StringBuffer ("<html><body>\n<table><tr><td>NCBI</td><td>Electronic PCR</td></tr></table>\n"
         +"<table><tr><td>\n<table><tr><td>Query: "+(known != null ? known.id : "sequence")+", "+seq.length ()+" bp</td></tr></table>\n"
         +"<table><tr><td>W="+w+" M="+m+" N="+n+"</td></tr></table>\n"
         +"<table border=\"1\">\n<tr><th>Region</th><th>Marker</th><th>Chromosome</th><th>Organism</th></tr>\n");
      ArrayList markers = Entry.inDb ("sts");
      for (int i=0; i<markers.size (); i++) {
         Entry sts = (Entry) markers.get (i);
         String left = sts.get ("left").toUpperCase (), right = sts.get ("right").toUpperCase ();
         int size = Integer.parseInt (sts.get ("size"));
         for (int from=0; from+left.length ()<=seq.length (); from++) {
            if (!primes (left, seq, from, w, n)) continue;
            for (int k=0; k+right.length ()<=rc.length (); k++) {
               int to = seq.length ()-k;
               if (to-from > 0 && Math.abs (to-from-size) <= m && primes (right, rc, k, w, n))
                  b.append ("<tr><td>"+(from+1)+".."+to+"</td><td><a href=\"http://www.ncbi.nlm.nih.gov/genome/sts/sts.cgi?uid="
                     +sts.id+"\">"+sts.id+"</a></td><td>"+sts.get ("chromosome")+"</td><td>"+sts.organism+"</td></tr>\n");
            }
         }
      }
      return b.append ("</table>\n</td></tr></table>\n</body></html>\n").toString ();
   }

   /** Whether the primer matches s at the position: at most n mismatches, none in its last w bases. */
   static boolean primes (String primer, String s, int at, int w, int n) {
      int mismatches = 0;
      for (int i=0; i<primer.length (); i++)
         if (primer.charAt (i) != s.charAt (at+i) && (i >= primer.length ()-w || ++mismatches > n)) return false;
      return true;
   }
}
