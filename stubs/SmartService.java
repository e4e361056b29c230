/*
 * STAND-IN (placeholder, to be written): see StubServer.
 */
import Sight.Structures.AMap;

public class SmartService implements StubServer.Service {
   public String answer (AMap fields) throws Exception {
      return "";
   }
}
