// Stand-in for the outside sound library's Ogg Vorbis codec: decodes a stream to 16-bit PCM
// with the JOrbis decoder, a little at a time as it is read.
package paulscode.sound.codecs;

import com.jcraft.jogg.Packet;
import com.jcraft.jogg.Page;
import com.jcraft.jogg.StreamState;
import com.jcraft.jogg.SyncState;
import com.jcraft.jorbis.Block;
import com.jcraft.jorbis.Comment;
import com.jcraft.jorbis.DspState;
import com.jcraft.jorbis.Info;

import java.io.IOException;
import java.io.InputStream;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

public class CodecJOrbis {
    private static final int READ_SIZE = 4096;

    private InputStream in;
    private final SyncState sync = new SyncState();
    private final StreamState stream = new StreamState();
    private final Page page = new Page();
    private final Packet packet = new Packet();
    private final Info info = new Info();
    private final Comment comment = new Comment();
    private final DspState dsp = new DspState();
    private Block block;
    private final float[][][] pcm = new float[1][][];
    private int[] index;
    private byte[] out = new byte[0];
    private int outPosition;
    private int outLength;

    /**
     * The library's codec is set up with initialize on a URL and hands out sound buffers through
     * read and readAll. This stub instead takes a stream and returns PCM that is decoded only as
     * the returned stream is read.
     */
    public AudioInputStream open(InputStream in) throws IOException {
        this.in = in;
        this.sync.init();
        if (!this.nextPage()) {
            throw new IOException("not an Ogg stream");
        }
        this.stream.init(this.page.serialno());
        this.stream.pagein(this.page);
        this.info.init();
        this.comment.init();
        for (int i = 0; i < 3; i++) {
            if (!this.nextPacket() || this.info.synthesis_headerin(this.comment, this.packet) < 0) {
                throw new IOException("not a Vorbis stream");
            }
        }
        this.dsp.synthesis_init(this.info);
        this.block = new Block(this.dsp);
        this.index = new int[this.info.channels];
        AudioFormat format = new AudioFormat(this.info.rate, 16, this.info.channels, true, false);
        return new AudioInputStream(new PcmStream(), format, AudioSystem.NOT_SPECIFIED);
    }

    private boolean nextPage() throws IOException {
        while (true) {
            int result = this.sync.pageout(this.page);
            if (result > 0) {
                return true;
            }
            if (result == 0) {
                int offset = this.sync.buffer(READ_SIZE);
                int count = this.in.read(this.sync.data, offset, READ_SIZE);
                if (count <= 0) {
                    return false;
                }
                this.sync.wrote(count);
            }
        }
    }

    private boolean nextPacket() throws IOException {
        while (true) {
            int result = this.stream.packetout(this.packet);
            if (result > 0) {
                return true;
            }
            if (result == 0) {
                if (!this.nextPage()) {
                    return false;
                }
                this.stream.pagein(this.page);
            }
        }
    }

    private boolean decode() throws IOException {
        while (true) {
            int samples = this.dsp.synthesis_pcmout(this.pcm, this.index);
            if (samples > 0) {
                int channels = this.info.channels;
                int size = samples * channels * 2;
                if (this.out.length < size) {
                    this.out = new byte[size];
                }
                for (int channel = 0; channel < channels; channel++) {
                    float[] values = this.pcm[0][channel];
                    int at = channel * 2;
                    for (int i = 0; i < samples; i++) {
                        int value = Math.max(-32768, Math.min(32767, (int) (values[this.index[channel] + i] * 32767.0F)));
                        this.out[at] = (byte) value;
                        this.out[at + 1] = (byte) (value >> 8);
                        at += channels * 2;
                    }
                }
                this.dsp.synthesis_read(samples);
                this.outPosition = 0;
                this.outLength = size;
                return true;
            }
            if (!this.nextPacket()) {
                return false;
            }
            if (this.block.synthesis(this.packet) == 0) {
                this.dsp.synthesis_blockin(this.block);
            }
        }
    }

    private class PcmStream extends InputStream {
        @Override
        public int read() throws IOException {
            byte[] one = new byte[1];
            return this.read(one, 0, 1) < 0 ? -1 : one[0] & 0xFF;
        }

        @Override
        public int read(byte[] buffer, int offset, int length) throws IOException {
            if (length == 0) {
                return 0;
            }
            while (CodecJOrbis.this.outPosition >= CodecJOrbis.this.outLength) {
                if (!CodecJOrbis.this.decode()) {
                    return -1;
                }
            }
            int count = Math.min(length, CodecJOrbis.this.outLength - CodecJOrbis.this.outPosition);
            System.arraycopy(CodecJOrbis.this.out, CodecJOrbis.this.outPosition, buffer, offset, count);
            CodecJOrbis.this.outPosition += count;
            return count;
        }

        @Override
        public void close() throws IOException {
            CodecJOrbis.this.in.close();
        }
    }
}
