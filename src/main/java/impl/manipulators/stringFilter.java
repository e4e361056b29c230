/*
 * Passes a request's data through or drops it, depending on whether one chosen field matches a
 * case-insensitive regular expression. A Request carries the expression (Filter), the text tested
 * against it (Filter_object), a Condition of "yes" or "no", and up to five payload fields. go
 * returns either a single record copying all of these or the shared zero-record EMPTY result. The
 * compiled pattern and its source text are cached in fields of the agent, so requests with the
 * same Filter reuse it. Requests are created and submitted through the static Public instance, and
 * Result renders records as escaped HTML at three levels of detail.
 */
package impl.manipulators;

import Sight.Agents.Agent;
import Sight.Agents.Prototypes.Fast;
import Sight.Agents.Prototypes.Wrapper;
import Sight.Agents.util.FatalAgentException;
import Sight.Agents.util.Pind;
import Sight.dds.Records;
import Sight.dds.dField;
import Sight.dds.dStructure;

import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * An agent to filter strings
 */

public class stringFilter extends Wrapper implements Serializable, Fast {
public class Request extends Sight.Request implements Serializable {
   public CharSequence Filter;         // regular expression the filter object is tested against
   public CharSequence Filter_object;  // field to filter
   public CharSequence Sequence; 
   /**
    * Defaults to "yes". go treats only "no" (trimmed, in any case) as inverting the test, so null
    * or any other text also means the field must match.
    */
   public CharSequence Condition = "yes"; // filter condition, 'yes' means field must match, 'no' that it must NOT match the filter expression
   public CharSequence field_0; 
   public CharSequence field_1; 
   public CharSequence field_2; 
   public CharSequence field_3; 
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
 * Condition offers the values "yes" and "no" with the labels "must match" and "must NOT match";
 * every other field defaults to an empty string.
 */
public dStructure getRequestDds () {
   return new Records (true,
      new dField [] {
         new dField ("Filter", "CharSequence", "Regular expression that must match filter object."+
          " Syntax defined in http://java.sun.com/j2se/1.4/docs/api/java/util/regex/Pattern.html", ""),
         new dField ("Condition", "CharSequence", "The filter condition",
            "yes", new String [] { "yes", "no" }, new String [] { "must match", "must NOT match" } ),
         new dField ("Filter_object", "CharSequence", 
            "Field that must match the 'Filter' regular exprassion", ""),
         new dField ("Sequence", "CharSequence", 
            "Field, transfered to output if the test matches", ""),
         new dField ("field_0", "CharSequence", 
            "Field, transfered to output if the test matches", ""),
         new dField ("field_1", "CharSequence", 
            "Field, transfered to output if the test matches", ""),
         new dField ("field_2", "CharSequence", 
            "Field, transfered to output if the test matches", ""),
         new dField ("field_3", "CharSequence", 
            "Field, transfered to output if the test matches", ""),
      });
}

public static class Record extends Sight.Record implements Serializable {
   public CharSequence Filter;         // regular expression the filter object was tested against
   public CharSequence Filter_object;  // field that passed the filter
   public CharSequence Sequence; 
   public CharSequence field_0; 
   public CharSequence field_1; 
   public CharSequence field_2; 
   public CharSequence field_3; 
   public CharSequence Condition;      // filter condition, 'yes' means field must match, 'no' that it must NOT match the filter expression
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
    * Level 0 shows the condition and filter, and level 1 adds the tested field. Level 2 and any
    * other value list the filter, the tested field and only those payload fields that are
    * non-null.
    */
   public CharSequence getReportForRecord (Object object, int granularity) {
     Record d = (Record)object;
     // Shows the record's Condition text rather than a fixed word, so a record kept by an inverted
     // test reads "no 'pattern'"; a null Condition prints as "null".
     String filter = "<font color=\"#A00000\"><b>"+escape (d.Condition)+"</b></font> '"+escape (d.Filter)+"'";
     switch (granularity) {
        default: case 2: {
           StringBuffer buf = new StringBuffer (
              "Filter, used for selection: "+escape (d.Filter)+
              "<br>Field that passed the filter: "+escape (d.Filter_object));
           if (d.Sequence != null) {
              buf.append ("<br>Sequence:<textarea>"+escape (d.Sequence)+"</textarea>");
           }
           if (d.field_0 != null) buf.append ("<br>Field 0: "+escape (d.field_0));
           if (d.field_1 != null) buf.append ("<br>Field 1: "+escape (d.field_1));
           if (d.field_2 != null) buf.append ("<br>Field 2: "+escape (d.field_2));
           if (d.field_3 != null) buf.append ("<br>Field 3: "+escape (d.field_3));
           // The StringBuffer itself is returned, which the CharSequence return type allows.
           return buf;
        }
        case 1: {
           return escape (d.Filter_object)+" MATHCES "+filter;
        }
        case 0: {
           return "Matches "+filter;
        }
     }
   }
           

}

public dStructure getResultDds () {
  return new Records (false,
    new dField [] {
      new dField ("Filter",        "CharSequence", "Filter, used for selection", ""),
      new dField ("Filter_object", "CharSequence", "Field that passed the filter", ""),
      new dField ("Condition",     "CharSequence", "Must match or must NOT match (yes or no)", ""),
      new dField ("Sequence",     "CharSequence", "Field, transfered from input after the test matches", ""),
      new dField ("field_0",     "CharSequence", "Field, transfered from input after the test matches", ""),
      new dField ("field_1",     "CharSequence", "Field, transfered from input after the test matches", ""),
      new dField ("field_2",     "CharSequence", "Field, transfered from input after the test matches", ""),
      new dField ("field_3",     "CharSequence", "Field, transfered from input after the test matches", "")
    });
}

/**
 * Source text of the cached pattern, kept as a String so that the cache check compares two strings
 * with equals.
 */
String pPattern = null;
Pattern pattern = null;

final Result EMPTY;

public Object go (Object object) throws Exception {
   Request request = (Request)object;
   Result result = new Result ();
   Record rec = new Record ();
   // Filter must be non-null, since toString is called on it before any check. The pattern is
   // compiled before Filter_object is validated, so an invalid expression throws from
   // Pattern.compile first.
   String newPattern = request.Filter.toString ();
   if (pPattern == null
   || !pPattern.equals (newPattern)) {
      pPattern = newPattern;
      pattern = Pattern.compile (pPattern, Pattern.CASE_INSENSITIVE);
   }
   // A missing Filter_object ends the request with FatalAgentException instead of producing an
   // empty result.
   if (request.Filter_object == null) {
      p("ERROR: filter object was not set.");
      throw new FatalAgentException ("Filter object not set!");
   }
   Matcher m = pattern.matcher (request.Filter_object);
   // find looks for the expression anywhere in the field, so "ab" passes "xABy"; anchors such as ^
   // and $ are needed to test the whole field.
   boolean passed = m.find ();
   // Example: with Filter "^ab", Filter_object "ABC" and Condition "no", find succeeds
   // case-insensitively, the inversion makes passed false, and EMPTY is returned.
   if (request.Condition != null
   && request.Condition.toString ().trim ().equalsIgnoreCase ("no"))
      passed = !passed;
   if (!passed) {
      p (request.Filter_object+" does not match "+request.Condition+":' "+pPattern+"'");
      // Returns the shared zero-record result, so callers see no record rather than null; the
      // Result built at the start of go is discarded.
      return EMPTY;
   }
   p (request.Filter_object+" MATHCES '"+request.Condition+":' "+pPattern+"'");
   // Exactly one record is produced on success. It carries the payload fields unchanged, plus the
   // filter, condition and tested value that let it pass.
   result.a = new Record [1];
   result.a [0] = rec;
   rec.Sequence = request.Sequence;
   rec.field_0 = request.field_0;
   rec.field_1 = request.field_1;
   rec.field_2 = request.field_2;
   rec.field_3 = request.field_3;
   rec.Filter = request.Filter;
   rec.Condition = request.Condition;
   rec.Filter_object = request.Filter_object;
   result.setAgentSignature ("<b>String filter <i>"+Result.escape (pPattern)+"</i></b> ");
   return result;
}

public stringFilter () {
   setDescription ("Filter records where selected field matches the given regular expression.");
   setMasterURL ("http://java.sun.com/j2se/1.4/docs/api/java/util/regex/Pattern.html");
   setWriteCache (false);
   setReadCache (false);
   // Built once per agent and shared by every rejected request.
   EMPTY = new Result ();
   EMPTY.a = new Record [0];
}

/**
 * The single agent to which every Request.submit routes.
 */
public static stringFilter Public = new stringFilter ();
public static Agent getAvailableAgent () { return Public; }

/**
 * Opens the consoles, submits a default request and prints its level-2 report, or else the
 * exception's message and stack trace.
 */
public static void main (String me[]) {
   Pind.showConsoles ();
   try {
      Request request = getDefaultRequest ();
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
