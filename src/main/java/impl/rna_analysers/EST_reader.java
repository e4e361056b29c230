/*
 * Fetches an expressed sequence tag entry from the NCBI Entrez viewer as XML and turns it into
 * records with Id, Header, Tissue, Sequence and Cell fields. A caller gets a Request from
 * getDefaultRequest, sets its Id, and submits it against the shared Public agent.
 * getFormParameters turns the Id into the URL identifier, resultFromDocument parses the returned
 * document into a Result, and createRecord fills each Record from an XML node. Result formats its
 * records at increasing levels of detail. The Record class lookup is cached in a static field
 * shared by all instances.
 */
package impl.rna_analysers;

import Sight.Agents.Agent;
import Sight.Agents.Prototypes.xml_based_agent;
import Sight.Structures.AMap;
import Sight.dds.Records;
import Sight.dds.dField;
import Sight.dds.dStructure;
import Sight.io.Output;

import java.io.Serializable;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

//<Agent>
public class EST_reader extends xml_based_agent implements Serializable
{
  /**
   * Shared agent that every Request submits to and that getAvailableAgent returns; Request is an
   * inner class, so new requests are built through this instance.
   */
  public static EST_reader Public=new EST_reader();
  static Class recordClass;
  protected AMap getFormParameters(Object req)
  {
    Request request = (Request) req;
//   <getFormParameters>
 AMap map = new AMap();

    // The Id is lowercased first so that the "gi|" marker is found whatever its case; an Id
    // without '|' is used whole, so a bare number such as 22519907 passes straight through.
    String Gi = request.Id.toLowerCase();
    if (Gi.indexOf("|") >= 0)
    {
      String left = "gi|";
      int start = Gi.indexOf(left);
      // For an id like gi|22519907|gb|X|, start lands just after "gi|" and end at the next '|',
      // giving 22519907; a missing "gi|" or a missing closing '|' logs an error and returns null
      // instead of a map.
      if (start < 0)
      {
        Output.e("EST_reader: Invalid gi: " + Gi);
        return null;
      }

      start += left.length();
      int end = Gi.indexOf("|", start);

      if (end < 0)
      {
        Output.e("EST_reader: Invalid gi: " + Gi);
        return null;
      }

      Gi = Gi.substring(start, end);
    }

    // The prefix and suffix surround the identifier to build the request URL; with the empty
    // suffix the identifier ends it.
    map.add("url:identifier", Gi);
    	map.add("connect:master","http://www.ncbi.nlm.nih.gov/entrez/");
	map.add("connect:action","get");
	map.add("url:prefix","http://www.ncbi.nlm.nih.gov/entrez/viewer.fcgi?view=xml&txt=on&val=");
	map.add("url:suffix","");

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
  // One character field, Id, whose default matches the default of Request.Id.
  dField[] fields =
    new dField[]{
        new dField("Id", "CharSequence", null,"22519907")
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
        new dField("Id", "CharSequence", null,"")
        ,new dField("Header", "CharSequence", null,"")
        ,new dField("Tissue", "CharSequence", null,"")
        ,new dField("Sequence", "CharSequence", null,"")
        ,new dField("Cell", "CharSequence", null,"")
    }; //end of fields template.

  return new Records(true, fields);
}
//</resultDds>
  public Sight.Record createRecord(Node xml)
  {
    // Each field is read from the node under the same name declared in getResultDds, so the two
    // must be renamed together.
    Record r=new Record();
    r.Id=getXMLField("Id",xml);
    r.Header=getXMLField("Header",xml);
    r.Tissue=getXMLField("Tissue",xml);
    r.Sequence=getXMLField("Sequence",xml);
    r.Cell=getXMLField("Cell",xml);
    return r;
  }
//<records>

public static class Record extends Sight.Record implements Serializable
{
    public CharSequence Id;
    public CharSequence Header;
    public CharSequence Tissue;
    public CharSequence Sequence;
    public CharSequence Cell;
}
//</records>
//<request>

public class Request extends Sight.Request implements Serializable
{
  public String Id="22519907";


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
  public static void main(String[] args)
  {
    try
    {
      Request request = getDefaultRequest();
      Sight.Agents.Request submission=request.submit();
      //Waiting ...
      Result response = (Result) submission.getResult();
      try{
      // getReport may throw UnsupportedOperationException, in which case only its message is
      // printed.
      String html=((Sight.core.sAgent)getAvailableAgent()).getReport(response,2);
      System.out.println("Report: "+html);
      } catch(java.lang.UnsupportedOperationException ui){System.out.println(ui.getMessage());}
    } catch(Exception e) {if(e!=null)System.out.println(e.getMessage());e.printStackTrace();}
  }

/*
* Imlementation of a data structure, containing records.
* A record is a data structure, representing a multiplet of data parameters, returned by the agent. 
*/
//<result>
public static class Result
		extends Sight.Result
		implements Serializable
	{
	    public Record[] a;



	    /**
	     * Detail grows with format: 0 gives Id, Tissue and Cell, 1 adds Header, 2 or more also
	     * wraps Sequence in a textarea. A null field is skipped together with its leading space,
	     * so Id 123, Tissue brain and a null Cell give "123 brain" at format 0.
	     */
	    public CharSequence getReportForRecord(Object ro,int format)
	    {
	            Record r=(Record)ro;
	            StringBuffer b=new StringBuffer();
	            if(r.Id!=null)b.append(r.Id);
	            if(r.Tissue!=null)b.append(' ').append(r.Tissue);
	            if(r.Cell!=null)b.append(' ').append(r.Cell);
	            if(format>=1){
	              if(r.Header!=null)b.append(' ').append(r.Header);
	            }
	            if(format>=2)
	              if(r.Sequence!=null)
	                b.append("<textarea>").append(r.Sequence).append("</textarea>");
	            return b;
	   } //end of getReportForRecord()
	}
	//</result>
public EST_reader()
{
  //<constructor>
  setDescription("Reads NCBI EST records.");
setFormURL("http://www.ncbi.nlm.nih.gov/entrez/");
setMasterURL("http://www.ncbi.nlm.nih.gov/entrez/");
  preScan=new Sight.Agents.Redirectors.preScan();
  cn_maxConnectionLength=80000000;
//</constructor>

}
//<getAvailableAgent>
public static Agent getAvailableAgent()
  {
    return Public;
  }
//</getAvailableAgent>

public Class getRecordClass(){return (recordClass==null)?(recordClass=classForName("impl.rna_analysers.EST_reader$Record")):recordClass;}

//<resultFromDocument>
public Sight.Result resultFromDocument(Document doc) throws Exception
{
   Result r=new Result();
   // The cast needs the inherited createResultArray to build its array with Record elements.
   r.a=(Record[])createResultArray(doc);
   return r;
  }
//</resultFromDocument>

//<getXSLT>
  public  String getXSLT()
  {
    return getXMLFromSelf("Sight:xml-xsl-insert-1");
  }
//</getXSLT>

static Class classForName(String className)
{
	try {
		// A missing class becomes NoClassDefFoundError, an unchecked Error, so callers of
		// getRecordClass need no checked handling.
		return Class.forName(className);
	}
	catch (ClassNotFoundException cnf) {
		throw new NoClassDefFoundError(cnf.getMessage());
	}
}

}
