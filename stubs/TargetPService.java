/*
 * STAND-IN for TargetP at CBS (www.cbs.dtu.dk/cgi-bin/nph-webface): one row for SEQ with scores
 * from its N-terminus (cTP: S/T-rich start, mTP: R/K over D/E, SP: hydrophobic start, other), the
 * location of the best (C, M, S or _) and the reliability class of its lead over the next, as
 * TargetP's markers cut it.
 */
import Sight.Structures.AMap;

public class TargetPService implements StubServer.Service {
   static final String DASHES = "#----------------------------------------------------------------------------------";

   /** cTP, mTP, SP and other, summing to 1. */
   static double [] scores (String s) {
      double [] x = { 2*Predict.frac (s, 50, "ST")-Predict.frac (s, 50, "DE"),
         3*(Predict.frac (s, 30, "RK")-Predict.frac (s, 30, "DE")),
         Predict.kd (s, Math.min (5, s.length ()), Math.min (25, s.length ()))/2, 0.3 };
      double sum = 0;
      for (int i=0; i<4; i++) sum += x [i] = Math.max (0, x [i]);
      for (int i=0; i<4; i++) x [i] /= sum;
      return x;
   }

   public String answer (AMap fields) throws Exception {
      String s = Predict.seq (fields, "SEQ");
      double [] x = scores (s);
      int best = 0;
      for (int i=1; i<4; i++) if (x [i] > x [best]) best = i;
      double next = 0;
      for (int i=0; i<4; i++) if (i != best) next = Math.max (next, x [i]);
      int rc = Math.max (1, 5-(int) ((x [best]-next)/0.2));
      String row = "Sequence                 "+s.length ()+"\t";
      for (int i=0; i<4; i++) row += Predict.r2 (x [i])+"  ";
      return Predict.page ("TargetP", "<pre>\n### targetp v1.1 prediction results ###\n\n"
         +"#                        Name   Length\t  cTP   mTP    SP other  Loc.  RC\n"+DASHES+"\n"
         +row+"  "+"CMS_".charAt (best)+"    "+rc+"\n"+DASHES+"\n</pre>");
   }
}
