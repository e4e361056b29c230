/*
 * Reports the tissues and cell types in which a nucleotide sequence appears to be expressed, by
 * chaining two other agents instead of reading a web form. go runs a BLAST nucleotide search of
 * the human EST database. For each hit it fetches the EST entry through EST_reader by its gi
 * number and collects non-blank Tissue and Cell values into two exprList collectors. The collected
 * values are joined into a single Record inside the Result. Because go does all the work itself,
 * the base class's form and page-parsing methods throw Error.
 */
package impl.rna_analysers;

import Sight.Agents.Agent;
import Sight.Agents.Clones.Clone;
import Sight.Agents.Variants.sBlaster;
import Sight.Agents.util.Pind;
import Sight.Structures.AMap;
import Sight.dds.Records;
import Sight.dds.dField;
import Sight.dds.dStructure;

import impl.Blast.blastN_ncbi;

import java.io.Serializable;
import java.util.Iterator;

//<Agent>
  public class whereExpressed extends Sight.Agents.Prototypes.Wrapper implements Serializable
{
  public static whereExpressed Public=new whereExpressed();

  public Object go (Object iR) throws Exception
  {
    Request r = (Request) iR;

    //search the NCBI EST database with BLAST.
    blastN_ncbi.Request req = impl.Blast.blastN_ncbi.getDefaultRequest();
    // The search returns up to 150 descriptions, uses an expect threshold of 1E-3 and a word size
    // of 15. Query needs a non-null Sequence, which the Request default of an empty string
    // provides.
    req.Database = "est_human";
    req.Descriptions = "150";
    req.Expect = "1E-3";
    req.Word_size="15";
    req.Query = r.Sequence.toString();
    Sight.Agents.Variants.sBlaster.Result blast = (Sight.Agents.Variants.sBlaster.Result) req.submit().getResult();
    // A missing result and an empty hit list both end in null, with the reason logged through p.
    if (blast == null)
    {
      p("null returned by similarity search");
      return null;
    }
    if (blast.a.length == 0)
    {
      p("No similar sequences found in EST database.");
      return null;
    }
    p("Similarity search returned " + blast.a.length + " hits");
    //get the EST array.
    EST_reader eAgent = new EST_reader();
    exprList Cells = new exprList();
    exprList Tissues = new exprList();
    double E=1;
    for (int i = 0; i < blast.a.length; i++)
    {
      sBlaster.Record rec = blast.a[i];
      EST_reader.Request er = EST_reader.getDefaultRequest();

      // Each hit's Gi becomes the EST_reader Id; a plain number passes through EST_reader's gi
      // parsing unchanged.
      er.Id = rec.Gi.toString();
      // When a hit's E value fails to parse, the stack trace is printed and E keeps the value from
      // the previous hit, so the loop goes on.
      try
      {
      	E=Double.parseDouble(rec.E.toString().trim());
      }
      catch (Exception e)
      {
         e.printStackTrace();
      }
      p("   checking " + er.Id);

      // The Id is passed again as the second argument of go.
      EST_reader.Result we = (EST_reader.Result) eAgent.go(er, er.Id);
      if (we!=null && we.a.length > 0) p("N:"+we.a.length+" "+we.getReport(0)+" Tissue "+we.a[0].Tissue+" Cell "+we.a[0].Cell);
      // A hit with no EST entry is skipped without stopping the search.
      if ( (we==null)||(we.a.length <= 0))
        continue;
      for(int ii=0;ii<we.a.length;ii++){
      CharSequence Tissue = we.a[ii].Tissue;
      CharSequence Cell = we.a[ii].Cell;
      // Values are trimmed, and null or blank ones never reach the collectors.
      if (Tissue != null)
        if (Tissue.toString().trim().length()>0)
        {
          Tissues.mind(Tissue.toString().trim());
        }
      if (Cell != null)
        if (Cell.toString().trim().length()>0)
        {
          Cells.mind(Cell.toString().trim());
        }
      }
    }

    //describe the results.
    Result result = new Result();
    StringBuffer bT = new StringBuffer();
    StringBuffer bC = new StringBuffer();
    // Entries are appended back to back with no separator added here, so each field is one string
    // built from every listed entry in list order.
    Iterator iter = Tissues.getList().iterator();
    while (iter.hasNext())
    {
      bT.append(iter.next());
    }
    iter = Cells.getList().iterator();
    while (iter.hasNext())
    {
      bC.append(iter.next());
    }
    // The Result always holds exactly one Record, however many hits were found.
    Record[] records = new Record[1];
    records[0] = new Record();
    records[0].Cell = bC.toString();
    records[0].Tissue = bT.toString();
    result.a = records;
    result.setAgentSignature(getHTMLSignature());
    return result;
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
  return new Records(true, fields);
}
//</requestDds>
//<resultDds>
public dStructure getResultDds ()
{
  //field structure template.
  dField[] fields =
    new dField[]{
        new dField("Tissue", "CharSequence", null,"")
        ,new dField("Cell", "CharSequence", null,"")
    }; //end of fields template.

  return new Records(true, fields);
}
//</resultDds>
//<records>

public static class Record extends Sight.Record implements Serializable
{
    public CharSequence Tissue="";
    public CharSequence Cell="";
}
//</records>
public class Request extends Sight.Request implements Serializable
{
  public String Sequence="";
   public Sight.Agents.Request submit()
  {
    return Sight.Agents.Request.submit(Public,this,getKey());
  }
  public Sight.Agents.Request submit(String key)
  {
  return Sight.Agents.Request.submit(Public,this,key);
  }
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



	  public CharSequence getReportForRecord(Object ro,int format)
	  {
		Record r=(Record)ro;
		// Format 0 gives the bare values; any other format labels them as Tissue and Cell.
		switch(format){
		//<fields_of_output>
		
		case 0:return (r.Tissue+" "+r.Cell+" ");
		
		
		//</fields_of_output>
		default:return(" Tissue: "+r.Tissue+" Cell:"+r.Cell+" ");
		}
	  }
	}
	//</result>
  protected AMap getFormParameters (Object iRequest)
{
  // go replaces the form-based path, so this is reached only if a caller bypasses go.
  throw new Error("The method is not used by this class and must never be called.");
}
public Sight.Result resultFromString(String html) throws Exception
{
  throw new Error("The method is not used by this class and must never be called.");
}

  public whereExpressed()
  {
  //<constructor>
  setDescription("Short report, where the provided RNA sequence is expressed. Uses EST_reader and NCBI EST BLAST.");
  setMasterURL("http://www.ncbi.nlm.nih.gov/");
  setReadCache(false);
  //</constructor>

}
//<getAvailableAgent>
public static Agent getAvailableAgent()
  {
    return Public;
  }
//</getAvailableAgent>

  public static void main(String[] args)
  {
  //for stand alone experiments:
  Pind.showConsoles();
 try
 {
   Request request = getDefaultRequest();
   // The demo queries with the sequence of one clone accession and prints the level-2 report.
   request.Sequence= new Clone("NM_014193").getSequence();
   Sight.Agents.Request submission=request.submit();
    //Waiting ...
   Result response = (Result) submission.getResult();
   System.out.println(response.getReport(2));

 } catch(Exception e) {if(e!=null)System.out.println(e.getMessage());e.printStackTrace();}
}

}
