/*
 * STAND-IN for the NCBI conserved domain search (www.ncbi.nlm.nih.gov/Structure/cdd/wrpsb.cgi),
 * not the real service: see StubServer. The data's `cdd` domains whose best ungapped stretch
 * against SEQUENCE holds a word of 3 residues, E below EXPECT, best first and at most NHITS of
 * them, as the rows (domain link, description, bits, E) of the second table inside the page's
 * second table, under a header row; `No hits found` when there is none.
 */
import Sight.Structures.AMap;

import java.util.ArrayList;

public class CddService implements StubServer.Service {
   public String answer (AMap fields) throws Exception {
      String query = BlastService.letters (fields.get ("SEQUENCE"));
      ArrayList hits = BlastService.search (query, Entry.inDb ("cdd"), 3, 5, -4, 0.58, Double.parseDouble (fields.get ("EXPECT")));
      StringBuffer b = new StringBuffer ("<html><body>\n<table><tr><td>NCBI</td><td>Conserved Domains</td></tr></table>\n");
      if (hits.isEmpty ()) return b.append ("<p>No hits found</p>\n</body></html>\n").toString ();
      b.append ("<table><tr><td>\n<table><tr><td>Query: "+query.length ()+" residues</td></tr></table>\n"
         +"<table border=\"1\">\n<tr><th>PSSM</th><th>Description</th><th>Bits</th><th>E value</th></tr>\n");
      int max = Integer.parseInt (fields.get ("NHITS"));
      for (int i=0; i<hits.size () && i<max; i++) {
         BlastService.Hit h = (BlastService.Hit) hits.get (i);
         b.append ("<tr><td><a href=\"http://www.ncbi.nlm.nih.gov/Structure/cdd/cddsrv.cgi?uid="+h.entry.id+"\">"
            +h.entry.id+"</a></td><td>"+h.entry.title+"</td><td>"+h.bits ()+"</td><td>"+h.e ()+"</td></tr>\n");
      }
      return b.append ("</table>\n</td></tr></table>\n</body></html>\n").toString ();
   }
}
