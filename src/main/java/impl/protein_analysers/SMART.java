/*
 * Submits a protein sequence to a remote domain-analysis form and parses the HTML table it returns
 * into one Record per row. The constructor sets the inherited table parser to skip the first row
 * and read the table at position "2". Each remaining row's cells reach fillRecord through
 * createRecord. A Request is an inner object of Public and is submitted against it, and Result
 * formats the records as HTML anchor links.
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
 * Simple Modular Architecture Research Tool; at EMBL
 */
public class SMART
	extends tableBasedAgent implements Serializable
{	public static SMART Public = new SMART();
	/**
	 * The ID field is sent empty. INCLUDE_BLAST, DO_PFAM, INCLUDE_SIGNALP and DO_PROSPERO are all
	 * sent as "F", so none of those options is requested.
	 */
	protected AMap getFormParameters( Object request ) {
		Request r = (Request)request;
		AMap p = new AMap();
		p.add( "connect:action","POST");
		p.add( "connect:master", "http://smart.embl-heidelberg.de/");
		p.add( "connect:url","http://smart.embl-heidelberg.de/smart/show_motifs.pl");
		p.add( "ID","");
		p.add( "SEQUENCE",r.Sequence);
		p.add( "INCLUDE_BLAST","F");
		p.add( "DO_PFAM","F");
		p.add( "INCLUDE_SIGNALP","F");
		p.add( "DO_PROSPERO","F");
		return p;
	}
public static Request getDefaultRequest() { return Public.getRequest(); }
	private Request getRequest(){ return new Request(); }
	/**
	 * These return the same addresses as connect:url and connect:master above. The constructor
	 * does not set them, so these overrides are where the agent gets them.
	 */
	public String getFormURL() { return "http://smart.embl-heidelberg.de/smart/show_motifs.pl"; }
	public String getMasterURL() { return "http://smart.embl-heidelberg.de/"; }
	public	dStructure getRequestDds(){ return new Records(false,new dField[]{
		new dField("Sequence","CharSequence",null,"")
	}); }
	/**
	 * Ute is declared as a URL field, and it is filled from the same cell as Name.
	 */
	public	dStructure getResultDds(){ return new Records(true,new dField[]{
		new dField("Name",null,null,""),
		new dField("Ute","URL","Name url ",""),
		new dField("From",null,null,""),
		new dField("To",null,null,""),
		new dField("E_value",null,null,"")
	}); }
	public Sight.Record createRecord(String[] fields) throws Exception {return fillRecord(fields);}
	/**
	 * Loads the nested Record class by name on first use and reuses the cached value afterwards.
	 */
	public Class getRecordClass() {return recordClass==null?(recordClass=classForName("impl.protein_analysers.SMART$Record")):recordClass;}
	static Class recordClass;
	/**
	 * Cell 0 holds a linked name, so it fills two fields: noHtml keeps its visible text and getURL
	 * its link target. Cells 1 to 3 map to From, To and E_value. A row with fewer than four cells
	 * throws ArrayIndexOutOfBoundsException.
	 */
	Record fillRecord( String[] fields) throws Exception
	{	Record r = new Record();
		r.Name		= noHtml(fields[0]);
		r.Ute		= getURL(fields[0]);
		r.From		= fields[1];
		r.To		= fields[2];
		r.E_value		= fields[3];
		return r;
	}
	public Sight.Result resultFromString(String results_html) throws Exception {
		Result r = new Result();
		r.a = (Record[])createResultArray(results_html);
		return r;
	}
	public SMART() {
		ignoreFirstLine = true;
		ignoreLastLine  = false;
		table_position	= "2";
		setDescription("Simple Modular Architecture Research Tool; at EMBL");
		preScan = new preScan();
	}
	public static Agent	getAvailableAgent() {return Public;}
	public static class Record extends Sight.Record implements Serializable
	{	public CharSequence 	Name;
		public CharSequence 	Ute;
		public CharSequence 	From;
		public CharSequence 	To;
		public CharSequence 	E_value;
	}
	public static class Result extends Sight.Result implements Serializable
	{ public Record a[];
	  /**
	   * Levels 0 and 1 return identical text, an anchor linking Name to Ute followed by the
	   * positions and the E-value. Any other level adds " :" separators between the values.
	   */
	  public CharSequence    getReportForRecord(Object record,int lod ) {
		Record r = (Record)record;
		switch( lod ) {
		 case 0: return " <a href=\""+r.Ute+"\">"+r.Name+"</a> "+r.From+" "+r.To+" "+r.E_value+" " ;
		 case 1: return " <a href=\""+r.Ute+"\">"+r.Name+"</a> "+r.From+" "+r.To+" "+r.E_value+" " ;
		default: return (" : <a href=\""+r.Ute+"\">"+r.Name+"</a> "+" :"+r.From+" "+" :"+r.To+" "+" :"+r.E_value+" ") ;
	   }
	}
	}
public class Request extends Sight.Request implements Serializable
	{	public String Sequence;
		public Sight.Agents.Request submit() {
			return Sight.Agents.Request.submit(SMART.Public,this,getKey());
		}
		public Sight.Agents.Request submit(String key) {
			return Sight.Agents.Request.submit(SMART.Public,this,key);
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
// Submits through the shared agent, blocks for the parsed Result and prints it at level 2, the
// separator form.
Sight.Agents.Request h = request.submit();
Result response = (Result)h.getResult();
System.out.println(response.getReport(2));
		}catch(Exception e) {
			if(e!=null)System.out.println(e.getMessage());
			e.printStackTrace();}
	}
/**
 * Wraps ClassNotFoundException in NoClassDefFoundError, so the lazy lookup in getRecordClass needs
 * no checked exception.
 */
static Class classForName(String s){
	try {
		return Class.forName(s);
	} catch (ClassNotFoundException e) {
		throw new NoClassDefFoundError(e.getMessage());
	}
}
}
