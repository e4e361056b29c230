package Sight.Agents;

import java.io.Serializable;

/**
 * The base every agent shares: it answers a request with a result.
 */
public abstract class Agent implements Serializable {
   /**
    * Runs one request in the caller's thread and returns its Result, or null.
    */
   public abstract Sight.Result go (Object request, String key) throws Exception;
}
