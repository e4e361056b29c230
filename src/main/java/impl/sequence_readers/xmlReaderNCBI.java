/*
 * Fetches the XML view of one NCBI record by identifier and reads five values from each record
 * node. Request.submit sends the request through the shared Public agent. getFormParameters builds
 * a GET made of the prefix followed by the Id. resultFromDocument hands the parsed Document to the
 * inherited createResultArray and casts the result to Record[]. createRecord fills a Record from a
 * node by looking up fixed element names. getXSLT supplies a stylesheet obtained through
 * getXMLFromSelf under a fixed key. The two Dds methods list the same fields as Request and
 * Record.
 */
package impl.sequence_readers;

import Sight.Agents.Agent;
import Sight.Agents.Prototypes.xml_based_agent;
import Sight.Agents.Redirectors.preScan;
import Sight.Structures.AMap;
import Sight.core.sAgent;
import Sight.dds.dField;

import java.io.Serializable;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * Reads the sequence description from NCBI in XML.
 */
public class  xmlReaderNCBI
	extends xml_based_agent
	implements Serializable
{
  /**
   * The single shared agent. Every Request submits to it, and getAvailableAgent returns it.
   */
  public static xmlReaderNCBI Public = new xmlReaderNCBI();
  public class Request
      extends Sight.Request
      implements Serializable
  {
      public String Id = "NM_000068";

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
      out.add("url:identifier",r.Id);
      out.add("connect:master", "http://www.ncbi.nlm.nih.gov/entrez/");
      out.add("connect:action", "get");
      // The default Id NM_000068 gives an address ending in "val=NM_000068", because the suffix is
      // empty.
      out.add("url:prefix", "http://www.ncbi.nlm.nih.gov/entrez/viewer.fcgi?view=xml&txt=on&val=");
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
	public CharSequence Bioseq_set_class;
	public CharSequence Bioseq_set_class_value;
	public CharSequence Org_ref_taxname;
	public CharSequence RNA_sequence;
	public CharSequence Protein_sequence;
}


public Sight.dds.dStructure getRequestDds()
{
    return new Sight.dds.Records(false,
    new dField[]{
    new dField("Id","CharSequence",null,"NM_000068"),
        }
    );

}

public Sight.dds.dStructure getResultDds()
{
return new Sight.dds.Records(true,
    new dField[]{
           new dField("Bioseq_set_class","CharSequence",null,""),
    new dField("Bioseq_set_class_value","CharSequence",null,""),
    new dField("Org_ref_taxname","CharSequence",null,""),
    new dField("RNA_sequence","CharSequence",null,""),
    new dField("Protein_sequence","CharSequence",null,""),
    }
    );
}

/**
 * Each value comes from getXMLField with the element name written with '-' where the Record field
 * name has '_'. The RNA sequence is read from IUPACna and the protein sequence from NCBIeaa.
 */
public Sight.Record createRecord(Node xml)
{
    Record out = new Record();
    out.Bioseq_set_class = getXMLField("Bioseq-set_class", xml);
    out.Bioseq_set_class_value = getXMLField("Bioseq-set_class&value", xml);
    out.Org_ref_taxname = getXMLField("Org-ref_taxname", xml);
    out.RNA_sequence = getXMLField("IUPACna", xml);
    out.Protein_sequence = getXMLField("NCBIeaa", xml);
    return out;
}


public static class Result
    extends Sight.Result
	implements Serializable
{
        public Record[] a;
  
  	/**
  	 * Mode 0 joins the class, the class value and the taxon name. Mode 1 adds the lengths of both
  	 * sequences, so both must be non-null in that mode or length() throws NullPointerException.
  	 * Any other mode prints every field after " : ", with the two sequences in textareas.
  	 */
  	public CharSequence getReportForRecord(Object record, int Mode)
  	{
  		Record r = (Record) record;
  		switch(Mode)
  		{
  			
  			case 0:
  			return r.Bioseq_set_class+" "
  			+r.Bioseq_set_class_value+" "
  			+r.Org_ref_taxname;  			
  			case 1:
  			return r.Bioseq_set_class+" "
  			+r.Bioseq_set_class_value+" "
  			+r.Org_ref_taxname+" RNA:"+r.RNA_sequence.length()+"bp Protein:"+r.Protein_sequence.length()+" aa";  			
  			default:
  			return " : "+r.Bioseq_set_class+" "
  			+" : "+r.Bioseq_set_class_value+" "
  			+" : "+r.Org_ref_taxname+" "
  			+" : <textarea>"+r.RNA_sequence+"</textarea> "
  			+" : <textarea>"+r.Protein_sequence+"</textarea> ";
  		}           
        }        
}



   /**
    * The report is built through the agent's getReport(response, 2) rather than through the
    * Result. An UnsupportedOperationException from that call prints only its message, while any
    * other exception also prints its stack trace.
    */
   public static void main(String[] args)
  {
   try
        {
            Request request = getDefaultRequest();
            Sight.Agents.Request submission = request.submit();

            Result response = (Result) submission.getResult();
            try
            {
             String report = ((sAgent) getAvailableAgent()).getReport(response,2);
             System.out.println("Report: "+report);
            }
            catch(UnsupportedOperationException ui)
            {
             System.out.println(ui.getMessage());   
            }
        }
        catch(Exception e)
        {
            if(e!=null)
            System.out.println(e.getMessage());   
            e.printStackTrace();
        }
  }
  
/**
 * Unlike the two FASTA readers, this class sets the form and master addresses through setters
 * instead of overriding getFormURL and getMasterURL.
 */
public xmlReaderNCBI()
{
    super();
    setDescription("Reads the sequence decription in XML. This reader gets more information about the sequence, but downloads much larger files.");
    setFormURL("http://www.ncbi.nlm.nih.gov/entrez/");
    setMasterURL("http://www.ncbi.nlm.nih.gov/entrez/");
    preScan = new preScan();
    cn_maxConnectionLength = 80000000;
}

public static Agent getAvailableAgent() {return Public;}
/**
 * Cached on first use; the name must be the nested Record's binary name with '$', or classForName throws
 * NoClassDefFoundError.
 */
public Class getRecordClass() {return recordClass==null?(recordClass = classForName("impl.sequence_readers.xmlReaderNCBI$Record")):recordClass;}
/**
 * The cast needs createResultArray to return an array whose runtime type is Record[]. Otherwise it
 * throws ClassCastException.
 */
public Sight.Result resultFromDocument(Document source) throws Exception
    {
        Result out = new Result();
        out.a = (Record[]) createResultArray(source);
        return out;
    }
     /**
      * Declared after getRecordClass uses it, which is legal for a field. It is static, so the
      * cached class is shared by all instances.
      */
     static Class recordClass;
  /**
   * Returns whatever getXMLFromSelf yields for the fixed key "Sight:xml-xsl-insert-1".
   */
  public String getXSLT()
  {
    return getXMLFromSelf("Sight:xml-xsl-insert-1");
  }

 /**
  * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError for the inline
  * use in getRecordClass.
  */
 static Class classForName(String className) {
  try {
   return Class.forName(className);
  } catch (ClassNotFoundException e) {
   throw new NoClassDefFoundError(e.getMessage());
  }
  }

}
