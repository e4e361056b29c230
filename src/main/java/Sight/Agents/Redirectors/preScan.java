package Sight.Agents.Redirectors;

import java.io.Serializable;

/**
 * Looks at a page before it is parsed: a page that holds any of the zeroCases texts is a search
 * with no hits.
 */
public class preScan implements Serializable {
   public String [] zeroCases;

   public boolean isZeroCase (String page) {
      return holdsAny (page, zeroCases) != null;
   }

   /**
    * The first of the texts that the page holds, or null.
    */
   public static String holdsAny (String page, String [] texts) {
      if (texts != null)
         for (int i=0; i<texts.length; i++)
            if (page.indexOf (texts [i]) >= 0) return texts [i];
      return null;
   }
}
