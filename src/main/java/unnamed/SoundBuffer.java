/*
 * Loads sampled audio through javax.sound from a resource, URL, stream, byte array or ByteBuffer.
 * The result holds a direct native-order ByteBuffer with the matching OpenAL format and sample
 * rate. Each path ends in readStream, which picks the format, reads all frames and passes the
 * bytes to convertBuffer. The loaders catch failures, print the trace and return null, so callers
 * must check for null.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import org.lwjgl.LWJGLUtil;
import org.lwjgl.openal.AL10;

public final class SoundBuffer {

	private SoundBuffer(ByteBuffer buffer, int format, int sampleRate) {
		this.buffer = buffer;
		this.format = format;
		this.sampleRate = sampleRate;
	}

	public final ByteBuffer buffer;
	public final int sampleRate, format;

	public static SoundBuffer loadResource(String name) {
		ClassLoader cl = SoundBuffer.class.getClassLoader();
		// A missing resource gives a null URL, so loadUrl fails inside its try and returns null.
		URL url = cl.getResource(name);
		return loadUrl(url);
	}

	public static SoundBuffer loadUrl(URL url) {
		try {
			InputStream is = url.openStream();
			AudioInputStream ais = AudioSystem.getAudioInputStream(new BufferedInputStream(is));
			return readStream(ais);
		} catch(Exception e) {
			LWJGLUtil.log(StringDecoder.decodeString("") + url);
			e.printStackTrace();
			return null;
		}
	}
	
	public static SoundBuffer loadStream(InputStream stream){
		try {
			AudioInputStream ais = AudioSystem.getAudioInputStream(stream);
			return readStream(ais);
		} catch (Exception e) {
			LWJGLUtil.log(StringDecoder.decodeString(""));
			e.printStackTrace();
			return null;
		}
	}

	// xors characters from the end, alternating between two keys
	public static String decodeString(String text) {
		int length = text.length();
		char[] chars = new char[length];
		int oddKey = (3 ^ 5) << 4;
		int evenKey = 4 << 4 ^ 5;
		// Walks back from the last character, giving evenKey to the last and oddKey to the one
		// before, then alternating. For length 3, positions 2 and 0 get evenKey and position 1
		// gets oddKey. Since XOR undoes itself, applying the method twice returns the input.
		int pos = length - 1;
		while(pos >= 0) {
			chars[pos] = (char) (text.charAt(pos) ^ evenKey);
			pos--;
			if(pos < 0) {
				break;
			}
			chars[pos] = (char) (text.charAt(pos) ^ oddKey);
			pos--;
		}
		return new String(chars);
	}

	public static SoundBuffer loadBytes(byte[] data) {
		try {
			InputStream bis = new ByteArrayInputStream(data);
			InputStream stream = new BufferedInputStream(bis);
			AudioInputStream ais = AudioSystem.getAudioInputStream(stream);
			return readStream(ais);
		} catch(Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static SoundBuffer loadBuffer(ByteBuffer buffer) {
		try {
			byte[] data = null;
			// A backed buffer gives its whole backing array, whatever its position or limit. A
			// direct buffer is copied for its full capacity from the current position, which
			// throws unless the position is 0; the catch then returns null.
			if(buffer.hasArray()) {
				data = buffer.array();
			} else {
				data = new byte[buffer.capacity()];
				buffer.get(data);
			}
			return loadBytes(data);
		} catch(Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private static ByteBuffer convertBuffer(AudioFormat format, byte[] data, boolean bits16) {
		ByteBuffer big = ByteBuffer.allocateDirect(data.length);
		big.order(ByteOrder.nativeOrder());
		ByteBuffer bb = ByteBuffer.wrap(data);
		// 16-bit samples are read as shorts in the stream's byte order and written in native
		// order, so each sample keeps its value.
		bb.order(format.isBigEndian() ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
		if(bits16) {
			ShortBuffer sb = big.asShortBuffer();
			ShortBuffer tb = bb.asShortBuffer();
			while(tb.hasRemaining()) {
				sb.put(tb.get());
			}
		} else {
			while(bb.hasRemaining()) {
				byte val = bb.get();
				if(format.getEncoding() == AudioFormat.Encoding.PCM_SIGNED) {
					// Adds 127 with byte wraparound, so 0 becomes 127 and -128 becomes -1, which
					// reads as 255 unsigned.
					val += 127;
				}
				big.put(val);
			}
		}
		// Rewinds so readers start at the first sample, not at the end left by the puts.
		big.rewind();
		return big;
	}

	public void clear() {
		buffer.clear();
	}

	public static SoundBuffer readStream(AudioInputStream ais) {

		AudioFormat format = ais.getFormat();
		// This starting value is always replaced, since every channel and bit-depth branch either
		// assigns a format or throws.
		int myFormat = 4352;

		if(format.getChannels() == 1) {
			if(format.getSampleSizeInBits() == 8) {
				myFormat = AL10.AL_FORMAT_MONO8;
			} else if(format.getSampleSizeInBits() == 16) {
				myFormat = AL10.AL_FORMAT_MONO16;
			} else {
				throw new RuntimeException(Wrapper.decodeString(""));
			}
		} else if(format.getChannels() == 2) {
			if(format.getSampleSizeInBits() == 8) {
				myFormat = AL10.AL_FORMAT_STEREO8;
			} else if(format.getSampleSizeInBits() == 16) {
				myFormat = AL10.AL_FORMAT_STEREO16;
			} else {
				throw new RuntimeException(StringDecoder.decodeString(""));
			}
		} else {
			throw new RuntimeException(Wrapper.decodeString(""));
		}
		// Bytes are frames times channels times bits, divided by 8, so 1000 stereo 16-bit frames
		// need 4000 bytes.
		byte[] fullData = new byte[((int) ais.getFrameLength() * format.getChannels() * format.getSampleSizeInBits()) / 8];
		int offset = 0;
		try {
			int read;
			// Once the array is full, the next read asks for 0 bytes and gets 0 rather than -1, so
			// the offset check ends the loop.
			while((read = ais.read(fullData, offset, fullData.length - offset)) != -1) {
				if(offset >= fullData.length) {
					break;
				}
				offset += read;
			}
		} catch(IOException ioe) {
			return null;
		}
		ByteBuffer correctBuffer = convertBuffer(format, fullData, format.getSampleSizeInBits() == 16);
		SoundBuffer sb = new SoundBuffer(correctBuffer, myFormat, (int) format.getSampleRate());
		try {
			// A failed close is ignored, since the samples are already copied into the buffer.
			ais.close();
		} catch(IOException ioe) {
		}
		return sb;
	}

	public static String decode(String s) {
		return decodeString(s);
	}
}
