/*
 * STAND-IN for NCBI Entrez (www.ncbi.nlm.nih.gov/entrez/viewer.fcgi), not the real service. It
 * looks the id in `val` up in entries.tsv and writes that entry: view=fasta as FASTA, view=xml as
 * NCBI-style XML (a Bioseq-set of Seq-entries; an entry annotated class=nuc-prot with a protein_id
 * is a nuc-prot set of the mRNA and its protein), no view as GenBank flat text with one CDS
 * feature per `cds=` annotation. An unknown id gives an error text.
 */
import Sight.Structures.AMap;

public class EntrezService implements StubServer.Service {
   public String answer (AMap fields) throws Exception {
      String id = fields.get ("val");
      Entry e = id == null ? null : Entry.find (id);
      if (e == null) return "Error: the id "+id+" was not found in Nucleotide or Protein.\n";
      String view = fields.get ("view");
      if ("fasta".equals (view)) return ">"+fastaHeader (e)+"\n"+lines (e.sequence, 70, 0);
      if ("xml".equals (view)) return xml (e);
      return genBank (e);
   }

   static String fastaHeader (Entry e) {
      return "gi|"+e.gi+"|"+(e.id.indexOf ('_') > 0 ? "ref" : "gb")+"|"+e.id+"| "+e.title;
   }

   /** The text in lines of `width` characters; with a group width, GenBank's numbered lines. */
   static String lines (String s, int width, int group) {
      StringBuffer b = new StringBuffer ();
      for (int i=0; i<s.length (); i+=width) {
         String line = s.substring (i, Math.min (s.length (), i+width));
         if (group == 0) {
            b.append (line).append ('\n');
            continue;
         }
         String n = "         "+(i+1);
         b.append (n.substring (n.length ()-9));
         for (int j=0; j<line.length (); j+=group)
            b.append (' ').append (line.substring (j, Math.min (line.length (), j+group)).toLowerCase ());
         b.append ('\n');
      }
      return b.toString ();
   }

   static String genBank (Entry e) {
      boolean protein = e.db.equals ("protein");
      StringBuffer b = new StringBuffer ();
      // The LOCUS line here holds only the id, the length and its unit, and the record goes on
      // with no KEYWORDS or REFERENCE sections; real GenBank records also give the molecule type,
      // topology, division and a date on the LOCUS line and carry those sections.
      b.append ("LOCUS       "+e.id+"  "+e.sequence.length ()+(protein ? " aa" : " bp")+"\n");
      b.append ("DEFINITION  "+e.title+".\n");
      b.append ("ACCESSION   "+e.id+"\n");
      b.append ("SOURCE      "+e.organism+"\n  ORGANISM  "+e.organism+"\n");
      b.append ("FEATURES             Location/Qualifiers\n");
      b.append ("     source          1.."+e.sequence.length ()+"\n");
      b.append ("                     /organism=\""+e.organism+"\"\n");
      String q = "                     /";
      java.util.ArrayList cds = e.getAll ("cds");
      for (int i=0; i<cds.size (); i++) {
         String [] f = ((String) cds.get (i)).split ("/");
         // Each CDS feature here gets only gene, product and protein_id qualifiers, with no
         // /translation, which real GenBank CDS features of coding entries carry.
         b.append ("     CDS             "+f [0]+"\n");
         b.append (q+"gene=\""+(f.length > 1 ? f [1] : e.get ("gene"))+"\"\n");
         b.append (q+"product=\""+(f.length > 2 ? f [2] : e.title)+"\"\n");
         b.append (q+"protein_id=\""+(f.length > 3 ? f [3] : e.get ("protein_id"))+"\"\n");
      }
      b.append ("ORIGIN\n").append (lines (e.sequence, 60, 10)).append ("//\n");
      return b.toString ();
   }

   static String xml (Entry e) throws Exception {
      String inner;
      String protein = e.get ("protein_id");
      if ("nuc-prot".equals (e.get ("class")) && protein != null && Entry.find (protein) != null)
         inner = "<Seq-entry_set><Bioseq-set>\n"
            +"<Bioseq-set_class value=\"nuc-prot\">1</Bioseq-set_class>\n"
            +"<Bioseq-set_descr><Seq-descr>"+source (e)+"</Seq-descr></Bioseq-set_descr>\n"
            +"<Bioseq-set_seq-set>\n"
            +"<Seq-entry><Seq-entry_seq>"+bioseq (e, false)+"</Seq-entry_seq></Seq-entry>\n"
            +"<Seq-entry><Seq-entry_seq>"+bioseq (Entry.find (protein), false)+"</Seq-entry_seq></Seq-entry>\n"
            +"</Bioseq-set_seq-set>\n</Bioseq-set></Seq-entry_set>";
      else inner = "<Seq-entry_seq>"+bioseq (e, true)+"</Seq-entry_seq>";
      return "<?xml version=\"1.0\"?>\n"
         +"<!DOCTYPE Bioseq-set PUBLIC \"-//NCBI//NCBI Seqset/EN\" \"http://www.ncbi.nlm.nih.gov/dtd/NCBI_Seqset.dtd\">\n"
         +"<Bioseq-set>\n<Bioseq-set_seq-set>\n<Seq-entry>"+inner+"</Seq-entry>\n</Bioseq-set_seq-set>\n</Bioseq-set>\n";
   }

   static String bioseq (Entry e, boolean withSource) {
      String code = e.db.equals ("protein") ? "NCBIeaa" : "IUPACna";
      return "\n<Bioseq>\n<Bioseq_id><Seq-id><Seq-id_gi>"+e.gi+"</Seq-id_gi></Seq-id></Bioseq_id>\n"
         +"<Bioseq_descr><Seq-descr>\n<Seqdesc><Seqdesc_title>"+e.title+"</Seqdesc_title></Seqdesc>\n"
         +(withSource ? source (e) : "")+"</Seq-descr></Bioseq_descr>\n"
         +"<Bioseq_inst><Seq-inst>\n<Seq-inst_seq-data><Seq-data><Seq-data_"+code.toLowerCase ()+"><"+code+">"+e.sequence+"</"+code+">"
         +"</Seq-data_"+code.toLowerCase ()+"></Seq-data></Seq-inst_seq-data>\n</Seq-inst></Bioseq_inst>\n</Bioseq>\n";
   }

   static String source (Entry e) {
      StringBuffer b = new StringBuffer ("<Seqdesc><Seqdesc_source><BioSource>\n");
      b.append ("<BioSource_org><Org-ref><Org-ref_taxname>"+e.organism+"</Org-ref_taxname></Org-ref></BioSource_org>\n");
      String [][] sub = { {"tissue", "tissue-type", "10"}, {"cell", "cell-type", "9"} };
      StringBuffer s = new StringBuffer ();
      for (int i=0; i<sub.length; i++)
         if (e.get (sub [i][0]) != null)
            s.append ("<SubSource><SubSource_subtype value=\""+sub [i][1]+"\">"+sub [i][2]+"</SubSource_subtype>"
               +"<SubSource_name>"+e.get (sub [i][0])+"</SubSource_name></SubSource>\n");
      if (s.length () > 0) b.append ("<BioSource_subtype>\n").append (s).append ("</BioSource_subtype>\n");
      return b.append ("</BioSource></Seqdesc_source></Seqdesc>\n").toString ();
   }
}
