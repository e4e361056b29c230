/*
 * Wraps a remote form that predicts transmembrane helices and their orientation as an agent. A
 * Request carries the sequence and minimum and maximum segment lengths, and getFormParameters
 * sends them as plain-text POST fields. The constructor's signatures describe where the result
 * table starts and ends, how many columns it has, and the phrases that signal no helices. Each row
 * becomes a Record through fillRecord. resultFromString then numbers the records, and the Result
 * report either counts helices or lists each region with its score and orientation.
 */
package impl.protein_analysers;

import Sight.Agents.Agent;
import Sight.Agents.Prototypes.preformattedResponseAgent;
import Sight.Agents.util.Pind;
import Sight.Structures.AMap;
import Sight.dds.Records;
import Sight.dds.dField;
import Sight.dds.dStructure;
import Sight.s_feature;
import Sight.tools.xPlain.multiSignatures;

public class TmPred extends preformattedResponseAgent implements java.io.Serializable{
	public static TmPred Public = new TmPred();
	public TmPred(){

		signatures = new multiSignatures(); 
		signatures.far_start = null;
		signatures.top = "# from   to length score orientation";
		// Response phrases that mean there are no predicted helices, as opposed to a table of
		// rows.
		signatures.zeroCases  = new String[] { "probably no transmembrane protein", "no possible model found" };
		signatures.bottom = "\n------>";
		// Six columns match the header tokens "#", from, to, length, score and orientation.
		// fillRecord reads indices 1, 2, 4 and 5 and leaves length at index 3 unused.
		signatures.Columns = 6;
		
		setDescription("Prediction of transmembrane regions and protein Orientation (EMBnet-CH)");
	}

	public static Agent getAvailableAgent(){
		return Public;
	}

	public  static void main(String args[]){
	Pind.showConsoles();
		try{                
		TmPred.Request request = TmPred.getDefaultRequest();
request.Sequence = "MPSSGRALLDSPLDSGSLTSLDSSVFCSEGEGEPLALGDCFTVNVGGSRFVLSQQALSCFPHTRLGKLAVVVASYRRPGALAAVPSPLELCDDANPVDNEYFFDRSSQAFRYVLHYYRTGRLHVMEQLCALSFLQEIQYWGIDELSIDSCCRDRYFRRKELSETLDFKKDTEDQESQHESEQDFSQGPCPTVRQKLWNILEKPGSSTAARIFGVISIIFVVVSIINMALMSAELSWLDLQLLEILEYVCISWFTGEFVLRFLCVRDRCRFLRKVPNIIDLLAILPFYITLLVESLSGSQTTQELENVGRIVQVLRLLRALRMLKLGRHSTGLRSLGMTITQCYEEVGLLLLFLSVGISIFSTVEYFAEQSIPDTTFTSVPCAWWWATTSMTTVGYGDIRPDTTTGKIVAFMCILSGILVLALPIAIINDRFSACYFTLKLKEAAVRQREALKKLTKNIATDSYISVNLRDVYARSIMEMLRLKGRERASTRSSGGDDFWF";
			Sight.Agents.Request submission = request.submit();
			
			TmPred.Result response = (TmPred.Result)submission.getResult();			
			System.out.println(response.getReport( 2 ));
		} catch(Exception exc){if (exc!=null) System.out.println(exc.getMessage()); exc.printStackTrace();
		}
	}

	public Class getRecordClass()
			{ return recordClass == null ? recordClass = classForName("impl.protein_analysers.TmPred$Record") : recordClass; }
	static Class recordClass;


	protected AMap getFormParameters(Object req)
	{
		Request request = (Request)req;AMap parms = new AMap();
		parms.add("connect:url","http://www.ch.embnet.org/cgi-bin/TMPRED_form_parser");
		parms.add("connect:action","POST");
		parms.add("connect:master","http://www.ch.embnet.org/software/TMPRED_form.html");
		parms.add("outmode","html");
		// Min and max are sent as the strings held in the Request, with no check against the
		// choices listed in getRequestDds.
		parms.add("min",request.Min);
		parms.add("max",request.Max);
		parms.add("comm","");
		parms.add("format","plain_text");
		parms.add("seq",request.Sequence);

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
			{ return  "http://www.ch.embnet.org/cgi-bin/TMPRED_form_parser"; }

	public String getMasterURL()
			{ return  "http://www.ch.embnet.org/software/TMPRED_form.html"; }

	static Class classForName(String s) { try { return Class.forName(s); 
	} catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); }
			}


	/**
	 * Inner class, so instances need an enclosing TmPred, which getRequest supplies from Public.
	 */
	public class Request extends Sight.Request implements java.io.Serializable
	{
		/**
		 * Defaults 17 and 33 are the entries marked "default" in the choice labels of
		 * getRequestDds.
		 */
		public java.lang.String Min = "17";
		public java.lang.String Max = "33";
		public java.lang.String Sequence;


		public Sight.Agents.Request submit()
		{ return Sight.Agents.Request.submit(TmPred.Public, this, this.getKey()); }

		public Sight.Agents.Request submit( String key )
		{ return Sight.Agents.Request.submit( TmPred.Public, this, key ); }

	}

	public dStructure getRequestDds()
	{ return new Records( false, new dField[] { 
			new dField("Min","CharSequence","Minimal transmembrane segment length","17", new String[] {"14","16","17","18","19","20","21","22","23","24","25","26"}, new String[] {"14","16","17 default","18","19","20","21","22","23","24","25","26"})
		,	new dField("Max","CharSequence","Maximal transmembrane segment length","33", new String[] {"23","25","27","29","31","32","33","34","35","37","39","41"}, new String[] {"23","25","27","29","31","32","33 default","34","35","37","39","41"})
		,	new dField("Sequence","CharSequence","protein sequence","")
	} );        }

	public dStructure getResultDds()
	{
		return new Records( true, new dField[] { 
				new dField("Helix","CharSequence","Helix","")
			,	new dField("Region","s_feature","Region","")
			,	new dField("Score","CharSequence","Score","")
			,	new dField("Orientation","CharSequence","Orientation","")
			,	new dField("From","CharSequence","From","")
			,	new dField("To","CharSequence","To","")
		} );  
	}

	public Sight.Record createRecord( String[] fields ) throws Exception
	{
		return fillRecord( fields );
	}
	Record fillRecord( final String[] recordvalues ) throws Exception
	{
		final Record record = new Record();
		// Region joins from and to with "..", so a row with from 12 and to 31 gives the feature
		// "12..31", while From and To keep the raw strings.
		record.Region =  new s_feature(""+recordvalues[1] +".."+recordvalues[2]);
		record.Score =  recordvalues[4];
		record.Orientation =  recordvalues[5];
		record.From =  recordvalues[1];
		record.To =  recordvalues[2];


		return record;
	}

	public Sight.Result resultFromString(String s) throws Exception{
		final Result result = new Result();
		// The cast succeeds only if createResultArray returns an array whose runtime type is
		// Record[]. Helix is left unset by fillRecord and is filled in below.
		result.a = (Record[])this.createResultArray( s );
		// helices are numbered from 1 in output order
		for(int i=0;i<result.a.length;i++) result.a[i].Helix= ""+(i+1);
		return result;
	}

	public static class Record extends Sight.Record implements java.io.Serializable
	{
		public s_feature Region;
		public java.lang.CharSequence Score;
		public java.lang.CharSequence Orientation;
		public java.lang.CharSequence Helix;
		public java.lang.CharSequence From;
		public java.lang.CharSequence To;
	}

	public static class Result extends Sight.Result implements java.io.Serializable
	{
		public Record[] a;
		/**
		 * Level 0 prints only the region. Any other level adds the score and orientation.
		 */
		public CharSequence getReportForRecord(Object ro, int level){Record r = (Record)ro; switch(level){
		case 0:return ""+r.Region +" ";
		default: return ""+r.Region +" "+" Score: "+r.Score +" "+" Orientation: "+r.Orientation +" " ;
		}}
		public String getReport(int verbosityLevel){ 
			// Level 0 reports only the count, so three records give "3 helixes". Every other level
			// delegates to the superclass report over getRecordArray.
			if (verbosityLevel==0) return a.length + " helixes"; else return super.getReport(getRecordArray(),verbosityLevel);
		}
	}




}
