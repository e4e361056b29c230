/*
 * STAND-IN for Ensembl's peptide view (www.ensembl.org/Homo_sapiens/protview?peptide=ID), not the
 * real service. It serves every protein entry of entries.tsv as a peptide page in the layout that
 * fastaReaderEnsembl's markers read, with the length, molecular weight (average residue masses)
 * and pI (bisection on the Henderson-Hasselbalch charge) computed from the sequence; any other id
 * gets the "Ensembl Services Unavailable" page.
 */
import Sight.Structures.AMap;

public class EnsemblService implements StubServer.Service {
   static String residues = "ARNDCEQGHILKMFPSTWYV";
   static double [] masses = { 71.0788, 156.1875, 114.1038, 115.0886, 103.1388, 129.1155, 128.1307,
      57.0519, 137.1411, 113.1594, 113.1594, 128.1741, 131.1926, 147.1766, 97.1167, 87.0782,
      101.1051, 186.2132, 163.1760, 99.1326 };

   public String answer (AMap fields) throws Exception {
      String id = fields.get ("peptide");
      Entry e = id == null ? null : Entry.find (id);
      if (e == null || !e.db.equals ("protein"))
         return "<html><body><H2>Ensembl Services Unavailable</H2>\n<P>Please try again later.</P></body></html>\n";
      String s = e.sequence;
      double mw = 18.01524;
      for (int i=0; i<s.length (); i++) {
         int r = residues.indexOf (s.charAt (i));
         if (r >= 0) mw += masses [r];
      }
      StringBuffer sequence = new StringBuffer ();
      for (int i=0; i<s.length (); i+=60)
         sequence.append (s.substring (i, Math.min (s.length (), i+60))).append ("<br />");
      return "<html><head><title>Ensembl Protein View: "+e.id+"</title></head><body>\n<TABLE>\n"
         +"\t<TR>\n\t  <TD><B>Peptide sequence</B></TD>\n\t</TR>\n"
         +"\t<TR>\n\t  <TD valign=\"top\"><BR><tt><small>&gt;"+e.id+"<br />"+sequence
         +"</small></tt><br /></TD>\n\t  <td valign=\"top\">\n\t\t<BR><B>Residues:</B>"+s.length ()
         +"<BR><B>MW:</B> "+round (mw)+"<BR>\n<B>Avg. Res. Wt.:</B> "+round (mw/s.length ())
         +"<BR>\n<B>pI:</B> "+round (pI (s))+"<BR>\n\t  </td>\n\t</TR>\n</TABLE>\n"
         +"        <FORM action=\"/Homo_sapiens/protview\">Peptide: <INPUT name=\"peptide\"></FORM>\n</body></html>\n";
   }

   static double round (double x) {
      return Math.round (x*100)/100.0;
   }

   /** The pH where the net charge is zero (pKa values of EMBOSS). */
   static double pI (String s) {
      String charged = "KRHDECY";
      double [] pKa = { 10.8, 12.5, 6.5, 3.9, 4.1, 8.5, 10.1 };
      int [] count = new int [charged.length ()];
      for (int i=0; i<s.length (); i++) {
         int c = charged.indexOf (s.charAt (i));
         if (c >= 0) count [c]++;
      }
      double low = 0, high = 14;
      while (high-low > 0.001) {
         double pH = (low+high)/2;
         double charge = 1/(1+Math.pow (10, pH-8.6))-1/(1+Math.pow (10, 3.6-pH));
         for (int c=0; c<charged.length (); c++)
            if (c < 3) charge += count [c]/(1+Math.pow (10, pH-pKa [c]));
            else charge -= count [c]/(1+Math.pow (10, pKa [c]-pH));
         if (charge > 0) low = pH;
         else high = pH;
      }
      return (low+high)/2;
   }
}
