/*
 * Exercises the prediction agents, with StandIn started once for the class. Each agent test
 * submits a default request with its own sequence and checks the fields of the records returned.
 * Other tests skip the request path and hand a crafted page straight to Public.resultFromString.
 * These pin how a parser finds its block, splits rows and drops lines. The shared QUERY protein
 * and the rep helper build the inputs.
 */
import static org.junit.Assert.*;

import impl.dna_analysers.geneScanners.GenScan;
import impl.protein_analysers.Dimers;
import impl.protein_analysers.GPI_modification;
import impl.protein_analysers.Predotar;
import impl.protein_analysers.ProSite;
import impl.protein_analysers.SMART;
import impl.protein_analysers.TargetP;
import impl.protein_analysers.TmPred;
import impl.rna_analysers.rna_translator;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The prediction agents against the stand-in, and the rules of the plain-text and cut-by-markers
 * parsers they rest on.
 */
public class PredictionsTest {
   /**
    * One protein shared by the TargetP, Predotar, GPI and Dimers tests; their expected values hold
    * for this exact sequence.
    */
   static final String QUERY = "MPSSGRALLDSPLDSGSLTSLDSSVFCSEGEGEPLALGDCFTVNVGGSRFVLSQQALSCFPHTRLGKLAVVVASYRRPGALAAVPSPLEL"
      +"CDDANPVDNEYFFDRSSQAFRYVLHYYRTGRLHVMEQLCALSFLQEIQYWGIDELSIDSCCRDRYFRRKELSETLDFKKDTEDQESQHESEQDFSQGPCPTVRQKLWNILEKPGSS"
      +"TAARIFGVISIIFVVVSIINMALMSAELSWLDLQLLEILEYVCISWFTGEFVLRFLCVRDRCRFLRKVPNIIDLLAILPFYITLLVESLSGSQTT";

   @BeforeClass public static void standIn () throws Exception {
      StandIn.start ();
   }

   /**
    * Repeats s n times; an n of zero or less gives the empty string.
    */
   static String rep (String s, int n) {
      StringBuffer b = new StringBuffer ();
      for (int i=0; i<n; i++) b.append (s);
      return b.toString ();
   }

   @Test public void rnaTranslatorGivesTheSixFrames () throws Exception {
      rna_translator.Request request = rna_translator.getDefaultRequest ();
      request.Sequence = "atggcctaag";
      rna_translator.Result result = (rna_translator.Result) request.submit ().getResult ();
      assertEquals (6, result.a.length);
      assertEquals ("5'3' Frame 1", result.a [0].Frame);
      // Forward frame 1 reads ATG GCC TAA as M, A and a stop, which this agent writes as '-';
      // frame 2 reads TGG CCT AAG as WPK.
      assertEquals ("MA-", result.a [0].Sequence);
      assertEquals ("WPK", result.a [1].Sequence);
      assertEquals ("3'5' Frame 1", result.a [3].Frame);
      // The reverse frames come from the reverse complement "cttaggccat": CTT AGG CCA gives LRP,
      // and one base on, TTA GGC CAT gives LGH.
      assertEquals ("LRP", result.a [3].Sequence);
      assertEquals ("LGH", result.a [4].Sequence);
      assertTrue (result.getReport (2).indexOf ("5'3' Frame 1<br><textarea rows=\"3\" cols=\"80\">MA-</textarea>") > 0);
   }

   @Test public void genScanGivesThePeptidesOfBothStrands () throws Exception {
      GenScan.Request request = GenScan.getDefaultRequest ();
      // The forward strand holds ATG, 70 AAA codons and TGA, so the first peptide is M and 70 K.
      // On the reverse complement, CCATG, 40 GGG codons and TAATCA give ATG, GGG×40 and TAA, which
      // is M and 40 G.
      request.Sequence = "CCATG"+rep ("AAA", 70)+"TGATTA"+rep ("CCC", 40)+"CATGG";
      GenScan.Result result = (GenScan.Result) request.submit ().getResult ();
      assertEquals (2, result.a.length);
      assertEquals ("Sight_200|GENSCAN_predicted_peptide_1|71_aa", result.a [0].Header);
      assertEquals ("M"+rep ("K", 70), result.a [0].Sequence);
      assertEquals ("M"+rep ("G", 40), result.a [1].Sequence);
   }

   @Test public void fastaBlocksSplitIntoHeaderAndSequence () throws Exception {
      String page = "</STRONG><b>Predicted peptide sequence(s):\n</b>\nnot an entry\n>one  two\n\nMK LV\nQQ\r\n>three\nGG\n<b>Explanation</b>\n>four\nAA\n";
      // Only the part between the peptide heading and the Explanation tag is read. Text before the
      // first '>' is dropped, a header keeps its inner spaces, and sequence lines are joined with
      // spaces, blank lines and \r removed. ">four" lies past the end and is lost.
      GenScan.Result result = (GenScan.Result) GenScan.Public.resultFromString (page);
      assertEquals (2, result.a.length);
      assertEquals ("one  two", result.a [0].Header);
      assertEquals ("MKLVQQ", result.a [0].Sequence);
      assertEquals ("three", result.a [1].Header);
      assertEquals ("GG", result.a [1].Sequence);
   }

   @Test public void tmPredNumbersTheHelicesAndCountsThemAtLevelZero () throws Exception {
      TmPred.Request request = TmPred.getDefaultRequest ();
      request.Sequence = "MKKRSDEKRS"+rep ("L", 22)+"DKRSENKDSE"+rep ("IVL", 7)+"KDSEDKRS";
      TmPred.Result result = (TmPred.Result) request.submit ().getResult ();
      assertEquals (2, result.a.length);
      assertEquals ("1", result.a [0].Helix);
      // Region prints as From..To, and helices are numbered from 1 in the order they are listed.
      assertEquals ("6..37", result.a [0].Region.toString ());
      assertEquals ("6", result.a [0].From);
      assertEquals ("37", result.a [0].To);
      assertEquals ("i-o", result.a [0].Orientation);
      assertEquals ("2", result.a [1].Helix);
      assertEquals ("o-i", result.a [1].Orientation);
      // Level 0 is only the helix count, and it is given also when the count is zero.
      assertEquals ("2 helixes", result.getReport (0));
      assertTrue (result.getReport (1).indexOf ("6..37  Score: ") > 0);
      request = TmPred.getDefaultRequest ();
      // Charged and polar residues only, with no hydrophobic stretch to call a helix.
      request.Sequence = rep ("MDEKRSTNQG", 6);
      result = (TmPred.Result) request.submit ().getResult ();
      assertEquals (0, result.a.length);
      assertEquals ("0 helixes", result.getReport (0));
   }

   @Test public void aZeroCaseEmptiesAPageThatHoldsRows () throws Exception {
      String rows = "# from   to length score orientation\n 1   3   20 (18)   1500 i-o\n------> end";
      // The row page alone yields its one row; with the zero text put in front, the same row is
      // dropped.
      assertEquals (1, ((TmPred.Result) TmPred.Public.resultFromString (rows)).a.length);
      assertEquals (0, ((TmPred.Result) TmPred.Public.resultFromString ("no possible model found\n"+rows)).a.length);
   }

   @Test public void targetPGivesLocationAndReliabilityClass () throws Exception {
      TargetP.Request request = TargetP.getDefaultRequest ();
      // An N-terminal run rich in R and L is placed ahead of QUERY; the expected call is location
      // M with reliability class 4.
      request.Sequence = "MLRRLARRLSRKALRRLFRR"+QUERY;
      TargetP.Result result = (TargetP.Result) request.submit ().getResult ();
      assertEquals (1, result.a.length);
      assertEquals ("M", result.a [0].Location);
      assertEquals ("4", result.a [0].Reliability);
      request = TargetP.getDefaultRequest ();
      request.Sequence = rep ("EDQNG", 12);
      result = (TargetP.Result) request.submit ().getResult ();
      // A sequence of polar repeats gets no location, given as an empty string rather than null,
      // with reliability 1.
      assertEquals ("", result.a [0].Location);
      assertEquals ("1", result.a [0].Reliability);
   }

   @Test public void predotarGivesBothScoresAndAPrediction () throws Exception {
      Predotar.Request request = Predotar.getDefaultRequest ();
      request.Sequence = QUERY;
      Predotar.Result result = (Predotar.Result) request.submit ().getResult ();
      assertEquals (1, result.a.length);
      assertEquals ("0.48", result.a [0].plastid);
      assertEquals ("0.0", result.a [0].mitochondria);
      assertEquals ("possibly plastid", result.a [0].prediction);
   }

   @Test public void smartGivesTheDomainsFound () throws Exception {
      SMART.Request request = SMART.getDefaultRequest ();
      // White space inside the sequence is removed before positions are counted. In
      // MKVELSWLDLQLLEILEYVCISWFTGQQ the domain runs from the E at 4 to the G at 26, and Ute is
      // built from the domain name.
      request.Sequence = "MKV\nELSWLDLQLLEILEYVCISWFTG QQ";
      SMART.Result result = (SMART.Result) request.submit ().getResult ();
      assertEquals (1, result.a.length);
      SMART.Record r = result.a [0];
      assertEquals ("TM", r.Name);
      assertEquals ("http://smart.embl-heidelberg.de/smart/do_annotation.pl?DOMAIN=TM", r.Ute);
      assertEquals ("4", r.From);
      assertEquals ("26", r.To);
      assertEquals ("1e-5", r.E_value);
   }

   @Test public void proSiteChainsTheFieldsOfEachPatternFound () throws Exception {
      ProSite.Request request = ProSite.getDefaultRequest ();
      // Two patterns hit, with PS00001 listed first and the N-myristoylation site at 8-13 second;
      // both url fields are built from the PS and PDOC ids.
      request.Sequence = "AANESAAGAAASAAA";
      ProSite.Result result = (ProSite.Result) request.submit ().getResult ();
      assertEquals (2, result.a.length);
      ProSite.Record r = result.a [1];
      assertEquals ("N-myristoylation site at 8-13", r.Header);
      assertEquals ("http://www.expasy.org/cgi-bin/nicesite.pl?PS00008", r.Url);
      assertEquals ("PS00008", r.Id);
      assertEquals ("http://www.expasy.org/cgi-bin/nicedoc.pl?PDOC00008", r.Documentation_url);
      assertEquals ("PDOC00008", r.Documentation_id);
      assertEquals ("PS00001", result.a [0].Id);
      request = ProSite.getDefaultRequest ();
      // Four alanines match no pattern, which gives an empty array rather than null.
      request.Sequence = "AAAA";
      assertEquals (0, ((ProSite.Result) request.submit ().getResult ()).a.length);
   }

   @Test public void gpiGivesOneScore () throws Exception {
      GPI_modification.Request request = GPI_modification.getDefaultRequest ();
      request.Sequence = QUERY;
      GPI_modification.Result result = (GPI_modification.Result) request.submit ().getResult ();
      assertEquals (1, result.a.length);
      assertEquals ("5.3", result.a [0].Score);
   }

   @Test public void dimersGivesClassRuleAndReliability () throws Exception {
      Dimers.Request request = Dimers.getDefaultRequest ();
      request.Sequence = QUERY;
      Dimers.Result result = (Dimers.Result) request.submit ().getResult ();
      assertEquals (1, result.a.length);
      assertEquals ("homodimer", result.a [0].Class);
      assertEquals ("1", result.a [0].Rule);
      assertEquals ("0.69", result.a [0].Reliability);
   }

   @Test public void dimersReadsClassCodesAndColumns () throws Exception {
      // The rows are "0 3 0.6" after <pre><br>, a two-cell "7 1" that gives no record, "2 1 0.9
      // sure", and an indented "5 1 0.5". After them comes a link line, and the "2 2 0.8" past it
      // is not read.
      String page = "Prediction:\nClass  Rule No.  Confidence\n<pre><br>0  3  0.6<br>\n7 1\n2 1 0.9 sure<br>\n 5  1  0.5\n"
         +"<a href=\"http://www.mericity.com\">Return</a>\n2 2 0.8\n";
      Dimers.Result result = (Dimers.Result) Dimers.Public.resultFromString (page);
      assertEquals (3, result.a.length);
      // Class code 0 reads as "no homodimer" and code 2 as "homodimer"; the last cell keeps the
      // rest of its line, so Reliability is "0.9 sure".
      assertEquals ("no homodimer", result.a [0].Class);
      assertEquals ("3", result.a [0].Rule);
      assertEquals ("homodimer", result.a [1].Class);
      assertEquals ("0.9 sure", result.a [1].Reliability);
      // Code 5 has no class name, so Class is empty and the record reports nothing at level 2.
      assertEquals ("", result.a [2].Class);
      assertEquals ("", result.getReportForRecord (result.a [2], 2));
      // Cutting off the first 12 characters, "Prediction:" and its newline, leaves no rows, so
      // that heading is needed before anything is read.
      assertEquals (0, ((Dimers.Result) Dimers.Public.resultFromString (page.substring (12))).a.length);
   }
}
