/*
 * Holds a CategoryState and an int id for ActionCallback; getValue builds a new CategoryState from
 * the stored one on every call.
 */
package unnamed;

public final class IndexedPayload implements ActionCallback {

   private final CategoryState payload;
   private final int objectId;

   public IndexedPayload(CategoryState value, int objectId) {
      this.payload = value;
      this.objectId = objectId;
   }

   @Override
   public CategoryState getValue() {
      return new CategoryState(this.payload);
   }

   @Override
   public int getIndex() {
      return this.objectId;
   }
}
