/*
 * Wraps a remote prediction form for where a protein is located in the cell as an agent. A Request
 * carries a sequence and four cutoff strings, and getFormParameters turns it into POST fields plus
 * connect:* entries naming the endpoint. The signatures set in the constructor describe the
 * header, dashed top and bottom lines and column count of the returned table, and each table row
 * becomes a Record through createRecord and fillRecord. resultFromString gathers those records
 * into a Result, whose report text depends on the verbosity level. Request.submit and
 * getDefaultRequest both go through the shared instance Public, so it must exist once the class
 * has loaded.
 */
package impl.protein_analysers;

import Sight.Agents.Agent;
import Sight.Agents.Prototypes.preformattedResponseAgent;
import Sight.Agents.util.Pind;
import Sight.Structures.AMap;
import Sight.dds.Records;
import Sight.dds.dField;
import Sight.dds.dStructure;
import Sight.tools.xPlain.multiSignatures;

public class TargetP extends preformattedResponseAgent implements java.io.Serializable{
	/**
	 * The shared agent instance: getAvailableAgent returns it, getDefaultRequest builds requests
	 * through it, and every Request.submit passes it to the submission call.
	 */
	public static TargetP Public = new TargetP();
	public TargetP(){

		signatures = new multiSignatures(); 
		signatures.far_start = "#                        Name   Length\t  cTP   mTP    SP other  Loc.  RC";
		signatures.top = "#----------------------------------------------------------------------------------";
		signatures.bottom = "#----------------------------------------------------------------------------------";
		// Eight columns line up with the eight header names Name, Length, cTP, mTP, SP, other,
		// Loc. and RC, so index 6 is Loc. and index 7 is RC, as fillRecord expects.
		signatures.Columns = 8;
		
		setDescription("Prediction of subcellular location, at CBS");


	 preScan = new Sight.Agents.Redirectors.preScan();		
	}
	
	public static Agent getAvailableAgent(){
		return Public;
	}

	/**
	 * Demo run: submits a sample sequence with default cutoffs and prints the report at level 2,
	 * the labelled form that shows both location and reliability.
	 */
	public  static void main(String args[]){
	Pind.showConsoles();
		try{                
		TargetP.Request request = TargetP.getDefaultRequest();
request.Sequence = "MPSSGRALLDSPLDSGSLTSLDSSVFCSEGEGEPLALGDCFTVNVGGSRFVLSQQALSCFPHTRLGKLAVVVASYRRPGALAAVPSPLELCDDANPVDNEYFFDRSSQAFRYVLHYYRTGRLHVMEQLCALSFLQEIQYWGIDELSIDSCCRDRYFRRKELSETLDFKKDTEDQESQHESEQDFSQGPCPTVRQKLWNILEKPGSSTAARIFGVISIIFVVVSIINMALMSAELSWLDLQLLEILEYVCISWFTGEFVLRFLCVRDRCRFLRKVPNIIDLLAILPFYITLLVESLSGSQTTQELENVGRIVQVLRLLRALRMLKLGRHSTGLRSLGMTITQCYEEVGLLLLFLSVGISIFSTVEYFAEQSIPDTTFTSVPCAWWWATTSMTTVGYGDIRPDTTTGKIVAFMCILSGILVLALPIAIINDRFSACYFTLKLKEAAVRQREALKKLTKNIATDSYISVNLRDVYARSIMEMLRLKGRERASTRSSGGDDFWF";
			Sight.Agents.Request submission = request.submit();
			
			TargetP.Result response = (TargetP.Result)submission.getResult();			
			System.out.println(response.getReport( 2 ));
		} catch(Exception exc){if (exc!=null) System.out.println(exc.getMessage()); exc.printStackTrace();
		}
	}

	/**
	 * Resolves the nested Record class once by its binary name with '$' and caches it in the
	 * static field; renaming the nested class would make classForName throw NoClassDefFoundError.
	 */
	public Class getRecordClass()
			{ return recordClass == null ? recordClass = classForName("impl.protein_analysers.TargetP$Record") : recordClass; }
	static Class recordClass;


	protected AMap getFormParameters(Object req)
	{
		// The cast assumes the object was built by getRequest; any other type throws
		// ClassCastException.
		Request request = (Request)req;AMap parms = new AMap();
		parms.add("connect:url","http://www.cbs.dtu.dk/cgi-bin/nph-webface");
		parms.add("connect:action","POST");
		parms.add("connect:master","http://www.cbs.dtu.dk/services/TargetP/");
		parms.add("configfile","/usr/opt/www/pub/CBS/services/TargetP/TargetP.cf");
		parms.add("SEQNAME","");
		parms.add("SEQ",request.Sequence);
		// orgtype and spec are added several times with different values under the same key, and
		// the four cutoff strings below are passed through unchanged.
		parms.add("orgtype","2");
		parms.add("orgtype","1");
		parms.add("checkbox:cleavsite","F");
		parms.add("spec","0");
		parms.add("spec","1");
		parms.add("spec","2");
		parms.add("spec","3");
		parms.add("pcut",request.Pcut);
		parms.add("tcut",request.Tcut);
		parms.add("scut",request.Scut);
		parms.add("ocut",request.Ocut);


		return parms;
	}

	public static Request getDefaultRequest()
	{
		return (Public.getRequest());
	}

	private Request getRequest()
	{
		return new Request();
	}

	public String getFormURL()
			{ return  "http://www.cbs.dtu.dk/cgi-bin/nph-webface"; }

	public String getMasterURL()
			{ return  "http://www.cbs.dtu.dk/services/TargetP/"; }

	static Class classForName(String s) { try { return Class.forName(s); 
	} catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); }
			}


	/**
	 * An inner class rather than a static one, so each instance needs an enclosing TargetP, which
	 * getRequest supplies from Public.
	 */
	public class Request extends Sight.Request implements java.io.Serializable
	{
		public java.lang.String Sequence;
		/**
		 * These "0.00" defaults match the defaults declared for the same fields in getRequestDds.
		 */
		public java.lang.String Pcut="0.00";
		public java.lang.String Tcut="0.00";
		public java.lang.String Scut="0.00";
		public java.lang.String Ocut="0.00";
		


		public Sight.Agents.Request submit()
		{ return Sight.Agents.Request.submit(TargetP.Public, this, this.getKey()); }

		public Sight.Agents.Request submit( String key )
		{ return Sight.Agents.Request.submit( TargetP.Public, this, key ); }

	}

	/**
	 * Describes the five request fields with the same names and defaults as the Request class.
	 */
	public dStructure getRequestDds()
	{ return new Records( false, new dField[] { 
			new dField("Sequence","CharSequence",null,"")
		,	new dField("Pcut","CharSequence",null,"0.00")
		,	new dField("Tcut","CharSequence",null,"0.00")
		,	new dField("Scut","CharSequence",null,"0.00")
		,	new dField("Ocut","CharSequence",null,"0.00")
	} );        }

	/**
	 * The two result fields match those set on Record by fillRecord.
	 */
	public dStructure getResultDds()
	{
		return new Records( true, new dField[] { 
				new dField("Location","CharSequence","C - chloroplast, M - mitochondrian, S - secretory, _ other.","")
			,	new dField("Reliability","CharSequence","Reliability class","")
		} );  
	}

	public Sight.Record createRecord( String[] fields ) throws Exception
	{
		return fillRecord( fields );
	}
	// Columns 6 and 7 of a result row hold the location and the reliability class
	Record fillRecord( final String[] recordvalues ) throws Exception
	{
		final Record record = new Record();
		record.Location =  recordvalues[6];
		record.Reliability =  recordvalues[7];
		// A missing location or the placeholder "_" both become empty, so a row whose Loc. is "_"
		// and whose RC is "3" gives Location "" and Reliability "3". A row with fewer than eight
		// fields throws ArrayIndexOutOfBoundsException.
		if(record.Location== null) record.Location=""; else if(record.Location.equals("_")) record.Location="";

		return record;
	}

	public Sight.Result resultFromString(String s) throws Exception{
		final Result result = new Result();
		// The cast succeeds only if createResultArray returns an array whose runtime type is
		// Record[].
		result.a = (Record[])this.createResultArray( s );
		return result;
	}

	public static class Record extends Sight.Record implements java.io.Serializable
	{
		public java.lang.CharSequence Location;/**C - chloroplast, M - mitochondrian, S - secretory, _ other.*/
		public java.lang.CharSequence Reliability;/**Reliability class*/
	}

	public static class Result extends Sight.Result implements java.io.Serializable
	{
		public Record[] a;
		/**
		 * Levels 0 and 1 print only the location, so an empty location prints a single space. Any
		 * other level labels both location and reliability.
		 */
		public CharSequence getReportForRecord(Object ro, int level){Record r = (Record)ro; switch(level){
		case 0:return ""+r.Location +" ";
		case 1:return ""+r.Location +" ";
		default: return " C - chloroplast, M - mitochondrian, S - secretory, _ other.: "+r.Location +" "+" Reliability class: "+r.Reliability +" " ;
		}}
	}




}
