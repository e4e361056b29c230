/*
 * Fetches one Ensembl protein page for a given identifier and scrapes five text fields from it
 * into a record. A Request's submit passes the shared Public agent and the request itself to
 * Sight.Agents.Request.submit. getFormParameters turns the Id into a GET whose address is the
 * fixed prefix, then the Id, then an empty suffix. The constructor sets the start and end markers
 * that produce the five-string rows. createRecord maps each row through fillRecord into a Record,
 * and resultFromString gathers the records into a Result. getResultDds and getRequestDds list the
 * same fields as Record and Request, so a field change has to be made in both places.
 */
package impl.sequence_readers;

import Sight.Agents.Agent;
import Sight.Agents.Prototypes.signatureBasedAgent;
import Sight.Agents.Redirectors.preScan;
import Sight.Agents.util.Pind;
import Sight.Structures.AMap;
import Sight.dds.dField;
import Sight.tools.xSignature.Signature;
import Sight.tools.xSignature.multiSignatures;

import java.io.Serializable;

/**
 * Reads Ensembl sequences by identifier.
 */
public class fastaReaderEnsembl
	extends signatureBasedAgent
	implements Serializable
{
  /**
   * Public is the one shared agent that both submit overloads always target. Request is an inner
   * class, so new Request() needs an enclosing instance, and getRequest supplies Public for that.
   */
  public static fastaReaderEnsembl Public = new fastaReaderEnsembl();
  public class Request
      extends Sight.Request
      implements Serializable
  {
      public String Id = "ENSP00000296184";

      /**
       * Uses the key from getKey, which is inherited from Sight.Request. The other overload lets
       * the caller choose the key.
       */
      public Sight.Agents.Request submit()
      {
          return Sight.Agents.Request.submit(Public,this,getKey());
      }

      public Sight.Agents.Request submit(String Key)
      {
          return Sight.Agents.Request.submit(Public,this,Key);
      }

  }

  protected AMap getFormParameters(Object request)
  {
      Request r = (Request) request;
      AMap out = new AMap();
      // With the default Id, the fetched address is the prefix ending in "peptide=" followed by
      // ENSP00000296184. Nothing is appended after it, because the suffix is empty.
      out.add("url:identifier",r.Id);
      out.add("connect:master", "http://www.ensembl.org/Homo_sapiens/");
      out.add("connect:action", "get");
      out.add("url:prefix", "http://www.ensembl.org/Homo_sapiens/protview?peptide=");
      out.add("url:suffix", "");
      return out;
  }

  /**
   * Each call builds a fresh Request holding the default Id, so a caller can change Id without
   * affecting other callers.
   */
  public static Request getDefaultRequest()
  {
      return Public.getRequest();
  }

  private Request getRequest()
  {
      return new Request();
  }

public static class Record
  extends Sight.Record
  implements Serializable
{
	public CharSequence Id;
	public CharSequence Sequence;
	public CharSequence Length;
	public CharSequence Mw;
	public CharSequence Pi;
}


public String getFormURL()
{
    return "";
}



/**
 * Filled lazily by getRecordClass. The field is static, so all instances share it.
 */
static Class recordClass;


/**
 * Lists the same five names in the same order as Record's fields and the row indices 0 to 4 used
 * in fillRecord.
 */
public Sight.dds.dStructure getResultDds()
{
return new Sight.dds.Records(true,
    new dField[]{
           new dField("Id","CharSequence",null,""),
   new dField("Sequence","CharSequence",null,""),
   new dField("Length","CharSequence",null,""),
   new dField("Mw","CharSequence",null,""),
   new dField("Pi","CharSequence",null,""),
        }
    );
}

public Sight.dds.dStructure getRequestDds()
{
    return new Sight.dds.Records(false,
    new dField[]{
       new dField("Id","CharSequence",null,"ENSP00000296184")
        }
    );

}
public static class Result
    extends Sight.Result
	implements Serializable
{
        public Record[] a;
  
  	/**
  	 * Mode 0 gives Id and Length. Mode 1 adds Mw and Pi. Any other value, such as the 2 that main
  	 * uses, gives the Id followed by the sequence in an HTML textarea. Fields are concatenated as
  	 * they are, so a null field prints as "null".
  	 */
  	public CharSequence getReportForRecord(Object record, int Mode)
  	{
  		Record r = (Record) record;
  		switch(Mode)
  		{
  			
  			case 0:
  			return r.Id+" "
  			+r.Length+" ";  			
  			case 1:
  			return r.Id+" "
  			+r.Length+" "
  			+r.Mw+" "
  			+r.Pi+" ";  			
  			default:
  			return r.Id+"<br><textarea rows=\"3\" cols=\"80\">"
  			+r.Sequence+"</textarea>";
  		}           
        }        
}

 public String getMasterURL()
{
    return "http://www.ensembl.org/Homo_sapiens/";
}

  
public fastaReaderEnsembl()
{
    super();
    signatures = new multiSignatures();
    signatures.errorCases = new String[]{"Ensembl Services Unavailable"};
    signatures.far_start = "<TD><B>Peptide sequence</B></TD>";
    signatures.top = null;
    signatures.bottom = "        <FORM";
    // Order matters: the text between each start and end pair fills row[0] to row[4] in fillRecord,
    // giving Id, Sequence, Length, Mw, Pi. The MW pair stops at the average residue weight label,
    // and the pI pair skips past it. Start and end strings must match the page exactly, including
    // tabs and newlines.
    signatures.signatures = new Signature[]{
        new Signature("\n\t<TR>\n\t  <TD valign=\"top\"><BR><tt><small>&gt;","<br />"),
        new Signature("<br />","</small></tt><br /></TD>\n\t  <td valign=\"top\">\n\t\t<BR><B>Residues:</B>"),
        new Signature("</small></tt><br /></TD>\n\t  <td valign=\"top\">\n\t\t<BR><B>Residues:</B>","<BR><B>MW:</B> "),
        new Signature("<BR><B>MW:</B> ","<BR>\n<B>Avg. Res. Wt.:</B>"),
        new Signature("<BR>\n<B>pI:</B> ","<BR>\n"),
    };

    setDescription("Read sequences using Ensembl identifier");
    preScan = new preScan();
  }


/**
 * Delegates to fillRecord. The row must hold at least five entries, or indexing throws
 * ArrayIndexOutOfBoundsException.
 */
public Sight.Record createRecord(String[] row) throws Exception
{
   return fillRecord(row); 
}

Record fillRecord(String[] row) throws Exception
{
    Record out = new Record();
    out.Id = row[0];
    // row[1] is cut from between page markup, so noHtml runs before getPlainSequence.
    out.Sequence = getPlainSequence(noHtml(row[1]));
    out.Length = row[2];
    out.Mw = row[3];
    out.Pi = row[4];
    return out;
}

 public Sight.Result resultFromString(String source)
 throws Exception
 {
     Result out = new Result();
     // The cast succeeds only if createResultArray returns an array whose runtime type is
     // Record[]. Otherwise it throws ClassCastException.
     out.a = (Record[]) createResultArray(source);
     return out;
 }
public Class getRecordClass()
{
 // Cached on first use; the name must be this nested class's binary name with '$', or classForName
 // throws NoClassDefFoundError.
 return recordClass==null?(recordClass = classForName("impl.sequence_readers.fastaReaderEnsembl$Record")):recordClass;
}
public static Agent getAvailableAgent()
{
return Public;
}
/**
 * Fetches the default Id and prints the mode-2 report, which contains the Id and the sequence. Any
 * exception is printed rather than rethrown.
 */
public static void main(String[] args)
{
    Pind.showConsoles();
 try
 {
     Request request = fastaReaderEnsembl.getDefaultRequest();

     Sight.Agents.Request rq = request.submit();
     Result result = (Result) rq.getResult();
     System.out.println(result.getReport(2));
 }
 catch(Exception e)
 {
     if(e!=null)
     System.out.println(e.getMessage());
     e.printStackTrace();
 }
 }

 /**
  * Turns the checked ClassNotFoundException into the unchecked NoClassDefFoundError. This lets the
  * lookup sit inside the conditional expression in getRecordClass.
  */
 static Class classForName(String className) {
  try {
   return Class.forName(className);
  } catch (ClassNotFoundException e) {
   throw new NoClassDefFoundError(e.getMessage());
  }
  }
}
