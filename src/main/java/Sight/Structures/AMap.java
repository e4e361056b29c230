package Sight.Structures;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * An ordered map that keeps repeated keys: every add is kept, in the order given.
 */
public class AMap implements Serializable {
   public ArrayList keys = new ArrayList ();
   public ArrayList values = new ArrayList ();

   public void add (String key, String value) {
      keys.add (key);
      values.add (value);
   }

   /**
    * The value first added under the key, or null.
    */
   public String get (String key) {
      int i = keys.indexOf (key);
      return i < 0 ? null : (String) values.get (i);
   }
}
