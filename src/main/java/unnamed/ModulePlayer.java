package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.IntBuffer;

import org.lwjgl.BufferUtils;
import org.lwjgl.openal.AL10;

/**
 * Streams a tracker module through an OpenAL source: the module is mixed to 16-bit stereo PCM section by
 * section, and each played buffer is refilled and queued again.
 */
public final class ModulePlayer {
    private static final int SAMPLE_RATE = 44100;
    private static final int SECTION_FRAMES = 4096;
    private static final int BUFFER_COUNT = 3;

    private final byte[] pcm = new byte[SECTION_FRAMES * 4];
    private final ByteBuffer data = BufferUtils.createByteBuffer(SECTION_FRAMES * 4);
    private IntBuffer buffers;
    private SoundSynth synth;
    private int source;
    private boolean loop;
    private boolean done = true;
    private int songFrames;
    private int remainingFrames;

    public static BlockGrid loadBuffer(InputStream in) throws IOException {
        DataInputStream input = new DataInputStream(in);
        byte[] header = new byte[60];
        input.readFully(header);
        return FileFormatReader.readModel(header, input);
    }

    public synchronized void bindBuffer(BlockGrid module, int source, boolean loop, boolean start) {
        this.source = source;
        this.loop = loop;
        this.synth = new SoundSynth(SAMPLE_RATE);
        this.synth.setSource(module);
        this.songFrames = this.synth.countSamples();
        this.remainingFrames = this.songFrames;
        if (this.buffers == null) {
            this.buffers = BufferUtils.createIntBuffer(BUFFER_COUNT);
            AL10.alGenBuffers(this.buffers);
        }

        this.done = false;
        for (int i = 0; i < BUFFER_COUNT; i++) {
            int buffer = this.buffers.get(i);
            if (!this.stream(buffer)) {
                break;
            }
            AL10.alSourceQueueBuffers(source, single(buffer));
        }

        if (start) {
            AL10.alSourcePlay(source);
        }
    }

    public void setPosition(float pitch, float gain) {
        AL10.alSourcef(this.source, AL10.AL_PITCH, pitch);
        AL10.alSourcef(this.source, AL10.AL_GAIN, gain);
    }

    // Refills the buffers the source has played and keeps the source playing until the song ends.
    public synchronized void flush() {
        if (this.done) {
            return;
        }

        int processed = AL10.alGetSourcei(this.source, AL10.AL_BUFFERS_PROCESSED);
        while (processed-- > 0) {
            IntBuffer played = BufferUtils.createIntBuffer(1);
            AL10.alSourceUnqueueBuffers(this.source, played);
            if (this.stream(played.get(0))) {
                AL10.alSourceQueueBuffers(this.source, played);
            } else {
                this.done = true;
            }
        }

        if (!this.done && AL10.alGetSourcei(this.source, AL10.AL_SOURCE_STATE) != AL10.AL_PLAYING) {
            AL10.alSourcePlay(this.source);
        }
    }

    private boolean stream(int buffer) {
        if (this.remainingFrames <= 0) {
            if (!this.loop || this.songFrames <= 0) {
                return false;
            }
            this.synth.reset(0, 0);
            this.remainingFrames = this.songFrames;
        }

        int frames = Math.min(SECTION_FRAMES, this.remainingFrames);
        this.synth.readPcm(this.pcm, frames);
        this.remainingFrames -= frames;
        this.data.clear();
        this.data.put(this.pcm, 0, frames * 4);
        this.data.flip();
        AL10.alBufferData(buffer, AL10.AL_FORMAT_STEREO16, this.data, SAMPLE_RATE);
        return true;
    }

    private static IntBuffer single(int buffer) {
        IntBuffer one = BufferUtils.createIntBuffer(1);
        one.put(0, buffer);
        return one;
    }
}
