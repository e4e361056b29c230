/*
 * Drives the sequence search agents with StandIn started once and sBlaster.pollInterval set to 5
 * for every test. Most tests submit a request and check the hits. blastPutsThenPolls instead
 * overrides getPage to replay a fixed series of pages and log what the agent asked for. The
 * resultFromString tests pin parsing on crafted pages, and count tallies the links in reports.
 */
import static org.junit.Assert.*;

import Sight.Agents.Clones.Clone;
import Sight.Agents.Variants.sBlaster;
import Sight.Structures.AMap;
import Sight.util.na;
import impl.Blast.Ebi_fasta;
import impl.Blast.blastN_ncbi;
import impl.dna_analysers.E_PCR;
import impl.protein_analysers.CDD_ncbi;
import impl.rna_analysers.whereExpressed;

import java.util.ArrayList;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The sequence searches through the stand-in (BLAST, FASTA, CDD, e-PCR) and the rules they rest on.
 */
public class SearchesTest {
   /**
    * One protein, long enough to return many FASTA hits and two CDD domains, used by both of those
    * searches.
    */
   static final String PROTEIN = "MPSSGRALLDSPLDSGSLTSLDSSVFCSEGEGEPLALGDCFTVNVGGSRFVLSQQALSCFPHTRLGKLAVVVASYRRPGALAAVPSPLELCDDANPVDNEYFFDRSSQAFRYVLHYYRTGRLHVMEQLCALSFLQEIQYWGIDELSIDSCCRDRYFRRKELSETLDFKKDTEDQESQHESEQDFSQGPCPTVRQKLWNILEKPGSSTAARIFGVISIIFVVVSIINMALMSAELSWLDLQLLEILEYVCISWFTGEFVLRFLCVRDRCRFLRKVPNIIDLLAILPFYITLLVESLSGSQTTQELENVGRIVQVLRLLRALRMLKLGRHSTGLRSLGMTITQCYEEVGLLLLFLSVGISIFSTVEYFAEQSIPDTTFTSVPCAWWWATTSMTTVGYGDIRPDTTTGKIVAFMCILSGILVLALPIAIINDRFSACYFTLKLKEAAVRQREALKKLTKNIATDSYISVNLRDVYARSIMEMLRLKGRERASTRSSGGDDFWF";
   /**
    * A CAT repeat for which the nucleotide searches are expected to find nothing.
    */
   static final String NO_MATCH = "CATCATCATCATCATCATCATCATCATCATCATCAT";

   @BeforeClass public static void standIn () throws Exception {
      StandIn.start ();
      sBlaster.pollInterval = 5;
   }

   /**
    * Steps one character past each hit, so overlapping occurrences count: "aaa" holds "aa" twice.
    */
   static int count (String text, String part) {
      int n = 0;
      for (int at = text.indexOf (part); at >= 0; at = text.indexOf (part, at+1)) n++;
      return n;
   }

   @Test public void blastNFindsTheMatchingEntry () throws Exception {
      blastN_ncbi.Request request = blastN_ncbi.getDefaultRequest ();
      request.Query = "GGTGACAACGTTTGGAAGGGCCAGGGCGACCGGCAGTGTGCACAGGGACTGTGTCGGGCTTGG";
      sBlaster.Result result = (sBlaster.Result) request.submit ().getResult ();
      assertEquals (1, result.a.length);
      // Gi keeps the full gi|number|gb|accession| form, trailing bar included.
      assertEquals ("gi|4502528|gb|NM_000068|", result.a [0].Gi);
      assertTrue (Double.parseDouble (result.a [0].E.toString ()) < 1e-20);
      assertTrue (result.getReport (1).indexOf ("<td>gi|4502528|gb|NM_000068|</td>") > 0);

      request.Query = NO_MATCH;
      // No hit gives an empty array, not null.
      assertEquals (0, ((sBlaster.Result) request.submit ().getResult ()).a.length);
   }

   @Test public void blastPutsThenPollsWithTheRid () throws Exception {
      final ArrayList asked = new ArrayList ();
      // The replies in order are the Put answer with RID 17-R7 in its QBlastInfo block, and two
      // WAITING pages, the second wrapped in a tab and newline. The last is the XML for one hit
      // with two HSPs.
      final String [] pages = { "<!--QBlastInfoBegin\n    RID = 17-R7\n    RTOE = 3\nQBlastInfoEnd-->", "Status=WAITING",
         "\tStatus=WAITING\n", "<BlastOutput><Iteration_hits><Hit><Hit_id>gi|5|gb|X5|</Hit_id><Hit_hsps><Hsp><Hsp_evalue>2e-9</Hsp_evalue>"
         +"</Hsp><Hsp><Hsp_evalue>0.3</Hsp_evalue></Hsp></Hit_hsps></Hit></Iteration_hits></BlastOutput>" };
      blastN_ncbi agent = new blastN_ncbi () {
         protected String getPage (AMap form) {
            // A Put form is logged by its CMD; a poll form has none, so its URL is logged as
            // prefix, identifier and suffix joined.
            asked.add (form.get ("CMD") != null ? form.get ("CMD") : form.get ("url:prefix")+form.get ("url:identifier")+form.get ("url:suffix"));
            // Replies go by call count, so a fifth call would run past the array.
            return pages [asked.size ()-1];
         }
      };
      blastN_ncbi.Request request = blastN_ncbi.getDefaultRequest ();
      request.Query = "ACGT";
      // go runs the agent in this thread, without submit and getResult.
      sBlaster.Result result = (sBlaster.Result) agent.go (request);
      // One Put and three polls: the RID from the first page goes into each poll URL, and polling
      // ends at the first page that is not WAITING.
      assertEquals (4, asked.size ());
      assertEquals ("Put", asked.get (0));
      assertEquals ("http://www.ncbi.nlm.nih.gov/blast/Blast.cgi?CMD=Get&RID=17-R7&FORMAT_TYPE=XML", asked.get (3));
      assertEquals (1, result.a.length);
      assertEquals ("gi|5|gb|X5|", result.a [0].Gi);
      // E is taken from the first HSP, 2e-9, not from the 0.3 of the second.
      assertEquals ("2e-9", result.a [0].E);

      // The array is final but its elements are not, so the Put reply can be swapped for a page
      // that has no RID.
      pages [0] = "<html>Error: no query</html>";
      asked.clear ();
      try {
         agent.go (request);
         fail ("no exception");
      }
      catch (Exception ex) {
         // With no RID in the Put reply, the agent stops after that single request and never
         // polls.
         assertEquals (1, asked.size ());
      }
   }

   @Test public void whereExpressedListsTissuesAndCellsOfMatchingEsts () throws Exception {
      whereExpressed.Request request = whereExpressed.getDefaultRequest ();
      // The query is the NM_014193 sequence fetched through Clone.
      request.Sequence = new Clone ("NM_014193").getSequence ();
      whereExpressed.Result result = (whereExpressed.Result) request.submit ().getResult ();
      assertEquals (1, result.a.length);
      // Each value is followed by its count and "; ", most frequent first; equal counts, such as
      // neuron and astrocyte, keep a fixed order.
      assertEquals ("brain (3); liver (2); testis (1); ", result.a [0].Tissue);
      assertEquals ("hepatocyte (2); neuron (1); astrocyte (1); ", result.a [0].Cell);
   }

   @Test public void whereExpressedGivesNullWhenBlastFindsNothing () throws Exception {
      whereExpressed.Request request = whereExpressed.getDefaultRequest ();
      request.Sequence = NO_MATCH;
      // When the BLAST step finds no EST, the result itself is null, unlike the empty arrays the
      // other agents give.
      assertNull (request.submit ().getResult ());
   }

   @Test public void ebiFastaFindsRelativesAndReportsAtEachLevel () throws Exception {
      Ebi_fasta.Request request = Ebi_fasta.getDefaultRequest ();
      request.Sequence = PROTEIN;
      Ebi_fasta.Result result = (Ebi_fasta.Result) request.submit ().getResult ();
      int n = result.a.length;
      assertTrue (n > 6);
      // url is the swissfetch address of the best hit's accession.
      assertEquals ("http://www.ebi.ac.uk/cgi-bin/swissfetch?Q8TDN2", result.a [0].url);
      assertTrue (result.a [0].header.toString ().indexOf ("Potassium voltage-gated channel subfamily G member 3") >= 0);
      for (int i=0; i<n; i++) assertTrue (Double.parseDouble (result.a [i].E.toString ().trim ()) < 1e-10);
      // Level 0 summarises the hit headers: "Potassium" stands in every header, so it comes first
      // with a count of n.
      assertTrue (result.getReport (0).startsWith (n+" hits: Potassium ("+n));
      String level1 = result.getReport (1);
      // Level 1 lists only the first 6 hits and states the total; level 2 lists all n, because n
      // here stays within its cap of 22.
      assertEquals (6, count (level1, "swissfetch"));
      assertTrue (level1.indexOf ("(truncated, "+n+" hits in total)") > 0);
      String level2 = result.getReport (2);
      assertEquals (n, count (level2, "swissfetch"));
      assertEquals (-1, level2.indexOf ("truncated"));

      request.Sequence = "HHHHHHHHHH";
      // A poly-histidine query gives an empty array.
      assertEquals (0, ((Ebi_fasta.Result) request.submit ().getResult ()).a.length);
   }

   @Test public void ebiFastaSummaryAndTruncation () throws Exception {
      Ebi_fasta.Result result = (Ebi_fasta.Result) Ebi_fasta.Public.resultFromString (
         "<pre>\n>>SWALL:<a href=\"u1\">P1</a> Kinase alpha 12 (30 aa)\n E(): 0.5 Smith-Waterman\n"
         +">>SWALL:<a href=\"u2\">P2</a> Kinase beta (31 aa)\n E(): n/a Smith-Waterman\n"
         +">>SWALL:<a href=\"u3\">P3</a> kinase beta (32 aa)\n E(): ? Smith-Waterman\n");
      // url is the link target and header the text after </a>, with its leading space kept.
      assertEquals ("u2", result.a [1].url);
      assertEquals (" Kinase beta (31 aa)", result.a [1].header);
      // Through Generalizer, the headers give Kinase 3 (case ignored, first spelling kept), beta 2
      // and alpha 1. alpha does not recur and is left out, the numbers are skipped, and "aa" does
      // not appear. Only 0.5 parses as an E, so beta shows none.
      assertEquals ("3 hits: Kinase (3, E 0.5), beta (2)", result.getReport (0));

      StringBuffer page = new StringBuffer ();
      // 23 hits, with E values from 1e-0 to 1e-22 that all parse.
      for (int i=0; i<23; i++) page.append (">>SWALL:<a href=\"u"+i+"\">P"+i+"</a> hit "+i+"\n E(): 1e-"+i+" Smith\n");
      result = (Ebi_fasta.Result) Ebi_fasta.Public.resultFromString (page.toString ());
      String level2 = result.getReport (2);
      // Level 2 shows at most 22 hits, followed by the truncation note with the full count of 23.
      assertEquals (22, count (level2, "href=\"u"));
      assertTrue (level2.indexOf ("(truncated, 23 hits in total)") > 0);
      // The no-hits text at the end empties a page that holds 23 hits.
      assertEquals (0, ((Ebi_fasta.Result) Ebi_fasta.Public.resultFromString (page+"!! No library sequences with E() < 10")).a.length);
   }

   @Test public void cddFindsTheDomainsOfTheSequence () throws Exception {
      CDD_ncbi.Request request = CDD_ncbi.getDefaultRequest ();
      request.Sequence = PROTEIN;
      CDD_ncbi.Result result = (CDD_ncbi.Result) request.submit ().getResult ();
      assertEquals (2, result.a.length);
      CDD_ncbi.Record r = result.a [1];
      // id is the link text of the first cell, id_url the domain's CDD address, and header the
      // description.
      assertEquals ("pfam02214", r.id);
      assertEquals ("http://www.ncbi.nlm.nih.gov/Structure/cdd/cddsrv.cgi?uid=pfam02214", r.id_url);
      assertEquals ("K_tetra, K+ channel tetramerisation domain", r.header);
      assertTrue (Double.parseDouble (r.Bits.toString ()) > 100);
      assertTrue (Double.parseDouble (r.E.toString ()) < 1e-20);
      assertEquals ("pfam00520", result.a [0].id);

      request.Sequence = "MKTAYIAKQRQISFVKSHFSRQ";
      // A short query with no conserved domain gives an empty array.
      assertEquals (0, ((CDD_ncbi.Result) request.submit ().getResult ()).a.length);
   }

   @Test public void cddReadsFourAndFiveCellRowsOfTable2_2 () throws Exception {
      // A nested four-cell table comes before the results as a decoy. The results table then has a
      // header row, a four-cell row, and a five-cell row whose first cell is itself a table.
      String page = "<table><tr><td>top</td></tr></table><table><tr><td>"
         +"<table><tr><td><a href=\"x\">decoy</a></td><td>d</td><td>1</td><td>1</td></tr></table>"
         +"<TABLE border=1><tr><th>PSSM</th><th>Description</th><th>Bits</th><th>E</th></tr>\n"
         +"<tr><td><a href=\"u1\">cd1</a></td><td>Dom <b>one</b></td><td>50.1</td><td>1e-9</td></tr>\n"
         +"<tr><td><table><tr><td>a</td><td>b</td><td>c</td><td>d</td></tr></table></td>"
         +"<td><a href='u2'>cd2</a></td><td>Dom two</td><td>40</td><td>2e-5</td></tr>\n</TABLE></td></tr></table>";
      CDD_ncbi.Record [] a = ((CDD_ncbi.Result) CDD_ncbi.Public.resultFromString (page)).a;
      // Only the results table is read and its header row is skipped, which leaves cd1 and cd2.
      assertEquals (2, a.length);
      assertEquals ("cd1", a [0].id);
      assertEquals ("u1", a [0].id_url);
      // Tags inside a cell are removed, so Dom <b>one</b> reads as Dom one.
      assertEquals ("Dom one", a [0].header);
      assertEquals ("50.1", a [0].Bits);
      assertEquals ("1e-9", a [0].E);
      // In the five-cell row, the leading table cell is passed over and the fields come from the
      // four cells after it.
      assertEquals ("cd2", a [1].id);
      assertEquals ("u2", a [1].id_url);
      assertEquals ("Dom two", a [1].header);
      assertEquals ("2e-5", a [1].E);

      CDD_ncbi agent = new CDD_ncbi ();
      agent.ignoreLastLine = true;
      // ignoreLastLine drops the cd2 row and leaves one record.
      assertEquals (1, ((CDD_ncbi.Result) agent.resultFromString (page)).a.length);
      agent.ignoreFirstLine = false;
      try {
         // With the first row now read and its E header removed, that row has only three cells, so
         // parsing fails with this message.
         agent.resultFromString (page.replaceFirst ("<th>E</th>", ""));
         fail ("no exception");
      }
      catch (Exception ex) {
         assertEquals ("At least 4 columns required.", ex.getMessage ());
      }
   }

   @Test public void ePcrFindsTheMarkersOfAnAccessionAndOfASequence () throws Exception {
      E_PCR.Request request = E_PCR.getDefaultRequest ();
      // An accession is searched as given and yields three markers, each with region, STS url,
      // chromosome and organism.
      request.Ntseq = "AC018608";
      E_PCR.Record [] a = ((E_PCR.Result) request.submit ().getResult ()).a;
      assertEquals (3, a.length);
      assertEquals ("301..480", a [0].region.toString ());
      assertEquals ("D2S2391", a [0].marker);
      assertEquals ("http://www.ncbi.nlm.nih.gov/genome/sts/sts.cgi?uid=D2S2391", a [0].marker_url);
      assertEquals ("2", a [0].chromosome);
      assertEquals ("Homo sapiens", a [0].organism);

      StringBuffer filler = new StringBuffer ();
      for (int i=0; i<163; i++) filler.append ('A');
      // The sequence is three bases, the 20-base forward primer, 163 A and the reverse complement
      // of the 20-base reverse primer. So the product starts at base 4, is 20+163+20 = 203 bases
      // long, and ends at 4+203-1 = 206.
      request.Ntseq = "TTT"+"TGCGACTGGCTCGAGAATGG"+filler+na.reverse_complement ("GGCGCTGCGACCATTTCCCC");
      a = ((E_PCR.Result) request.submit ().getResult ()).a;
      assertEquals (1, a.length);
      assertEquals ("4..206", a [0].region.toString ());
      assertEquals ("D7S1820", a [0].marker);
      assertEquals ("7", a [0].chromosome);
   }
}
