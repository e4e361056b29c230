package impl.Blast;

import Sight.Agents.Agent;
import Sight.Agents.Variants.sBlaster;
import Sight.Agents.util.Pind;
import Sight.Structures.AMap;
import Sight.dds.Records;
import Sight.dds.dField;
import Sight.dds.dStructure;

import java.io.Serializable;

/**
     * Blasts any DNA using the ncbi servers<br>
     */
public class blastN_ncbi extends sBlaster
implements Serializable
{
/**
   * The Variables that can be Passed as parameters to this agent.<br>
   * used to create a form
   *
   * <p>
   */
public class Request extends sBlaster.Request implements Serializable{
/**
   *  the nucleotide sequence.
   */
public String Query;
/**
   *  Lower limit (QueryFrom<-> QueryTo) to select a differential sub section fo the sequence given.
   */
public String Query_from="";
/**
   *  Upper limit (QueryFrom<-> QueryTo) to select a differential sub section fo the sequence given.
   */
public String Query_to="";
/**
   *  specify the database to search against = e.g., "nr", "est", "est_human", "est_mouse", "est_others", "gss","htgs", "pat", "yeast", "mito", "vector", "ecoli", "pdb", "month","alu", "dbsts", "chromosome", "wgs_anopheles", "Drosophila genome"
   */
public String Database="nr";
/**
   *  Filter on or off.
   */
public String Filter="F";
/**
   *  Ignore regions that are in lowercase.
   */
public String Lcase_mask="F";
/**
   *  Expected E value.
   */
public String Expect="10";
/**
   *  WORD SIZE - Do not specify other than 7,11 or 15 - other values not supported by server.
   */
public String Word_size="11";
/**
   *  OTHER ADVANCED BLAST options.
   */
public String Other_advanced="";
/**
   *  Optional value   -   Expected LOW E value.
   */
public String Expect_low="";
/**
   *  Optional value   -   Expected HIGH E value.
   */
public String Expect_high="";

/**
   *submit this request to the agent for processing<br>
   *@return a Request which is being processed by the agent.
   */
public Sight.Agents.Request submit(){
// Submits through the shared Public instance, not through the enclosing instance this Request was
// created from.
return Sight.Agents.Request.submit(Public, this, getKey());
}

/**
   * submit this request to the agent for processing with the specified Key.<br>
   *@param  key - specify the security key if the agent requires that.
   *@return a Request which is processed
   */
public Sight.Agents.Request submit(String key){return Sight.Agents.Request.submit(Public, this, key);}

}

public static Request getDefaultRequest(){
// Request is a non-static inner class, so a static caller needs Public as the enclosing instance.
return Public.getRequest();}

private Request getRequest()
{
return new Request();
}

/**
     * return  dStructure describing the variables for which a form can be created.<br>
     *
     *<p>
     */
public dStructure getRequestDds()
{
// Names must match Request fields. Descriptions is not declared here and is used from
// sBlaster.Request, as getFormParameters does. Word_size is limited to 7, 11 or 15, which are the
// only values the server accepts.
return new Records( false,
new dField[]{
new dField("Query" ,"CharSequence" , "Nucleotide sequence" ,""),
new dField("Query_from" ,"CharSequence" , "Subsection, from" ,""),
new dField("Query_to" ,"CharSequence" , "Subsection, to" ,""),
new dField("Database" ,"CharSequence" , "database" ,"nr" , new String[]{"nr","est","est_human","est_mouse","est_others","gss","htgs","pat","yeast","mito","vector","ecoli","pdb","month","alu","dbsts","chromosome","wgs_anopheles","Drosophila genome"}),
new dField("Descriptions" ,"CharSequence" , "Descriptions" ,"100"),
new dField("Filter" ,"CharSequence" , "Filtering on/off" ,"F"),
new dField("Lcase_mask" ,"CharSequence" , "ignore regions that are in lowercase" ,"F"),
new dField("Expect" ,"CharSequence" , "Expected E value" ,"10"),
new dField("Word_size" ,"CharSequence" , "Word size, do not specify other than 7,11 or 15 - other values not supported by server" ,"11", new String[]{"7","11","15"}),
new dField("Other_advanced" ,"CharSequence" , "Other advanced BLAST options" ,""),
new dField("Expect_low" ,"CharSequence" , "Expected low E value" ,""),
new dField("Expect_high" ,"CharSequence" , "Expected high E value" ,""),
}
);
}

/**
     * A static Instance of this agent.<br>
     * <p>
     *
     */
public static blastN_ncbi Public=new blastN_ncbi();

public static Agent getAvailableAgent(){return Public;}

protected AMap getFormParameters(Object submission)
{
// The submission must be this agent's Request, or the cast throws ClassCastException.
Request r= (Request)submission;
AMap map=new AMap();
map.add("connect:url" , "http://www.ncbi.nlm.nih.gov/blast/Blast.cgi");
map.add("connect:action" , "POST");
map.add("connect:master","http://www.ncbi.nlm.nih.gov/blast/Blast.cgi?CMD=Web&LAYOUT=TwoWindows&AUTO_FORMAT=Semiauto&ALIGNMENTS=50&ALIGNMENT_VIEW=Pairwise&CLIENT=web&DATABASE=nr&DESCRIPTIONS=100&ENTREZ_QUERY=(none)&EXPECT=10&FILTER=L&FORMAT_OBJECT=Alignment&FORMAT_TYPE=HTML&HITLIST_SIZE=100&NCBI_GI=on&PAGE=Nucleotides&PROGRAM=blastn&SERVICE=plain&SET_DEFAULTS.x=34&SET_DEFAULTS.y=8&SHOW_OVERVIEW=on&END_OF_HTTPGET=Yes&SHOW_LINKOUT=yes");
map.add("QUERY", r.Query);
map.add("QUERY_FROM", r.Query_from);
map.add("QUERY_TO", r.Query_to);
map.add("DATABASE", r.Database);
// Parameters not taken from Request are fixed: no Entrez restriction and the blastn program. A
// caller cannot change them.
map.add("ENTREZ_QUERY", "(none)");
map.add("FILTER",r.Filter);
map.add("LCASE_MASK",r.Lcase_mask);
map.add("EXPECT", r.Expect);
map.add("WORD_SIZE", r.Word_size);
map.add("OTHER_ADVANCED", r.Other_advanced);
map.add("FORMAT_OBJECT", "Alignment");
// Asks for XML output with zero alignment blocks, so only the description list is returned, sized
// by Descriptions.
map.add("FORMAT_TYPE", "XML");
map.add("DESCRIPTIONS" , r.Descriptions);
map.add("ALIGNMENTS" , "0");
map.add("FORMAT_ENTREZ_QUERY", "(none)");
// Empty low and high E values are still sent as blank fields.
map.add("EXPECT_LOW", r.Expect_low);
map.add("EXPECT_HIGH", r.Expect_high);
map.add("PROGRAM", "blastn");
map.add("SET_DEFAULTS", "Yes");
map.add("CLIENT", "web");
map.add("SERVICE", "plain");
map.add("PAGE", "Nucleotides");
// CMD=Put submits a new search to the BLAST service rather than fetching an existing result.
map.add("CMD", "Put");
return map;

}

public static void main(String[]args) {
  Pind.showConsoles();
  try {Request r=getDefaultRequest();
       // Query has no default, so it must be set before submitting.
       r.Query="GGTGACAACGTTTGGAAGGGCCAGGGCGACCGGCAGTGTGCACAGGGACTGTGTCGGGCTTGGACCTCACCTGATCCTCTCTCTTAGCGCGACCCTTCCTCTGCTCCCTGTCTCCTCTTTCTGCCACTTGTGCGCTGCTTCCGCGCACTCCCGGCTCCCTAGCGGCAGGAGGAGGAAGGCGCACAGCGGGTGGAGAGGGTGCGCCAAGGAGAGGTAACCCCTTCGGGAGCCCGGGGAATCCCGGCCGCCACCAGGGGCCGTGCCACCGCCCTCGCGGGACCAAAGCTTCCGGCGTGTCCCCAACTTTGTGGCGCCCTCAGGCCGCGG";
       Sight.Agents.Request s=r.submit();
       // The result returned through Public is expected to be a Result, and the cast fails
       // otherwise.
       Result x=(Result)s.getResult();
       System.out.println(x.getReport(2));
       }
     catch(Exception e){
        if (e!=null)
              System.out.println(e.getMessage());
         e.printStackTrace();
         }
  }

}
