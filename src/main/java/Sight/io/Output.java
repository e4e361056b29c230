package Sight.io;

/**
 * Where the agents' messages go: errors always to standard error, other messages to standard
 * output once the consoles are shown.
 */
public class Output {
   public static boolean consoles = false;

   public static void e (String message) {
      System.err.println (message);
   }

   public static void p (String message) {
      if (consoles) System.out.println (message);
   }
}
