/*
 * Submits a protein sequence and a chosen similarity level to a remote pattern-scanning form. Each
 * reported match is cut out of the response text with delimiter signatures rather than read from a
 * table. The constructor installs five start/end Signature pairs, which split one match into
 * header, link, id, documentation link and documentation id, in that order. createResultArray
 * applies them and passes the pieces to createRecord. A response containing "NO PATTERN FOUND"
 * counts as zero results. A Request is an inner object of Public and is submitted against it.
 */
package impl.protein_analysers;

import Sight.Agents.Agent;
import Sight.Agents.Prototypes.signatureBasedAgent;
import Sight.Agents.Redirectors.preScan;
import Sight.Agents.util.Pind;
import Sight.Structures.AMap;
import Sight.dds.Records;
import Sight.dds.dField;
import Sight.dds.dStructure;
import Sight.tools.xSignature.Signature;
import Sight.tools.xSignature.multiSignatures;

import java.io.Serializable;

/**
 * Scans a sequence against PROSITE (allows mismatches); at PBIL
 */
public class ProSite
	extends signatureBasedAgent implements Serializable
{	public static ProSite Public = new ProSite();
	/**
	 * simlevel is sent exactly as given, so it should be one of the codes listed in getRequestDds.
	 * withdoc is fixed to "F" and the title is sent empty.
	 */
	protected AMap getFormParameters( Object request ) {
		Request r = (Request)request;
		AMap p = new AMap();
		p.add( "connect:url","http://npsa-pbil.ibcp.fr/cgi-bin/pattern_prosite.pl");
		p.add( "connect:action","post");
		p.add( "connect:master", "http://npsa-pbil.ibcp.fr/cgi-bin/npsa_automat.pl?page=npsa_prosite.html");
		p.add( "title","");
		p.add( "notice",r.Sequence);
		p.add( "simlevel",r.simlevel);
		p.add( "withdoc","F");
		return p;
	}
public static Request getDefaultRequest() { return Public.getRequest(); }
	private Request getRequest(){ return new Request(); }
	/**
	 * These return the same addresses as connect:url and connect:master in getFormParameters. The
	 * constructor never calls setFormURL or setMasterURL, so these overrides are the only place
	 * the agent gets them.
	 */
	public String getFormURL() { return "http://npsa-pbil.ibcp.fr/cgi-bin/pattern_prosite.pl"; }
	public String getMasterURL() { return "http://npsa-pbil.ibcp.fr/cgi-bin/npsa_automat.pl?page=npsa_prosite.html"; }
	/**
	 * The code array and the label array are parallel: the code at index i is shown with the label
	 * at the same index. For example, index 6 pairs "s=80" with "80% similarity". The default "i"
	 * matches the initial value of Request.simlevel.
	 */
	public	dStructure getRequestDds(){ return new Records(false,new dField[]{
		new dField("Sequence","CharSequence",null,""),
		new dField("simlevel","CharSequence","Similarity level","i",
		new String[]{"m=2","m=1","i","s=95","s=90","s=85","s=80","s=75","s=70","s=65","s=60","s=55","s=50"},
		new String[]{"2 Mismatches","1 Mismatch","No mismatch = 100% similarity default","95% similarity","90% similarity","85% similarity","80% similarity","75% similarity","70% similarity","65% similarity","60% similarity","55% similarity","50% similarity"} )
	}); }
	public	dStructure getResultDds(){ return new Records(true,new dField[]{
		new dField("Header","CharSequence","Header",""),
		new dField("Url","String",null,""),
		new dField("Id","CharSequence",null,""),
		new dField("Documentation_url","CharSequence",null,""),
		new dField("Documentation_id","CharSequence","documentation id","")
	}); }
	public Sight.Record createRecord(String[] fields) throws Exception {return fillRecord(fields);}
	public Class getRecordClass() {return recordClass==null?(recordClass=classForName("impl.protein_analysers.ProSite$Record")):recordClass;}
	static Class recordClass;
	/**
	 * Cells arrive in the order of the signature list. fields[1] is the raw link text, which
	 * getURL converts, while fields[3] is stored as is. Fewer than five cells throws
	 * ArrayIndexOutOfBoundsException.
	 */
	Record fillRecord( String[] fields) throws Exception
	{	Record r = new Record();
		r.Header		= fields[0];
		r.Url		= getURL(fields[1]);
		r.Id		= fields[2];
		r.Documentation_url		= fields[3];
		r.Documentation_id		= fields[4];
		return r;
	}
	public Sight.Result resultFromString(String results_html) throws Exception {
		Result r = new Result();
		r.a = (Record[])createResultArray(results_html);
		return r;
	}
	public ProSite() {
		// far_start, top and bottom are left null, and only zeroCases and the signature list shape
		// the parsing.
		signatures		= new multiSignatures();
		signatures.zeroCases	= new String[]{"NO PATTERN FOUND"};
		signatures.far_start= null;
		signatures.top = null;
		signatures.bottom	= null;
		// The end text of each pair comes back as the start text of the next; for example, the
		// first pair ends at the access-number prefix that the second begins with. This chains the
		// pairs through one match's fields, and the first pair is anchored on the line of dashes
		// that precedes each match. The order of the pairs fixes the indices that fillRecord
		// reads.
		signatures.signatures = new Signature[]
	{	new Signature("\n--------------------------------------------------------------------------------\n","\nProsite access number: <A HREF=\""),
		new Signature("\nProsite access number: <A HREF=\"","\">"),
		new Signature("\">","</A>\nProsite documentation access number: <A HREF=\""),
		new Signature("</A>\nProsite documentation access number: <A HREF=\"","\">"),
		new Signature("\">","</A>\n")
		};
		setDescription("Scans a sequence against PROSITE (allows mismatches); at PBIL");
		preScan = new preScan();
	}
	public static Agent	getAvailableAgent() {return Public;}
	public static class Record extends Sight.Record implements Serializable
	{	public CharSequence 	Header;
		public String 	Url;
		public CharSequence 	Id;
		public CharSequence 	Documentation_url;
		public CharSequence 	Documentation_id;
	}
	public static class Result extends Sight.Result implements Serializable
	{ public Record a[];
	  /**
	   * Level 0 gives the header and id, and level 1 adds the link and the documentation id. Any
	   * other level prints all five fields with labels, including the documentation link that the
	   * shorter levels leave out.
	   */
	  public CharSequence    getReportForRecord(Object record,int lod ) {
		Record r = (Record)record;
		switch( lod ) {
		 case 0: return r.Header+" "+r.Id+" " ;
		 case 1: return r.Header+" "+r.Url+" "+r.Id+" "+r.Documentation_id+" " ;
		default: return (" Header: "+r.Header+" " + " : "+r.Url+" " + " : "+r.Id+" " + " : "+r.Documentation_url+" " + " documentation id: "+r.Documentation_id+" ") ;
	   }
	}
	}
public class Request extends Sight.Request implements Serializable
	{	public String Sequence;
	/**
	 * Defaults to "i", the no-mismatch option in getRequestDds.
	 */
	public String simlevel = "i";
		public Sight.Agents.Request submit() {
			return Sight.Agents.Request.submit(ProSite.Public,this,getKey());
		}
		public Sight.Agents.Request submit(String key) {
			return Sight.Agents.Request.submit(ProSite.Public,this,key);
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
// Submits through the shared agent, waits for the parsed Result and prints it at level 2, the
// fully labelled form.
Sight.Agents.Request h = request.submit();
Result response = (Result)h.getResult();
System.out.println(response.getReport(2));
		}catch(Exception e) {
			if(e!=null)System.out.println(e.getMessage());
			e.printStackTrace();}
	}
/**
 * Turns a missing class into an unchecked error, so getRecordClass can use it inline.
 */
static Class classForName(String s){
	try {
		return Class.forName(s);
	} catch (ClassNotFoundException e) {
		throw new NoClassDefFoundError(e.getMessage());
	}
}
}
