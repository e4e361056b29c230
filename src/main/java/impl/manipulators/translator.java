/*
 * Translates an RNA sequence into protein in one, three or six reading frames, producing one
 * record per frame with the protein text and a frame label. The request's Frame value picks the
 * set: "0" gives the sequence as given, "++" the three forward frames, and "+-" those three plus
 * three frames of the reverse complement. Each frame goes through the single Translator held by
 * the agent, and the records are returned in the order they were built. Requests are created and
 * submitted through the static Public instance, and Result renders records as escaped HTML.
 */
package impl.manipulators;

import Sight.Agents.Agent;
import Sight.Agents.Prototypes.Wrapper;
import Sight.Agents.util.Pind;
import Sight.dds.Records;
import Sight.dds.dField;
import Sight.dds.dStructure;
import Sight.util.Translator;
import Sight.util.na;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A simple translator agent
 */

public class translator extends Wrapper implements Serializable {
/**
 * Both fields must be non-null when go runs, since it calls toString and equals on them.
 */
public class Request extends Sight.Request implements Serializable {
   public CharSequence rna_sequence;
   public CharSequence Frame; 

   public Sight.Agents.Request submit () {
      return Sight.Agents.Request.submit (Public, this, getKey ());
   }

   public Sight.Agents.Request submit (String key) {
      return Sight.Agents.Request.submit (Public, this, key);
   }
}

public static Request getDefaultRequest () { return Public.getRequest (); }

private Request getRequest () { return new Request (); }

   public dStructure getRequestDds () {
      return new Records (true,
         new dField [] {
            new dField ("Frame", "CharSequence",
               "Frame to translate",
               "0", 
               new String [] {"First", "all 3 on plus strand", "++"},
               new String [] { "0", "++", "+-" }
               ),
            new dField ("rna_sequence", "CharSequence", "RNA sequence to translate", "")
         });
   }

public static class Record extends Sight.Record implements Serializable {
   public CharSequence protein_Sequence;
   public CharSequence Frame;
}

public static class Result extends Sight.Result implements Serializable {
   public Record [] a; 

   private static String escape (CharSequence s) {
      String t = String.valueOf (s);
      StringBuffer buf = new StringBuffer (t.length ());
      for (int i=0; i<t.length (); i++) {
         char c = t.charAt (i);
         switch (c) {
            case '<': buf.append ("&lt;"); break;
            case '>': buf.append ("&gt;"); break;
            case '&': buf.append ("&amp;"); break;
            case '"': buf.append ("&quot;"); break;
            default: buf.append (c);
         }
      }
      return buf.toString ();
   }
           
     /**
      * Level 0 gives the protein length in residues and the frame label; every other level also
      * shows the protein text, escaped, in a text area.
      */
     public CharSequence getReportForRecord (Object object, int granularity) {
     Record r = (Record)object;
     switch (granularity) {
        case 0: {
           return r.protein_Sequence.length ()+" aa, "+r.Frame;
        }
        default: {
           return r.protein_Sequence.length ()+" aa, "+r.Frame
              +"<br><textarea>"+escape (r.protein_Sequence)+"</textarea>";
        }
        
     }
   }
}


public dStructure getResultDds () {
  return new Records (false,
    new dField [] {
      new dField ("protein_Sequence", "CharSequence", "Translated protein sequence", ""),
      new dField ("Frame", "CharSequence", "Frame of the translated protein sequence", ""),
    });
}

/**
 * Wraps one translation with its frame label; the label is stored as given and is not derived from
 * seq.
 */
private Record translate (String seq, String note) {
   Record r = new Record ();
   r.protein_Sequence = codonTranslator.translate (seq);
   r.Frame = note;
   return r;
}

/**
 * One Translator per agent instance, reused by every request that runs on it.
 */
Translator codonTranslator = new Translator ();

public Object go (Object object) throws Exception {
   Request request = (Request)object;
   Result result = new Result ();
   ArrayList records = new ArrayList ();
   String seq = request.rna_sequence.toString ();
   // A Frame value other than "0", "++" or "+-" matches none of the branches and yields a result
   // with zero records.
   if (request.Frame.equals ("0")) {
      records.add (translate (seq, "0"));
   }
   else if (request.Frame.equals ("++")) {
      records.add (translate (seq, "+.0"));
      // Math.min keeps the offset within the sequence, so a one-letter sequence gives empty
      // strings for frames 1 and 2 instead of an exception. For example, "AUGCA" gives "AUGCA",
      // "UGCA" and "GCA" for frames +.0, +.1 and +.2.
      records.add (translate (seq.substring (Math.min (1, seq.length ())), "+.1"));
      records.add (translate (seq.substring (Math.min (2, seq.length ())), "+.2"));
   }
   else if (request.Frame.equals ("+-")) {
      records.add (translate (seq, "+.0"));
      records.add (translate (seq.substring (Math.min (1, seq.length ())), "+.1"));
      records.add (translate (seq.substring (Math.min (2, seq.length ())), "+.2"));
      // The reverse complement replaces seq only after the three forward frames are built, so the
      // minus-strand frames are offset from its start in the same way.
      seq = na.reverse_complement (seq);
      records.add (translate (seq, "-.0"));
      records.add (translate (seq.substring (Math.min (1, seq.length ())), "-.1"));
      records.add (translate (seq.substring (Math.min (2, seq.length ())), "-.2"));
   }
   // Records are copied out in insertion order: +.0, +.1, +.2, then -.0, -.1, -.2 for "+-".
   result.a = new Record [records.size ()];
   for (int i=0; i<result.a.length; i++) result.a [i] = (Record) records.get (i);
   result.setAgentSignature ("Translate "+Result.escape (request.Frame));
   return result;
}


public translator () {
   setDescription ("Translate rna sequence into protein, using standard (human) genetic code.");
   setMasterURL ("");
   setWriteCache (false);
   setReadCache (false);
}

public static translator Public = new translator ();
public static Agent getAvailableAgent () { return Public; }

/**
 * Translates the sample sequence in all six frames and prints the level-2 report.
 */
public static void main (String me[]) {
   Pind.showConsoles ();
   try {
      Request request = getDefaultRequest ();
      request.Frame = "+-";
      request.rna_sequence = "GGTGACAACGTTTGGAAGGGCCAGGGCGACCGGCAGTGTG";
      Sight.Agents.Request submission = request.submit ();
      Result result = (Result)submission.getResult ();
      System.out.println      (result.getReport (2));
   }
   catch (Exception ex) {
      if (ex != null) System.out.println (ex.getMessage ());
      ex.printStackTrace ();
   }
}


}
