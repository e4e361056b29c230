/*
 * STAND-IN for TMpred at EMBnet-CH (www.ch.embnet.org/cgi-bin/TMPRED_form_parser): the stretches
 * of seq whose min-residue windows average at least 1.6 on the Kyte-Doolittle scale, cut into
 * pieces of at most max residues, with alternating orientation (the first by the positive residues
 * on its sides), in the table TmPred reads; or "probably no transmembrane protein".
 */
import Sight.Structures.AMap;

public class TmPredService implements StubServer.Service {
   public String answer (AMap fields) throws Exception {
      String s = Predict.seq (fields, "seq");
      int min = Integer.parseInt (fields.get ("min")), max = Integer.parseInt (fields.get ("max"));
      StringBuffer rows = new StringBuffer ();
      int n = 0, from = -1;
      boolean in = false;
      for (int i=0; i+min<=s.length ()+1; i++) {
         boolean hit = i+min <= s.length () && Predict.kd (s, i, i+min) >= 1.6;
         if (hit && from < 0) from = i;
         if (hit || from < 0) continue;
         int to = Math.min (i-1+min, from+max);
         if (n == 0) {
            int f = Math.max (0, from-15), t = Math.min (s.length (), to+15);
            in = Predict.frac (s.substring (f, from), 15, "KR")*(from-f) >= Predict.frac (s.substring (to, t), 15, "KR")*(t-to);
         }
         rows.append (" "+(++n)+"   "+(from+1)+"   "+to+" ("+(to-from)+")   "
            +Math.round (Predict.kd (s, from, to)*1000)+" "+(in == (n%2 == 1) ? "i-o" : "o-i")+"\n");
         from = -1;
         i = to-1;
      }
      String body = n == 0 ? "probably no transmembrane protein\n"
         : "STRONGLY prefered model: N-terminus "+(in ? "inside" : "outside")+"\n"+n+" strong transmembrane helices\n"
         +"# from   to length score orientation\n"+rows+"------> end of model\n";
      return Predict.page ("TMpred output", "<pre>\n"+body+"</pre>");
   }
}
