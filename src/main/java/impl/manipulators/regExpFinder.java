/*
 * Searches an input sequence for every case-insensitive match of a regular expression and returns
 * one record per match. Each record holds the match's inclusive start and end, the matched text,
 * and the text before and after it. Callers get a Request from the shared Public agent through
 * getDefaultRequest, set Expression and Sequence, and submit it to Public, whose go performs the
 * search. The compiled Pattern is kept in a field of the agent and recompiled when the expression
 * changes. Result turns each record into an HTML fragment at one of three levels of detail,
 * escaping the text it embeds.
 */
package impl.manipulators;

import Sight.Agents.Agent;
import Sight.Agents.Prototypes.Fast;
import Sight.Agents.Prototypes.Wrapper;
import Sight.dds.Records;
import Sight.dds.dField;
import Sight.dds.dStructure;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * An agent to find a regular exprassion in the sequence
 */
public class regExpFinder extends Wrapper implements Serializable, Fast {
/**
 * Inner and not static, so each instance belongs to an agent; getRequest on Public creates them,
 * and both submit methods send the request to Public.
 */
public class Request extends Sight.Request implements Serializable {
   public CharSequence Expression; // regular expression to find
   public CharSequence Sequence;   // input sequence

   public Sight.Agents.Request submit () {
      return Sight.Agents.Request.submit (Public, this, getKey ());
   }

   public Sight.Agents.Request submit (String key) {
      return Sight.Agents.Request.submit (Public, this, key);
   }
}

public static Request getDefaultRequest () { return Public.getRequest (); }

private Request getRequest () { return new Request (); }

   /**
    * Describes the two request fields; both default to an empty string.
    */
   public dStructure getRequestDds () {
      return new Records (true,
         new dField [] {
            new dField ("Expression", "CharSequence", "Regular expression to find. See http://java.sun.com/j2se/1.4/docs/api/java/util/regex/Pattern.html for syntax.", ""),
            new dField ("Sequence",   "CharSequence", "Sequence to search.", ""),
         });
   }

public static class Record extends Sight.Record implements Serializable {
   public CharSequence From;       // start of the found expression, inclusive
   public CharSequence To;         // end of the found expression, inclusive
   public CharSequence Inside;     // string, matching the expression
   public CharSequence Upstream;   // upstream sequence of the found expression
   public CharSequence Downstream; // downstream sequence of the expression
}

public static class Result extends Sight.Result implements Serializable {
   public Record [] a; 

   /**
    * Replaces the four HTML-special characters with entities so that matched text cannot break the
    * report markup; a null argument becomes the text "null" through String.valueOf.
    */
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
    * Granularity 0 gives only the inclusive range, 1 adds the matched text, and 2 or any other
    * value also shows the upstream and downstream text.
    */
   public CharSequence getReportForRecord (Object object, int granularity) {
     Record r = (Record)object;
     switch (granularity) {
        default: case 2: {
           return
              "["+r.From+".."+r.To+"]"+" found"+
              "<br>Inside:<textarea>"+escape (r.Inside)+"</textarea>"+
              "<br>Upstream:<textarea>"+escape (r.Upstream)+"</textarea>"+
              "<br>Downstream:<textarea>"+escape (r.Downstream)+"</textarea>";
        }
        case 1: {
           return
            "["+r.From+".."+r.To+"]"+ " found <textarea>"+escape (r.Inside)+"</textarea>";
        }
        case 0: {
           return
            "["+r.From+".."+r.To+"]";
        }
     }
   }
           

}

public dStructure getResultDds () {
   return new Records (false,
      new dField [] {
         new dField ("From",       "CharSequence", "Start of the found expression, inclusive", ""),
         new dField ("To",         "CharSequence", "End of the found expression, inclusive", ""),
         new dField ("Inside",     "CharSequence", "String, matching the found expression", ""),
         new dField ("Upstream",   "CharSequence", "Upstream sequence of the found expression", ""),
         new dField ("Downstream", "CharSequence", "Downstream sequence of the found expression", ""),
      });
}

/**
 * Cached compiled expression, shared by every request run on this agent instance; it stays null
 * until the first call to go.
 */
Pattern pattern = null;

final Result EMPTY;

public Object go (Object object) throws Exception {
   Request request = (Request)object;
   // Recompiles only when the cached pattern's source text differs from the requested expression;
   // compilation is case-insensitive, so "34.6" also matches "34a6".
   if (pattern == null 
   || !pattern.pattern ().equals (request.Expression)) 
     pattern = Pattern.compile (request.Expression.toString (), Pattern.CASE_INSENSITIVE);
   ArrayList selection = new ArrayList ();
   Matcher m = pattern.matcher (request.Sequence);
   try {
      // once find () fails, m.start () throws IllegalStateException and ends the loop
      while (true) {
         m.find ();
         Record rec = new Record ();
         // From and To are stored as decimal strings, and To is end()-1 so that both bounds are
         // inclusive. In the main example, "34.6" in "1234A67891234B6789" matches at From "2", To
         // "5", and again at From "11", To "14".
         rec.From = m.start ()+"";
         rec.To = (m.end ()-1)+"";
         rec.Inside = request.Sequence.subSequence (m.start (), m.end ());
         // Upstream is everything before the match and Downstream everything after it, so for the
         // first match above they are "12" and "7891234B6789".
         rec.Upstream = request.Sequence.subSequence (0, m.start ());
         rec.Downstream = request.Sequence.subSequence (m.end (), request.Sequence.length ());
         selection.add (rec);
      }
   }
   catch (IllegalStateException ex) {
      Result result = new Result ();
      result.a = new Record [selection.size ()];
      for (int i=0; i<result.a.length; i++) result.a [i] = (Record) selection.get (i);
      result.setAgentSignature ("search for '"+Result.escape (pattern.pattern ())+"'");
      return result;
   }
}

public regExpFinder () {
   setDescription ("Find the given regular expression in your sequence");
   setMasterURL ("http://java.sun.com/j2se/1.4/docs/api/java/util/regex/Pattern.html");
   EMPTY = new Result ();
   EMPTY.a = new Record [0];
   setWriteCache (false);
   setReadCache (false);
}

/**
 * The single shared agent; every Request.submit routes here, and both static getters return it.
 */
public static regExpFinder Public = new regExpFinder ();
public static Agent getAvailableAgent () { return Public; }

/**
 * Submits the example request and prints the full report at granularity 2, which lists the two
 * matches traced above.
 */
public static void main (String me[]) {
   try { 
      Request request = getDefaultRequest ();
      request.Sequence = "1234A67891234B6789";
      request.Expression = "34.6";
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
