/*
 * Sends a protein sequence to a remote prediction web form and turns the HTML table it returns
 * into typed records. The constructor sets up the inherited table parser to skip the table's first
 * row and read the table at position "2". getFormParameters builds the POST fields from a Request,
 * and the parser passes each row's cells to createRecord, which fills a Record. resultFromString
 * gathers those Records into a Result, whose getReportForRecord formats each one at a chosen level
 * of detail. A Request is an inner object of the shared Public instance, so it is created through
 * getDefaultRequest and submitted against Public.
 */
package impl.protein_analysers;

import Sight.Agents.Agent;
import Sight.Agents.Prototypes.tableBasedAgent;
import Sight.Agents.Redirectors.preScan;
import Sight.Agents.util.Pind;
import Sight.Structures.AMap;
import Sight.dds.Records;
import Sight.dds.dField;
import Sight.dds.dStructure;

import java.io.Serializable;

/**
 * Prediction of mitochondrial targeting sequences
 */
public class Predotar
	extends tableBasedAgent implements Serializable
{	public static Predotar Public = new Predotar();
	/**
	 * Keys that start with "connect:" carry the target URL, the HTTP method and the referring
	 * page. The other keys are the form's own fields: the name field is sent empty, and the
	 * sequence is taken unchanged from the Request.
	 */
	protected AMap getFormParameters( Object request ) {
		Request r = (Request)request;
		AMap p = new AMap();
		p.add( "connect:url","http://www.inra.fr/servlets/WebPredotar");
		p.add( "connect:action","post");
		p.add( "connect:master", "http://www.inra.fr/predotar/");
		p.add( "name","");
		p.add( "sequence",r.Sequence);
		return p;
	}
/**
 * Request is a non-static inner class, so it needs an enclosing instance; going through Public
 * makes each default request belong to the shared agent.
 */
public static Request getDefaultRequest() { return Public.getRequest(); }
	private Request getRequest(){ return new Request(); }
	public	dStructure getRequestDds(){ return new Records(false,new dField[]{
		new dField("Sequence","CharSequence",null,"")
	}); }
	public	dStructure getResultDds(){ return new Records(true,new dField[]{
		new dField("plastid",null,null,""),
		new dField("mitochondria",null,"Plastid score",""),
		new dField("prediction",null,"prediction","")
	}); }
	public Sight.Record createRecord(String[] fields) throws Exception {return fillRecord(fields);}
	/**
	 * Resolves the nested Record class once and caches it in the static field below. If the class
	 * cannot be found, classForName turns that into a NoClassDefFoundError.
	 */
	public Class getRecordClass() {return recordClass==null?(recordClass=classForName("impl.protein_analysers.Predotar$Record")):recordClass;}
	static Class recordClass;
	/**
	 * Reads cells 1 to 3 of a table row; cell 0 is never read. A row with fewer than four cells
	 * throws ArrayIndexOutOfBoundsException.
	 */
	Record fillRecord( String[] fields) throws Exception
	{	Record r = new Record();
		r.plastid		= fields[1];
		r.mitochondria		= fields[2];
		r.prediction		= fields[3];
		return r;
	}
	public Sight.Result resultFromString(String results_html) throws Exception {
		Result r = new Result();
		r.a = (Record[])createResultArray(results_html);
		return r;
	}
	public Predotar() {
		ignoreFirstLine = true;
		ignoreLastLine  = false;
		table_position	= "2";
		setDescription("Prediction of mitochondrial targeting sequences");
		setFormURL("http://www.inra.fr/servlets/WebPredotar");
		setMasterURL("http://www.inra.fr/predotar/");
		preScan = new preScan();
	}
	public static Agent	getAvailableAgent() {return Public;}
	public static class Record extends Sight.Record implements Serializable
	{	public CharSequence 	plastid;
		public CharSequence 	mitochondria;
		public CharSequence 	prediction;
	}
	public static class Result extends Sight.Result implements Serializable
	{ public Record a[];
	  /**
	   * Level 0 gives only the prediction, and level 1 gives the three values separated by spaces.
	   * Any other level, including negative ones, gives the labelled form. Each variant ends with
	   * a space, so reports for several records run together cleanly.
	   */
	  public CharSequence    getReportForRecord(Object record,int lod ) {
		Record r = (Record)record;
		switch( lod ) {
		 case 0: return r.prediction+" " ;
		 case 1: return r.plastid+" "+r.mitochondria+" "+r.prediction+" " ;
		default: return (" :"+r.plastid+" " + " Plastid score:"+r.mitochondria+" " + " prediction:"+r.prediction+" ") ;
	   }
	}
	}
public class Request extends Sight.Request implements Serializable
	{	public String Sequence;
		public Sight.Agents.Request submit() {
			return Sight.Agents.Request.submit(Predotar.Public,this,getKey());
		}
		public Sight.Agents.Request submit(String key) {
			return Sight.Agents.Request.submit(Predotar.Public,this,key);
		}
	}
	public static void main(String arg[])
	{	Pind.showConsoles();
		try {
			Request request = getDefaultRequest();
			request.Sequence="MPSSGRALLDSPLDSGSLTSLDSSVFCSEGEGEPLALGDCFTVNVGGSRFVLSQQALSC"
+"FPHTRLGKLAVVVASYRRPGALAAVPSPLELCDDANPVDNEYFFDRSSQAFRYVLHYY"
+"RTGRLHVMEQLCALSFLQEIQYWGIDELSIDSCCRDRYFRRKELSETLDFKKDTEDQE"
+"SQHESEQDFSQGPCPTVRQKLWNILEKPGSSTAARIFGVISIIFVVVSIINMALMSAE"
+"LSWLDLQLLEILEYVCISWFTGEFVLRFLCVRDRCRFLRKVPNIIDLLAILPFYITLL"
+"VESLSGSQTTQELENVGRIVQVLRLLRALRMLKLGRHSTGLRSLGMTITQCYEEVGLL"
+"LLFLSVGISIFSTVEYFAEQSIPDTTFTSVPCAWWWATTSMTTVGYGDIRPDTTTGKI"
+"VAFMCILSGILVLALPIAIINDRFSACYFTLKLKEAAVRQREALKKLTKNIATDSYIS"
+"VNLRDVYARSIMEMLRLKGRERASTRSSGGDDFWF";
// submit hands the request to the shared agent. getResult returns the parsed Result, and level 2
// selects the labelled default branch of getReportForRecord.
Sight.Agents.Request h = request.submit();
Result response = (Result)h.getResult();
System.out.println(response.getReport(2));
		}catch(Exception e) {
			if(e!=null)System.out.println(e.getMessage());
			e.printStackTrace();}
	}
/**
 * Wraps the checked ClassNotFoundException in an unchecked NoClassDefFoundError, so getRecordClass
 * can use it inside an expression.
 */
static Class classForName(String s){
	try {
		return Class.forName(s);
	} catch (ClassNotFoundException e) {
		throw new NoClassDefFoundError(e.getMessage());
	}
}
}
