package unnamed;

public final class IndexedPayload implements PayloadSource {

   private final PayloadData payload;
   private final int objectId;

   public IndexedPayload(PayloadData value, int objectId) {
      this.payload = value;
      this.objectId = objectId;
   }

   @Override
   public PayloadData getValue() {
      return new PayloadData(this.payload);
   }

   @Override
   public int getIndex() {
      return this.objectId;
   }
}
