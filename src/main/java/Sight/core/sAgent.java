package Sight.core;

import Sight.Agents.Agent;
import Sight.io.Output;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * What every agent has: its description and addresses, a small cache of results, messages, and
 * the run of one request through go (Object).
 */
public abstract class sAgent extends Agent {
   static final int CACHE_SIZE = 64;

   String description = "";
   String formURL = "";
   String masterURL = "";
   boolean readCache = true;
   boolean writeCache = true;
   transient Map cache;

   public void setDescription (String description) { this.description = description; }

   public void setFormURL (String url) { formURL = url; }

   public String getFormURL () { return formURL; }

   public void setMasterURL (String url) { masterURL = url; }

   public String getMasterURL () { return masterURL; }

   public void setReadCache (boolean on) { readCache = on; }

   public void setWriteCache (boolean on) { writeCache = on; }

   /**
    * A message of the agent's.
    */
   public void p (String message) {
      Output.p (message);
   }

   /**
    * The description as a link to the master URL.
    */
   public String getHTMLSignature () {
      return "<a href=\""+getMasterURL ()+"\">"+description+"</a>";
   }

   public String getReport (Sight.Result result, int level) {
      return result.getReport (level);
   }

   /**
    * Computes the result of one request, or null when there is none.
    */
   public abstract Object go (Object request) throws Exception;

   /**
    * Runs one request in the caller's thread, through the cache.
    */
   public Sight.Result go (Object request, String key) throws Exception {
      String cacheKey = cacheKey (request);
      Sight.Result result = null;
      if (readCache) {
         synchronized (this) {
            if (cache != null) result = (Sight.Result) cache.get (cacheKey);
         }
         if (result != null) return result;
      }
      result = (Sight.Result) go (request);
      if (result == null) return null;
      if (result.getAgentSignature () == null) result.setAgentSignature (getHTMLSignature ());
      if (writeCache) {
         synchronized (this) {
            if (cache == null) cache = new LinkedHashMap () {
               protected boolean removeEldestEntry (Map.Entry eldest) { return size () > CACHE_SIZE; }
            };
            cache.put (cacheKey, result);
         }
      }
      return result;
   }

   /**
    * The request's class and the values of its public fields.
    */
   static String cacheKey (Object request) throws IllegalAccessException {
      StringBuffer b = new StringBuffer (request.getClass ().getName ());
      Field [] fields = request.getClass ().getFields ();
      for (int i=0; i<fields.length; i++)
         b.append ('\u0000').append (fields [i].getName ()).append ('=').append (fields [i].get (request));
      return b.toString ();
   }
}
