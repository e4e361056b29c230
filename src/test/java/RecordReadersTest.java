/*
 * Checks the readers that fetch one database entry by Id and split it into fields, with StandIn
 * started once before the tests. assertFails holds the rule that failures come out of getResult as
 * a FatalAgentException with a fixed message. The Cutter subclass feeds page strings straight to
 * createResultArray, so the marker rules of signatureBasedAgent are checked without any request.
 * The last test pins the static text helpers of sightGeneratedAgent.
 */
import static org.junit.Assert.*;

import Sight.Agents.Clones.Clone;
import Sight.Agents.Prototypes.signatureBasedAgent;
import Sight.Agents.Prototypes.sightGeneratedAgent;
import Sight.Agents.Redirectors.preScan;
import Sight.Agents.util.FatalAgentException;
import Sight.Structures.AMap;
import Sight.tools.xSignature.Signature;
import Sight.tools.xSignature.multiSignatures;
import impl.contig_readers.listCDS_NCBI_NT;
import impl.rna_analysers.EST_reader;
import impl.sequence_readers.fastaReaderEnsembl;
import impl.sequence_readers.fastaReaderNCBI;
import impl.sequence_readers.xmlReaderNCBI;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The record readers through the stand-in (Entrez, Ensembl), and the page-cutting rules they rest on.
 */
public class RecordReadersTest {

   @BeforeClass public static void standIn () throws Exception {
      StandIn.start ();
   }

   /**
    * Expects getResult to throw FatalAgentException with exactly this message; a normal return
    * fails the test, and any other exception type escapes uncaught.
    */
   static void assertFails (Sight.Agents.Request submission, String message) throws Exception {
      try {
         submission.getResult ();
         fail ("no exception");
      }
      catch (FatalAgentException ex) {
         assertEquals (message, ex.getMessage ());
      }
   }

   @Test public void fastaReaderNCBIReadsOneFastaEntry () throws Exception {
      fastaReaderNCBI.Request request = fastaReaderNCBI.getDefaultRequest ();
      // The header keeps its leading '>' and the whole gi line, and the protein of the default Id
      // is 180 residues long.
      fastaReaderNCBI.Record r = ((fastaReaderNCBI.Result) request.submit ().getResult ()).a [0];
      assertEquals (">gi|20843265|ref|XP_134428| similar to solute carrier family 12 member 4 [Mus musculus]", r.Header);
      assertEquals (180, r.Sequence.length ());
      assertTrue (r.Sequence.toString ().startsWith ("MEGPSWMHRQ") && r.Sequence.toString ().endsWith ("HSHWVSG"));

      request.Id = "NM_014193";
      r = ((fastaReaderNCBI.Result) request.submit ().getResult ()).a [0];
      assertTrue (r.Header.toString ().startsWith (">gi|7657256|ref|NM_014193| Homo sapiens"));
      assertEquals (873, r.Sequence.length ());
      // The sequence must equal the one Clone fetches for the same accession, which cross-checks
      // the two paths.
      assertEquals (r.Sequence.toString (), new Clone ("NM_014193").getSequence ());

      request.Id = "XX_000000";
      // An unknown accession fails at getResult with this message instead of giving an empty
      // result.
      assertFails (request.submit (), "Not a FASTA format.");
      try {
         // Two entries on one page are refused by resultFromString itself, before any record is
         // built.
         fastaReaderNCBI.Public.resultFromString (">a one\nACGT\n>b two\nGGCC\n");
         fail ("no exception");
      }
      catch (FatalAgentException ex) {
         assertEquals ("Multiple entries not supported.", ex.getMessage ());
      }
      // A leading blank line is skipped and the space inside the sequence is removed; a page with
      // a header and no sequence still yields the header.
      r = ((fastaReaderNCBI.Result) fastaReaderNCBI.Public.resultFromString ("\n>a one\nAC GT\n")).a [0];
      assertEquals (">a one", r.Header);
      assertEquals ("ACGT", r.Sequence.toString ());
      assertEquals (">a one", ((fastaReaderNCBI.Result) fastaReaderNCBI.Public.resultFromString (">a one")).a [0].Header);
   }

   @Test public void xmlReaderNCBIReadsTheNucProtSet () throws Exception {
      xmlReaderNCBI.Result result = (xmlReaderNCBI.Result) xmlReaderNCBI.getDefaultRequest ().submit ().getResult ();
      assertEquals (1, result.a.length);
      xmlReaderNCBI.Record r = result.a [0];
      // Bioseq_set_class holds the numeric code and Bioseq_set_class_value its name, "1" and
      // "nuc-prot" for this set.
      assertEquals ("1", r.Bioseq_set_class);
      assertEquals ("nuc-prot", r.Bioseq_set_class_value);
      assertEquals ("Homo sapiens", r.Org_ref_taxname);
      assertEquals (900, r.RNA_sequence.length ());
      assertTrue (r.RNA_sequence.toString ().startsWith ("GGTGACAACGTTTGG"));
      assertTrue (r.Protein_sequence.toString ().startsWith ("MNLIFDYHENK"));
      // Level 0 ends with the set fields, level 1 adds the lengths (900 bp, 150 aa), and level 2
      // shows the sequences in textareas.
      assertTrue (result.getReport (0).endsWith ("</a><br>\n1 nuc-prot Homo sapiens<br>\n"));
      assertTrue (result.getReport (1).indexOf ("1 nuc-prot Homo sapiens RNA:900bp Protein:150 aa<br>") > 0);
      assertTrue (result.getReport (2).indexOf (" : Homo sapiens  : <textarea>GGTGACAACG") > 0);

      // A protein alone: no set, so the set class and its attribute are absent (null).
      xmlReaderNCBI.Request request = xmlReaderNCBI.getDefaultRequest ();
      request.Id = "XP_134428";
      r = ((xmlReaderNCBI.Result) request.submit ().getResult ()).a [0];
      assertNull (r.Bioseq_set_class);
      assertNull (r.Bioseq_set_class_value);
      // With no nucleotide part, RNA_sequence is null as well, while the organism and the protein
      // are still read.
      assertNull (r.RNA_sequence);
      assertEquals ("Mus musculus", r.Org_ref_taxname);
      assertEquals (180, r.Protein_sequence.length ());
   }

   @Test public void fastaReaderEnsemblReadsThePeptidePage () throws Exception {
      fastaReaderEnsembl.Request request = fastaReaderEnsembl.getDefaultRequest ();
      fastaReaderEnsembl.Record r = ((fastaReaderEnsembl.Result) request.submit ().getResult ()).a [0];
      assertEquals ("ENSP00000296184", r.Id);
      assertEquals (240, r.Sequence.length ());
      assertTrue (r.Sequence.toString ().startsWith ("MQWEHEGHTSLFEPF") && r.Sequence.toString ().endsWith ("IYTFYPWFAY"));
      // Length comes as text; Mw and Pi are checked only within ranges, Mw between 100 and 140
      // times the 240 residues and pI between 3 and 11.
      assertEquals ("240", r.Length);
      double mw = Double.parseDouble (r.Mw.toString ());
      assertTrue (mw > 240*100 && mw < 240*140);
      double pi = Double.parseDouble (r.Pi.toString ());
      assertTrue (pi > 3 && pi < 11);

      request.Id = "XP_134428";
      // An NCBI protein accession is accepted too, and it is kept as the record's Id.
      fastaReaderEnsembl.Result result = (fastaReaderEnsembl.Result) request.submit ().getResult ();
      assertEquals (1, result.a.length);
      assertEquals ("XP_134428", result.a [0].Id);
      assertTrue (result.a [0].Sequence.toString ().startsWith ("MEGPSWMHRQ"));
      // Level 1 prints Id, length, Mw and Pi on one line, in that order.
      assertTrue (result.getReport (1).indexOf ("XP_134428 180 "+result.a [0].Mw+" "+result.a [0].Pi+" ") > 0);

      request.Id = "ENSP00000999999";
      // An Id with no entry fails with the service message rather than giving an empty array.
      assertFails (request.submit (), "Ensembl Services Unavailable");
   }

   @Test public void listCDSGivesOneRecordPerCDS () throws Exception {
      listCDS_NCBI_NT.Request request = listCDS_NCBI_NT.getDefaultRequest ();
      listCDS_NCBI_NT.Result result = (listCDS_NCBI_NT.Result) request.submit ().getResult ();
      // There is one record per CDS of the contig: Header is the product name and Id the protein
      // accession with its version.
      assertEquals (3, result.a.length);
      assertEquals ("SLC4A1AP", result.a [0].Gene);
      assertEquals ("solute carrier family 4 anion exchanger member 1 adaptor protein", result.a [0].Header);
      assertEquals ("NP_060628.1", result.a [0].Id);
      assertEquals ("GPN1", result.a [2].Gene);
      assertEquals ("GPN-loop GTPase 1", result.a [2].Header);
      assertEquals ("NP_009188.1", result.a [2].Id);
      // The CDS not checked above still appears in the level 0 report as gene, accession and <br>.
      assertTrue (result.getReport (0).indexOf ("SUPT7L NP_055675.1 <br>") > 0);

      request.Id = "NM_000068";
      result = (listCDS_NCBI_NT.Result) request.submit ().getResult ();
      assertEquals (1, result.a.length);
      assertEquals ("CACNA1A", result.a [0].Gene);
      // For this accession the Id comes without a version suffix.
      assertEquals ("NP_000059", result.a [0].Id);
   }

   @Test public void estReaderReadsAnEstByGi () throws Exception {
      EST_reader.Request request = EST_reader.getDefaultRequest ();
      String [] ids = { "22519907", "gi|22519907|gb|BU618544|" };
      // In both cases, a bare gi number and the gi|...|gb|...| form resolve to the same EST, and
      // Id is the bare number.
      for (int i=0; i<ids.length; i++) {
         request.Id = ids [i];
         EST_reader.Result result = (EST_reader.Result) request.submit ().getResult ();
         assertEquals (1, result.a.length);
         EST_reader.Record r = result.a [0];
         assertEquals ("22519907", r.Id);
         // Header drops the gi prefix and starts at the GenBank accession.
         assertEquals ("BU618544 cDNA clone IMAGE:2519907 5' similar to ASCC2, mRNA sequence", r.Header);
         assertEquals ("brain", r.Tissue);
         assertEquals ("neuron", r.Cell);
         assertEquals (380, r.Sequence.length ());
         assertTrue (r.Sequence.toString ().startsWith ("GACGTGGTAACC"));
      }
      // An EST without a cell type: Cell is absent and the report leaves no gap for it.
      request.Id = "22519930";
      EST_reader.Result result = (EST_reader.Result) request.submit ().getResult ();
      assertNull (result.a [0].Cell);
      assertTrue (result.getReport (0).endsWith ("</a><br>\n22519930 brain<br>\n"));

      request.Id = "gb|BU618544|";
      // An Id given only as gb|accession| gives a null result rather than an exception.
      assertNull (request.submit ().getResult ());
   }

   /** A signature-based agent fed page strings: records are pairs of fields. */
   static class Cutter extends signatureBasedAgent {
      /**
       * Records hold the fields exactly as createRecord receives them, so cut can print both
       * fields.
       */
      static class Rec extends Sight.Record {
         String [] f;
      }
      /**
       * F, T and B bound the block that is read, "Service down" is an error text and "No hits" a
       * zero text. Each record is the text between <a> and </a>, followed by the text from </a> up
       * to <b>.
       */
      Cutter () {
         signatures = new multiSignatures ();
         signatures.far_start = "F";
         signatures.top = "T";
         signatures.bottom = "B";
         signatures.errorCases = new String [] { "Service down" };
         signatures.zeroCases = new String [] { "No hits" };
         signatures.signatures = new Signature [] { new Signature ("<a>", "</a>"), new Signature ("</a>", "<b>") };
         // The preScan carries a zero text of its own, which empties the result just as the
         // signatures' zeroCases does.
         preScan = new preScan ();
         preScan.zeroCases = new String [] { "Nothing found" };
      }
      public Sight.Record createRecord (String [] fields) {
         Rec r = new Rec ();
         r.f = fields;
         return r;
      }
      protected AMap getFormParameters (Object request) { return null; }
      public Sight.Result resultFromString (String page) { return null; }
      /**
       * createResultArray builds its array of this class, which cut checks as Rec[].
       */
      public Class getRecordClass () { return Rec.class; }
      String cut (String page) throws Exception {
         Object [] records = createResultArray (page);
         assertTrue (records instanceof Rec []);
         StringBuffer b = new StringBuffer ();
         // Each record prints as first=second; so the row order and both fields can be compared in
         // one string.
         for (int i=0; i<records.length; i++) b.append (((Rec) records [i]).f [0]+"="+((Rec) records [i]).f [1]+";");
         return b.toString ();
      }
   }

   @Test public void signaturesCutChainedFieldsBetweenTheMarkers () throws Exception {
      Cutter c = new Cutter ();
      // Rows before far_start, between far_start and top, and after bottom are not read; the second
      // field starts where the first one's end begins.
      assertEquals ("2=x;3=y;", c.cut ("<a>0</a>0<b>F<a>1</a>1<b>T<a>2</a>x<b> <a>3</a>y<b>B<a>4</a>4<b>"));
      // With no B in the page, reading runs to the end; the row "3" has no <b> to close its second
      // field and is dropped, while the row before it is kept.
      assertEquals ("2=x;", c.cut ("F T<a>2</a>x<b> <a>3</a>no end"));
      // Without F the far_start marker is never passed, so nothing is read even though a full row
      // is present.
      assertEquals ("", c.cut ("<a>2</a>x<b>"));
      // A zero text inside the block empties it even when a full row follows.
      assertEquals ("", c.cut ("FT No hits <a>2</a>x<b>"));
      // The preScan zero text has the same effect.
      assertEquals ("", c.cut ("FT Nothing found <a>2</a>x<b>"));
      try {
         // An error text after a good row still fails the whole cut, and the exception message is
         // the matched text.
         c.cut ("FT<a>2</a>x<b> Service down");
         fail ("no exception");
      }
      catch (FatalAgentException ex) {
         assertEquals ("Service down", ex.getMessage ());
      }
   }

   @Test public void noHtmlAndGetURLReadTheCellFormsOfTheAgents () {
      // A table cell with a link (SMART, CDD, E-PCR), the rest after Ebi_fasta's "<a href=", and
      // ProSite's bare address.
      assertEquals ("http://s.org/x?id=1&a=2", sightGeneratedAgent.getURL ("<a href=\"http://s.org/x?id=1&a=2\">BTB</a>"));
      assertEquals ("http://s.org/y", sightGeneratedAgent.getURL (" <A HREF='http://s.org/y' target=_new>Y</A>"));
      assertEquals ("http://e.org/z?Q9", sightGeneratedAgent.getURL ("\"http://e.org/z?Q9\">Q9"));
      assertEquals ("http://e.org/z?Q8", sightGeneratedAgent.getURL ("http://e.org/z?Q8>Q8"));
      assertEquals ("http://p.org/PS00001", sightGeneratedAgent.getURL ("http://p.org/PS00001"));
      // Tags are dropped and &amp;, &lt;, &gt;, &#39;, &quot; and &nbsp; are decoded, while the
      // outer spaces stay: one space leading and two trailing, from &nbsp; and the final space.
      assertEquals (" K&R <1> 'x' \"y\"  ", sightGeneratedAgent.noHtml (" <a href=\"u\">K&amp;R &lt;1&gt; &#39;x&#39; &quot;y&quot;</a>&nbsp; "));
      // Digits and white space are removed, while '*', '-' and lower-case letters stay.
      assertEquals ("MKV*-ac", sightGeneratedAgent.getPlainSequence ("1 MKV*-\n 61 ac"));
   }
}
