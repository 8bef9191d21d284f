/*
 * Holds an ordered list of child tags that share one element type, and converts it to and from a
 * binary stream. write() emits one type byte, a four-byte count, then each child's own payload,
 * and read() rebuilds children of the single header type through NbtTag.create. Reads are limited
 * to a nesting depth of 512 and charge 8 to a shared BoundedCounter for each list. The typed
 * getters return a default value instead of throwing when the index is out of range or the element
 * has a different type.
 */
package unnamed;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ListTag extends NbtTag {
   private static final String EMPTY_STRING = "";
   /**
    * Elements are meant to share elementType; add and set enforce this, but remove never resets
    * the type.
    */
   private List tags = new ArrayList();
   /**
    * Zero means no type is fixed yet, so the first tag given to add or set sets it.
    */
   private byte elementType = 0;

   @Override
   public void write(DataOutput dataOutput) throws IOException {
      // The type is recomputed from the first child so the header matches what is written; an
      // empty list is written as type 0 with count 0.
      if(!this.tags.isEmpty()) {
         this.elementType = ((NbtTag)this.tags.get(0)).getTypeId();
      } else {
         this.elementType = 0;
      }

      dataOutput.writeByte(this.elementType);
      dataOutput.writeInt(this.tags.size());

      for(int i = 0; i < this.tags.size(); ++i) {
         ((NbtTag)this.tags.get(i)).write(dataOutput);
      }

   }

   @Override
   public void read(DataInput dataInput, int depth, BoundedCounter counter) throws IOException {
      // Nested lists deeper than 512 abort with a RuntimeException rather than an IOException.
      if(depth > 512) {
         throw new RuntimeException(PieceCollection.decodeText(EMPTY_STRING));
      } else {
         // Charges 8 for the type byte and count header; each child charges its own reads.
         counter.add(8L);
         this.elementType = dataInput.readByte();
         int size = dataInput.readInt();
         // Replaces the list so that a reused instance does not keep earlier elements; a negative
         // or zero size leaves it empty.
         this.tags = new ArrayList();

         for(int i = 0; i < size; ++i) {
            NbtTag tag = NbtTag.create(this.elementType);
            if(tag == null) {
               // An unknown element type aborts the read, leaving the list partly filled.
               throw new IOException("Unknown list element tag type " + this.elementType);
            }
            // Passing depth + 1 makes every nested level count toward the 512 limit.
            tag.read(dataInput, depth + 1, counter);
            this.tags.add(tag);
         }

      }
   }

   @Override
   public byte getTypeId() {
      return (byte)9;
   }

   @Override
   public String toString() {
      String string = PieceCollection.decodeText(EMPTY_STRING);
      int index = 0;

      for(Iterator iterator = this.tags.iterator(); iterator.hasNext(); ++index) {
         NbtTag tag = (NbtTag)iterator.next();
         // The index advances in the loop header, so two children a and b produce "0:a,1:b,"
         // between the prefix and suffix text.
         string = string + index + ':' + tag + ',';
      }

      return string + GlyphInfo.xorString(EMPTY_STRING);
   }

   @Override
   public boolean equals(Object obj) {
      // The cast runs only after super.equals succeeds; after that, element type and children must
      // both match.
      return super.equals(obj)?((ListTag)obj).elementType != this.elementType?false:this.tags.equals(((ListTag)obj).tags):false;
   }

   @Override
   public int hashCode() {
      // Leaves out elementType; equal lists still hash alike.
      return super.hashCode() ^ this.tags.hashCode();
   }

   @Override
   public NbtTag copy() {
      ListTag list = new ListTag();
      // The type is copied separately so that an empty copy keeps it, and each child is
      // deep-copied.
      list.elementType = this.elementType;
      Iterator iterator = this.tags.iterator();

      while(iterator.hasNext()) {
         NbtTag base = (NbtTag)iterator.next();
         NbtTag clone = base.copy();
         list.tags.add(clone);
      }

      return list;
   }

   public void add(NbtTag tag) {
      if(this.elementType == 0) {
         this.elementType = tag.getTypeId();
      } else if(this.elementType != tag.getTypeId()) {
         // A tag of another type is reported on stderr and dropped, with no exception.
         System.err.println(GlyphInfo.xorString(EMPTY_STRING));
         return;
      }

      this.tags.add(tag);
   }

   public void set(int index, NbtTag tag) {
      if(index >= 0 && index < this.tags.size()) {
         if(this.elementType == 0) {
            this.elementType = tag.getTypeId();
         } else if(this.elementType != tag.getTypeId()) {
            System.err.println(PieceCollection.decodeText(EMPTY_STRING));
            return;
         }

         this.tags.set(index, tag);
      } else {
         // An index outside the list is only reported and nothing changes.
         System.err.println(GlyphInfo.xorString(EMPTY_STRING));
      }

   }

   public NbtTag remove(int index) {
      // Unlike the getters, an out-of-range index throws IndexOutOfBoundsException from the list.
      return (NbtTag)this.tags.remove(index);
   }

   public CompoundTag getCompound(int i) {
      if(i >= 0 && i < this.tags.size()) {
         NbtTag tag = (NbtTag)this.tags.get(i);
         // Returns the stored instance, so changes to it affect this list; otherwise a new
         // detached CompoundTag.
         return tag.getTypeId() == 10?(CompoundTag)tag:new CompoundTag();
      } else {
         return new CompoundTag();
      }
   }

   public int[] getIntArray(int i) {
      if(i >= 0 && i < this.tags.size()) {
         NbtTag base = (NbtTag)this.tags.get(i);
         return base.getTypeId() == 11?((IntArrayTag)base).getValues():new int[0];
      } else {
         return new int[0];
      }
   }

   public double getDouble(int i) {
      if(i >= 0 && i < this.tags.size()) {
         NbtTag base = (NbtTag)this.tags.get(i);
         return base.getTypeId() == 6?((DecimalValue)base).doubleValue():0.0D;
      } else {
         return 0.0D;
      }
   }

   public float getFloat(int i) {
      if(i >= 0 && i < this.tags.size()) {
         NbtTag base = (NbtTag)this.tags.get(i);
         return base.getTypeId() == 5?((FloatValue)base).floatValue():0.0F;
      } else {
         return 0.0F;
      }
   }

   public String getString(int i) {
      if(i >= 0 && i < this.tags.size()) {
         NbtTag base = (NbtTag)this.tags.get(i);
         // Type 8 gives its plain text; any other type falls back to its toString form.
         return base.getTypeId() == 8?base.asString():base.toString();
      } else {
         return EMPTY_STRING;
      }
   }

   public int size() {
      return this.tags.size();
   }

   public int getElementType() {
      return this.elementType;
   }

   public NbtTag get(int index) {
      // Returns an EndTag instead of null when the index is outside the list.
      return index >= 0 && index < this.tags.size()?(NbtTag)this.tags.get(index):new EndTag();
   }

   public void appendTag(NbtTag tag) {
      this.add(tag);
   }

   public int tagCount() {
      return this.size();
   }

   public CompoundTag getCompoundTagAt(int index) {
      return this.getCompound(index);
   }

   public CompoundTag getCompoundAt(int index) {
      return this.getCompound(index);
   }

   public String getStringTagAt(int index) {
      return this.getString(index);
   }
}
