/*
 * Translates a nucleotide sequence into protein reading frames by posting it to the ExPASy
 * Translate tool and scraping the returned HTML page. getFormParameters puts the request's
 * Sequence into the form. The multiSignatures set up in the constructor cut the page into rows of
 * two strings, and fillRecord turns each row into a Record holding a frame title and a plain
 * sequence. resultFromString gathers these Records into a Result, whose report shows frames only
 * at format 2 or above. Requests submit to the static Public instance.
 */
package impl.rna_analysers;

import Sight.Agents.Agent;
import Sight.Agents.Prototypes.sightGeneratedAgent;
import Sight.Agents.Prototypes.signatureBasedAgent;
import Sight.Agents.util.Pind;
import Sight.Structures.AMap;
import Sight.dds.Records;
import Sight.dds.dField;
import Sight.dds.dStructure;
import Sight.tools.xSignature.Signature;
import Sight.tools.xSignature.multiSignatures;

import java.io.Serializable;

//<Agent>
public class rna_translator extends signatureBasedAgent implements Serializable
{
  public static rna_translator Public=new rna_translator();
  static Class recordClass;
  protected AMap getFormParameters(Object req)
  {
    Request request = (Request) req;
//   <getFormParameters>

    AMap map=new AMap();
    // The sequence travels in the pre_text field, and output selects the compact display named by
    // the option text; the scraping signatures in the constructor are matched against the page
    // this form returns.
    map.add("connect:url","http://www.expasy.ch/cgi-bin/dna_aa");
    map.add("connect:action","POST");
    map.add("connect:master","http://www.expasy.ch/tools/dna.html");
    map.add("pre_text",request.Sequence);
    map.add("output","Compact (\"M\", \"-\", no spaces)");
    return map;

//   </getFormParameters>

  }



  public static Request getDefaultRequest()
  {
    return Public.getRequest();
  }
//<request>
  private Request getRequest()
  {
    return new Request();
  }
//</request>
//<requestDds>
public dStructure getRequestDds ()
{
  dField[] fields =
    new dField[]{
        new dField("Sequence", "CharSequence", null,"")
    };
  return new Records(false, fields);
}
//</requestDds>
//<resultDds>
public dStructure getResultDds ()
{
  //field structure template.
  dField[] fields =
    new dField[]{
        new dField("Frame", "CharSequence", null,"")
        ,new dField("Sequence", "CharSequence", null,"")
    }; //end of fields template.

  return new Records(true, fields);
}
//</resultDds>
  public Sight.Record createRecord(String[] fields) throws Exception
  {
    return fillRecord(fields) ;
  }
//<records>
  public Class getRecordClass(){return (recordClass==null)?(recordClass=classForName("impl.rna_analysers.rna_translator$Record")):recordClass;}
  public Sight.Result resultFromString(String html) throws Exception
  {
    Result r=new Result();
    // The cast needs createResultArray to build its array with Record elements.
    r.a=(Record[])createResultArray(html);
    return r;
  }

public static class Record extends Sight.Record implements Serializable
{
    public CharSequence Frame;
    public CharSequence Sequence;
}
  Record fillRecord(String[] row) throws Exception
  {
    Record r=new Record();
    int rec=0;
    // Row order follows the signatures array: row[0] is the frame link text between "> and
    // </A><BR>, and row[1] is the <PRE> block. A row with fewer than two entries throws
    // ArrayIndexOutOfBoundsException.
    r.Frame=row[rec++];
    // HTML tags are removed first, and getPlainSequence then reduces the remaining text to the
    // sequence alone.
    r.Sequence=sightGeneratedAgent.getPlainSequence(noHtml(row[rec++]));
    return r;
  }
//</records>
//<request>

public class Request extends Sight.Request implements Serializable
{
  public String Sequence;
   public Sight.Agents.Request submit()
  {
    return Sight.Agents.Request.submit(Public,this,getKey());
  }
  public Sight.Agents.Request submit(String key)
  {
  return Sight.Agents.Request.submit(Public,this,key);
  }
}
//</request>
 
/*
* Implementation of a data structure, containing records.
* A record is a data structure, representing a multiplet of data parameters, returned by the agent. 
*/
//<result>
public static class Result
		extends Sight.Result
		implements Serializable
	{
	    public Record[] a;
		  public CharSequence getReportForRecord(Object ro,int format)
		  {
			Record r=(Record)ro;
			// Formats 0 and 1 give empty text; any other value, negative ones included, gives the
			// frame title followed by the sequence in a textarea.
			switch(format){
			//<fields_of_output>
			case 0:return "";
			case 1:return "";
			//</fields_of_output>
			default:return(r.Frame+"<br><textarea rows=\"3\" cols=\"80\">"+r.Sequence+"</textarea>");
			}
		  }
		}
	//</result>
public rna_translator()
{
  //<constructor>
  signatures=
     new multiSignatures();
  // far_start and top are the marker strings that locate the frame list in the result page; bottom
  // is left null.
  signatures.far_start="Translate Tool - Results of translation";
  signatures.top="Please select one of the following frames:<P>";
  signatures.bottom=null;
  // Two signatures give two fields per row, matching the two reads in fillRecord, so adding one
  // here needs a matching field there.
  signatures.signatures=new Signature[2];
    //frame title link.
     signatures.signatures[0]=new
      Signature("\">","</A><BR>");
    //read the sequence.
    signatures.signatures[1]=new
      Signature("<PRE>","</PRE>");

  setDescription("Translates a nucleotide sequence to a protein sequence, ExPASy.");
setFormURL("http://www.expasy.ch/cgi-bin/dna_aa");
setMasterURL("http://www.expasy.ch/tools/dna.html");
  preScan=new Sight.Agents.Redirectors.preScan();

//</constructor>

}

//<getAvailableAgent>
public static Agent getAvailableAgent()
  {
    return Public;
  }
//</getAvailableAgent>

static Class classForName(String className)
{
	try {
		return Class.forName(className);
	}
	catch (ClassNotFoundException cnf) {
		throw new NoClassDefFoundError(cnf.getMessage());
	}
}

  public static void main(String[] args)
  {
  //for stand alone experiments:
  Pind.showConsoles();
 try
 {
   Request request = getDefaultRequest();
   // The demo submits an empty sequence; put real nucleotides here to see translated frames.
   request.Sequence="";
   Sight.Agents.Request submission=request.submit();
    //Waiting ...
   Result response = (Result) submission.getResult();
   System.out.println(response.getReport(2));

 } catch(Exception e) {if(e!=null)System.out.println(e.getMessage());e.printStackTrace();}
}

}
