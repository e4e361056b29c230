/*
 * STAND-IN for the homodimer classifier (www.mericity.com/cgi-local/test5.pl): class code 2
 * (homodimer) by rule 1 (cysteines) or rule 2 (hydrophobic residues), else 0 by rule 3, and a
 * confidence, all from the composition of query_sequence, between the markers Dimers reads.
 */
import Sight.Structures.AMap;

public class DimersService implements StubServer.Service {
   public String answer (AMap fields) throws Exception {
      String s = Predict.seq (fields, "query_sequence");
      double c = Predict.frac (s, s.length (), "C"), h = Predict.frac (s, s.length (), "AILMFVW");
      int rule = c >= 0.03 ? 1 : h >= 0.4 ? 2 : 3;
      double confidence = 0.5+Math.min (0.49, Math.abs (h-0.4)*2+c*5);
      return Predict.page ("Homodimer prediction", "<h3>Prediction:</h3>\nClass  Rule No.  Confidence\n<pre><br>"
         +(rule < 3 ? 2 : 0)+"  "+rule+"  "+Predict.r2 (confidence)+"<br>\n</pre>\n<a href=\"http://www.mericity.com\">Return</a>");
   }
}
