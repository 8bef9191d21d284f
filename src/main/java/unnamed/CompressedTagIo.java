/*
 * Reads and writes one compound tag in a named-tag layout: a type byte, a UTF name, then the tag's
 * own payload. Stream and byte-array variants wrap the data in gzip, while the File variants read
 * and write it uncompressed. Every read goes through readCompoundTag, which passes a
 * BoundedCounter on to the tag's read, and the convenience readers use BoundedCounter.UNLIMITED.
 * decodeName is a separate character-XOR helper.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class CompressedTagIo
{
	private static final String EMPTY = "";
	
	/**
	 * Type 0 is written as a lone byte with no name or payload, matching readTagPayload, which
	 * returns an EndTag on 0 before reading any name.
	 */
	private static void writeNamedTag(NbtTag tag, DataOutput output) throws IOException
	{
		output.writeByte(tag.getTypeId());
		
		if (tag.getTypeId() != 0)
		{
			// The name is always written empty, and readTagPayload discards it.
			output.writeUTF(EMPTY);
			tag.write(output);
		}
	}
	
	/**
	 * Closing the DataInputStream also closes the gzip stream and the caller's input.
	 */
	public static CompoundTag readGzipTag(InputStream input) throws IOException
	{
		DataInputStream datainputstream = new DataInputStream(new BufferedInputStream(new GZIPInputStream(input)));
		
		try
		{
			return readCompoundTag(datainputstream, BoundedCounter.UNLIMITED);
		}
		finally
		{
			datainputstream.close();
		}
	}
	
	/**
	 * Writes the uncompressed layout straight to the file, with no gzip or buffering.
	 */
	public static void writeGzipTagFile(CompoundTag tag, File file) throws IOException
	{
		DataOutputStream dataoutputstream = new DataOutputStream(new FileOutputStream(file));
		
		try
		{
			writeTag(tag, dataoutputstream);
		}
		finally
		{
			dataoutputstream.close();
		}
	}
	
	public static void writeGzipTagStream(CompoundTag tag, OutputStream output) throws IOException
	{
		DataOutputStream dataoutputstream = new DataOutputStream(new BufferedOutputStream(new GZIPOutputStream(output)));
		
		try
		{
			writeTag(tag, dataoutputstream);
		}
		finally
		{
			dataoutputstream.close();
		}
	}
	
	public static CompoundTag readGzipTagFile(File file) throws IOException
	{
		return readTagFile(file, BoundedCounter.UNLIMITED);
	}
	
	/**
	 * The stream must be closed before toByteArray so the gzip trailer is flushed into the buffer.
	 */
	public static byte[] toGzipBytes(CompoundTag tag) throws IOException
	{
		ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
		DataOutputStream dataoutputstream = new DataOutputStream(new GZIPOutputStream(bytearrayoutputstream));
		
		try
		{
			writeTag(tag, dataoutputstream);
		}
		finally
		{
			dataoutputstream.close();
		}
		
		return bytearrayoutputstream.toByteArray();
	}
	
	public static CompoundTag readTagStream(DataInputStream input) throws IOException
	{
		return readCompoundTag(input, BoundedCounter.UNLIMITED);
	}
	
	/**
	 * The tag goes to a sibling temp file first, so the target is only deleted and replaced once a
	 * full write has succeeded. A target that survives deletion raises IOException and leaves the
	 * temp file in place.
	 */
	public static void writeTagFileAtomic(CompoundTag tag, File file) throws IOException
	{
		File tempFile = new File(file.getAbsolutePath() + AbstractAnimationState.decodeString(""));
		
		if (tempFile.exists())
		{
			tempFile.delete();
		}
		
		writeGzipTagFile(tag, tempFile);
		
		if (file.exists())
		{
			file.delete();
		}
		
		if (file.exists())
		{
			throw new IOException(StringEncoderD.decodeString("") + file);
		}
		else
		{
			tempFile.renameTo(file);
		}
	}
	
	public static CompoundTag readGzipTagBytes(byte[] input, BoundedCounter boundedCounter) throws IOException
	{
		DataInputStream datainputstream = new DataInputStream(new BufferedInputStream(new GZIPInputStream(new ByteArrayInputStream(input))));
		
		try
		{
			return readCompoundTag(datainputstream, boundedCounter);
		}
		finally
		{
			datainputstream.close();
		}
	}
	
	/**
	 * A missing file yields null rather than an exception, so callers must check for it.
	 */
	public static CompoundTag readTagFile(File file, BoundedCounter boundedCounter) throws IOException
	{
		if (!file.exists())
		{
			return null;
		}
		else
		{
			DataInputStream datainputstream = new DataInputStream(new FileInputStream(file));
			
			try
			{
				return readCompoundTag(datainputstream, boundedCounter);
			}
			finally
			{
				datainputstream.close();
			}
		}
	}
	
	/**
	 * XORs the characters from the end backwards, alternating between two keys.
	 */
	public static String decodeName(String input)
	{
		int i = 4 << 4 ^ 4 << 1;
		char[] chars = new char[input.length()];
		int j = (2 ^ 5) << 3 ^ 3;
		int k = (2 ^ 5) << 4 ^ 5 << 1;
		
		// Each pass consumes two characters from the end: the last uses k and the one before it
		// uses j. For length 3, index 2 gets k, index 1 gets j, and index 0 gets k before the
		// break.
		for (int l = input.length() - 1; l >= 0; --l)
		{
			chars[l] = (char)(input.charAt(l--) ^ k);
			
			if (l < 0)
			{
				break;
			}
			
			chars[l] = (char)(input.charAt(l) ^ j);
		}
		
		return new String(chars);
	}
	
	/**
	 * readCompoundTag passes 0 for i, and i and the counter go unchanged into the tag's read.
	 */
	private static NbtTag readTagPayload(DataInput input, int i, BoundedCounter boundedCounter) throws IOException
	{
		byte typeId = input.readByte();
		
		if (typeId == 0)
		{
			return new EndTag();
		}
		else
		{
			input.readUTF();
			NbtTag nbtbase = NbtTag.create(typeId);
			
			// An unrecognised type byte fails before any payload is read.
			if (nbtbase == null)
			{
				throw new IOException("Unknown tag type " + typeId);
			}
			
			try
			{
				nbtbase.read(input, i, boundedCounter);
				return nbtbase;
			}
			catch (IOException ioexception)
			{
				CrashReport crashreport = CrashReport.wrap(ioexception, AbstractAnimationState.decodeString(""));
				StackTraceReport crashreportcategory = crashreport.addSection(StringEncoderD.decodeString(""));
				crashreportcategory.addEntry(AbstractAnimationState.decodeString(""), StringEncoderD.decodeString(""));
				crashreportcategory.addEntry(AbstractAnimationState.decodeString(""), typeId);
				throw new WrappedException(crashreport);
			}
		}
	}
	
	public static void writeTag(CompoundTag tag, DataOutput output) throws IOException
	{
		writeNamedTag(tag, output);
	}
	
	public static CompoundTag readCompoundTag(DataInput input, BoundedCounter boundedCounter) throws IOException
	{
		NbtTag nbtbase = readTagPayload(input, 0, boundedCounter);
		
		// The top-level tag must be a compound, so an end tag or any other type raises
		// IOException.
		if (nbtbase instanceof CompoundTag)
		{
			return (CompoundTag)nbtbase;
		}
		else
		{
			throw new IOException(StringEncoderD.decodeString(""));
		}
	}
}
