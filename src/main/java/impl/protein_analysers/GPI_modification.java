/*
 * Defines an agent that posts a protein sequence to a web predictor of C-terminal GPI-modification
 * sites and reads a single score column out of its preformatted reply. A caller gets a Request
 * through getDefaultRequest, sets Sequence, and submits it with the shared Public agent.
 * getFormParameters sends the sequence along with a fixed LSet value and the connect: settings.
 * The constructor gives multiSignatures three marker phrases and one column, and fillRecord stores
 * that column as Score. The form and master URLs come from overridden getters instead of setter
 * calls in the constructor.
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

public class GPI_modification extends Sight.Agents.Prototypes.preformattedResponseAgent implements java.io.Serializable {

 	/**
 	 * Shared instance that getAvailableAgent and both submit methods use, and the enclosing
 	 * instance for each Request.
 	 */
 	public static GPI_modification Public=new GPI_modification();
    /**
     * LSet is fixed at metazoa and the request has no field for it, so every submission sends that
     * value. connect:master names the index page and connect:url the prediction script.
     */
    protected  AMap getFormParameters(Object  request){
    	                                GPI_modification.Request req=(Request) request;AMap am=new AMap();
    	
    	/*connect operation steps*/
   		am.add("connect:master","http://mendel.imp.univie.ac.at/gpi/index_content.html");
   		am.add("connect:url","http://mendel.imp.univie.ac.at/gpi/cgi-bin/gpi_pred.cgi");
   		am.add("connect:action","POST");
   		
   		/*Form fields*/
   		am.add("LSet","metazoa");
   		
   		am.add("","");                                                                                                                                                                                                     
		
   		am.add("Sequence",req.Sequence);
   		
   		return am;
                                                            }
    /**
     * Goes through Public because the inner Request class needs an enclosing agent instance.
     */
    public static Request getDefaultRequest(){
        return    Public.getRequest();
                                             }
    private       Request getRequest(){
        return new Request();
                                 }

    /**
     * Overridden to return the same script address as connect:url, in place of a setFormURL call
     * in the constructor.
     */
    public String getFormURL(){
        return "http://mendel.imp.univie.ac.at/gpi/cgi-bin/gpi_pred.cgi";
    }

    /**
     * Overridden to return the same page as connect:master, in place of a setMasterURL call in the
     * constructor.
     */
    public String getMasterURL(){
        return "http://mendel.imp.univie.ac.at/gpi/index_content.html";
    }

    	/**
    	 * The single request field, Sequence, defaults to the empty string here, while
    	 * Request.Sequence starts null.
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
              // A single result field. Its description text reappears as the label in the verbose
              // report.
              return new Records(
                    true,
                    
                    new dField[]
                           {
                 
                         new dField("Score","CharSequence","Total score for GPI-modification motif.",""),
        
             
                           }
             );
                                                                    }

    public Sight.Record createRecord(String[] row) throws Exception{
        return fillRecord(row);
    }
	
	public static class  Result extends Sight.Result implements java.io.Serializable{
		    public       Record[]    a;

/**
 * Levels 0 and 1 both give just the score followed by a space. Any other level puts a leading
 * space and the field description first, so a score of 0.5 prints as Total score for
 * GPI-modification motif.: 0.5.
 */
public       CharSequence    getReportForRecord(Object obj,int verbosity){
          Record r=(Record)obj;
         switch(verbosity){
                case 0:return  new StringBuffer("").append(r.Score).append(" ").toString();                                          
                case 1:return  new StringBuffer("").append(r.Score).append(" ").toString();                                          
       default:return  new StringBuffer(" ").append("Total score for GPI-modification motif.: ").append( r.Score  ).append(" ").toString();                                          
          }
	 }	    
	   }
	
                                                              public  Sight.Result resultFromString(String content)throws Exception{
                                                                                                         GPI_modification.Result rs=new Result();
                                                                                                         // The cast to Record[] holds only if
                                                                                                         // createResultArray builds its array with this
                                                                                                         // nested Record type.
                                                                                                         rs.a=(Record[])createResultArray( content);

                                                                                                         return rs;}
                                                       /**
                                                        * One row, with Score passed through noHtml by
                                                        * fillRecord.
                                                        */
                                                       public  static  class Record extends Sight.Record implements java.io.Serializable{
                   public                          CharSequence     Score;
 
                                                                                                                                           }/*Basic Request Content Class*/
	/**
	 * Holds the single form value. Sequence starts null, and main sets it before submitting.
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
public          GPI_modification(){
	    super();
        this.signatures=new multiSignatures(
     );
     // The three phrases are given to the multiSignatures parser word for word, including the run
     // of dots in top, so editing their spelling or punctuation changes what is matched.
     this.signatures.far_start="Prediction of potential C-terminal GPI-modification sites";
     this.signatures.top="P-value of the best site, linear fit........................:";
     this.signatures.bottom="P-value of the best site, 6th degree polynomial fit";
     // Columns is 1 to match the single Score field; fillRecord reads only row[0].
     this.signatures.Columns=1;
     
     // Only the description is set here; the form and master URLs come from the overridden
     // getters.
     setDescription("Glycosylphosphatidylinositol modification site prediction");
     preScan=new preScan();
          }

public static Agent getAvailableAgent(){
    return Public;
                                             }

/**
 * Demonstration run. It submits a sample sequence, waits for the result, and prints the level 2
 * report; any exception has its message and stack trace printed.
 */
public static void main(String[] args) {
    Pind.showConsoles();
    try{
    GPI_modification.Request r=GPI_modification.getDefaultRequest();
    /*Fill the request here*/
    r.Sequence="MPSSGRALLDSPLDSGSLTSLDSSVFCSEGEGEPLALGDCFTVNVGGSRFVLSQQALSCFPHTRLGKLAVVVASYRRPGALAAVPSPLELCDDANPVDNEYFFDRSSQAFRYVLHYYRTGRLHVMEQLCALSFLQEIQYWGIDELSIDSCCRDRYFRRKELSETLDFKKDTEDQESQHESEQDFSQGPCPTVRQKLWNILEKPGSSTAARIFGVISIIFVVVSIINMALMSAELSWLDLQLLEILEYVCISWFTGEFVLRFLCVRDRCRFLRKVPNIIDLLAILPFYITLLVESLSGSQTTQELENVGRIVQVLRLLRALRMLKLGRHSTGLRSLGMTITQCYEEVGLLLLFLSVGISIFSTVEYFAEQSIPDTTFTSVPCAWWWATTSMTTVGYGDIRPDTTTGKIVAFMCILSGILVLALPIAIINDRFSACYFTLKLKEAAVRQREALKKLTKNIATDSYISVNLRDVYARSIMEMLRLKGRERASTRSSGGDDFWF";
     /*End Fill*/
    
    Sight.Agents.Request  t=r.submit(); /*Submit the request*/
    
    GPI_modification.Result         res=(GPI_modification.Result)t.getResult(); /*Wait for result*/
     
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
               * Reads only cell 0. An empty row ends in an index exception, and any further cells
               * are ignored.
               */
              Record fillRecord(String[] row) throws Exception{
                      Record r=new Record();
                      
                      r.Score = noHtml(row[0]);
                      return r;

              }
          public Class getRecordClass(){
               // Loads the nested Record type by its binary name once and keeps it in the static
               // field for later calls.
               return recordClass==null?(recordClass=classForName("impl.protein_analysers.GPI_modification$Record")):recordClass;
          }

              static        Class classForName(String name){
// Converts ClassNotFoundException into NoClassDefFoundError with the same message, so
// getRecordClass can call this without a throws clause.
try{ return Class.forName(name);
    }catch(ClassNotFoundException ClassNotFoundEx){
        throw new NoClassDefFoundError(ClassNotFoundEx.getMessage());
    }
                            }
/*END Service methods*/


}/*

End Class Declaration
*/
