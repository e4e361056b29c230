/*
 * Turns a plain-text page into records: the block between the signatures' markers is cut out, and
 * a missing block or a zero-hit page gives an empty array. FASTA blocks give two cells per entry,
 * other blocks give cells per line, and each set of cells goes to createRecord.
 */
package Sight.Agents.Prototypes;

import Sight.tools.xPlain.fastaSignatures;
import Sight.tools.xPlain.multiSignatures;

import java.util.ArrayList;

/**
 * An agent whose answer is plain text, read line by line (or entry by entry for FASTA).
 */
public abstract class preformattedResponseAgent extends sightGeneratedAgent {
   public multiSignatures signatures;

   /**
    * One record from the cells of one line.
    */
   public abstract Sight.Record createRecord (String [] cells) throws Exception;

   public Object [] createResultArray (String page) throws Exception {
      ArrayList records = new ArrayList ();
      String block = cut (page, signatures.far_start, signatures.top, signatures.bottom);
      if (block == null || isZeroCase (page) || Sight.Agents.Redirectors.preScan.holdsAny (page, signatures.zeroCases) != null)
         return createResultArray (records);
      String [] lines = block.split ("\n");
      if (signatures instanceof fastaSignatures) {
         String [] entry = null;
         // Running to lines.length flushes the last entry, and lines before the first '>' are
         // dropped. Example: ">a x", "AC GT", ">b" give {"a x", "ACGT"} and {"b", ""}.
         for (int i=0; i<=lines.length; i++) {
            if (i == lines.length || lines [i].startsWith (">")) {
               if (entry != null) records.add (createRecord (entry));
               if (i < lines.length) entry = new String [] { lines [i].substring (1).trim (), "" };
            }
            else if (entry != null) entry [1] += lines [i].replaceAll ("\\s", "");
         }
         return createResultArray (records);
      }
      for (int i=0; i<lines.length; i++) {
         String line = lines [i].trim ();
         if (line.length () == 0) continue;
         // The limit keeps the rest of the line in the last cell: with Columns 3, "a b c d" gives
         // {"a", "b", "c d"}. Lines with fewer cells are skipped.
         String [] cells = line.split ("\\s+", signatures.Columns);
         if (cells.length >= signatures.Columns) records.add (createRecord (cells));
      }
      return createResultArray (records);
   }
}
