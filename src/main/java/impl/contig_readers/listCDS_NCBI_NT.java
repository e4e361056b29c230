/*
 * Fetches a text page for a contig identifier and extracts one record per gene, holding the gene
 * name, its product and its protein id. A Request carries the identifier. Submitting it hands the
 * shared Public agent and the request to the framework, which calls getFormParameters to build the
 * fetch settings. The three signatures set in the constructor pull gene, product and protein_id
 * values from the response, and fillRecord copies each matched triple, in that order, into a
 * Record. resultFromString wraps the records in a Result whose report text depends on the
 * requested level.
 */
package impl.contig_readers;

import Sight.Agents.Agent;
import Sight.Agents.Prototypes.signatureBasedAgent;
import Sight.Agents.util.Pind;
import Sight.Structures.AMap;
import Sight.dds.Records;
import Sight.dds.dField;
import Sight.dds.dStructure;
import Sight.tools.xSignature.Signature;
import Sight.tools.xSignature.multiSignatures;

public class listCDS_NCBI_NT extends signatureBasedAgent implements java.io.Serializable
 {
	/**
	 * Shared instance used by getDefaultRequest, getAvailableAgent and both Request.submit
	 * overloads, so every request runs against this object rather than the Request's enclosing
	 * one.
	 */
	public static listCDS_NCBI_NT Public = new listCDS_NCBI_NT();
	protected AMap getFormParameters(Object RequestObject)
		{
			// The cast throws ClassCastException for anything other than this agent's Request.
			Request request = (Request)RequestObject;
			AMap map = new AMap();
			// The request identifier, defaulting to "NT_005513", is the only per-request value
			// placed in the map.
			map.add("url:identifier", request.Id);
			map.add("connect:master", "http://www.ncbi.nlm.nih.gov/entrez/");
			map.add("connect:action", "get");
			
			map.add("url:prefix", "http://www.ncbi.nlm.nih.gov/entrez/viewer.fcgi?txt=on&val=");
			map.add("url:suffix", "");
			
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
	public dStructure getRequestDds()
	 {
		dField p0 = new dField("Id","CharSequence",null,"NT_005513");
		Records result = new Records(false, new dField[] {p0});
		return result;
	 }
	public dStructure getResultDds()
	 {
		dField r0 = new dField("Gene","CharSequence",null,"");
		dField r1 = new dField("Header","CharSequence",null,"");
		dField r2 = new dField("Id","CharSequence",null,"");
		Records result = new Records(true, new dField[] {r0,r1,r2});
		return result;
	 }
	public Sight.Record createRecord(String[] strings) throws Exception
	 {
		return fillRecord(strings);
	 }
	static Class recordClass;
	public Class getRecordClass()
	 {
		// Loaded once by its binary name and cached in the static field; the "$Record" string must
		// follow any rename of the nested class, or the lookup fails with NoClassDefFoundError.
		if(recordClass == null) recordClass = loadClass("impl.contig_readers.listCDS_NCBI_NT$Record");
		return recordClass;
	 }
	Record fillRecord(String[] strings) throws Exception
	 {
		Record result = new Record();
		int index = 0;
		// Strings arrive in signature order: gene, product, protein id. An array shorter than
		// three throws ArrayIndexOutOfBoundsException.
		result.Gene = strings[index++];
		result.Header = strings[index++];
		result.Id = strings[index++];
		return result;
	 }
	public Sight.Result resultFromString(String raw) throws Exception
	 {
		Result result = new Result();
		 // The cast holds only if createResultArray builds its array with this agent's Record
		 // type.
		 result.a = (Record[])createResultArray(raw);
		return result;
	 }
	public listCDS_NCBI_NT()
	 {
		super();
		super.signatures = new multiSignatures();
		super.signatures.far_start = null;
		super.signatures.top = null;
		super.signatures.bottom = null;
		// Each signature is a start-marker and end-marker pair. The product marker begins with a
		// space, so it matches only where "/product=" follows a space, and its value lands in
		// Header rather than in a field named for it.
		super.signatures.signatures = new Signature[]{new Signature("/gene=\"","\"")
		,new Signature(" /product=\"","\"")
		,new Signature("/protein_id=\"","\"")
		};
		setDescription("Get list of coding sequences for the given NCBI contig");
		setFormURL("http://www.ncbi.nlm.nih.gov/entrez/");
		setMasterURL("http://www.ncbi.nlm.nih.gov/entrez/");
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
				// Level 0 gives gene and protein id, and level 1 inserts the product between them.
				// Any other level, such as main's 2, prefixes each value with " : ".
				case 0: return String.valueOf(new StringBuffer("").append(r.Gene).append(" ").append(r.Id).append(" "));
				case 1: return String.valueOf(new StringBuffer("").append(r.Gene).append(" ").append(r.Header).append(" ").append(r.Id).append(" "));
				default: return String.valueOf(new StringBuffer(" : ").append(r.Gene).append(" ").append(" : ").append(r.Header).append(" ").append(" : ").append(r.Id).append(" "));
			 }
		 }
	 }
	public static class Record extends Sight.Record implements java.io.Serializable
	 {
		public CharSequence Gene;
		public CharSequence Header;
		public CharSequence Id;
	 }
	public static void main(String[] arguments)
	 {
		Pind.showConsoles();
		try
		 {
			// submit returns the framework request, and its getResult is cast to this agent's
			// Result before printing at level 2.
			Request request = getDefaultRequest();			Sight.Agents.Request rq = request.submit();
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
	 * Non-static inner class, so each instance needs an enclosing agent; getRequest supplies the
	 * shared Public one.
	 */
	public class Request extends Sight.Request implements java.io.Serializable
	 {
		public String Id = "NT_005513";
		public Sight.Agents.Request submit()
		 {
			// getKey comes from the base Request; the other overload lets the caller pick the
			// response key instead.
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
