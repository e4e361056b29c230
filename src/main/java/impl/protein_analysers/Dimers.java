/*
 * Defines an agent that posts a protein sequence to a web homodimer classifier and reads the
 * preformatted reply into records holding a class, a rule and a reliability. A caller gets a
 * Request through getDefaultRequest, sets Sequence, and submits it with the shared Public agent.
 * getFormParameters sends the sequence as the only form field, next to the connect: settings. The
 * constructor gives the multiSignatures object for the preformatted parent three marker strings
 * and a column count, and createRecord passes each row to fillRecord. fillRecord turns the numeric
 * class code into a word, and getReportForRecord prints nothing for rows whose code it did not
 * recognise.
 */
package impl.protein_analysers;

import Sight.Agents.Agent;
import Sight.Agents.Redirectors.preScan;
import Sight.Agents.util.Pind;
import Sight.Structures.AMap;
import Sight.dds.Records;
import Sight.dds.dField;
import Sight.dds.dStructure;
import Sight.tools.xPlain.multiSignatures;

public class Dimers extends Sight.Agents.Prototypes.preformattedResponseAgent implements java.io.Serializable {

 	/**
 	 * Shared instance. It is handed out by getAvailableAgent and used by both submit methods, and
 	 * it serves as the enclosing instance for every Request.
 	 */
 	public static Dimers Public=new Dimers();
    /**
     * Only the sequence is sent, under the form name query_sequence. connect:url points at the
     * script, while connect:master is the site root, matching setFormURL and setMasterURL in the
     * constructor.
     */
    protected  AMap getFormParameters(Object  request){
    	                                Dimers.Request req=(Request) request;AMap am=new AMap();
    	
    	/*connect operation steps*/
   		am.add("connect:url","http://www.mericity.com/cgi-local/test5.pl");
   		am.add("connect:action","post");
   		am.add("connect:master","http://www.mericity.com");
   		
   		/*Form fields*/
   		am.add("query_sequence",req.Sequence);
   		
   		return am;
                                                            }
    /**
     * Request is an inner class, so creating one needs an agent instance; this uses Public.
     */
    public static Request getDefaultRequest(){
        return    Public.getRequest();
                                             }
    private       Request getRequest(){
        return new Request();
                                 }

    	/**
    	 * One request field, Sequence, which defaults to the empty string here although
    	 * Request.Sequence itself starts null.
    	 */
    	public dStructure getRequestDds(){
    		return new Records(
    	               false,  //multiple selections possibility
    			
                       new dField[]
                             {

new dField("Sequence", //index of Sequence
 "CharSequence", // type
 null, //description
 "" //default value
 
),
                              }
           );
    	}
    /*response/Lines mapping*/
    
                                                                                                                                                                                                                            public dStructure getResultDds(){
              // Three result fields in the order of the Record members, all typed CharSequence.
              // The field description for Class is used as written.
              return new Records(
                    true,
                    
                    new dField[]
                           {
                 
                         new dField("Class","CharSequence","Dimer on not",""),
         new dField("Rule","CharSequence","Rule",""),
         new dField("Reliability","CharSequence","Reliability",""),
        
             
                           }
             );
                                                                                                                                                                     }

    public Sight.Record createRecord(String[] row) throws Exception{
        return fillRecord(row);
    }
	
	public static class  Result extends Sight.Result implements java.io.Serializable{
		    public       Record[]    a;

/**
 * Level 0 gives the class and the reliability, level 1 puts the rule between them, and any other
 * level labels each part. For example, a row with class homodimer, rule 3 and reliability 0.9
 * gives Class: homodimer, then Rule: 3, then Reliability: 0.9.
 */
public       CharSequence    getReportForRecord(Object obj,int verbosity){
          Record r=(Record)obj;
          // Class is empty when fillRecord saw a code other than 0 or 2, so such rows produce an
          // empty string at every level.
          if(r.Class.length()==0)return "";
           switch(verbosity){
                case 0:return  new StringBuffer("").append(r.Class).append(" ").append(r.Reliability).append(" ").toString();                                                                  
                case 1:return  new StringBuffer("").append(r.Class).append(" ").append(r.Rule).append(" ").append(r.Reliability).append(" ").toString();                                                  
       default:return  new StringBuffer("").append("Class: ").append( r.Class  ).append(" ").append( " Rule: ").append( r.Rule  ).append(" ").append( " Reliability: ").append( r.Reliability  ).append(" ").toString();                                                  
          }
	 }	    
	   }
	
                                                                                                                                     /**
                                                                                                                                      * The cast to Record[] holds only if
                                                                                                                                      * createResultArray builds its array with this
                                                                                                                                      * nested Record type.
                                                                                                                                      */
                                                                                                                                     public  Sight.Result resultFromString(String content)throws Exception{
                                                                                                                                                                                                Dimers.Result rs=new Result();
                                                                                                                                                                                                rs.a=(Record[])createResultArray( content);

                                                                                                                                                                                                return rs;}
                                                                                                                             /**
                                                                                                                              * One prediction row. Class holds the word that
                                                                                                                              * fillRecord chose, not the raw code.
                                                                                                                              */
                                                                                                                             public  static  class Record extends Sight.Record implements java.io.Serializable{
                   public                          CharSequence     Class;
                   public                          CharSequence     Rule;
                   public                          CharSequence     Reliability;
 
                                                                                                                                                          }/*Basic Request Content Class*/
	/**
	 * Holds the single form value. Sequence starts null and is set by the caller, as main does.
	 */
	public class Request extends Sight.Request implements java.io.Serializable{
     public String Sequence        ;


/**
 * Both forms pass Public and this request to Sight.Agents.Request.submit, keyed by getKey() or by
 * the master_key the caller gives.
 */
public Sight.Agents.Request submit(){return Sight.Agents.Request.submit(Public,this,getKey());}
public Sight.Agents.Request submit(String master_key){return Sight.Agents.Request.submit(Public,this,master_key);}
             } 

/*constructor block*/
public          Dimers(){
	    super();
        // far_start, top and bottom are text markers passed to the multiSignatures object. top
        // spans a newline and markup, so any change to its spacing changes the text the parser is
        // given.
        this.signatures=new multiSignatures(
     );
     this.signatures.far_start="Prediction:";
     this.signatures.top="Class  Rule No.  Confidence\n<pre><br>";
     this.signatures.bottom="<a href=\"http://www.mericity.com\">Return</a>";
     // Columns is 3 to match the three cells that fillRecord reads, row[0] to row[2]. Changing
     // one means changing the other.
     this.signatures.Columns=3;
     
     // The form and master URLs repeat the connect:url and connect:master values from
     // getFormParameters.
     setDescription("QuaternaryStructure Predictor: ExperimentalHomodimer Classifier");
     setFormURL("http://www.mericity.com/cgi-local/test5.pl");
     setMasterURL("http://www.mericity.com");
     // A fresh preScan with no zero cases set.
     preScan=new preScan();
          }

public static Agent getAvailableAgent(){
    return Public;
                                             }

/**
 * Demonstration run. It submits a sample sequence, waits for the result, and prints the labelled
 * level 2 report; any exception has its message and stack trace printed.
 */
public static void main(String[] args) {
    Pind.showConsoles();
    try{
    Dimers.Request r=Dimers.getDefaultRequest();
    /*Fill the request here*/
    r.Sequence="MPSSGRALLDSPLDSGSLTSLDSSVFCSEGEGEPLALGDCFTVNVGGSRFVLSQQALSCFPHTRLGKLAVVVASYRRPGALAAVPSPLELCDDANPVDNEYFFDRSSQAFRYVLHYYRTGRLHVMEQLCALSFLQEIQYWGIDELSIDSCCRDRYFRRKELSETLDFKKDTEDQESQHESEQDFSQGPCPTVRQKLWNILEKPGSSTAARIFGVISIIFVVVSIINMALMSAELSWLDLQLLEILEYVCISWFTGEFVLRFLCVRDRCRFLRKVPNIIDLLAILPFYITLLVESLSGSQTTQELENVGRIVQVLRLLRALRMLKLGRHSTGLRSLGMTITQCYEEVGLLLLFLSVGISIFSTVEYFAEQSIPDTTFTSVPCAWWWATTSMTTVGYGDIRPDTTTGKIVAFMCILSGILVLALPIAIINDRFSACYFTLKLKEAAVRQREALKKLTKNIATDSYISVNLRDVYARSIMEMLRLKGRERASTRSSGGDDFWF";
    /*End Fill*/
    
    Sight.Agents.Request  t=r.submit(); /*Submit the request*/
    
    Dimers.Result         res=(Dimers.Result)t.getResult(); /*Wait for result*/
    
     System.out.println(res.getReport(2));
    }catch(Exception exc){
if(exc!=null)
    System.out.println(exc.getMessage());
    exc.printStackTrace();
}
}/*END Main Section*/



/*service methods*/
             static Class recordClass;
             /**
              * Needs at least three cells in the row; a shorter row ends in an index exception,
              * and any cells past the third are ignored.
              */
             Record fillRecord(String[] row) throws Exception{
                      Record r=new Record();

                      /* class code 0 means no homodimer, 2 means homodimer, anything else is left blank */
                      String classCode = noHtml(row[0].trim());
                      // For example, a cell holding 2 with spaces around it is trimmed to 2 and
                      // becomes homodimer, while a cell holding 1 leaves Class empty and the row
                      // prints nothing in the report.
                      if(classCode.equals("0"))
                          r.Class = "no homodimer";
                      else if(classCode.equals("2"))
                          r.Class = "homodimer";
                      else
                          r.Class = "";
                      // Rule and Reliability pass through noHtml without the trim that the class
                      // code gets.
                      r.Rule= noHtml(row[1]);
                      r.Reliability= noHtml(row[2]);
                      return r;

              }
          public Class getRecordClass(){
               // Caches the nested Record type, loaded by its binary name, on first call. The
               // string must follow any rename of the class or package.
               return recordClass==null?(recordClass=classForName("impl.protein_analysers.Dimers$Record")):recordClass;
          }

              static        Class classForName(String name){
// Rethrows a missing class as NoClassDefFoundError, keeping only the message, so callers need no
// throws clause.
try{ return Class.forName(name);
    }catch(ClassNotFoundException ClassNotFoundEx){
        throw new NoClassDefFoundError(ClassNotFoundEx.getMessage());
    }
                            }
/*END Service methods*/


}/*

End Class Declaration
*/
