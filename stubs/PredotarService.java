/*
 * STAND-IN for Predotar at INRA (www.inra.fr/servlets/WebPredotar): table 2 holds a header row and
 * one row for the sequence: its plastid and mitochondrial scores from the N-terminus (as the
 * TargetP stand-in computes them) and the prediction they give.
 */
import Sight.Structures.AMap;

public class PredotarService implements StubServer.Service {
   public String answer (AMap fields) throws Exception {
      double [] x = TargetPService.scores (Predict.seq (fields, "sequence"));
      int best = x [0] > x [1] ? 0 : 1;
      String where = best == 0 ? "plastid" : "mitochondrial";
      String prediction = x [best] >= 0.5 ? where : x [best] >= 0.25 ? "possibly "+where : "elsewhere";
      return Predict.page ("Predotar", "<table><tr><td>Predotar v1.03</td></tr></table>\n<table border=\"1\">\n"
         +"<tr><th>Sequence</th><th>Plastid</th><th>Mitochondrial</th><th>Prediction</th></tr>\n"
         +"<tr><td>Sequence</td><td>"
         +Predict.r2 (x [0])+"</td><td>"+Predict.r2 (x [1])+"</td><td>"+prediction+"</td></tr>\n</table>");
   }
}
