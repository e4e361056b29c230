package Sight.tools.xSignature;

import java.io.Serializable;

/**
 * How to cut a page into rows: past far_start, then past top, up to bottom (each when not null),
 * each row being the fields of signatures in order. A page with an errorCases text is a failure,
 * one with a zeroCases text has no rows.
 */
public class multiSignatures implements Serializable {
   public String far_start;
   public String top;
   public String bottom;
   public Signature [] signatures;
   public String [] errorCases;
   public String [] zeroCases;
}
