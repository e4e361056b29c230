package impl.Blast;

import Sight.Agents.Agent;
import Sight.Agents.Prototypes.signatureBasedAgent;
import Sight.Agents.Redirectors.preScan;
import Sight.Agents.Variants.sBlaster;
import Sight.Agents.util.Pind;
import Sight.Structures.AMap;
import Sight.dds.Records;
import Sight.dds.dField;
import Sight.dds.dStructure;
import Sight.tools.xSignature.Signature;
import Sight.tools.xSignature.multiSignatures;
import Sight.util.Generalizer;

import java.io.Serializable;

/**
     * A simple agent that connects to the EBI fasta search servers<br>
     */
public class Ebi_fasta extends signatureBasedAgent
implements Serializable
{
/**
     * The default constructor.<br>
     * Make sure to create use the string signatures required to parse the result as well as a prescan conditions
     *
     */
public Ebi_fasta()
{
// The three signatures are in the order that fillRecord reads them: f[0] is the hit link, f[1] is
// the header line and f[2] is the E value. getResultDds lists url, header and E in the same order.
// Reordering, adding or removing a signature shifts every field, so fillRecord and getResultDds
// must change with it.
signatures=new multiSignatures();
signatures.far_start=null;
signatures.top=null;
signatures.bottom=null;
signatures.signatures= new Signature[]{
new Signature(">>SWALL:<a href=", "</a"),
new Signature(">","\n"),
new Signature("E():", "Smith"),
};
// The form URL and master URL here are repeated as the connect:url and connect:master entries in
// getFormParameters. Keep both places in step.
setDescription("Proteomes and Genomes Fasta");
setFormURL("http://www.ebi.ac.uk/cgi-bin/fasta/genomes.pl");
setMasterURL("http://www.ebi.ac.uk/fasta33/genomes.html");
// A response containing any text listed in zeroCases is taken by the prescan as a search with no
// hits.
preScan=new preScan();
preScan.zeroCases= new String[]{
"!! No library sequences",
};
}

/**
     * A static instance of this agent.<br>
     * return one as follows : Agent a=Ebi_fasta.Public;
     *
     *
     */
public static Ebi_fasta Public=new Ebi_fasta();

/**
     * The Variables that can be Passed as parameters to this agent.<br>
     * used to create a form
     *
     * <p>
     */
public class Request extends Sight.Request
implements Serializable{
/**
   *  database type - protein or DNA.
   */
public String Dbtype="Protein";
/**
   *  Database to search<br>
         * <b>Examples, but not limited to</b>
   * <table><tr><td>Arabidopsis thaliana</td><td>3702-p</td><tr></tr><td>Caenorhabditis elegans</td><td>6239-p</td><tr></tr><td>Drosophila melanogaster</td><td>7227-p</td><tr></tr><td>Encephalitozoon cuniculi</td><td>6035-p</td><tr></tr><td>Guillardia theta</td><td>55529-p</td><tr></tr><td>Homo sapiens</td><td>9606-p</td><tr></tr><td>Homo Sapiens (SpTr+Ensembl)</td><td>spens-p</td><tr></tr><td>Mus musculus (Mouse)</td><td>10090-p</td><tr></tr><td>Mus musculus (SpTr+Ensembl)</td><td>10090.SPEns-p</td><tr></tr><td>Saccharomyces cerevisiae</td><td>4932-p</td><tr></tr><td>Schizosaccharomyces pombe</td><td>4896-p</td><tr></tr><td>Agrobacterium tumefaciens (strain C58 / ATCC 33970 (Cereon))</td><td>181661-p</td><tr></tr><td>Agrobacterium tumefaciens (strain C58 / ATCC 33970 (Washington University))</td><td>180835-p</td><tr></tr><td>Anabaena sp. (strain PCC 7120)</td><td>103690-p</td><tr></tr><td>Aquifex aeolicus</td><td>63363-p</td><tr></tr><td>Bacillus halodurans</td><td>86665-p</td><tr></tr><td>Bacillus subtilis</td><td>1423-p</td><tr></tr><td>Borrelia burgdorferi</td><td>139-p</td><tr></tr><td>Brucella melitensis</td><td>29459-p</td><tr></tr><td>Buchnera aphidicola (subsp. Acyrthosiphon pisum)</td><td>118099-p</td><tr></tr><td>Campylobacter jejuni</td><td>197-p</td><tr></tr><td>Caulobacter crescentus</td><td>155892-p</td><tr></tr><td>Chlamydia muridarum</td><td>83560-p</td><tr></tr><td>Chlamydia pneumoniae strain AR39</td><td>115711-p</td><tr></tr><td>Chlamydia pneumoniae strain CWL029</td><td>115713-p</td><tr></tr><td>Chlamydia pneumoniae strain J138</td><td>138677-p</td><tr></tr><td>Chlamydia trachomatis</td><td>813-p</td><tr></tr><td>Clostridium acetobutylicum</td><td>1488-p</td><tr></tr><td>Clostridium perfringens</td><td>1502-p</td><tr></tr><td>Corynebacterium glutamicum ATCC 13032</td><td>196627-p</td><tr></tr><td>Deinococcus radiodurans</td><td>1299-p</td><tr></tr><td>Escherichia coli K-12</td><td>83333-p</td><tr></tr><td>Escherichia coli O157:H7 strain EDL933</td><td>155864-p</td><tr></tr><td>Escherichia coli O157:H7 substrain RIMD 0509952</td><td>83334-p</td><tr></tr><td>Fusobacterium nucleatum (subsp. nucleatum)</td><td>76856-p</td><tr></tr><td>Haemophilus influenzae</td><td>727-p</td><tr></tr><td>Helicobacter pylori strain 26695</td><td>85962-p</td><tr></tr><td>Helicobacter pylori strain J99</td><td>85963-p</td><tr></tr><td>Lactococcus lactis (subsp. lactis)</td><td>1360-p</td><tr></tr><td>Listeria innocua</td><td>1642-p</td><tr></tr><td>Listeria monocytogenes</td><td>1639-p</td><tr></tr><td>Mycobacterium leprae</td><td>1769-p</td><tr></tr><td>Mycobacterium tuberculosis</td><td>83332-p</td><tr></tr><td>Mycobacterium tuberculosis CDC1551</td><td>83331-p</td><tr></tr><td>Mycoplasma genitalium</td><td>2097-p</td><tr></tr><td>Mycoplasma pneumoniae</td><td>2104-p</td><tr></tr><td>Mycoplasma pulmonis</td><td>2107-p</td><tr></tr><td>Neisseria meningitidis (serogroup A)</td><td>65699-p</td><tr></tr><td>Neisseria meningitidis (serogroup B)</td><td>491-p</td><tr></tr><td>Pasteurella multocida</td><td>747-p</td><tr></tr><td>Pseudomonas aeruginosa</td><td>287-p</td><tr></tr><td>Ralstonia solanacearum (Pseudomonas solanacearum)</td><td>305-p</td><tr></tr><td>Rhizobium loti</td><td>381-p</td><tr></tr><td>Rhizobium meliloti (Sinorhizobium meliloti)</td><td>382-p</td><tr></tr><td>Rickettsia conorii</td><td>781-p</td><tr></tr><td>Rickettsia prowazekii</td><td>782-p</td><tr></tr><td>Salmonella typhi</td><td>601-p</td><tr></tr><td>Salmonella typhimurium LT2</td><td>602-p</td><tr></tr><td>Staphylococcus aureus (strain Mu50 / ATCC 700699)</td><td>158878-p</td><tr></tr><td>Staphylococcus aureus (strain N315)</td><td>158879-p</td><tr></tr><td>Staphylococcus aureus MW2</td><td>196620-p</td><tr></tr><td>Streptococcus pneumoniae R6</td><td>171101-p</td><tr></tr><td>Streptococcus pneumoniae TIGR4</td><td>170187-p</td><tr></tr><td>Streptococcus pyogenes</td><td>1314-p</td><tr></tr><td>Streptococcus pyogenes (serotype M18)</td><td>186103-p</td><tr></tr><td>Streptomyces coelicolor</td><td>1902-p</td><tr></tr><td>Synechocystis sp. (strain PCC 6803)</td><td>1148-p</td><tr></tr><td>Thermoanaerobacter tengcongensis</td><td>119072-p</td><tr></tr><td>Thermotoga maritima</td><td>2336-p</td><tr></tr><td>Treponema pallidum</td><td>160-p</td><tr></tr><td>Ureaplasma parvum</td><td>134821-p</td><tr></tr><td>Vibrio cholerae</td><td>666-p</td><tr></tr><td>Xanthomonas axonopodis (pv. citri)</td><td>92829-p</td><tr></tr><td>Xanthomonas campestris (pv. campestris)</td><td>340-p</td><tr></tr><td>Xylella fastidiosa</td><td>2371-p</td><tr></tr><td>Yersinia pestis</td><td>632-p</td><tr></tr><td>Aeropyrum pernix</td><td>56636-p</td><tr></tr><td>Archaeoglobus fulgidus</td><td>2234-p</td><tr></tr><td>Halobacterium sp. (strain NRC-1)</td><td>64091-p</td><tr></tr><td>Methanobacterium thermoautotrophicum</td><td>145262-p</td><tr></tr><td>Methanococcus jannaschii</td><td>2190-p</td><tr></tr><td>Methanopyrus kandleri</td><td>2320-p</td><tr></tr><td>Methanosarcina acetivorans</td><td>2214-p</td><tr></tr><td>Methanosarcina mazei Goe1</td><td>192952-p</td><tr></tr><td>Pyrobaculum aerophilum</td><td>13773-p</td><tr></tr><td>Pyrococcus abyssi</td><td>29292-p</td><tr></tr><td>Pyrococcus furiosus</td><td>2261-p</td><tr></tr><td>Pyrococcus horikoshii</td><td>53953-p</td><tr></tr><td>Sulfolobus solfataricus</td><td>2287-p</td><tr></tr><td>Sulfolobus tokodaii</td><td>111955-p</td><tr></tr><td>Thermoplasma acidophilum</td><td>2303-p</td><tr></tr><td>Thermoplasma volcanium</td><td>50339-p</td><tr></tr></table>
   *
   */
public String Database="spens-p";
/**
   *  E-mail notification at end of job.
   */
public String Email="";
/**
   *  Please select a program.<br>
         * <b>Acceptable values</b>
   * <table><tr>default fasta3</tr><tr>fastx3 fastx3 (DNA designed only, OTHER gap/ext penalties)</tr><tr>fasty3 fasty3 (DNA designed only, OTHER gap/ext penalties)</tr><tr>fastf3 fastf3 (PROTEIN ONLY, Frameshift alignments allowed)</tr><tr>fasts3 fasts3 (PROTEIN ONLY, Overlap alignments allowed)</tr></table>
   *
   */
public String Program="fasta3";
/**
   *  Set the Opening Gap Penalty for the Blosum50 Matrix as Default.<br>
         * <b>Acceptable values</b>
   * <table><tr>-12 default</tr><tr>-18</tr><tr>-16</tr><tr>-14</tr><tr>-10</tr><tr>-8</tr><tr>-6</tr><tr>-4</tr><tr>-2</tr><tr>0</tr></table>
   *
   */
public String Gapopen="-12";
/**
   *  Set the Extension Gap Penalty for the Blosum50 Matrix as Default.<br>
         * <b>Acceptable values</b>
   * <table><tr>-2 default</tr><tr>0</tr><tr>-4</tr><tr>-6</tr><tr>-8</tr></table>
   *
   */
public String Gapext="-2";
/**
   *  Set the Number of Scores to View.<br>
         * <b>Acceptable values</b>
   * <table><tr>10</tr><tr>20</tr><tr>30</tr><tr>40</tr><tr>50 default</tr><tr>60</tr><tr>70</tr><tr>80</tr><tr>90</tr><tr>100</tr></table>
   *
   */
public String Scores="50";
/**
   *  Set the Number of Alignments to View.<br>
         * <b>Acceptable values</b>
   * <table><tr>10</tr><tr>20</tr><tr>30</tr><tr>40</tr><tr>50 default</tr><tr>60</tr><tr>70</tr><tr>80</tr><tr>90</tr><tr>100</tr></table>
   *
   */
public String Alignments="50";
/**
   *  Set the number of Ktup for the Blosum50 Matrix as Default.<br>
         * <b>Acceptable values</b>
   * <table><tr>2 default</tr><tr>1</tr></table>
   */
public String Ktup="2";
/**
   *  Display E-value histogram.
   */
public String Hist="no";
/**
   *  Search on Forward Strand Only, Search on Both Strands.<br>
         * <b>Acceptable values</b>
   * <table><tr>none default</tr><tr>none</tr></table> ("none")
   */
public String Strand="none";
/**
   *  Select a scoring matrix.<br>
         * <b>Acceptable values</b>
   * <table><tr>BL50 BLOSUM50 default</tr><tr>BL62 BLOSUM62<tr>"BL80 BLOSUM80</tr><tr>P120 PAM120<tr>P250 PAM250</tr><tr>M10 MDM10<tr>M20 MDM20</tr><tr>M40 MDM40</tr></table>
   */
public String Matrix="BL50";
/**
   *  Set the Expectation Upper Limits for the BLOSUM50 Matrix as Default.<br>
         * <b>Acceptable values</b>
   * <table><tr>1e-600</tr><tr>1e-300<tr>1e-100</tr><tr>1e-50<tr>1e-10</tr><tr>1e-5<tr>0.001</tr><tr>0.1 <tr>1.0</tr><tr>2.0<tr>5.0</tr><tr>10.0 default<tr>20.0</tr><tr>50</tr></table> ("10")
   *
   */
public String Expupperlim="10.0";
/**
   *  Set the Expectation Lower Limit.<br>
         * <b>Acceptable values</b>
   * <table><tr>default</tr><tr>1e-600</tr><tr>1e-300<tr>1e-100</tr><tr>1e-50<tr>1e-10</tr><tr>1e-5<tr>0.001</tr><tr>0.1 <tr>1.0</tr><tr>2.0<tr>5.0<tr>10.0<tr>20.0</tr><tr>50</tr></table> ("default")
   *
   */
public String Explowlim="default";
/**
   *  <b>optional</b><br>Lower and upper limits (Start<->End) to limit the search to a subsection of the sequence given.
   */
public String Seqrange="START-END";
/**
   *  <b>optional</b><br>Lower and upper limits (Start<->End) to limit the search to a subsection of the database.
   */
public String Dbrange="START-END";
/**
   *  select if you supplied a protein or DNA sequence.
   */
public String Stype="PROTEIN";
/**
   * the query for which a search is generated.<br>
   */
public String Sequence;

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

/**
 * Builds the name/value set posted to the fasta form. The submission must be this agent's Request,
 * or the cast throws ClassCastException. The connect: entries give the target, the method and the
 * master page. The other keys are the form's own field names, so they must match the server form
 * exactly.
 */
protected AMap getFormParameters(Object submission)
{
Request r= (Request)submission;
AMap map=new AMap();
map.add("connect:url" , "http://www.ebi.ac.uk/cgi-bin/fasta/genomes.pl");
map.add("connect:action" , "POST");
map.add("connect:master" , "http://www.ebi.ac.uk/fasta33/genomes.html");
map.add("dbtype", r.Dbtype);
map.add("database", r.Database);
map.add("email", r.Email);
// The title, srchtype, moltype and jobid values are fixed here. Request has no field for them, so
// a caller cannot change them.
map.add("title", "");
map.add("srchtype", "interactive");
map.add("program", r.Program);
map.add("gapopen", r.Gapopen);
map.add("gapext", r.Gapext);
map.add("scores", r.Scores);
map.add("alignments", r.Alignments);
map.add("ktup", r.Ktup);
map.add("hist", r.Hist);
map.add("strand", r.Strand);
map.add("matrix", r.Matrix);
map.add("expupperlim", r.Expupperlim);
map.add("explowlim", r.Explowlim);
map.add("seqrange", r.Seqrange);
map.add("dbrange", r.Dbrange);
map.add("moltype", "default");
map.add("stype", r.Stype);
// Sequence has no default, so it stays null unless the caller sets it.
map.add("sequence", r.Sequence);
map.add("jobid", "");
return map;
}

public static Request getDefaultRequest()
{
// Request is a non-static inner class and needs an enclosing instance. A static method cannot
// create one directly, so it goes through Public.
return Public.getRequest();
}

private Request getRequest()
{
return new Request();
}

/**
     * return  dStructure describing the variables for which a form can be created.<br>
     *
     *
     */
public dStructure getRequestDds()
{
// Each dField name must match a public field of Request, and its default should match that field's
// initializer. Where a list of values is given, the label array that follows must have the same
// length and order, since entries are paired by position.
return new Records( false,
new dField[]{
new dField("Dbtype" ,"CharSequence" , null ,"Protein" , new String[]{"Protein","DNA"}, new String[]{"Proteomes default","Genomes"}),
new dField("Database" ,"CharSequence" , "Organism" ,"spens-p" , new String[]{"3702-p","6239-p","7227-p","6035-p","55529-p","9606-p","spens-p","10090-p","10090.SPEns-p","4932-p","4896-p","181661-p","180835-p","103690-p","63363-p","86665-p","1423-p","139-p","29459-p","118099-p","197-p","155892-p","83560-p","115711-p","115713-p","138677-p","813-p","1488-p","1502-p","196627-p","1299-p","83333-p","155864-p","83334-p","76856-p","727-p","85962-p","85963-p","1360-p","1642-p","1639-p","1769-p","83332-p","83331-p","2097-p","2104-p","2107-p","65699-p","491-p","747-p","287-p","305-p","381-p","382-p","781-p","782-p","601-p","602-p","158878-p","158879-p","196620-p","171101-p","170187-p","1314-p","186103-p","1902-p","1148-p","119072-p","2336-p","160-p","134821-p","666-p","92829-p","340-p","2371-p","632-p","56636-p","2234-p","64091-p","145262-p","2190-p","2320-p","2214-p","192952-p","13773-p","29292-p","2261-p","53953-p","2287-p","111955-p","2303-p","50339-p"}, new String[]{"Arabidopsis thaliana","Caenorhabditis elegans","Drosophila melanogaster","Encephalitozoon cuniculi","Guillardia theta","Homo sapiens","Homo Sapiens (SpTr+Ensembl)","Mus musculus (Mouse)","Mus musculus (SpTr+Ensembl)","Saccharomyces cerevisiae","Schizosaccharomyces pombe","Agrobacterium tumefaciens (strain C58 / ATCC 33970 (Cereon))","Agrobacterium tumefaciens (strain C58 / ATCC 33970 (Washington University))","Anabaena sp. (strain PCC 7120)","Aquifex aeolicus","Bacillus halodurans","Bacillus subtilis","Borrelia burgdorferi","Brucella melitensis","Buchnera aphidicola (subsp. Acyrthosiphon pisum)","Campylobacter jejuni","Caulobacter crescentus","Chlamydia muridarum","Chlamydia pneumoniae strain AR39","Chlamydia pneumoniae strain CWL029","Chlamydia pneumoniae strain J138","Chlamydia trachomatis","Clostridium acetobutylicum","Clostridium perfringens","Corynebacterium glutamicum ATCC 13032","Deinococcus radiodurans","Escherichia coli K-12","Escherichia coli O157:H7 strain EDL933","Escherichia coli O157:H7 substrain RIMD 0509952","Fusobacterium nucleatum (subsp. nucleatum)","Haemophilus influenzae","Helicobacter pylori strain 26695","Helicobacter pylori strain J99","Lactococcus lactis (subsp. lactis)","Listeria innocua","Listeria monocytogenes","Mycobacterium leprae","Mycobacterium tuberculosis","Mycobacterium tuberculosis CDC1551","Mycoplasma genitalium","Mycoplasma pneumoniae","Mycoplasma pulmonis","Neisseria meningitidis (serogroup A)","Neisseria meningitidis (serogroup B)","Pasteurella multocida","Pseudomonas aeruginosa","Ralstonia solanacearum (Pseudomonas solanacearum)","Rhizobium loti","Rhizobium meliloti (Sinorhizobium meliloti)","Rickettsia conorii","Rickettsia prowazekii","Salmonella typhi","Salmonella typhimurium LT2","Staphylococcus aureus (strain Mu50 / ATCC 700699)","Staphylococcus aureus (strain N315)","Staphylococcus aureus MW2","Streptococcus pneumoniae R6","Streptococcus pneumoniae TIGR4","Streptococcus pyogenes","Streptococcus pyogenes (serotype M18)","Streptomyces coelicolor","Synechocystis sp. (strain PCC 6803)","Thermoanaerobacter tengcongensis","Thermotoga maritima","Treponema pallidum","Ureaplasma parvum","Vibrio cholerae","Xanthomonas axonopodis (pv. citri)","Xanthomonas campestris (pv. campestris)","Xylella fastidiosa","Yersinia pestis","Aeropyrum pernix","Archaeoglobus fulgidus","Halobacterium sp. (strain NRC-1)","Methanobacterium thermoautotrophicum","Methanococcus jannaschii","Methanopyrus kandleri","Methanosarcina acetivorans","Methanosarcina mazei Goe1","Pyrobaculum aerophilum","Pyrococcus abyssi","Pyrococcus furiosus","Pyrococcus horikoshii","Sulfolobus solfataricus","Sulfolobus tokodaii","Thermoplasma acidophilum","Thermoplasma volcanium"}),
new dField("Email" ,"CharSequence" , null ,""),
new dField("Program" ,"CharSequence" , null ,"fasta3" , new String[]{"fasta3","fastx3","fasty3","fastf3","fasts3"}, new String[]{"fasta3 default","fastx3","fasty3","fastf3","fasts3"}),
new dField("Gapopen" ,"CharSequence" , null ,"-12" , new String[]{"-12","-18","-16","-14","-10","-8","-6","-4","-2","0"}, new String[]{"-12 default","-18","-16","-14","-10","-8","-6","-4","-2","0"}),
new dField("Gapext" ,"CharSequence" , null ,"-2" , new String[]{"-2","0","-4","-6","-8"}, new String[]{"-2 default","0","-4","-6","-8"}),
new dField("Scores" ,"CharSequence" , null ,"50" , new String[]{"10","20","30","40","50","60","70","80","90","100"}, new String[]{"10","20","30","40","50 default","60","70","80","90","100"}),
new dField("Alignments" ,"CharSequence" , null ,"50" , new String[]{"10","20","30","40","50","60","70","80","90","100"}, new String[]{"10","20","30","40","50 default","60","70","80","90","100"}),
new dField("Ktup" ,"CharSequence" , null ,"2" , new String[]{"2","1"}, new String[]{"2 default","1"}),
new dField("Hist" ,"CharSequence" , null ,"no" , new String[]{"no","yes"}, new String[]{"no default","yes"}),
new dField("Strand" ,"CharSequence" , null ,"none" , new String[]{"none","none"}, new String[]{"none default","none"}),
new dField("Matrix" ,"CharSequence" , null ,"BL50" , new String[]{"BL50","BL62","BL80","P120","P250","M10","M20","M40"}, new String[]{"BLOSUM50 default","BLOSUM62","BLOSUM80","PAM120","PAM250","MDM10","MDM20","MDM40"}),
new dField("Expupperlim" ,"CharSequence" , null ,"10.0" , new String[]{"1e-600","1e-300","1e-100","1e-50","1e-10","1e-5","0.001","0.1","1.0","2.0","5.0","10.0","20.0","50"}, new String[]{"1e-600","1e-300","1e-100","1e-50","1e-10","1e-5","0.001","0.1","1.0","2.0","5.0","10.0 default","20.0","50"}),
new dField("Explowlim" ,"CharSequence" , null ,"default" , new String[]{"default","1e-600","1e-300","1e-100","1e-50","1e-10","1e-5","0.001","0.1","1.0","2.0","5.0","10.0","20.0","50"}, new String[]{"default default","1e-600","1e-300","1e-100","1e-50","1e-10","1e-5","0.001","0.1","1.0","2.0","5.0","10.0","20.0","50"}),
new dField("Seqrange" ,"CharSequence" , null ,"START-END"),
new dField("Dbrange" ,"CharSequence" , null ,"START-END"),
new dField("Stype" ,"CharSequence" , null ,"PROTEIN"),
new dField("Sequence" ,"CharSequence" , null ,""),
}
);
}

/**
     * return  dStructure describing the results that come from this agent.<br>
     *
     *
     */
public dStructure getResultDds(){
// Field order must match the signature order set in the constructor and the indices read in
// fillRecord.
return new Records ( true,
new dField[]{
new dField("url", "String" , "Link", "" ),
new dField("header", "CharSequence", null, "" ),
new dField("E", "CharSequence", null, "" ),
});
}

public Sight.Record  createRecord(String[] row) throws Exception{
return fillRecord(row);
}

public Class getRecordClass(){
// The class is looked up by its binary name, where '$' separates the nested Record. Renaming the
// package, the agent or Record breaks this string only at run time, not at compile time. The
// result is cached after the first lookup.
return recordClass==null?recordClass=Ebi_fasta.classForName("impl.Blast.Ebi_fasta$Record"):recordClass;

}
/**
     * return  a Sight.Record filled with the fields from the html segment retrieved into memory as a String[].<br>
     * The Ordering is done according to the Dds returned from getResultDds<br>
     *
     *
     */
Record fillRecord(String[] f) throws Exception{
// f must hold at least three entries, one per signature, or indexing throws
// ArrayIndexOutOfBoundsException.
Record r= new Record();
// Only the link is passed through getURL and only the header through noHtml. E is stored as
// captured, and getReport trims it before parsing.
r.url=getURL(f[0]);
r.header=noHtml(f[1]);
r.E=(f[2]);
return r;}
static Class recordClass;
/**
     *  Represents one Result Record coming from this Agent
     *
     */
public static class Record extends Sight.Record
implements Serializable{
public String url;
public CharSequence header;
public CharSequence E;
}
public Sight.Result resultFromString(String f) throws Exception{
Result r= new Result();
// The cast succeeds only if createResultArray builds an array whose runtime type is Record[], as
// getRecordClass supplies. A plain Object[] would throw ClassCastException here.
r.a=(Record[])createResultArray(f);
return r;}
/**
     * Result - returned  by each successful run of this agent
     *
     */
public static class Result extends Sight.Result
implements Serializable{
/**
     *  the records parsed from the result page
     *
     */
public Record[] a;

/**
   * create a record for review<br>
   *@param ro, the original record<br>
   *@param reportType, the level of detail required<br>
   *@return a String representing the record at the specified level<br>
   */

public CharSequence getReportForRecord(Object ro, int  reportType){
    Record r=(Record)ro;
   // Level 0 returns only the header. Every other level returns a two-cell table row, with E as
   // the link text pointing at url.
   switch(reportType){
    case 0: return r.header;
    default: return "<tr><td>"+r.header+"</td><td><a href=\""+r.url+"\">"+r.E+"</a></td></tr>";
    }


}
public String getReport(Object[]  ros, int  reportType){
final int truncate=21;
   StringBuffer b=new StringBuffer();
   // The agent signature prefix is added only for levels 1 and up. Level 0 returns before this
   // buffer is used.
   if (reportType>=1)
   { b.append(getAgentSignature());
     b.append(": ");
   }
   // Level 0 summarises all records through Generalizer and returns at once, so no table or
   // truncation applies to it.
   if (reportType==0) {
          Generalizer g=new Generalizer();
          g.setIgnore("aa");
          for (int i=0;i<ros.length;i++)
          { Record r=(Record)ros[i];
           try{
           // E is parsed as a double after trimming, so " 2.3e-5" gives 2.3e-5. A value that does
           // not parse, or a null E, lands in the catch block. That record is still added, with
           // -1.0, so one bad row does not abort the report.
           g.add(r.header.toString(),Double.parseDouble(r.E.toString().trim()));
           }catch(Exception exc)
         {
         g.add(r.header.toString(),-1.0);
          }
          }
          return g.toString();
        }


b.append(sBlaster.defaultTableHeader);
b.append("<tr><td>Header</td><td>E</td></tr>");
 // The loop appends the record's row before checking the limit, so the row at the stopping index
 // is always shown.
 for (int i=0;i<ros.length;i++)
 { b.append(getReportForRecord(ros[i],reportType));
   // '&&' binds tighter than '||', so this reads (i>=5 && reportType==1) || i>=truncate. At level
   // 1 the loop stops after 6 rows (i = 0..5), and at higher levels after 22 rows (i = 0..21). The
   // note is added only when records are left after that row.
   if ((i>=5&&reportType==1||i>=truncate)&&i<ros.length-1)
   { b.append("<tr><td colspan=\"2\">"+"(truncated, " +ros.length+" hits in total)</td></tr>");
     break;
   }
   }
   b.append("</table>");
   return b.toString();
}

}

/**
 * Turns the checked ClassNotFoundException into NoClassDefFoundError, so getRecordClass need not
 * declare it.
 */
static Class classForName(String s)
{
try{
return Class.forName(s);
}
catch(ClassNotFoundException cnfe)
{
throw new NoClassDefFoundError(cnfe.getMessage());
}
}

public static Agent getAvailableAgent(){return Public;}

/**
 * Runs one search with default settings and prints the result at report level 2.
 */
public static void main(String[]args) {
  Pind.showConsoles();
  try {Request r=getDefaultRequest();
       // A query must be set before submitting, because Sequence has no default. Stype defaults to
       // PROTEIN, so this is an amino acid sequence.
       r.Sequence="MPSSGRALLDSPLDSGSLTSLDSSVFCSEGEGEPLALGDCFTVNVGGSRFVLSQQALSCFPHTRLGKLAVVVASYRRPGALAAVPSPLELCDDANPVDNEYFFDRSSQAFRYVLHYYRTGRLHVMEQLCALSFLQEIQYWGIDELSIDSCCRDRYFRRKELSETLDFKKDTEDQESQHESEQDFSQGPCPTVRQKLWNILEKPGSSTAARIFGVISIIFVVVSIINMALMSAELSWLDLQLLEILEYVCISWFTGEFVLRFLCVRDRCRFLRKVPNIIDLLAILPFYITLLVESLSGSQTTQELENVGRIVQVLRLLRALRMLKLGRHSTGLRSLGMTITQCYEEVGLLLLFLSVGISIFSTVEYFAEQSIPDTTFTSVPCAWWWATTSMTTVGYGDIRPDTTTGKIVAFMCILSGILVLALPIAIINDRFSACYFTLKLKEAAVRQREALKKLTKNIATDSYISVNLRDVYARSIMEMLRLKGRERASTRSSGGDDFWF";
       Sight.Agents.Request s=r.submit();
       // The result returned through Public is expected to be this agent's Result, and the cast
       // fails otherwise.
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
