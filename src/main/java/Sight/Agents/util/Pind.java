package Sight.Agents.util;

import Sight.io.Output;

/**
 * Console control for stand-alone runs.
 */
public class Pind {
   /**
    * From now on, the agents' messages are printed to standard output.
    */
   public static void showConsoles () {
      Output.consoles = true;
   }
}
