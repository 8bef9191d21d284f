/*
 * A NamedEntry whose values are clamped into a fixed range, with an optional category string and
 * chainable setters.
 */
package unnamed;

public class RangedAttribute extends NamedEntry {
   private final double minimum;
   private final double maximum;
   private String category;

   public RangedAttribute(String name, double defaultValue, double minimum, double maximum) {
      super(name, defaultValue);
      this.minimum = minimum;
      this.maximum = maximum;
      // Rejects a reversed range, or a default outside it, at construction. NaN values slip
      // through, since every comparison with NaN is false.
      if (minimum > maximum || defaultValue < minimum || defaultValue > maximum) {
         throw new IllegalArgumentException(name + ": default " + defaultValue + " outside " + minimum + ".." + maximum);
      }
   }

   public RangedAttribute setCategory(String category) {
      this.category = category;
      return this;
   }

   public String getCategory() {
      return this.category;
   }

   /**
    * Reads the same field as getCategory, which is null until setCategory is called.
    */
   public String getAlternateName() {
      return this.category;
   }

   /**
    * Maps directly onto setEnabled of the base entry.
    */
   public RangedAttribute setSyncable(boolean syncable) {
      this.setEnabled(syncable);
      return this;
   }

   @Override
   public double round(double value) {
      // With a range of 0 to 1024, 2000 becomes 1024 and -3 becomes 0.
      return Math.max(this.minimum, Math.min(this.maximum, value));
   }
}
