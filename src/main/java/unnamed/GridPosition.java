/*
 * A packet carrying two ints, column then row. write and read use the same order, so the pair
 * survives the buffer unchanged. accept(WorldListener) casts the listener to PacketVisitor, so the
 * listener must implement that type.
 */
package unnamed;

import java.io.IOException;

public final class GridPosition extends Packet {
   private int column;
   private int row;
   private static final String EMPTY = "";

   @Override
   public void write(ForwardingByteBuf buffer) throws IOException {
      buffer.writeInt(column);
      buffer.writeInt(row);
   }

   public int getColumn() {
      return column;
   }

   @Override
   public void accept(WorldListener listener) {
      this.accept((PacketVisitor)listener);
   }

   /**
    * Leaves both values at zero until read fills them.
    */
   public GridPosition() {
   }

   public GridPosition(int column, int row) {
      this.column = column;
      this.row = row;
   }

   public int getRow() {
      return row;
   }

   @Override
   public void read(ForwardingByteBuf buffer) throws IOException {
      column = buffer.readInt();
      row = buffer.readInt();
   }

   public void accept(PacketVisitor visitor) {
      visitor.visit(this);
   }
}
