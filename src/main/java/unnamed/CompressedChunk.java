/*
 * Builds a chunk-data packet on the sending side and carries it as deflated bytes, two section
 * masks and the raw length. The Chunk constructor runs encode, which picks the sections and lays
 * out their arrays, then deflate compresses the result. write and read move the fields in one
 * fixed order. getData runs inflate on demand, using rawLength as the exact output size. The
 * no-argument constructor leaves every field unset until read fills it.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

/**
 * One chunk's columns of block sections sent to a client: the sections named in a bit mask, with the
 * chunk's biomes when the packet is full (a full packet naming no section unloads the chunk). The
 * section data travels deflated.
 */
public final class CompressedChunk extends Packet
{
	/**
	 * Blocks per section: block ids take one byte each, and every nibble array takes half as many
	 * bytes (2048).
	 */
	private static final int SECTION_VOLUME = 4096;
	private int chunkX;
	private int chunkZ;
	private boolean full;
	private int sectionMask;
	private int extendedMask;
	/**
	 * Deflated payload; rawLength is its inflated size, which inflate needs because it allocates
	 * exactly that many bytes.
	 */
	private byte[] compressed;
	private int rawLength;

	public CompressedChunk()
	{
	}

	public CompressedChunk(final Chunk chunk, final boolean full, final int mask)
	{
		this.chunkX = chunk.xPosition;
		this.chunkZ = chunk.zPosition;
		this.full = full;
		final Encoded encoded = encode(chunk, full, mask);
		this.sectionMask = encoded.sectionMask;
		this.extendedMask = encoded.extendedMask;
		this.rawLength = encoded.data.length;
		this.compressed = deflate(encoded.data);
	}

	static final class Encoded
	{
		final byte[] data;
		final int sectionMask;
		final int extendedMask;

		Encoded(final byte[] data, final int sectionMask, final int extendedMask)
		{
			this.data = data;
			this.sectionMask = sectionMask;
			this.extendedMask = extendedMask;
		}
	}

	/**
	 * Data is grouped by kind, not by section: all ids, then all metadata, block light, sky light
	 * (only with sky), extended nibbles, and biomes when full. Example: two sections sent, one of
	 * them with an msb array, in a world with sky, gives 2 × (4096 + 3 × 2048) + 2048 = 22528
	 * bytes before biomes.
	 */
	static Encoded encode(final Chunk chunk, final boolean full, final int mask)
	{
		final ChunkSection[] sections = chunk.getSectionArray();
		final boolean sky = !chunk.worldObj.provider.hasNoSky;
		int sectionMask = 0;
		int extendedMask = 0;
		for (int i = 0; i < sections.length; ++i)
		{
			final ChunkSection section = sections[i];
			// A section is sent only if it exists and the caller's mask names it; a full packet
			// also drops empty sections, while a partial packet sends them too.
			if (section != null && (mask & 1 << i) != 0 && (!full || !section.isEmpty()))
			{
				sectionMask |= 1 << i;
				// extendedMask is always a subset of sectionMask, because it is set only inside
				// this branch.
				if (section.getBlockMsbArray() != null)
				{
					extendedMask |= 1 << i;
				}
			}
		}
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int i = 0; i < sections.length; ++i)
		{
			if ((sectionMask & 1 << i) != 0)
			{
				out.write(sections[i].getBlockIds(), 0, SECTION_VOLUME);
			}
		}
		for (int i = 0; i < sections.length; ++i)
		{
			if ((sectionMask & 1 << i) != 0)
			{
				writeNibbles(out, sections[i].getBlockMetaArray());
			}
		}
		for (int i = 0; i < sections.length; ++i)
		{
			if ((sectionMask & 1 << i) != 0)
			{
				writeNibbles(out, sections[i].getBlockLightArray());
			}
		}
		if (sky)
		{
			for (int i = 0; i < sections.length; ++i)
			{
				if ((sectionMask & 1 << i) != 0)
				{
					writeNibbles(out, sections[i].getSkyLightArray());
				}
			}
		}
		for (int i = 0; i < sections.length; ++i)
		{
			if ((extendedMask & 1 << i) != 0)
			{
				writeNibbles(out, sections[i].getBlockMsbArray());
			}
		}
		if (full)
		{
			final byte[] biomes = chunk.getBiomeArray();
			out.write(biomes, 0, biomes.length);
		}
		return new Encoded(out.toByteArray(), sectionMask, extendedMask);
	}

	private static void writeNibbles(final ByteArrayOutputStream out, final NibbleArray nibbles)
	{
		// A missing array is sent as 2048 zero bytes, so every section keeps the same size and the
		// reader's offsets stay aligned.
		if (nibbles == null)
		{
			out.write(new byte[SECTION_VOLUME / 2], 0, SECTION_VOLUME / 2);
		}
		else
		{
			out.write(nibbles.data, 0, nibbles.data.length);
		}
	}

	static byte[] deflate(final byte[] data)
	{
		final Deflater deflater = new Deflater(Deflater.DEFAULT_COMPRESSION);
		try
		{
			deflater.setInput(data);
			deflater.finish();
			// The initial capacity is only a size guess; the stream grows as needed.
			final ByteArrayOutputStream out = new ByteArrayOutputStream(data.length / 4 + 16);
			final byte[] buffer = new byte[4096];
			// A large input may need several deflate calls; finish() above makes finished() turn
			// true once all output is drained.
			while (!deflater.finished())
			{
				final int n = deflater.deflate(buffer);
				out.write(buffer, 0, n);
			}
			return out.toByteArray();
		}
		finally
		{
			// end() frees the native zlib memory at once rather than waiting for garbage
			// collection.
			deflater.end();
		}
	}

	static byte[] inflate(final byte[] data, final int length) throws IOException
	{
		final Inflater inflater = new Inflater();
		try
		{
			inflater.setInput(data);
			final byte[] out = new byte[length];
			int done = 0;
			// Stops after exactly length bytes, so any further data in the stream is ignored.
			while (done < length && !inflater.finished())
			{
				final int n = inflater.inflate(out, done, length - done);
				// A zero result with no input left, or with a dictionary needed, means the stream
				// cannot go on; breaking here avoids looping forever and leaves the length check
				// below to report it.
				if (n == 0 && (inflater.needsInput() || inflater.needsDictionary()))
				{
					break;
				}
				done += n;
			}
			if (done != length)
			{
				throw new IOException("Chunk data ended after " + done + " of " + length + " bytes");
			}
			return out;
		}
		catch (final DataFormatException e)
		{
			throw new IOException("Bad compressed chunk data", e);
		}
		finally
		{
			inflater.end();
		}
	}

	@Override
	public void read(final ForwardingByteBuf buffer) throws IOException
	{
		this.chunkX = buffer.readInt();
		this.chunkZ = buffer.readInt();
		this.full = buffer.readBoolean();
		// The masks travel as 16 bits, so only sections 0 to 15 survive the round trip; fields
		// must be read in the same order that write puts them.
		this.sectionMask = buffer.readUnsignedShort();
		this.extendedMask = buffer.readUnsignedShort();
		this.rawLength = buffer.readInt();
		// The payload length comes from the buffer itself, and the bytes stay deflated until
		// getData.
		this.compressed = new byte[buffer.readInt()];
		buffer.readBytes(this.compressed);
	}

	@Override
	public void write(final ForwardingByteBuf buffer) throws IOException
	{
		buffer.writeInt(this.chunkX);
		buffer.writeInt(this.chunkZ);
		buffer.writeBoolean(this.full);
		buffer.writeShort(this.sectionMask & 0xFFFF);
		buffer.writeShort(this.extendedMask & 0xFFFF);
		buffer.writeInt(this.rawLength);
		buffer.writeInt(this.compressed.length);
		buffer.writeBytes(this.compressed);
	}

	/**
	 * Throws ClassCastException if the listener is not a PacketVisitor.
	 */
	@Override
	public void handle(final WorldListener listener)
	{
		((PacketVisitor) listener).handleChunkData(this);
	}

	@Override
	public String describe()
	{
		// Example: mask 5 prints as 101, and the rightmost digit is section 0.
		return "chunk " + this.chunkX + ", " + this.chunkZ + (this.full ? " (full)" : "") + ", sections " + Integer.toBinaryString(this.sectionMask);
	}

	public int getChunkX()
	{
		return this.chunkX;
	}

	public int getChunkZ()
	{
		return this.chunkZ;
	}

	public boolean isFull()
	{
		return this.full;
	}

	public int getSectionMask()
	{
		return this.sectionMask;
	}

	public int getExtendedMask()
	{
		return this.extendedMask;
	}

	/**
	 * Inflates anew on every call and returns a fresh array; an IOException means the payload is
	 * cut short or corrupt.
	 */
	public byte[] getData() throws IOException
	{
		return inflate(this.compressed, this.rawLength);
	}
}
