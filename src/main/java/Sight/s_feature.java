package Sight;

import java.io.Serializable;

/**
 * A location on a sequence, such as "12..34"; prints as given.
 */
public class s_feature implements Serializable {
   String location;

   public s_feature (String location) { this.location = location; }

   public String toString () { return location; }
}
