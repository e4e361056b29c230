/*
 * STAND-IN, not the real services. The public web services that the agents call (NCBI Entrez,
 * BLAST, CDD and e-PCR, Ensembl, EBI FASTA, ExPASy, GENSCAN, TMpred, TargetP, Predotar, SMART,
 * PROSITE at PBIL, the GPI predictor and the homodimer classifier) cannot be reached here. This
 * small HTTP server answers in their place: the agents reach it through Java's own proxy settings
 * (-Dhttp.proxyHost=localhost -Dhttp.proxyPort=N), so no agent's URL changes. It answers by the
 * request's host and path; each service computes its answer from the request and from the entries
 * of entries.tsv beside this file.
 *
 * Run: java -cp target/classes:target/test-classes StubServer [port]   (8089 by default)
 */
import Sight.Structures.AMap;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.util.HashMap;

public class StubServer implements HttpHandler {
   /** One stand-in service: the page it answers with for the request's fields. */
   public interface Service {
      String answer (AMap fields) throws Exception;
   }

   static HashMap services = new HashMap ();   // "host/path" -> Service
   static {
      services.put ("www.ncbi.nlm.nih.gov/entrez/viewer.fcgi", new EntrezService ());
      services.put ("www.ensembl.org/Homo_sapiens/protview", new EnsemblService ());
      services.put ("www.ncbi.nlm.nih.gov/blast/Blast.cgi", new BlastService ());
      services.put ("www.ebi.ac.uk/cgi-bin/fasta/genomes.pl", new EbiFastaService ());
      services.put ("www.ncbi.nlm.nih.gov/Structure/cdd/wrpsb.cgi", new CddService ());
      services.put ("www.ncbi.nlm.nih.gov/genome/sts/epcr.cgi", new EpcrService ());
      services.put ("www.expasy.ch/cgi-bin/dna_aa", new TranslateService ());
      services.put ("genes.mit.edu/cgi-bin/oldgenscanw.cgi", new GenScanService ());
      services.put ("www.ch.embnet.org/cgi-bin/TMPRED_form_parser", new TmPredService ());
      services.put ("www.cbs.dtu.dk/cgi-bin/nph-webface", new TargetPService ());
      services.put ("www.inra.fr/servlets/WebPredotar", new PredotarService ());
      services.put ("smart.embl-heidelberg.de/smart/show_motifs.pl", new SmartService ());
      services.put ("npsa-pbil.ibcp.fr/cgi-bin/pattern_prosite.pl", new PrositeService ());
      services.put ("mendel.imp.univie.ac.at/gpi/cgi-bin/gpi_pred.cgi", new GpiService ());
      services.put ("www.mericity.com/cgi-local/test5.pl", new DimersService ());
   }

   /**
    * Starts the server on the port of this machine (0 picks a free one).
    */
   public static HttpServer start (int port) throws Exception {
      HttpServer server = HttpServer.create (new InetSocketAddress ("127.0.0.1", port), 0);
      server.createContext ("/", new StubServer ());
      server.start ();
      return server;
   }

   public void handle (HttpExchange exchange) {
      int status = 200;
      String page;
      try {
         URI uri = exchange.getRequestURI ();
         String host = uri.getHost () != null ? uri.getHost () : exchange.getRequestHeaders ().getFirst ("Host");
         AMap fields = new AMap ();
         addFields (fields, uri.getRawQuery ());
         InputStream in = exchange.getRequestBody ();
         ByteArrayOutputStream body = new ByteArrayOutputStream ();
         byte [] buf = new byte [8192];
         int n;
         while ((n = in.read (buf)) > 0) body.write (buf, 0, n);
         addFields (fields, body.toString ("UTF-8"));
         Service service = (Service) services.get (host+uri.getPath ());
         if (service == null) {
            status = 404;
            page = "No stand-in service for "+host+uri.getPath ()+"\n";
         }
         else page = service.answer (fields);
      }
      catch (Exception ex) {
         status = 500;
         page = "Stand-in service failed: "+ex+"\n";
      }
      try {
         byte [] bytes = page.getBytes ("UTF-8");
         exchange.getResponseHeaders ().set ("Content-Type", "text/html; charset=UTF-8");
         exchange.sendResponseHeaders (status, bytes.length);
         OutputStream out = exchange.getResponseBody ();
         out.write (bytes);
         out.close ();
      }
      catch (Exception ex) {
         exchange.close ();
      }
   }

   static void addFields (AMap fields, String encoded) throws Exception {
      if (encoded == null || encoded.length () == 0) return;
      String [] pairs = encoded.split ("&");
      for (int i=0; i<pairs.length; i++) {
         int eq = pairs [i].indexOf ('=');
         String key = eq < 0 ? pairs [i] : pairs [i].substring (0, eq);
         String value = eq < 0 ? "" : pairs [i].substring (eq+1);
         fields.add (URLDecoder.decode (key, "UTF-8"), URLDecoder.decode (value, "UTF-8"));
      }
   }

   public static void main (String [] args) throws Exception {
      int port = args.length > 0 ? Integer.parseInt (args [0]) : 8089;
      start (port);
      System.out.println ("Stand-in services listening on localhost:"+port
         +"; run an agent with -Dhttp.proxyHost=localhost -Dhttp.proxyPort="+port);
   }
}
