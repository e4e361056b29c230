/**
 * Starts the stand-in services (stubs/StubServer) once, on a free port of this machine, and points
 * Java's own HTTP proxy settings at it, so the agents reach it with their URLs unchanged.
 */
public class StandIn {
   static int port = 0;

   public static synchronized void start () throws Exception {
      if (port == 0) port = StubServer.start (0).getAddress ().getPort ();
      System.setProperty ("http.proxyHost", "localhost");
      System.setProperty ("http.proxyPort", ""+port);
   }
}
