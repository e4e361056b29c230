/*
 * STAND-IN helper, shared by the prediction stand-ins (TmPred, TargetP, Predotar, GPI, Dimers and
 * the others of issue 5): the submitted sequence, a hydropathy scale, composition and the page.
 */
import Sight.Structures.AMap;

public class Predict {
   static final String AA = "ARNDCQEGHILKMFPSTWYV";
   // Kyte-Doolittle hydropathy, in the order of AA
   static final double [] KD = { 1.8, -4.5, -3.5, -3.5, 2.5, -3.5, -3.5, -0.4, -3.2, 4.5,
      3.8, -3.9, 1.9, 2.8, -1.6, -0.8, -0.7, -0.9, -1.3, 4.2 };

   /** The letters of the field, upper case. */
   static String seq (AMap fields, String name) {
      String s = fields.get (name);
      return s == null ? "" : s.replaceAll ("[^A-Za-z]", "").toUpperCase ();
   }

   static double kd (char c) {
      int i = AA.indexOf (c);
      return i < 0 ? 0 : KD [i];
   }

   /** Mean hydropathy of s [from, to). */
   static double kd (String s, int from, int to) {
      double sum = 0;
      for (int i=from; i<to; i++) sum += kd (s.charAt (i));
      return to > from ? sum/(to-from) : 0;
   }

   /** The share of the first n residues (all when fewer) that are letters of set. */
   static double frac (String s, int n, String set) {
      n = Math.min (n, s.length ());
      int k = 0;
      for (int i=0; i<n; i++) if (set.indexOf (s.charAt (i)) >= 0) k++;
      return n == 0 ? 0 : (double) k/n;
   }

   static String r2 (double x) {
      return ""+Math.round (x*100)/100.0;
   }

   static String page (String title, String body) {
      return "<html><head><title>"+title+"</title></head><body>\n"+body+"\n</body></html>\n";
   }
}
