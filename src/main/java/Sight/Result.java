package Sight;

import java.io.Serializable;

/**
 * Base of every result: the records in the subclass's public field a, and their reports.
 */
public abstract class Result implements Serializable {
   String agentSignature;

   /**
    * Report of one record at the given level of detail (0 is the shortest), an HTML fragment.
    */
   public abstract CharSequence getReportForRecord (Object record, int level);

   public String getReport (int level) {
      return getReport (getRecordArray (), level);
   }

   /**
    * The agent signature, then each record's report on its own line.
    */
   public String getReport (Object [] records, int level) {
      StringBuffer b = new StringBuffer ();
      if (agentSignature != null) b.append (agentSignature).append ("<br>\n");
      for (int i=0; i<records.length; i++)
         b.append (getReportForRecord (records [i], level)).append ("<br>\n");
      return b.toString ();
   }

   /**
    * The records, read from the public field a of the subclass.
    */
   public Object [] getRecordArray () {
      try {
         return (Object []) getClass ().getField ("a").get (this);
      }
      catch (Exception ex) {
         throw new IllegalStateException (getClass ().getName ()+" has no public record array a");
      }
   }

   public void setAgentSignature (String signature) { agentSignature = signature; }

   public String getAgentSignature () { return agentSignature; }
}
