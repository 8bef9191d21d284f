/*
 * Describes an attribute by name and weight; its default value is the weight unless an
 * implementation overrides it.
 */
package unnamed;

public interface Attribute {
   String getName();

   double getWeight();

   boolean isEnabled();

   double round(double value);

   default double getDefaultValue() {
      return this.getWeight();
   }
}
