package Sight.tools.xSignature;

import java.io.Serializable;

/**
 * One field of a page: the text between start and end.
 */
public class Signature implements Serializable {
   public String start;
   public String end;

   public Signature (String start, String end) {
      this.start = start;
      this.end = end;
   }
}
