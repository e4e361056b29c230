/*
 * STAND-IN for the GPI-modification site predictor (mendel.imp.univie.ac.at/gpi/cgi-bin/
 * gpi_pred.cgi): a score from the C-terminus of Sequence (a hydrophobic tail after a hydrophilic
 * spacer), written between the two P-value lines that GPI_modification reads.
 */
import Sight.Structures.AMap;

public class GpiService implements StubServer.Service {
   public String answer (AMap fields) throws Exception {
      String s = Predict.seq (fields, "Sequence");
      int n = s.length ();
      double score = 10*(Predict.kd (s, Math.max (0, n-20), n)-Predict.kd (s, Math.max (0, n-30), Math.max (0, n-20)));
      return Predict.page ("GPI prediction", "<pre>\nPrediction of potential C-terminal GPI-modification sites\n\n"
         +"P-value of the best site, linear fit........................: "+Predict.r2 (score)+"\n"
         +"P-value of the best site, 6th degree polynomial fit.........: "+Predict.r2 (score)+"\n</pre>");
   }
}
