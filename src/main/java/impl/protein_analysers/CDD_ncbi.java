/*
 * Defines an agent that posts a protein sequence to the NCBI conserved domain search form and
 * turns the tabular reply into records holding a domain id, its link, a header, a bit score and an
 * E value. A caller gets a Request from getDefaultRequest, fills in Sequence, and calls submit,
 * which passes the shared Public agent and the request to Sight.Agents.Request.submit.
 * getFormParameters maps the request fields into form fields plus connect: entries.
 * resultFromString turns the reply into a Record array through createResultArray, and createRecord
 * hands each table row to fillRecord. getRequestDds and getResultDds describe the request and
 * result fields, with defaults and option lists that match the Request field initialisers.
 */
package impl.protein_analysers;

import Sight.Agents.Agent;
import Sight.Agents.Redirectors.preScan;
import Sight.Agents.util.Pind;
import Sight.Structures.AMap;
import Sight.dds.Records;
import Sight.dds.dField;
import Sight.dds.dStructure;

public class CDD_ncbi extends Sight.Agents.Prototypes.tableBasedAgent implements java.io.Serializable {

 	/**
 	 * Single shared instance. Both Request.submit methods and getAvailableAgent hand out this
 	 * object, and getDefaultRequest needs it as the enclosing instance for the inner Request
 	 * class.
 	 */
 	public static CDD_ncbi Public=new CDD_ncbi();
    /**
     * Builds one map holding both the connection settings, under keys prefixed connect:, and the
     * form fields to post. FILTER is fixed at T, so the request cannot change it. The cast throws
     * ClassCastException if the argument is not a CDD_ncbi.Request.
     */
    protected  AMap getFormParameters(Object  request){
    	                                CDD_ncbi.Request req=(Request) request;AMap am=new AMap();
    	
    	/*connect operation steps*/
   		am.add("connect:url","http://www.ncbi.nlm.nih.gov/Structure/cdd/wrpsb.cgi");
   		am.add("connect:action","POST");
   		am.add("connect:master","http://www.ncbi.nlm.nih.gov/Structure/cdd/wrpsb.cgi");
   		
   		/*Form fields*/
   		am.add("DATALIB",req.Datalib);
   		am.add("SEQUENCE",req.Sequence);
   		am.add("EXPECT",req.Expect);
   		am.add("FILTER","T");
   		am.add("SMODE",req.Smode);
   		am.add("NHITS",req.Nhits);
   		am.add("GRAPH",req.Graph);
   		am.add("PAIR",req.Pair);
   		am.add("GW",req.Gw);
   		
   		am.add("RID","");
   		
   		return am;
                                                            }
    /**
     * Request is an inner, non-static class, so it can only be created through an instance of the
     * agent. This goes through Public, so every default request belongs to the shared agent.
     */
    public static Request getDefaultRequest(){
        return    Public.getRequest();
                                             }
    private       Request getRequest(){
        return new Request();
                                 }

    	/**
    	 * Describes the request form with one field per Request member, in the same order. The
    	 * defaults equal the Request initialisers: Datalib oasis_sap, Expect 0.01, Smode 0, Nhits
    	 * 50, Graph 2, Pair 2 and Gw -1. In each field the first array holds the values sent and
    	 * the second the labels shown; they pair up by position, so both must keep the same length
    	 * and order.
    	 */
    	public dStructure getRequestDds(){
    		return new Records(
    	               false,  //multiple selections possibility
    			
                       new dField[]
                             {

new dField("Datalib", //index of Datalib
 "CharSequence", // type
 "Data lib", //description
 "oasis_sap", //default value
 new String[] {"oasis_smart","oasis_pfam","oasis_sap"} //option values
 ,new String[] {"Smart v3.4 - 638 PSSMs","Pfam v7.3 - 3849 PSSMs","All - 4540 PSSMs default"} //option description
 ),
new dField("Sequence", //index of Sequence
 "CharSequence", // type
 "Sequence", //description
 "" //default value
 
),
new dField("Expect", //index of Expect
 "CharSequence", // type
 "Expectation value", //description
 "0.01", //default value
 new String[] {"0.000001","0.0001","0.01","1","10","100"} //option values
 ,new String[] {"&nbsp;0.000001","&nbsp;0.0001","&nbsp;0.01 default","&nbsp;1","&nbsp;10","&nbsp;100"} //option description
 ),
new dField("Smode", //index of Smode
 "CharSequence", // type
 null, //description
 "0", //default value
 new String[] {"0","1","2"} //option values
 ,new String[] {"Multiple hits 1-pass default","Single hit 1-pass","2-pass"} //option description
 ),
new dField("Nhits", //index of Nhits
 "CharSequence", // type
 null, //description
 "50", //default value
 new String[] {"10","25","50","100","250"} //option values
 ,new String[] {"&nbsp;10 hits","&nbsp;25 hits","&nbsp;50 hits default","&nbsp;100 hits","&nbsp;250 hits"} //option description
 ),
new dField("Graph", //index of Graph
 "CharSequence", // type
 null, //description
 "2", //default value
 new String[] {"0","1","2"} //option values
 ,new String[] {"No Graphic Overview","Condensed Graphic Overview","Extended Graphic Overview default"} //option description
 ),
new dField("Pair", //index of Pair
 "CharSequence", // type
 null, //description
 "2", //default value
 new String[] {"0","1","2"} //option values
 ,new String[] {"Color Scheme 1","Color Scheme 2","Color Scheme 3 default"} //option description
 ),
new dField("Gw", //index of Gw
 "CharSequence", // type
 "Residue per pixel", //description
 "-1", //default value
 new String[] {"-5","-2","-1","1","2","5","10"} //option values
 ,new String[] {"5 pixels per residue","2 pixels per residue","Default Width default","1 residue per pixel","2 residues per pixel","5 residues per pixel","10 residues per pixel"} //option description
 ),
                              }
           );
    	}
    /*response/Lines mapping*/
    
                                                                                                                                public dStructure getResultDds(){
              // Lists the five result fields in the order of the Record members; id_url is the
              // only one typed URL. The first argument is true here, while the request description
              // passes false for the multiple selections setting.
              return new Records(
                    true,
                    
                    new dField[]
                           {
                 
                         new dField("id",null,"id",""),
         new dField("id_url","URL","id url ",""),
         new dField("header",null,null,""),
         new dField("Bits",null,"Score bits",""),
         new dField("E",null,"E",""),
        
             
                           }
             );
                                                                                                      }

    /**
     * Delegates to fillRecord, so all the rules for row layout live in one place.
     */
    public Sight.Record createRecord(String[] row) throws Exception{
        return fillRecord(row);
    }
	
	public static class  Result extends Sight.Result implements java.io.Serializable{
		    public       Record[]    a;

/**
 * Levels 0 and 1 give the same line: an anchor pointing at id_url around id, then header straight
 * after the closing tag with no space, then Bits and E separated by spaces. Any other level adds
 * the labels id:, Score bits: and E:. For example, with id cd1, header Kinase, Bits 50 and E 1e-5,
 * level 0 gives the link text cd1 followed by Kinase 50 1e-5.
 */
public       CharSequence    getReportForRecord(Object obj,int verbosity){
          Record r=(Record)obj;
         switch(verbosity){
                case 0:return  new StringBuffer(" ").append("<a href=\"").append(r.id_url).append("\"> ").append( r.id).append("</a>").append(r.header).append(" ").append(r.Bits).append(" ").append(r.E).append(" ").toString();                                                                                                
                case 1:return  new StringBuffer(" ").append("<a href=\"").append(r.id_url).append("\"> ").append( r.id).append("</a>").append(r.header).append(" ").append(r.Bits).append(" ").append(r.E).append(" ").toString();                                                                                                
       default:return  new StringBuffer(" ").append("id: ").append("<a href=\"").append(r.id_url).append("\"> ").append(r.id).append("</a> ").append(" :").append(r.header).append(" ").append(" Score bits:").append(r.Bits).append(" ").append(" E:").append(r.E).append(" ").toString();                                                                                                
          }
	 }	    
	   }
	
                                                                                                                                                                /**
                                                                                                                                                                 * The cast to Record[] holds only if
                                                                                                                                                                 * createResultArray builds its array with this
                                                                                                                                                                 * nested Record type.
                                                                                                                                                                 */
                                                                                                                                                                public  Sight.Result resultFromString(String content)throws Exception{
                                                                                                                                                                                                                                                                                                        CDD_ncbi.Result rs=new Result();
                                                                                                                                                                                                                                                                                                                                                                                     rs.a=(Record[])createResultArray( content);

                                                                                                                                                                                                                                                                                                                                                                                     return rs;}
                                                                                                                                                                                                                                                                                               /**
                                                                                                                                                                                                                                                                                                * One hit. fillRecord sets all five fields together;
                                                                                                                                                                                                                                                                                                * E keeps the raw cell text, id_url comes through
                                                                                                                                                                                                                                                                                                * getURL, and the rest pass through noHtml.
                                                                                                                                                                                                                                                                                                */
                                                                                                                                                                                                                                                                                               public  static  class Record extends Sight.Record implements java.io.Serializable{
                   public                          CharSequence     id;
                   public                          CharSequence     id_url;
                   public                          CharSequence     header;
                   public                          CharSequence     Bits;
                   public                          CharSequence     E;
  
                                                                                                                                                                                                          }/*Basic Request Content Class*/
	/**
	 * Holds the form values. The field defaults match getRequestDds, except Sequence, which has no
	 * initialiser and starts null; it is the one value main fills in.
	 */
	public class Request extends Sight.Request implements java.io.Serializable{
     public String Datalib="oasis_sap";
 public String Sequence        ;
 public String Expect="0.01";
 public String Smode="0";
 public String Nhits="50";
 public String Graph="2";
 public String Pair="2";
 public String Gw="-1";


/**
 * Both submit forms pass the shared Public agent and this request to Sight.Agents.Request.submit.
 * The no-argument form uses getKey() as the key; the other uses the master_key the caller
 * supplies.
 */
public Sight.Agents.Request submit(){return Sight.Agents.Request.submit(Public,this,getKey());}
public Sight.Agents.Request submit(String master_key){return Sight.Agents.Request.submit(Public,this,master_key);}
                                                                                                      } 

/*constructor block*/
public          CDD_ncbi(){
	    super();
    	// These are settings for the table-based parent: the first table line is skipped, the last
    	// is kept, and table_position is given the value 2.2.
    	this.ignoreFirstLine=true;
    	this.ignoreLastLine=false;
    	this.table_position="2.2";
        setDescription("NCBI Conserved Domain Search");
        // The form and master URLs repeat the connect:url and connect:master values that
        // getFormParameters puts into the map.
        setFormURL("http://www.ncbi.nlm.nih.gov/Structure/cdd/wrpsb.cgi");
        setMasterURL("http://www.ncbi.nlm.nih.gov/Structure/cdd/wrpsb.cgi");
        
   // The preScan is given No hits found as its only zero case.
   preScan=new preScan();
   
   preScan.zeroCases=new String[]{"No hits found"};
          }

public static Agent getAvailableAgent(){
    return Public;
                                             }

/**
 * Demonstration run. It opens the consoles, submits a sample sequence with every other field at
 * its default, and prints the level 2 report; any exception has its message and stack trace
 * printed.
 */
public static void main(String[] args) {
    Pind.showConsoles();
    try{
    CDD_ncbi.Request r=CDD_ncbi.getDefaultRequest();
    /*Fill the request here*/  r.Sequence="MPSSGRALLDSPLDSGSLTSLDSSVFCSEGEGEPLALGDCFTVNVGGSRFVLSQQALSCFPHTRLGKLAVVVASYRRPGALAAVPSPLELCDDANPVDNEYFFDRSSQAFRYVLHYYRTGRLHVMEQLCALSFLQEIQYWGIDELSIDSCCRDRYFRRKELSETLDFKKDTEDQESQHESEQDFSQGPCPTVRQKLWNILEKPGSSTAARIFGVISIIFVVVSIINMALMSAELSWLDLQLLEILEYVCISWFTGEFVLRFLCVRDRCRFLRKVPNIIDLLAILPFYITLLVESLSGSQTTQELENVGRIVQVLRLLRALRMLKLGRHSTGLRSLGMTITQCYEEVGLLLLFLSVGISIFSTVEYFAEQSIPDTTFTSVPCAWWWATTSMTTVGYGDIRPDTTTGKIVAFMCILSGILVLALPIAIINDRFSACYFTLKLKEAAVRQREALKKLTKNIATDSYISVNLRDVYARSIMEMLRLKGRERASTRSSGGDDFWF";
    /*End Fill*/
    
    Sight.Agents.Request  t=r.submit(); /*Submit the request*/
    
    CDD_ncbi.Result         res=(CDD_ncbi.Result)t.getResult(); /*Wait for result*/
     
     System.out.println(res.getReport(2));
    
    
    }catch(Exception exc){
if(exc!=null)
    System.out.println(exc.getMessage());
    exc.printStackTrace();
}
}/*END Main Section*/



/*service methods*/
             static Class recordClass;
             /* rows of five or more columns carry a leading column that is skipped */
             Record fillRecord(String[] row) throws Exception{
                      Record r=new Record();
                      
                      // A row of six cells uses cells 1 to 4 and ignores cells 0 and 5. A row of
                      // exactly four uses cells 0 to 3. A row of three or fewer throws the
                      // exception below.
                      if(row.length>=5){
                      // id and id_url come from the same cell, one as text through noHtml and the
                      // other through getURL.
                      r.id = noHtml(row[1]);
                      r.id_url = getURL(row[1]);
                      r.header = noHtml(row[2]);
                      r.Bits = noHtml(row[3]);
                      r.E = row[4];
                      }else if(row.length==4){
                                             r.id=      noHtml(row[0]);
                                             r.id_url = getURL(row[0]);
                                             r.header=  noHtml(row[1]);
                                             r.Bits   = noHtml(row[2]);
                                             r.E      =        row[3];
                                             
                          }else throw new Exception("At least 4 columns required.");
                      return r;
              }
          public Class getRecordClass(){
               // Loads the nested Record type by its binary name, with $ before Record, and caches
               // it in the static field on first use. Renaming the class or the package means
               // editing this string too.
               return recordClass==null?(recordClass=classForName("impl.protein_analysers.CDD_ncbi$Record")):recordClass;
          }

              /**
               * Turns the checked ClassNotFoundException into a NoClassDefFoundError, so
               * getRecordClass needs no throws clause. The error keeps only the message, not the
               * original exception.
               */
              static        Class classForName(String name){
try{ return Class.forName(name);
    }catch(ClassNotFoundException ClassNotFoundEx){
        throw new NoClassDefFoundError(ClassNotFoundEx.getMessage());
    }
                            }
/*END Service methods*/
                                              
}/*

End Class Declaration

NCBI search for protein domains
*/
