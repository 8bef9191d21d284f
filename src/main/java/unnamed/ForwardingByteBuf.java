/*
 * Wraps a Netty ByteBuf to add protocol encodings on top of it: variable-length ints,
 * length-prefixed UTF-8 strings, compressed tags and item stacks. Every encoding is built from
 * plain read/write calls. Those calls, like all other ByteBuf methods here, are passed straight to
 * the wrapped buffer, so both share one pair of reader and writer indexes and one reference count.
 * Each read method consumes exactly what its write counterpart produced, so values must be read
 * back with the matching methods in the order they were written.
 */
package unnamed;

import com.google.common.base.Charsets;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufAllocator;
import io.netty.buffer.ByteBufProcessor;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.GatheringByteChannel;
import java.nio.channels.ScatteringByteChannel;
import java.nio.charset.Charset;

public class ForwardingByteBuf extends ByteBuf {
    /**
     * Used as the bound of the BoundedCounter that readCompound hands to tag decoding; 2097152 is
     * 2 * 1024 * 1024.
     */
    private static final int MAX_TAG_BYTES = 2097152;
    /**
     * Target of every delegated call; set once in the constructor and never replaced.
     */
    private final ByteBuf buffer;

    public ForwardingByteBuf(ByteBuf buffer) {
        this.buffer = buffer;
    }

    /**
     * Counts the 7-bit groups needed: size is the first count whose bits above size * 7 are all
     * clear. For example, 300 has bits set above the first 7 but none above 14, so it needs 2. Any
     * negative value keeps its sign bit above 28 bits and always takes the full 5.
     */
    public static int getVarIntSize(int value) {
        for (int size = 1; size < 5; ++size) {
            if ((value & -1 << size * 7) == 0) {
                return size;
            }
        }

        return 5;
    }

    /**
     * Reads 7-bit groups, lowest first, while the top bit 128 of each byte is set. For example,
     * bytes 0xAC 0x02 give 0x2C plus 2 << 7, which is 300.
     */
    public int readVarInt() {
        int value = 0;
        int shift = 0;
        byte next;

        do {
            next = this.readByte();
            value |= (next & 127) << shift++ * 7;

            // shift counts the bytes already read, so a sixth byte raises the error. The fifth
            // byte is shifted by 28, and only its low 4 bits fit in the int.
            if (shift > 5) {
                throw new RuntimeException("Variable-length int uses more than 5 bytes");
            }
        } while ((next & 128) == 128);

        return value;
    }

    /**
     * Writes the value 7 bits at a time, setting 128 on every byte but the last. 300 becomes 0xAC
     * then 0x02, matching getVarIntSize's count of 2.
     */
    public void writeVarInt(int value) {
        while ((value & -128) != 0) {
            this.writeByte(value & 127 | 128);
            // The unsigned shift brings negative values to zero after five bytes; a signed shift
            // would keep refilling the sign bits and the loop would never end.
            value >>>= 7;
        }

        this.writeByte(value);
    }

    /**
     * Reads a varint byte count followed by that many UTF-8 bytes. The limit is checked twice: in
     * bytes before reading, then in chars after decoding.
     */
    public String readString(int maxLength) throws IOException {
        int length = this.readVarInt();

        // Allows four bytes per permitted char. For example, maxLength 16 lets up to 64 bytes
        // through, and the decoded text must still hold at most 16 chars.
        if (length > maxLength * 4) {
            throw new IOException("Encoded string of " + length + " bytes exceeds the limit of " + maxLength * 4 + " bytes");
        } else if (length < 0) {
            // A varint with its top bit set in the fifth byte decodes as negative and is rejected
            // here before any bytes are consumed.
            throw new IOException("Encoded string length is negative: " + length);
        }

        // readBytes(length) moves the reader index past the string and copies the bytes into a new
        // buffer, whose backing array is then decoded.
        String text = new String(this.readBytes(length).array(), Charsets.UTF_8);

        if (text.length() > maxLength) {
            throw new IOException("String of " + text.length() + " chars exceeds the limit of " + maxLength + " chars");
        }

        return text;
    }

    /**
     * Writes the mirror image of readString: a varint length in bytes, then the UTF-8 bytes.
     */
    public void writeString(String text) throws IOException {
        byte[] bytes = text.getBytes(Charsets.UTF_8);

        // The limit counts encoded bytes, not chars. For example, 20000 chars that each take 2
        // UTF-8 bytes make 40000 bytes and are refused.
        if (bytes.length > 32767) {
            throw new IOException("String encodes to " + bytes.length + " bytes, more than the limit of " + 32767);
        }

        this.writeVarInt(bytes.length);
        this.writeBytes(bytes);
    }

    /**
     * A signed short gives the compressed length. Any negative value stands for a missing tag,
     * which writeCompound writes as -1.
     */
    public CompoundTag readCompound() throws IOException {
        short length = this.readShort();

        if (length < 0) {
            return null;
        }

        // The short is non-negative here, so the array holds at most 32767 bytes.
        byte[] bytes = new byte[length];
        this.readBytes(bytes);
        // Hands the raw bytes to CompressedTagIo.readGzipTagBytes, the counterpart of toGzipBytes
        // in writeCompound, together with a BoundedCounter built from MAX_TAG_BYTES.
        return CompressedTagIo.readGzipTagBytes(bytes, new BoundedCounter((long)MAX_TAG_BYTES));
    }

    public void writeCompound(CompoundTag tag) throws IOException {
        if (tag == null) {
            this.writeShort(-1);
        } else {
            // Compressed first, because the length written is that of the compressed bytes.
            byte[] bytes = CompressedTagIo.toGzipBytes(tag);

            // Above 32767 the cast to short would turn negative and be read back as a missing tag,
            // so such a tag is refused instead.
            if (bytes.length > Short.MAX_VALUE) {
                throw new IOException("Compressed tag of " + bytes.length + " bytes does not fit its length field");
            }

            this.writeShort((short)bytes.length);
            this.writeBytes(bytes);
        }
    }

    /**
     * Reads a stack as a short item id, a byte count, a short damage and a compound, in the order
     * writeDescriptor writes them. A negative id means no stack, and nothing more is read.
     */
    public ItemStack4 readDescriptor() throws IOException {
        short id = this.readShort();

        if (id < 0) {
            return null;
        }

        byte size = this.readByte();
        short damage = this.readShort();
        // Item.getItemById resolves the id. The count arrives as one signed byte, so it reads back
        // in the range -128 to 127.
        ItemStack4 stack = new ItemStack4(Item.getItemById(id), size, damage);
        // The compound field always follows damage, written as -1 when the stack has no tag, so it
        // is read in every case.
        stack.tagCompound = this.readCompound();
        return stack;
    }

    /**
     * Same format as readDescriptor, to which it forwards.
     */
    public ItemStack4 readItemStack() throws IOException {
        return this.readDescriptor();
    }

    /**
     * Null stacks and stacks with no item are both written as id -1 with no further fields, so
     * both read back as null.
     */
    public void writeDescriptor(ItemStack4 stack) throws IOException {
        if (stack == null || stack.getItem() == null) {
            this.writeShort(-1);
        } else {
            this.writeShort(Item.getId(stack.getItem()));
            // writeByte keeps only the low 8 bits of the count.
            this.writeByte(stack.stackSize);
            this.writeShort(stack.getItemDamage());
            // Always written, so readDescriptor can always read a compound after damage.
            this.writeCompound(stack.tagCompound);
        }
    }

    public void writeItemStack(ItemStack4 stack) throws IOException {
        this.writeDescriptor(stack);
    }

    /**
     * From here on every ByteBuf method forwards to the wrapped buffer. Methods returning ByteBuf
     * return the wrapped buffer's result, so chained calls continue on that buffer rather than on
     * this wrapper and lose the encodings above.
     */
    @Override
    public int refCnt() {
        return this.buffer.refCnt();
    }

    /**
     * Reference counting belongs to the wrapped buffer: releasing through this wrapper frees the
     * buffer both share, after which neither may be read.
     */
    @Override
    public boolean release() {
        return this.buffer.release();
    }

    @Override
    public boolean release(int decrement) {
        return this.buffer.release(decrement);
    }

    @Override
    public int capacity() {
        return this.buffer.capacity();
    }

    /**
     * Resizing applies to the wrapped buffer, so the new capacity shows through this wrapper too.
     */
    @Override
    public ByteBuf capacity(int arg0) {
        return this.buffer.capacity(arg0);
    }

    @Override
    public int maxCapacity() {
        return this.buffer.maxCapacity();
    }

    @Override
    public ByteBufAllocator alloc() {
        return this.buffer.alloc();
    }

    @Override
    public ByteOrder order() {
        return this.buffer.order();
    }

    /**
     * Returns the wrapped buffer's view in the requested order, not a new wrapper; this wrapper
     * and its encodings keep the original order.
     */
    @Override
    public ByteBuf order(ByteOrder arg0) {
        return this.buffer.order(arg0);
    }

    /**
     * Returns whatever the wrapped buffer itself wraps, not the wrapped buffer.
     */
    @Override
    public ByteBuf unwrap() {
        return this.buffer.unwrap();
    }

    @Override
    public boolean isDirect() {
        return this.buffer.isDirect();
    }

    /**
     * Reader and writer indexes live in the wrapped buffer, so reads made directly on it and reads
     * through this wrapper advance the same position.
     */
    @Override
    public int readerIndex() {
        return this.buffer.readerIndex();
    }

    @Override
    public ByteBuf readerIndex(int arg0) {
        return this.buffer.readerIndex(arg0);
    }

    @Override
    public int writerIndex() {
        return this.buffer.writerIndex();
    }

    @Override
    public ByteBuf writerIndex(int arg0) {
        return this.buffer.writerIndex(arg0);
    }

    @Override
    public ByteBuf setIndex(int arg0, int arg1) {
        return this.buffer.setIndex(arg0, arg1);
    }

    @Override
    public int readableBytes() {
        return this.buffer.readableBytes();
    }

    @Override
    public int writableBytes() {
        return this.buffer.writableBytes();
    }

    @Override
    public int maxWritableBytes() {
        return this.buffer.maxWritableBytes();
    }

    @Override
    public boolean isReadable() {
        return this.buffer.isReadable();
    }

    @Override
    public boolean isReadable(int arg0) {
        return this.buffer.isReadable(arg0);
    }

    @Override
    public boolean isWritable() {
        return this.buffer.isWritable();
    }

    @Override
    public boolean isWritable(int arg0) {
        return this.buffer.isWritable(arg0);
    }

    /**
     * Resets both indexes to zero without erasing any bytes.
     */
    @Override
    public ByteBuf clear() {
        return this.buffer.clear();
    }

    @Override
    public ByteBuf markReaderIndex() {
        return this.buffer.markReaderIndex();
    }

    @Override
    public ByteBuf resetReaderIndex() {
        return this.buffer.resetReaderIndex();
    }

    @Override
    public ByteBuf markWriterIndex() {
        return this.buffer.markWriterIndex();
    }

    @Override
    public ByteBuf resetWriterIndex() {
        return this.buffer.resetWriterIndex();
    }

    /**
     * Moves the unread bytes to the front and shifts both indexes, so any index values a caller
     * saved become stale.
     */
    @Override
    public ByteBuf discardReadBytes() {
        return this.buffer.discardReadBytes();
    }

    @Override
    public ByteBuf discardSomeReadBytes() {
        return this.buffer.discardSomeReadBytes();
    }

    /**
     * May grow the wrapped buffer up to maxCapacity. The two-argument variant reports the outcome
     * as a status code instead of throwing when its flag is false.
     */
    @Override
    public ByteBuf ensureWritable(int arg0) {
        return this.buffer.ensureWritable(arg0);
    }

    @Override
    public int ensureWritable(int arg0, boolean arg1) {
        return this.buffer.ensureWritable(arg0, arg1);
    }

    /**
     * Absolute get and set calls take an index and leave both the reader and writer indexes
     * unchanged.
     */
    @Override
    public boolean getBoolean(int arg0) {
        return this.buffer.getBoolean(arg0);
    }

    @Override
    public byte getByte(int arg0) {
        return this.buffer.getByte(arg0);
    }

    /**
     * Unsigned getters widen the value so it cannot be negative: byte 0xFF gives 255 here but -1
     * from getByte.
     */
    @Override
    public short getUnsignedByte(int arg0) {
        return this.buffer.getUnsignedByte(arg0);
    }

    @Override
    public short getShort(int arg0) {
        return this.buffer.getShort(arg0);
    }

    @Override
    public int getUnsignedShort(int arg0) {
        return this.buffer.getUnsignedShort(arg0);
    }

    /**
     * Medium values are 3 bytes wide.
     */
    @Override
    public int getMedium(int arg0) {
        return this.buffer.getMedium(arg0);
    }

    @Override
    public int getUnsignedMedium(int arg0) {
        return this.buffer.getUnsignedMedium(arg0);
    }

    @Override
    public int getInt(int arg0) {
        return this.buffer.getInt(arg0);
    }

    @Override
    public long getUnsignedInt(int arg0) {
        return this.buffer.getUnsignedInt(arg0);
    }

    @Override
    public long getLong(int arg0) {
        return this.buffer.getLong(arg0);
    }

    @Override
    public char getChar(int arg0) {
        return this.buffer.getChar(arg0);
    }

    @Override
    public float getFloat(int arg0) {
        return this.buffer.getFloat(arg0);
    }

    @Override
    public double getDouble(int arg0) {
        return this.buffer.getDouble(arg0);
    }

    /**
     * getBytes into a destination ByteBuf advances that destination's writer index, while this
     * buffer's indexes stay put.
     */
    @Override
    public ByteBuf getBytes(int arg0, ByteBuf arg1) {
        return this.buffer.getBytes(arg0, arg1);
    }

    @Override
    public ByteBuf getBytes(int arg0, ByteBuf arg1, int arg2) {
        return this.buffer.getBytes(arg0, arg1, arg2);
    }

    @Override
    public ByteBuf getBytes(int arg0, ByteBuf arg1, int arg2, int arg3) {
        return this.buffer.getBytes(arg0, arg1, arg2, arg3);
    }

    @Override
    public ByteBuf getBytes(int arg0, byte[] arg1) {
        return this.buffer.getBytes(arg0, arg1);
    }

    @Override
    public ByteBuf getBytes(int arg0, byte[] arg1, int arg2, int arg3) {
        return this.buffer.getBytes(arg0, arg1, arg2, arg3);
    }

    @Override
    public ByteBuf getBytes(int arg0, ByteBuffer arg1) {
        return this.buffer.getBytes(arg0, arg1);
    }

    @Override
    public ByteBuf getBytes(int arg0, OutputStream arg1, int arg2) throws IOException {
        return this.buffer.getBytes(arg0, arg1, arg2);
    }

    /**
     * Channel and stream transfers may move fewer bytes than asked; the int result reports how
     * many were moved.
     */
    @Override
    public int getBytes(int arg0, GatheringByteChannel arg1, int arg2) throws IOException {
        return this.buffer.getBytes(arg0, arg1, arg2);
    }

    @Override
    public ByteBuf setBoolean(int arg0, boolean arg1) {
        return this.buffer.setBoolean(arg0, arg1);
    }

    @Override
    public ByteBuf setByte(int arg0, int arg1) {
        return this.buffer.setByte(arg0, arg1);
    }

    @Override
    public ByteBuf setShort(int arg0, int arg1) {
        return this.buffer.setShort(arg0, arg1);
    }

    @Override
    public ByteBuf setMedium(int arg0, int arg1) {
        return this.buffer.setMedium(arg0, arg1);
    }

    @Override
    public ByteBuf setInt(int arg0, int arg1) {
        return this.buffer.setInt(arg0, arg1);
    }

    @Override
    public ByteBuf setLong(int arg0, long arg1) {
        return this.buffer.setLong(arg0, arg1);
    }

    @Override
    public ByteBuf setChar(int arg0, int arg1) {
        return this.buffer.setChar(arg0, arg1);
    }

    @Override
    public ByteBuf setFloat(int arg0, float arg1) {
        return this.buffer.setFloat(arg0, arg1);
    }

    @Override
    public ByteBuf setDouble(int arg0, double arg1) {
        return this.buffer.setDouble(arg0, arg1);
    }

    @Override
    public ByteBuf setBytes(int arg0, ByteBuf arg1) {
        return this.buffer.setBytes(arg0, arg1);
    }

    @Override
    public ByteBuf setBytes(int arg0, ByteBuf arg1, int arg2) {
        return this.buffer.setBytes(arg0, arg1, arg2);
    }

    @Override
    public ByteBuf setBytes(int arg0, ByteBuf arg1, int arg2, int arg3) {
        return this.buffer.setBytes(arg0, arg1, arg2, arg3);
    }

    @Override
    public ByteBuf setBytes(int arg0, byte[] arg1) {
        return this.buffer.setBytes(arg0, arg1);
    }

    @Override
    public ByteBuf setBytes(int arg0, byte[] arg1, int arg2, int arg3) {
        return this.buffer.setBytes(arg0, arg1, arg2, arg3);
    }

    @Override
    public ByteBuf setBytes(int arg0, ByteBuffer arg1) {
        return this.buffer.setBytes(arg0, arg1);
    }

    @Override
    public int setBytes(int arg0, InputStream arg1, int arg2) throws IOException {
        return this.buffer.setBytes(arg0, arg1, arg2);
    }

    @Override
    public int setBytes(int arg0, ScatteringByteChannel arg1, int arg2) throws IOException {
        return this.buffer.setBytes(arg0, arg1, arg2);
    }

    @Override
    public ByteBuf setZero(int arg0, int arg1) {
        return this.buffer.setZero(arg0, arg1);
    }

    /**
     * Relative reads take bytes at the reader index and advance it; the encodings above are built
     * on readByte, readShort and readBytes.
     */
    @Override
    public boolean readBoolean() {
        return this.buffer.readBoolean();
    }

    @Override
    public byte readByte() {
        return this.buffer.readByte();
    }

    @Override
    public short readUnsignedByte() {
        return this.buffer.readUnsignedByte();
    }

    @Override
    public short readShort() {
        return this.buffer.readShort();
    }

    @Override
    public int readUnsignedShort() {
        return this.buffer.readUnsignedShort();
    }

    @Override
    public int readMedium() {
        return this.buffer.readMedium();
    }

    @Override
    public int readUnsignedMedium() {
        return this.buffer.readUnsignedMedium();
    }

    @Override
    public int readInt() {
        return this.buffer.readInt();
    }

    @Override
    public long readUnsignedInt() {
        return this.buffer.readUnsignedInt();
    }

    @Override
    public long readLong() {
        return this.buffer.readLong();
    }

    @Override
    public char readChar() {
        return this.buffer.readChar();
    }

    @Override
    public float readFloat() {
        return this.buffer.readFloat();
    }

    @Override
    public double readDouble() {
        return this.buffer.readDouble();
    }

    /**
     * Copies into a newly allocated buffer. readSlice instead shares content with the wrapped
     * buffer and stays valid only as long as that buffer does.
     */
    @Override
    public ByteBuf readBytes(int arg0) {
        return this.buffer.readBytes(arg0);
    }

    @Override
    public ByteBuf readSlice(int arg0) {
        return this.buffer.readSlice(arg0);
    }

    @Override
    public ByteBuf readBytes(ByteBuf arg0) {
        return this.buffer.readBytes(arg0);
    }

    @Override
    public ByteBuf readBytes(ByteBuf arg0, int arg1) {
        return this.buffer.readBytes(arg0, arg1);
    }

    @Override
    public ByteBuf readBytes(ByteBuf arg0, int arg1, int arg2) {
        return this.buffer.readBytes(arg0, arg1, arg2);
    }

    @Override
    public ByteBuf readBytes(byte[] arg0) {
        return this.buffer.readBytes(arg0);
    }

    @Override
    public ByteBuf readBytes(byte[] arg0, int arg1, int arg2) {
        return this.buffer.readBytes(arg0, arg1, arg2);
    }

    @Override
    public ByteBuf readBytes(ByteBuffer arg0) {
        return this.buffer.readBytes(arg0);
    }

    @Override
    public ByteBuf readBytes(OutputStream arg0, int arg1) throws IOException {
        return this.buffer.readBytes(arg0, arg1);
    }

    @Override
    public int readBytes(GatheringByteChannel arg0, int arg1) throws IOException {
        return this.buffer.readBytes(arg0, arg1);
    }

    /**
     * Advances the reader index without returning any data.
     */
    @Override
    public ByteBuf skipBytes(int arg0) {
        return this.buffer.skipBytes(arg0);
    }

    /**
     * Relative writes put bytes at the writer index and advance it, growing the wrapped buffer
     * when needed.
     */
    @Override
    public ByteBuf writeBoolean(boolean arg0) {
        return this.buffer.writeBoolean(arg0);
    }

    @Override
    public ByteBuf writeByte(int arg0) {
        return this.buffer.writeByte(arg0);
    }

    @Override
    public ByteBuf writeShort(int arg0) {
        return this.buffer.writeShort(arg0);
    }

    @Override
    public ByteBuf writeMedium(int arg0) {
        return this.buffer.writeMedium(arg0);
    }

    @Override
    public ByteBuf writeInt(int arg0) {
        return this.buffer.writeInt(arg0);
    }

    @Override
    public ByteBuf writeLong(long arg0) {
        return this.buffer.writeLong(arg0);
    }

    @Override
    public ByteBuf writeChar(int arg0) {
        return this.buffer.writeChar(arg0);
    }

    @Override
    public ByteBuf writeFloat(float arg0) {
        return this.buffer.writeFloat(arg0);
    }

    @Override
    public ByteBuf writeDouble(double arg0) {
        return this.buffer.writeDouble(arg0);
    }

    @Override
    public ByteBuf writeBytes(ByteBuf arg0) {
        return this.buffer.writeBytes(arg0);
    }

    @Override
    public ByteBuf writeBytes(ByteBuf arg0, int arg1) {
        return this.buffer.writeBytes(arg0, arg1);
    }

    @Override
    public ByteBuf writeBytes(ByteBuf arg0, int arg1, int arg2) {
        return this.buffer.writeBytes(arg0, arg1, arg2);
    }

    @Override
    public ByteBuf writeBytes(byte[] arg0) {
        return this.buffer.writeBytes(arg0);
    }

    @Override
    public ByteBuf writeBytes(byte[] arg0, int arg1, int arg2) {
        return this.buffer.writeBytes(arg0, arg1, arg2);
    }

    @Override
    public ByteBuf writeBytes(ByteBuffer arg0) {
        return this.buffer.writeBytes(arg0);
    }

    /**
     * Returns the number of bytes actually transferred, which may be below the requested length,
     * or -1 at the end of input.
     */
    @Override
    public int writeBytes(InputStream arg0, int arg1) throws IOException {
        return this.buffer.writeBytes(arg0, arg1);
    }

    @Override
    public int writeBytes(ScatteringByteChannel arg0, int arg1) throws IOException {
        return this.buffer.writeBytes(arg0, arg1);
    }

    @Override
    public ByteBuf writeZero(int arg0) {
        return this.buffer.writeZero(arg0);
    }

    /**
     * Searches scan the wrapped buffer and return -1 when the byte is not found.
     */
    @Override
    public int indexOf(int arg0, int arg1, byte arg2) {
        return this.buffer.indexOf(arg0, arg1, arg2);
    }

    @Override
    public int bytesBefore(byte arg0) {
        return this.buffer.bytesBefore(arg0);
    }

    @Override
    public int bytesBefore(int arg0, byte arg1) {
        return this.buffer.bytesBefore(arg0, arg1);
    }

    @Override
    public int bytesBefore(int arg0, int arg1, byte arg2) {
        return this.buffer.bytesBefore(arg0, arg1, arg2);
    }

    /**
     * Visits bytes in order until the processor returns false and reports that index, or returns
     * -1 once every byte has been visited.
     */
    @Override
    public int forEachByte(ByteBufProcessor arg0) {
        return this.buffer.forEachByte(arg0);
    }

    @Override
    public int forEachByte(int arg0, int arg1, ByteBufProcessor arg2) {
        return this.buffer.forEachByte(arg0, arg1, arg2);
    }

    @Override
    public int forEachByteDesc(ByteBufProcessor arg0) {
        return this.buffer.forEachByteDesc(arg0);
    }

    @Override
    public int forEachByteDesc(int arg0, int arg1, ByteBufProcessor arg2) {
        return this.buffer.forEachByteDesc(arg0, arg1, arg2);
    }

    /**
     * copy makes independent content and indexes. slice and duplicate share content with the
     * wrapped buffer but keep their own indexes.
     */
    @Override
    public ByteBuf copy() {
        return this.buffer.copy();
    }

    @Override
    public ByteBuf copy(int arg0, int arg1) {
        return this.buffer.copy(arg0, arg1);
    }

    @Override
    public ByteBuf slice() {
        return this.buffer.slice();
    }

    @Override
    public ByteBuf slice(int arg0, int arg1) {
        return this.buffer.slice(arg0, arg1);
    }

    @Override
    public ByteBuf duplicate() {
        return this.buffer.duplicate();
    }

    @Override
    public int nioBufferCount() {
        return this.buffer.nioBufferCount();
    }

    /**
     * NIO views may or may not share content with the wrapped buffer, depending on its type.
     */
    @Override
    public ByteBuffer nioBuffer() {
        return this.buffer.nioBuffer();
    }

    @Override
    public ByteBuffer nioBuffer(int arg0, int arg1) {
        return this.buffer.nioBuffer(arg0, arg1);
    }

    @Override
    public ByteBuffer internalNioBuffer(int arg0, int arg1) {
        return this.buffer.internalNioBuffer(arg0, arg1);
    }

    @Override
    public ByteBuffer[] nioBuffers() {
        return this.buffer.nioBuffers();
    }

    @Override
    public ByteBuffer[] nioBuffers(int arg0, int arg1) {
        return this.buffer.nioBuffers(arg0, arg1);
    }

    @Override
    public boolean hasArray() {
        return this.buffer.hasArray();
    }

    /**
     * Usable only when hasArray is true; memoryAddress likewise needs hasMemoryAddress.
     */
    @Override
    public byte[] array() {
        return this.buffer.array();
    }

    @Override
    public int arrayOffset() {
        return this.buffer.arrayOffset();
    }

    @Override
    public boolean hasMemoryAddress() {
        return this.buffer.hasMemoryAddress();
    }

    @Override
    public long memoryAddress() {
        return this.buffer.memoryAddress();
    }

    @Override
    public String toString(Charset arg0) {
        return this.buffer.toString(arg0);
    }

    @Override
    public String toString(int arg0, int arg1, Charset arg2) {
        return this.buffer.toString(arg0, arg1, arg2);
    }

    /**
     * hashCode, equals and compareTo all come from the wrapped buffer, so this wrapper is judged
     * by that buffer's rules.
     */
    @Override
    public int hashCode() {
        return this.buffer.hashCode();
    }

    @Override
    public boolean equals(Object arg0) {
        return this.buffer.equals(arg0);
    }

    @Override
    public int compareTo(ByteBuf arg0) {
        return this.buffer.compareTo(arg0);
    }

    @Override
    public String toString() {
        return this.buffer.toString();
    }

    /**
     * Raises the shared reference count, which release must later lower by the same amount.
     */
    @Override
    public ByteBuf retain(int arg0) {
        return this.buffer.retain(arg0);
    }

    @Override
    public ByteBuf retain() {
        return this.buffer.retain();
    }
}
