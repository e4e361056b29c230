/*
 * STAND-IN for NCBI BLAST (www.ncbi.nlm.nih.gov/blast/Blast.cgi), not the real service: see
 * StubServer. CMD=Put keeps the search under a new RID and answers it (with RTOE); the first
 * CMD=Get of that RID answers Status=WAITING, the next ones the BLAST XML of the hits: the entries
 * of DATABASE (est... the data's est entries, any other the nucleotide ones) with an ungapped
 * stretch holding a word of WORD_SIZE shared with QUERY, E = m.n.2^-bits from its score, cut by
 * EXPECT and DESCRIPTIONS. Its scoring helpers serve the FASTA and CDD stand-ins too.
 */
import Sight.Structures.AMap;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;

public class BlastService implements StubServer.Service {
   static HashMap searches = new HashMap ();   // RID -> the fields of its Put
   static HashSet waited = new HashSet ();     // RIDs already answered WAITING once
   static int count = 0;

   public synchronized String answer (AMap fields) throws Exception {
      String rid = fields.get ("RID");
      if ("Put".equalsIgnoreCase (fields.get ("CMD"))) {
         rid = System.currentTimeMillis ()/1000+"-"+(++count)+"-STANDIN";
         searches.put (rid, fields);
         return "<html><body>\n<!--QBlastInfoBegin\n    RID = "+rid+"\n    RTOE = 2\nQBlastInfoEnd\n-->\n</body></html>\n";
      }
      AMap put = (AMap) searches.get (rid);
      if (put == null) return "<!--\nQBlastInfoBegin\n\tStatus=UNKNOWN\nQBlastInfoEnd\n-->\n";
      if (waited.add (rid)) return "<!--\nQBlastInfoBegin\n\tStatus=WAITING\nQBlastInfoEnd\n-->\n";
      String query = letters (put.get ("QUERY"));
      String db = put.get ("DATABASE");
      ArrayList hits = search (query, Entry.inDb (db.startsWith ("est") ? "est" : "nucleotide"),
         Integer.parseInt (put.get ("WORD_SIZE")), 1, -3, 1.37, Double.parseDouble (put.get ("EXPECT")));
      int max = Integer.parseInt (put.get ("DESCRIPTIONS"));
      StringBuffer b = new StringBuffer ("<?xml version=\"1.0\"?>\n"
         +"<!DOCTYPE BlastOutput PUBLIC \"-//NCBI//NCBI BlastOutput/EN\" \"NCBI_BlastOutput.dtd\">\n<BlastOutput>\n"
         +"  <BlastOutput_program>blastn</BlastOutput_program>\n  <BlastOutput_db>"+db+"</BlastOutput_db>\n"
         +"  <BlastOutput_query-len>"+query.length ()+"</BlastOutput_query-len>\n"
         +"  <BlastOutput_iterations>\n    <Iteration>\n      <Iteration_iter-num>1</Iteration_iter-num>\n      <Iteration_hits>\n");
      for (int i=0; i<hits.size () && i<max; i++) {
         Hit h = (Hit) hits.get (i);
         b.append ("<Hit>\n  <Hit_num>"+(i+1)+"</Hit_num>\n  <Hit_id>gi|"+h.entry.gi+"|gb|"+h.entry.id+"|</Hit_id>\n"
            +"  <Hit_def>"+h.entry.title.replaceAll ("&", "&amp;").replaceAll ("<", "&lt;")+"</Hit_def>\n"
            +"  <Hit_accession>"+h.entry.id+"</Hit_accession>\n  <Hit_len>"+h.entry.sequence.length ()+"</Hit_len>\n"
            +"  <Hit_hsps>\n    <Hsp>\n      <Hsp_num>1</Hsp_num>\n      <Hsp_bit-score>"+h.bits ()+"</Hsp_bit-score>\n"
            +"      <Hsp_score>"+h.hsp [0]+"</Hsp_score>\n      <Hsp_evalue>"+h.e ()+"</Hsp_evalue>\n"
            +"      <Hsp_query-from>"+(h.hsp [1]+1)+"</Hsp_query-from>\n      <Hsp_query-to>"+(h.hsp [1]+h.hsp [3])+"</Hsp_query-to>\n"
            +"      <Hsp_hit-from>"+(h.hsp [2]+1)+"</Hsp_hit-from>\n      <Hsp_hit-to>"+(h.hsp [2]+h.hsp [3])+"</Hsp_hit-to>\n"
            +"      <Hsp_identity>"+h.hsp [4]+"</Hsp_identity>\n      <Hsp_align-len>"+h.hsp [3]+"</Hsp_align-len>\n"
            +"    </Hsp>\n  </Hit_hsps>\n</Hit>\n");
      }
      return b.append ("      </Iteration_hits>\n    </Iteration>\n  </BlastOutput_iterations>\n</BlastOutput>\n").toString ();
   }

   /** One entry found: its best stretch {score, query from, entry from, length, identities}, bits and E. */
   static class Hit {
      Entry entry;
      int [] hsp;
      double bits, E;

      String bits () { return ""+Math.round (bits*10)/10.0; }

      String e () { return E == 0 ? "0.0" : new DecimalFormat ("0.#E0", new DecimalFormatSymbols (Locale.US)).format (E).toLowerCase (); }
   }

   /** The letters of a sequence, upper case. */
   static String letters (String sequence) {
      return sequence == null ? "" : sequence.replaceAll ("[^A-Za-z]", "").toUpperCase ();
   }

   /**
    * The entries whose best stretch against the query has E <= expect, best first. The bits are
    * lambda.score/ln 2, E is m.n.2^-bits (m the query's length, n the entries' total length).
    */
   static ArrayList search (String query, ArrayList entries, int word, int match, int mismatch, double lambda, double expect) {
      long n = 0;
      for (int i=0; i<entries.size (); i++) n += ((Entry) entries.get (i)).sequence.length ();
      ArrayList hits = new ArrayList ();
      for (int i=0; i<entries.size (); i++) {
         Hit h = new Hit ();
         h.entry = (Entry) entries.get (i);
         h.hsp = stretch (query, h.entry.sequence.toUpperCase (), word, match, mismatch);
         if (h.hsp == null) continue;
         h.bits = lambda*h.hsp [0]/Math.log (2);
         h.E = query.length ()*(double) n*Math.pow (2, -h.bits);
         if (h.E <= expect) hits.add (h);
      }
      Collections.sort (hits, new Comparator () {
         public int compare (Object a, Object b) { return Double.compare (((Hit) a).E, ((Hit) b).E); }
      });
      return hits;
   }

   /**
    * The best-scoring ungapped stretch of s against q on a diagonal that holds a run of at least
    * word identities: {score, q from, s from, length, identities} (0-based), or null.
    */
   static int [] stretch (String q, String s, int word, int match, int mismatch) {
      int [] best = null;
      for (int d=1-s.length (); d<q.length (); d++) {   // q position = s position + d
         int [] top = null;
         int score = 0, from = 0, same = 0, run = 0;
         boolean seeded = false;
         for (int j=Math.max (0, -d); j<s.length () && j+d<q.length (); j++) {
            boolean hit = q.charAt (j+d) == s.charAt (j);
            run = hit ? run+1 : 0;
            if (run >= word) seeded = true;
            if (score <= 0) {
               score = 0;
               from = j;
               same = 0;
            }
            score += hit ? match : mismatch;
            if (hit) same++;
            if (top == null || score > top [0]) top = new int [] { score, from+d, from, j-from+1, same };
         }
         if (seeded && top [0] > 0 && (best == null || top [0] > best [0])) best = top;
      }
      return best;
   }
}
