package Sight.dds;

/**
 * A list of fields; multiple tells whether several records may come.
 */
public class Records extends dStructure {
   public boolean multiple;
   public dField [] fields;

   public Records (boolean multiple, dField [] fields) {
      this.multiple = multiple;
      this.fields = fields;
   }
}
