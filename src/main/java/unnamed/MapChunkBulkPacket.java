/*
 * Built from a chunk list by encoding each chunk, recording its position, masks and encoded
 * length, and deflating all the encodings once as one blob. On the wire it is a count, a fixed
 * header per chunk, the raw length, the compressed length and the compressed bytes; read fills the
 * same arrays in the same order. getChunkData inflates the blob and slices one chunk out by
 * summing the lengths before it.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Several whole chunks sent at once (a player's first view of an area): each chunk's position
 * and section masks, then all their section data (as in {@link CompressedChunk}) deflated together.
 */
public final class MapChunkBulkPacket extends Packet
{
	/**
	 * Only reported by getMaxChunks; the constructor takes a list of any size.
	 */
	private static final int MAX_CHUNKS = 5;
	private int[] chunkX;
	private int[] chunkZ;
	private int[] sectionMasks;
	private int[] extendedMasks;
	private int[] lengths;
	private byte[] compressed;
	private int rawLength;

	public MapChunkBulkPacket()
	{
	}

	public MapChunkBulkPacket(final List chunks)
	{
		final int count = chunks.size();
		this.chunkX = new int[count];
		this.chunkZ = new int[count];
		this.sectionMasks = new int[count];
		this.extendedMasks = new int[count];
		this.lengths = new int[count];
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int i = 0; i < count; ++i)
		{
			final Chunk chunk = (Chunk) chunks.get(i);
			final CompressedChunk.Encoded encoded = CompressedChunk.encode(chunk, true, 0xFFFF);
			this.chunkX[i] = chunk.xPosition;
			this.chunkZ[i] = chunk.zPosition;
			this.sectionMasks[i] = encoded.sectionMask;
			this.extendedMasks[i] = encoded.extendedMask;
			// Per-chunk lengths are what let getChunkData find each chunk's slice of the shared
			// blob.
			this.lengths[i] = encoded.data.length;
			out.write(encoded.data, 0, encoded.data.length);
		}
		final byte[] raw = out.toByteArray();
		// The uncompressed size is kept and sent so the reader can size the inflated output.
		this.rawLength = raw.length;
		this.compressed = CompressedChunk.deflate(raw);
	}

	public static int getMaxChunks()
	{
		return MAX_CHUNKS;
	}

	@Override
	public void read(final ForwardingByteBuf buffer) throws IOException
	{
		// The count travels as a signed short, written from the array length in write.
		final int count = buffer.readShort();
		this.chunkX = new int[count];
		this.chunkZ = new int[count];
		this.sectionMasks = new int[count];
		this.extendedMasks = new int[count];
		this.lengths = new int[count];
		for (int i = 0; i < count; ++i)
		{
			this.chunkX[i] = buffer.readInt();
			this.chunkZ[i] = buffer.readInt();
			// Read unsigned so a full mask comes back as 65535 rather than -1.
			this.sectionMasks[i] = buffer.readUnsignedShort();
			this.extendedMasks[i] = buffer.readUnsignedShort();
			this.lengths[i] = buffer.readInt();
		}
		this.rawLength = buffer.readInt();
		// The compressed length prefix sizes the array before its bytes are read.
		this.compressed = new byte[buffer.readInt()];
		buffer.readBytes(this.compressed);
	}

	@Override
	public void write(final ForwardingByteBuf buffer) throws IOException
	{
		buffer.writeShort(this.chunkX.length);
		for (int i = 0; i < this.chunkX.length; ++i)
		{
			buffer.writeInt(this.chunkX[i]);
			buffer.writeInt(this.chunkZ[i]);
			buffer.writeShort(this.sectionMasks[i] & 0xFFFF);
			buffer.writeShort(this.extendedMasks[i] & 0xFFFF);
			buffer.writeInt(this.lengths[i]);
		}
		buffer.writeInt(this.rawLength);
		buffer.writeInt(this.compressed.length);
		buffer.writeBytes(this.compressed);
	}

	/**
	 * The listener must be a PacketVisitor; anything else fails the cast with ClassCastException.
	 */
	@Override
	public void handle(final WorldListener listener)
	{
		((PacketVisitor) listener).handleChunkBulk(this);
	}

	@Override
	public String describe()
	{
		return this.chunkX.length + " chunks";
	}

	public int getChunkCount()
	{
		return this.chunkX.length;
	}

	public int getChunkX(final int index)
	{
		return this.chunkX[index];
	}

	public int getChunkZ(final int index)
	{
		return this.chunkZ[index];
	}

	public int getSectionMask(final int index)
	{
		return this.sectionMasks[index];
	}

	public int getExtendedMask(final int index)
	{
		return this.extendedMasks[index];
	}

	/**
	 * The section data of one chunk, laid out as in {@link CompressedChunk#getData()} for a full chunk.
	 */
	public byte[] getChunkData(final int index) throws IOException
	{
		// Inflates the whole blob on every call; e.g. lengths {100, 200, 50} and index 2 give
		// offset 300 and a 50-byte copy.
		final byte[] raw = CompressedChunk.inflate(this.compressed, this.rawLength);
		int offset = 0;
		for (int i = 0; i < index; ++i)
		{
			offset += this.lengths[i];
		}
		final byte[] data = new byte[this.lengths[index]];
		System.arraycopy(raw, offset, data, 0, data.length);
		return data;
	}
}
