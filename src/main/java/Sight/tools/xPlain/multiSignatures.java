package Sight.tools.xPlain;

import java.io.Serializable;

/**
 * How to read a plain text answer: the block past far_start, then past top, up to bottom (each
 * when not null), each line of it split on white space into Columns cells, the last keeping the
 * rest of the line. A page with a zeroCases text has no rows.
 */
public class multiSignatures implements Serializable {
   public String far_start;
   public String top;
   public String bottom;
   public String [] zeroCases;
   public int Columns = 1;
}
