package Sight;

import java.io.Serializable;

/**
 * Base of every agent's request. The fields of a request are its public fields.
 */
public class Request implements Serializable {
   /**
    * The key a plain submit () uses. No agent here requires a key, so there is none.
    */
   public String getKey () { return null; }
}
