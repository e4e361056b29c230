/*
 * STAND-IN for SMART at EMBL (smart.embl-heidelberg.de/smart/show_motifs.pl): table 2 holds a
 * header row, then one row for each smart domain of entries.tsv found in SEQUENCE: its name as a
 * link, from, to and an E-value from its length.
 */
import Sight.Structures.AMap;

import java.util.ArrayList;

public class SmartService implements StubServer.Service {
   public String answer (AMap fields) throws Exception {
      String s = Predict.seq (fields, "SEQUENCE");
      StringBuffer b = new StringBuffer ("<table><tr><td>SMART</td></tr></table>\n<table border=\"1\">\n"
         +"<tr><th>Name</th><th>Start</th><th>End</th><th>E-value</th></tr>\n");
      ArrayList domains = Entry.inDb ("smart");
      for (int i=0; i<domains.size (); i++) {
         Entry d = (Entry) domains.get (i);
         int at = s.indexOf (d.sequence);
         if (at >= 0)
            b.append ("<tr><td><a href=\"http://smart.embl-heidelberg.de/smart/do_annotation.pl?DOMAIN="+d.id+"\">"+d.id
               +"</a></td><td>"+(at+1)+"</td><td>"+(at+d.sequence.length ())+"</td><td>1e-"+d.sequence.length ()/4+"</td></tr>\n");
      }
      return Predict.page ("SMART", b+"</table>");
   }
}
