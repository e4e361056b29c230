/*
 * Downloads the FASTA text view for one accession number and parses it into a single Header and
 * Sequence record. Request.submit hands the shared Public agent and the request to
 * Sight.Agents.Request.submit. getFormParameters builds a GET made of the prefix followed by the
 * Id. resultFromString takes the downloaded text, rejects it when a second '>' entry follows the
 * header or when there is no '>' at all, and wraps the one Record in a Result. The two Dds methods
 * describe the same fields as Request and Record.
 */
package impl.sequence_readers;

import Sight.Agents.Agent;
import Sight.Agents.Prototypes.sightGeneratedAgent;
import Sight.Agents.util.FatalAgentException;
import Sight.Agents.util.Pind;
import Sight.Structures.AMap;
import Sight.dds.dField;

import java.io.Serializable;

/**
 * Reads a FASTA sequence and header from NCBI using an accession number.
 */
public class fastaReaderNCBI
	extends sightGeneratedAgent
	implements Serializable
{
  /**
   * The shared agent instance. Both submit overloads always send to it, whichever instance created
   * the Request.
   */
  public static fastaReaderNCBI Public = new fastaReaderNCBI();
  public class Request
      extends Sight.Request
      implements Serializable
  {
      public String Id = "XP_134428";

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
      // The default Id XP_134428 gives an address ending in "val=XP_134428", because the suffix is
      // empty.
      out.add("url:identifier",r.Id);
      out.add("connect:master", "http://www.ncbi.nlm.nih.gov/entrez/");
      out.add("connect:action", "get");
      out.add("url:prefix", "http://www.ncbi.nlm.nih.gov/entrez/viewer.fcgi?txt=on&view=fasta&val=");
      out.add("url:suffix", "");
      return out;
  }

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
	public CharSequence Header;
	public CharSequence Sequence;
}


public String getFormURL()
{
    return "";
}



/**
 * Static cache filled on the first call to getRecordClass.
 */
static Class recordClass;


public Sight.dds.dStructure getResultDds()
{
return new Sight.dds.Records(true,
    new dField[]{
           new dField("Header","CharSequence",null,""),
   new dField("Sequence","CharSequence",null,""),
        }
    );
}

public Sight.dds.dStructure getRequestDds()
{
    return new Sight.dds.Records(false,
    new dField[]{
       new dField("Id","CharSequence",null,"XP_134428")
        }
    );

}
public static class Result
    extends Sight.Result
	implements Serializable
{
        public Record[] a;
  
  	/**
  	 * Modes 0 and 1 return the same text, the header only. Any other mode adds the sequence inside
  	 * an HTML textarea.
  	 */
  	public CharSequence getReportForRecord(Object record, int Mode)
  	{
  		Record r = (Record) record;
  		switch(Mode)
  		{
  			
  			case 0:
  			return r.Header+" ";
  			case 1:
  			return r.Header+" ";
  			default:
  			return r.Header+"<br><textarea rows=\"3\" cols=\"80\">"
  			+r.Sequence+"</textarea>";
  		}           
        }        
}

 public String getMasterURL()
{
    return "http://www.ncbi.nlm.nih.gov/entrez/";
}

  
public fastaReaderNCBI()
{
    super();
    setDescription("Reads sequence and fasta header from NCBI database using given accession number");
    }

public Sight.Result resultFromString(String source) throws Exception
    {
    try
    {
        Result result = new Result();
        // Only one FASTA entry is accepted: nEnd is the first newline after the header's '>' (the
        // newline appended here ends a header with none), and any '>' after it means a second
        // entry. For ">XP_1 abc\nMKV", nHeader is 0, nEnd is 9, and no '>' follows, so one record
        // is built.
        source = source+"\n";
        // When the text has no '>', nHeader is -1. indexOf then searches from position 0, and
        // substring(-1, nEnd) throws, which the catch below reports as "Not a FASTA format."
        int nHeader = source.indexOf(">");
        int nEnd = source.indexOf("\n",nHeader);
        if(source.indexOf(">",nEnd)>=0)
            throw new FatalAgentException("Multiple entries not supported.");
        Record r = new Record();
        // The header keeps its leading '>' because the substring starts at nHeader. trim also
        // drops a '\r' that comes before the newline.
        r.Header = source.substring(nHeader,nEnd).trim();
        // Because a newline was appended, nEnd+1 never goes past the end of the text. Everything
        // after the header line goes to getPlainSequence, and any text before the '>' is ignored.
        r.Sequence = getPlainSequence(source.substring(nEnd+1));
        result.a = new Record[1];
        result.a[0] = r;
        return result;
    }
    catch(IndexOutOfBoundsException se)
    {
        throw new FatalAgentException("Not a FASTA format.");
    }
    }

public Class getRecordClass()
    {
    // Cached on first use. The name must be the nested Record's binary name with '$', or
    // classForName throws NoClassDefFoundError.
    return recordClass==null?(recordClass = classForName("impl.sequence_readers.fastaReaderNCBI$Record")):recordClass;
    }
public static Agent getAvailableAgent()
{
return Public;
}
/**
 * Fetches the default accession and prints the mode-2 report, which contains the header and the
 * sequence.
 */
public static void main(String[] args)
{
    Pind.showConsoles();
 try
 {
     Request request = fastaReaderNCBI.getDefaultRequest();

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
  * Wraps the checked ClassNotFoundException as an unchecked NoClassDefFoundError, so
  * getRecordClass can call it inline.
  */
 static Class classForName(String className) {
  try {
   return Class.forName(className);
  } catch (ClassNotFoundException e) {
   throw new NoClassDefFoundError(e.getMessage());
  }
  }
}
