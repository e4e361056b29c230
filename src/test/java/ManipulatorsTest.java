/*
 * Runs the local agents through their whole cycle: each test fills a default request, submits it,
 * and reads the Result that getResult hands back. It then checks the record fields and the HTML
 * that getReport gives at levels 0 to 2. Failures are expected to surface as exceptions from
 * getResult, not from submit. The last test calls Translator and na directly, without an agent.
 */
import static org.junit.Assert.*;

import Sight.Agents.util.FatalAgentException;
import Sight.util.Translator;
import Sight.util.na;
import impl.manipulators.regExpFinder;
import impl.manipulators.stringFilter;
import impl.manipulators.translator;

import org.junit.Test;

/**
 * The local agents and the core they run on: submit, getResult, reports, translation.
 */
public class ManipulatorsTest {

   @Test public void regExpFinderFindsEveryMatchCaseInsensitively () throws Exception {
      regExpFinder.Request request = regExpFinder.getDefaultRequest ();
      request.Sequence = "1234a67891234B6789";
      request.Expression = "34.6";
      regExpFinder.Result result = (regExpFinder.Result) request.submit ().getResult ();
      // Coordinates are zero-based and inclusive: in "1234a67891234B6789" the second match "34B6"
      // covers indices 11 to 14, which leaves the 11 characters before it as Upstream and "789" as
      // Downstream.
      assertEquals (2, result.a.length);
      regExpFinder.Record r = result.a [1];
      assertEquals ("11", r.From);
      assertEquals ("14", r.To);
      assertEquals ("34B6", r.Inside.toString ());
      assertEquals ("1234a678912", r.Upstream.toString ());
      assertEquals ("789", r.Downstream.toString ());
      assertEquals ("search for '34.6'<br>\n[2..5]<br>\n[11..14]<br>\n", result.getReport (0));
      assertTrue (result.getReport (1).indexOf ("[2..5] found <textarea>34a6</textarea>") > 0);
      // Level 2 gives the flanks of each match; the first match, at index 2, has just "12"
      // upstream.
      assertTrue (result.getReport (2).indexOf ("Upstream:<textarea>12</textarea>") > 0);
   }

   @Test public void stringFilterPassesTheFieldsOnlyWhenTheConditionHolds () throws Exception {
      stringFilter.Request request = stringFilter.getDefaultRequest ();
      request.Filter = "kinase";
      request.Filter_object = "Protein KINASE C";
      request.Sequence = "MKV";
      request.field_2 = "two";
      request.field_3 = "<i>3'</i> & 5'";
      stringFilter.Result result = (stringFilter.Result) request.submit ().getResult ();
      // Level 2 echoes the extra fields with HTML escaped, so the <, > and & in field_3 come out
      // as entities while the quotes stay as they are.
      assertTrue (result.getReport (2).endsWith ("<br>Field 2: two<br>Field 3: &lt;i&gt;3'&lt;/i&gt; &amp; 5'<br>\n"));
      assertEquals (1, result.a.length);
      assertEquals ("MKV", result.a [0].Sequence);
      assertEquals ("two", result.a [0].field_2);
      assertEquals ("Protein KINASE C", result.a [0].Filter_object);
      // The filter matches regardless of case: 'kinase' is found in "Protein KINASE C".
      assertTrue (result.getReport (0).indexOf ("Matches <font color=\"#A00000\"><b>yes</b></font> 'kinase'") > 0);

      // A Condition of " No ", padding included, inverts the test: the same matching object now
      // passes nothing, and a non-matching object passes its record.
      request.Condition = " No ";
      assertEquals (0, ((stringFilter.Result) request.submit ().getResult ()).a.length);
      request.Filter_object = "phosphatase";
      assertEquals (1, ((stringFilter.Result) request.submit ().getResult ()).a.length);
   }

   @Test public void failuresReachGetResult () throws Exception {
      stringFilter.Request request = stringFilter.getDefaultRequest ();
      request.Filter = "x";
      Sight.Agents.Request submission = request.submit ();
      try {
         // The missing Filter_object is reported only when the result is fetched, and it carries
         // the agent's own message.
         submission.getResult ();
         fail ("no exception");
      }
      catch (FatalAgentException ex) {
         assertEquals ("Filter object not set!", ex.getMessage ());
      }
      // translator is not Fast: its run fails in a thread of its own
      translator.Request unset = translator.getDefaultRequest ();
      submission = unset.submit ();
      try {
         // The unset rna_sequence shows up as a plain NullPointerException, which is not wrapped
         // in FatalAgentException.
         submission.getResult ();
         fail ("no exception");
      }
      catch (NullPointerException ex) {
      }
   }

   @Test public void translatorTranslatesOneThreeOrSixFrames () throws Exception {
      translator.Request request = translator.getDefaultRequest ();
      request.rna_sequence = "ATGGCCTAAGG";
      request.Frame = "0";
      // Frame "0" reads from the first base: ATG GCC TAA gives M A *, and the trailing GG is
      // dropped because it is a partial codon.
      translator.Result result = (translator.Result) request.submit ().getResult ();
      assertEquals (1, result.a.length);
      assertEquals ("MA*", result.a [0].protein_Sequence);

      request.Frame = "++";
      result = (translator.Result) request.submit ().getResult ();
      // Frame "++" gives the three forward frames; "+.2" starts at offset 2, where GGC CTA AGG
      // gives G L R.
      assertEquals (3, result.a.length);
      assertEquals ("+.2", result.a [2].Frame);
      assertEquals ("GLR", result.a [2].protein_Sequence);

      request.Frame = "+-";
      result = (translator.Result) request.submit ().getResult ();
      // Frame "+-" puts the three frames of the reverse complement after the forward ones, so
      // index 3 is "-.0".
      assertEquals (6, result.a.length);
      assertEquals ("-.0", result.a [3].Frame);
      assertEquals ("P*A", result.a [3].protein_Sequence);   // CCTTAGGCCAT
      // At level 2 each frame is headed by its length in amino acids and its name, and the stop
      // counts as one of the 3.
      assertTrue (result.getReport (2).startsWith ("Translate +-<br>\n3 aa, +.0<br><textarea>MA*</textarea>"));
   }

   @Test public void geneticCodeAndReverseComplement () {
      Translator t = new Translator ();
      // Each codon indexes CODE through BASES: for ATG, A=2, T=0 and G=3 give 2*16+0*4+3 = 35,
      // which is the M in CODE.
      assertEquals ("FLIMVSPTAYHQNKDECWRG*", t.translate ("TTTCTTATTATGGTTTCTCCTACTGCTTATCATCAAAATAAAGATGAATGTTGGCGTGGTTGA"));
      // Lower case and U are accepted; NNN has letters outside TCAG and becomes X, and in "ATGCC"
      // the trailing CC is dropped.
      assertEquals ("MX*", t.translate ("augNNNuga"));
      assertEquals ("M", t.translate ("ATGCC"));
      // "atCGAU" read backwards is U,A,G,C,t,a, and each is paired with its case kept, giving
      // A,T,C,G,a,t; a letter such as N is copied unchanged.
      assertEquals ("ATCGat", na.reverse_complement ("atCGAU"));
      assertEquals ("NTTGCa", na.reverse_complement ("tGCAAN"));
   }
}
