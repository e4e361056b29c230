/*
 * Wraps an electronic PCR web form. A Request holding a sequence or accession plus four option
 * values is posted as form fields, and the HTML answer is read as a table. The constructor tells
 * the table-based parent to skip the first line and where the table lies, and fillRecord turns
 * each row's cells into a Record. The result descriptor lists five fields, but a row supplies four
 * cells, because one cell yields both the marker text and its link. Result formats records at
 * three report levels, rendering the marker as an HTML link.
 */
package impl.dna_analysers;

import Sight.Agents.Agent;
import Sight.Agents.Prototypes.tableBasedAgent;
import Sight.Agents.util.Pind;
import Sight.Structures.AMap;
import Sight.dds.Records;
import Sight.dds.dField;
import Sight.dds.dStructure;
import Sight.s_feature;

public class E_PCR extends tableBasedAgent implements java.io.Serializable
 {
	public static E_PCR Public = new E_PCR();
	protected AMap getFormParameters(Object RequestObject)
		{
			Request request = (Request)RequestObject;
			AMap map = new AMap();
			// The "connect:" entries set the target and method of the connection. The remaining
			// keys are the form's own field names and must match what the server expects.
			map.add("connect:master", "http://www.ncbi.nlm.nih.gov/genome/sts/epcr.cgi");
			map.add("connect:url", "http://www.ncbi.nlm.nih.gov/genome/sts/epcr.cgi");
			map.add("connect:action", "Post");
			// Primary parameters
			map.add("NTSEQ", request.Ntseq);
			map.add("STS_SET", request.Sts_set);
			map.add("W", request.W);
			map.add("M", request.M);
			map.add("N", request.N);
			return map;
		}
	// The addresses
	public String getFormURL()
	 {
		// The form and master addresses are fixed and equal to the posting target in
		// getFormParameters.
		return "http://www.ncbi.nlm.nih.gov/genome/sts/epcr.cgi";
	 }
	public String getMasterURL()
	 {
		return "http://www.ncbi.nlm.nih.gov/genome/sts/epcr.cgi";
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
		dField p0 = new dField("Ntseq","CharSequence","DNA/RNA sequence or NCBI accession number","");
		// Each choice list pairs posted values with labels at the same index. The defaults here
		// match the Request initialisers: Sts_set "non_warn", W "7", M "10", N "1".
		dField p1 = new dField("Sts_set","CharSequence","Return repetetive markers or not","non_warn", new String[] {"unists","non_warn"}, new String[] {"all markers","non-repetitive markers default"});
		dField p2 = new dField("W","CharSequence","Required match area","7", new String[] {"3","4","5","6","7","8"}, new String[] {"3","4","5","6","7 default","8"});
		dField p3 = new dField("M","CharSequence","An e-PCR product size to be within M bases margin of the previously reported PCR product size. ","10", new String[] {"0","10","50","100","500","1000","5000"}, new String[] {"0","10 default","50","100","500","1000","5000"});
		dField p4 = new dField("N","CharSequence","Allowed mismatches, but not in the word size area.","1", new String[] {"0","1","2","3"}, new String[] {"0","1 default","2","3"});
		Records result = new Records(false, new dField[] {p0,p1,p2,p3,p4});
		return result;
	 }
	public dStructure getResultDds()
	 {
		dField r0 = new dField("region",null,"region","");
		dField r1 = new dField("marker",null,null,"");
		// This field has no cell of its own; fillRecord derives it from the marker cell.
		dField r2 = new dField("marker url","URL","marker url ","");
		dField r3 = new dField("chromosome",null,null,"");
		dField r4 = new dField("organism",null,"organism","");
		Records result = new Records(true, new dField[] {r0,r1,r2,r3,r4});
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
		if(recordClass == null) recordClass = loadClass("impl.dna_analysers.E_PCR$Record");
		return recordClass;
	 }
	Record fillRecord(String[] strings) throws Exception
	 {
		Record result = new Record();
		int index = 0;
		// The first cell is parsed into an s_feature for the region.
		result.region = new s_feature(strings[index++]);
		// index is deliberately not advanced here. The same marker cell feeds noHtml for the text
		// and getURL for the link, and only then moves on. For cells [region, marker, chromosome,
		// organism], the indexes read are 0, 1, 1, 2, 3, so a row needs four cells.
		result.marker = noHtml(strings[index]);
		result.marker_url = getURL(strings[index++]);
		result.chromosome = strings[index++];
		result.organism = strings[index++];
		return result;
	 }
	public Sight.Result resultFromString(String raw) throws Exception
	 {
		Result result = new Result();
		 result.a = (Record[])createResultArray(raw);
		return result;
	 }
	public E_PCR()
	 {
		super();
		// Drops the first table line and keeps the last one.
		super.ignoreFirstLine = true;
		super.ignoreLastLine = false;
		// Tells the parent which table in the page to read; the parent interprets the value.
		super.table_position = "2.3";
		setDescription("NCBI electronic PCR");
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
				// Level 0 shows the linked marker followed directly by the chromosome, with no
				// space between them. Level 1 puts the region in front. Any other level adds
				// labels and the organism.
				case 0: return String.valueOf(new StringBuffer(" <a href=\"").append(r.marker_url).append("\">").append(r.marker).append("</a>").append(r.chromosome).append(" "));
				case 1: return String.valueOf(new StringBuffer("").append(r.region).append(" ").append(" <a href=\"").append(r.marker_url).append("\">").append(r.marker).append("</a>").append(r.chromosome).append(" "));
				default: return String.valueOf(new StringBuffer(" region:").append(r.region).append(" ").append(" :").append(" <a href=\"").append(r.marker_url).append("\">").append(r.marker).append("</a> ").append(" :").append(r.chromosome).append(" ").append(" organism:").append(r.organism).append(" "));
			 }
		 }
	 }
	public static class Record extends Sight.Record implements java.io.Serializable
	 {
		public s_feature region;
		public CharSequence marker;
		public CharSequence marker_url;
		public CharSequence chromosome;
		public CharSequence organism;
	 }
	public static void main(String[] arguments)
	 {
		Pind.showConsoles();
		try
		 {
			Request request = getDefaultRequest();
			// set your data here
			request.Ntseq = "AC018608";
			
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
	 * Non-static inner class, created through the shared Public agent; options are held as strings
	 * exactly as they are posted.
	 */
	public class Request extends Sight.Request implements java.io.Serializable
	 {
		public String Ntseq;
		public String Sts_set = "non_warn";
		public String W = "7";
		public String M = "10";
		public String N = "1";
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
