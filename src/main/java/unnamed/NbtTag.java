/*
 * Abstract base for typed tags identified by a byte id. create turns an id into a new, empty
 * subclass instance, which a caller then fills through read with a depth and a BoundedCounter;
 * write, copy and toString are left to each subclass.
 */
package unnamed;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public abstract class NbtTag {
   /**
    * Twelve entries, alternating between the two decoders.
    */
   public static final String[] NAMES = new String[]{TagNameTable.decodeString(""), Broadcaster.decodeString(""), TagNameTable.decodeString(""), Broadcaster.decodeString(""), TagNameTable.decodeString(""), Broadcaster.decodeString(""), TagNameTable.decodeString(""), Broadcaster.decodeString(""), TagNameTable.decodeString(""), Broadcaster.decodeString(""), TagNameTable.decodeString(""), Broadcaster.decodeString("")};
   private static final String EMPTY = "";


   public String asString() {
      return this.toString();
   }

   @Override
   public int hashCode() {
      return this.getTypeId();
   }

   public abstract byte getTypeId();

   /**
    * Ids 0 to 11 each map to one subclass; any other id, such as 12 or a negative byte, yields
    * null, so callers must check the result.
    */
   public static NbtTag create(byte typeId) {
      switch(typeId) {
      case 0:
         while(0 == 0) {
            return new EndTag();
         }
      case 1:
         return new ByteTag();
      case 2:
         return new TagShort();
      case 3:
         return new IntValue();
      case 4:
         return new LongValue();
      case 5:
         return new FloatValue();
      case 6:
         return new DecimalValue();
      case 7:
         return new ByteArrayTag();
      case 8:
         return new StringTag();
      case 9:
         return new ListTag();
      case 10:
         return new CompoundTag();
      case 11:
         return new IntArrayTag();
      default:
         return null;
      }
   }

   @Override
   public abstract String toString();

   public abstract NbtTag copy();

   @Override
   public boolean equals(Object other) {
      // Equality and hashCode use only the type id here, so two tags of the same type compare
      // equal unless a subclass overrides these.
      if(!(other instanceof NbtTag)) {
         return false;
      } else {
         NbtTag tag = (NbtTag)other;
         return this.getTypeId() == tag.getTypeId();
      }
   }

   public abstract void write(DataOutput output) throws IOException;

   public abstract void read(DataInput input, int depth, BoundedCounter accounter) throws IOException;

}
