/*
 * Holds the description of one request or result field as given. The shorter constructors pass on
 * to the six-argument one, which leaves values and labels null, not empty, when they are not
 * supplied.
 */
package Sight.dds;

import java.io.Serializable;

/**
 * One field: its name, type, description and default, with the values it may take and their labels.
 */
public class dField implements Serializable {
   public String name;
   public String type;
   public String description;
   public String defaultValue;
   public String [] values;
   public String [] labels;

   public dField (String name, String type, String description, String defaultValue) {
      this (name, type, description, defaultValue, null, null);
   }

   public dField (String name, String type, String description, String defaultValue, String [] values) {
      this (name, type, description, defaultValue, values, null);
   }

   /**
    * Each argument is stored as given, and nothing checks that values and labels have the same
    * length.
    */
   public dField (String name, String type, String description, String defaultValue, String [] values, String [] labels) {
      this.name = name;
      this.type = type;
      this.description = description;
      this.defaultValue = defaultValue;
      this.values = values;
      this.labels = labels;
   }
}
