/*
 * STAND-IN for the EBI FASTA search (www.ebi.ac.uk/cgi-bin/fasta/genomes.pl), not the real
 * service: see StubServer. The data's protein entries whose best ungapped stretch against the
 * query `sequence` holds a word of `ktup` residues, E below `expupperlim`, best first and at most
 * `alignments` of them, each as a `>>SWALL:` link line with its description and an `E():` line
 * followed by the Smith-Waterman line; `!! No library sequences` when none is found.
 */
import Sight.Structures.AMap;

import java.util.ArrayList;

public class EbiFastaService implements StubServer.Service {
   public String answer (AMap fields) throws Exception {
      String query = BlastService.letters (fields.get ("sequence"));
      String limit = fields.get ("expupperlim");
      ArrayList hits = BlastService.search (query, Entry.inDb ("protein"), Integer.parseInt (fields.get ("ktup")),
         5, -4, 0.58, limit == null || limit.length () == 0 ? 10 : Double.parseDouble (limit));
      StringBuffer b = new StringBuffer ("<html><body><pre>\nFASTA searches a protein or DNA sequence data bank\n"
         +" version 3.4t21 (stand-in)\nQuery: "+query.length ()+" aa\nLibrary: "+fields.get ("database")+"\n\n");
      if (hits.isEmpty ()) b.append ("!! No library sequences with E() < "+limit+"\n");
      int max = Integer.parseInt (fields.get ("alignments"));
      for (int i=0; i<hits.size () && i<max; i++) {
         BlastService.Hit h = (BlastService.Hit) hits.get (i);
         int [] s = h.hsp;
         b.append (">>SWALL:<a href=\"http://www.ebi.ac.uk/cgi-bin/swissfetch?"+h.entry.id+"\">"+h.entry.id+"</a> "
            +h.entry.title+" ("+h.entry.sequence.length ()+" aa)\n"
            +" initn: "+s [0]+" init1: "+s [0]+" opt: "+s [0]+" bits: "+h.bits ()+" E(): "+h.e ()+"\n"
            +"Smith-Waterman score: "+s [0]+";  "+Math.round (1000.0*s [4]/s [3])/10.0+"% identity in "+s [3]
            +" aa overlap ("+(s [1]+1)+"-"+(s [1]+s [3])+":"+(s [2]+1)+"-"+(s [2]+s [3])+")\n\n");
      }
      return b.append ("</pre></body></html>\n").toString ();
   }
}
