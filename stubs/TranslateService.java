/*
 * STAND-IN for ExPASy's Translate tool (www.expasy.ch/cgi-bin/dna_aa): the six frames of pre_text,
 * compact ("-" for a stop), each a link title and a PRE block, as rna_translator reads them.
 */
import Sight.Structures.AMap;
import Sight.util.Translator;
import Sight.util.na;

public class TranslateService implements StubServer.Service {
   public String answer (AMap fields) throws Exception {
      String dna = Predict.seq (fields, "pre_text");
      StringBuffer b = new StringBuffer ("<H2>Translate Tool - Results of translation</H2>\n"
         +"Please select one of the following frames:<P>\n");
      for (int f=0; f<6; f++) {
         String s = f < 3 ? dna : na.reverse_complement (dna);
         String p = new Translator ().translate (s.substring (Math.min (f%3, s.length ()))).replace ('*', '-');
         b.append ("<A HREF=\"#frame"+f+"\">"+(f < 3 ? "5'3'" : "3'5'")+" Frame "+(f%3+1)+"</A><BR>\n<PRE>"+p+"</PRE>\n");
      }
      return Predict.page ("ExPASy Translate", b.toString ());
   }
}
