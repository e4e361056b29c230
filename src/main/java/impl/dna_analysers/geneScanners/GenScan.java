/*
 * Posts a sequence to a gene prediction web form and returns the predicted peptides as header and
 * sequence pairs. getFormParameters turns a Request into posted fields and always asks for
 * peptides only. The constructor sets FASTA-style signatures that cut the page between the
 * predicted-peptide heading and the explanation heading, and read two columns per entry.
 * fillRecord maps those columns to Header and Sequence, and resultFromString collects the records
 * into a Result that prints at three report levels.
 */
package impl.dna_analysers.geneScanners;

import Sight.Agents.Agent;
import Sight.Agents.Prototypes.preformattedResponseAgent;
import Sight.Agents.util.Pind;
import Sight.Structures.AMap;
import Sight.dds.Records;
import Sight.dds.dField;
import Sight.dds.dStructure;
import Sight.tools.xPlain.fastaSignatures;

public class GenScan extends preformattedResponseAgent implements java.io.Serializable
 {
	public static GenScan Public = new GenScan();
	protected AMap getFormParameters(Object RequestObject)
		{
			Request request = (Request)RequestObject;
			AMap map = new AMap();
			map.add("connect:url","http://genes.mit.edu/cgi-bin/oldgenscanw.cgi");
			map.add("connect:action","POST");
			map.add("connect:master","http://genes.mit.edu/oldGENSCAN.html");
			
			// Primary parameters
			map.add("-o",request._o);
			// The keys are the form's own field names; the Request fields _o, _e and _n mirror
			// them, spelling the leading dash as an underscore.
			map.add("-e",request._e);
			map.add("-n",request._n);
			// Fixed to peptides only, which is the section the top and bottom signatures in the
			// constructor look for.
			map.add("-p","Predicted peptides only");
			map.add("-s",request.Sequence);
			// "-a" is always posted empty.
			map.add("-a","");
			return map;
		}
	public static Request getDefaultRequest()
	 {
		return Public.getRequest();
	 }
	private Request getRequest()
	 {
		return new Request();
	 }
	// Describing the input
	public dStructure getRequestDds()
	 {
		dField p0 = new dField("_o","CharSequence","Organism","Vertebrate", new String[] {"Vertebrate","Arabidopsis","Maize"}, new String[] {"Vertebrate default","Arabidopsis","Maize"});
		dField p1 = new dField("_e","CharSequence","Suboptimal exon cutoff ","1.00", new String[] {"1.00","0.50","0.25","0.10","0.05","0.02","0.01"}, new String[] {"1.00 default","0.50","0.25","0.10","0.05","0.02","0.01"});
		// _n has no choice list, so any text is accepted; its default matches the Request
		// initialiser "Sight_200".
		dField p2 = new dField("_n","CharSequence","Sequence name, will be placed in header","Sight_200");
		dField p3 = new dField("Sequence","CharSequence","Sequence","");
		Records result = new Records(false, new dField[] {p0,p1,p2,p3});
		return result;
	 }
	public dStructure getResultDds()
	 {
		dField r0 = new dField("Header","CharSequence",null,"");
		dField r1 = new dField("Sequence","CharSequence",null,"");
		Records result = new Records(true, new dField[] {r0,r1});
		return result;
	 }
	// Extracting the result records
	public Sight.Record createRecord(String[] strings) throws Exception
	 {
		return fillRecord(strings);
	 }
	static Class recordClass;
	public Class getRecordClass()
	 {
		// Loaded once by binary name and cached; the string must track any rename of the nested
		// Record class.
		if(recordClass == null) recordClass = loadClass("impl.dna_analysers.geneScanners.GenScan$Record");
		return recordClass;
	 }
	Record fillRecord(String[] strings) throws Exception
	 {
		Record result = new Record();
		// Columns = 2 in the constructor gives two strings per record, with strings[0] as the
		// header and strings[1] as the sequence; a shorter array throws
		// ArrayIndexOutOfBoundsException.
		result.Header = strings[0];
		result.Sequence = strings[1];
		return result;
	 }
	public Sight.Result resultFromString(String raw) throws Exception
	 {
		Result result = new Result();
		 result.a = (Record[])createResultArray(raw);
		return result;
	 }
	// Constructor
	public GenScan()
	 {
		super();
		super.signatures = new fastaSignatures();
		super.signatures.far_start = null;
		// top and bottom are matched as literal page text, tags and newline included, so any
		// change in the server's markup affects where the section is cut.
		super.signatures.top = "</STRONG><b>Predicted peptide sequence(s):\n</b>";
		super.signatures.bottom = "<b>Explanation</b>";
		super.signatures.Columns = 2;
		setDescription("New Genscan web server at MIT");
		setFormURL("http://genes.mit.edu/cgi-bin/oldgenscanw.cgi");
		setMasterURL("http://genes.mit.edu/oldGENSCAN.html");
		this.preScan = new Sight.Agents.Redirectors.preScan();
	 }
	public static Agent getAvailableAgent()
	 {
		return Public;
	 }
	public static class Result extends Sight.Result implements java.io.Serializable
	 {
		public Record[] a;
		public CharSequence getReportForRecord(Object record, int level)
		 {
			Record r = (Record)record;
			switch (level)
			 {
				// Levels 0 and 1 give the same text; any other level prefixes each field with " :
				// ".
				case 0: return String.valueOf(new StringBuffer("").append(r.Header).append(" ").append(r.Sequence).append(" "));
				case 1: return String.valueOf(new StringBuffer("").append(r.Header).append(" ").append(r.Sequence).append(" "));
				default: return String.valueOf(new StringBuffer(" : ").append(r.Header).append(" ").append(" : ").append(r.Sequence).append(" "));
			 }
		 }
	 }
	public static class Record extends Sight.Record implements java.io.Serializable
	 {
		public CharSequence Header;
		public CharSequence Sequence;
	 }
	public static void main(String[] arguments)
	 {
		Pind.showConsoles();
		try
		 {
			Request request = getDefaultRequest();
			// set your data here
			request.Sequence = "";
			
			Sight.Agents.Request rq = request.submit();
			Result result = (Result)rq.getResult();
			
			System.out.println(result.getReport(2));
		 }
		catch(Exception problem)
		 {
			if(problem != null) System.out.println(problem.getMessage());
			problem.printStackTrace();
		 }
	 }
	/**
	 * Non-static inner class, built through getRequest on the shared Public agent.
	 */
	public class Request extends Sight.Request implements java.io.Serializable
	 {
		// Primary parameters
		public String _o = "Vertebrate";
		public String _e = "1.00";
		public String _n = "Sight_200";
		public String Sequence;
		public Sight.Agents.Request submit()
		 {
			// getKey comes from the base Request; the other overload lets the caller pick the
			// response key.
			return Sight.Agents.Request.submit(Public, this, getKey());
		 }
		public Sight.Agents.Request submit(String responseKey)
		 {
			return Sight.Agents.Request.submit(Public, this, responseKey);
		 }
	 }
	static Class loadClass(String name)
	 {
		try
		 {
			return Class.forName(name);
		 }
		catch(ClassNotFoundException problem)
		 {
			// Turning ClassNotFoundException into the unchecked NoClassDefFoundError lets
			// getRecordClass avoid a throws clause.
			throw new NoClassDefFoundError(problem.getMessage());
		 }
	 }
 }
