package Sight.Agents.Prototypes;

import Sight.Agents.util.FatalAgentException;
import Sight.tools.xSignature.Signature;
import Sight.tools.xSignature.multiSignatures;

import java.util.ArrayList;

/**
 * An agent whose page is cut into records by start and end texts.
 */
public abstract class signatureBasedAgent extends sightGeneratedAgent {
   public multiSignatures signatures;

   /**
    * One record from the fields of one row, in the order of the signatures.
    */
   public abstract Sight.Record createRecord (String [] fields) throws Exception;

   /**
    * Cuts rows until a start is not found: each field is the text between its signature's start
    * and end, and the search for the next start begins where the previous end text begins.
    */
   public Object [] createResultArray (String page) throws Exception {
      ArrayList records = new ArrayList ();
      String error = Sight.Agents.Redirectors.preScan.holdsAny (page, signatures.errorCases);
      if (error != null) throw new FatalAgentException (error);
      String text = cut (page, signatures.far_start, signatures.top, signatures.bottom);
      if (text == null || isZeroCase (page) || Sight.Agents.Redirectors.preScan.holdsAny (page, signatures.zeroCases) != null)
         return createResultArray (records);
      Signature [] s = signatures.signatures;
      int at = 0;
      while (true) {
         String [] fields = new String [s.length];
         for (int i=0; i<s.length; i++) {
            int start = text.indexOf (s [i].start, at);
            if (start < 0) return createResultArray (records);
            start += s [i].start.length ();
            int end = text.indexOf (s [i].end, start);
            if (end < 0) return createResultArray (records);
            fields [i] = text.substring (start, end);
            at = end;
         }
         records.add (createRecord (fields));
      }
   }
}
