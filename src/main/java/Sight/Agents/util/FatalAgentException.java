package Sight.Agents.util;

/**
 * A failure that retrying cannot mend.
 */
public class FatalAgentException extends Exception {
   public FatalAgentException (String message) {
      super (message);
   }
}
