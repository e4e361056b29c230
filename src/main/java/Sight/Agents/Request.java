package Sight.Agents;

import Sight.Agents.Prototypes.Fast;

/**
 * One submitted request, running in its own thread (at once in the caller's for a Fast agent).
 */
public class Request implements Runnable {
   Agent agent;
   Sight.Request request;
   String key;
   Sight.Result result;
   Throwable error;
   boolean done = false;

   Request (Agent agent, Sight.Request request, String key) {
      this.agent = agent;
      this.request = request;
      this.key = key;
   }

   public static Request submit (Agent agent, Sight.Request request, String key) {
      Request submission = new Request (agent, request, key);
      if (agent instanceof Fast) submission.run ();
      else new Thread (submission, "agent "+agent.getClass ().getName ()).start ();
      return submission;
   }

   public void run () {
      Sight.Result r = null;
      Throwable t = null;
      try {
         r = agent.go (request, key);
      }
      catch (Throwable ex) {
         t = ex;
      }
      synchronized (this) {
         result = r;
         error = t;
         done = true;
         notifyAll ();
      }
   }

   /**
    * Waits for the run, then returns its Result or throws what it threw.
    */
   public synchronized Sight.Result getResult () throws Exception {
      while (!done) wait ();
      if (error instanceof Exception) throw (Exception) error;
      if (error != null) throw (Error) error;
      return result;
   }
}
