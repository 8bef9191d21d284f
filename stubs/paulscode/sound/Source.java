// Stand-in for the outside sound library: one sound, decoded from its url and written to a
// javax.sound.sampled line by a thread of its own while it plays.
package paulscode.sound;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.SourceDataLine;

import paulscode.sound.codecs.CodecJOrbis;

public class Source {
    private static final int FRAMES_PER_WRITE = 1024;

    public volatile boolean preLoad;
    final boolean streaming;
    final URL url;
    final String identifier;
    final boolean looping;
    /**
     * The stub stores the attenuation model, the distance or rolloff, the position and the volume,
     * but never applies them. Loudness comes only from the gains passed to setGains, whereas the
     * library attenuates a source by its distance from the listener.
     */
    final int attModel;
    final float distOrRoll;
    float x;
    float y;
    float z;
    float volume = 1.0F;
    volatile float pitch = 1.0F;
    private volatile float leftGain;
    private volatile float rightGain;
    private Thread thread;
    private boolean paused;
    private byte[] data;
    private AudioFormat dataFormat;

    Source(boolean streaming, URL url, String identifier, boolean looping, float x, float y, float z, int attModel,
            float distOrRoll) {
        this.streaming = streaming;
        this.url = url;
        this.identifier = identifier;
        this.looping = looping;
        this.x = x;
        this.y = y;
        this.z = z;
        this.attModel = attModel;
        this.distOrRoll = distOrRoll;
    }

    public synchronized boolean playing() {
        return this.thread != null && !this.paused;
    }

    public synchronized boolean paused() {
        return this.thread != null && this.paused;
    }

    synchronized void play() {
        if (this.thread != null) {
            this.paused = false;
            this.notifyAll();
            return;
        }
        this.preLoad = true;
        this.thread = new Thread(this::playback, "Sound source");
        this.thread.setDaemon(true);
        this.thread.start();
    }

    synchronized void pause() {
        if (this.thread != null) {
            this.paused = true;
        }
    }

    synchronized void stop() {
        this.thread = null;
        this.paused = false;
        this.preLoad = false;
        this.notifyAll();
    }

    void setGains(float left, float right) {
        this.leftGain = left;
        this.rightGain = right;
    }

    private void playback() {
        Thread self = Thread.currentThread();
        SourceDataLine line = null;
        try {
            boolean played;
            do {
                played = false;
                AudioInputStream in = this.open();
                try {
                    AudioFormat format = in.getFormat();
                    int channels = format.getChannels();
                    if (line == null) {
                        // Pitch is read only here, when the line first opens, so a change while
                        // the source plays has no effect. In the library, setPitch changes a
                        // playing source.
                        AudioFormat lineFormat = new AudioFormat(format.getSampleRate() * this.pitch, 16, 2, true, false);
                        line = AudioSystem.getSourceDataLine(lineFormat);
                        line.open(lineFormat, Math.max(8192, (int) (lineFormat.getSampleRate() / 10.0F) * 4));
                        line.start();
                    }
                    byte[] buffer = new byte[FRAMES_PER_WRITE * channels * 2];
                    byte[] out = new byte[FRAMES_PER_WRITE * 4];
                    int frames;
                    while ((frames = fill(in, buffer) / (channels * 2)) > 0) {
                        if (!this.proceed(self, line)) {
                            return;
                        }
                        this.mix(buffer, frames, channels, out);
                        line.write(out, 0, frames * 4);
                        played = true;
                    }
                } finally {
                    in.close();
                }
            } while (played && this.looping && this.proceed(self, line));
            line.drain();
        } catch (Exception e) {
            // No output line, or a sound that cannot be read: the source ends at once.
        } finally {
            if (line != null) {
                line.close();
            }
            this.finished(self);
        }
    }

    private synchronized boolean proceed(Thread self, SourceDataLine line) throws InterruptedException {
        if (this.thread == self && this.paused) {
            line.stop();
            while (this.thread == self && this.paused) {
                this.wait();
            }
            line.start();
        }
        if (this.thread == self) {
            this.preLoad = false;
        }
        return this.thread == self;
    }

    private synchronized void finished(Thread self) {
        if (this.thread == self) {
            this.thread = null;
            this.paused = false;
            this.preLoad = false;
        }
    }

    // A source that is not streamed is decoded once and kept in memory; a streamed one is decoded while it plays.
    private AudioInputStream open() throws Exception {
        if (!this.streaming && this.data != null) {
            return new AudioInputStream(new ByteArrayInputStream(this.data), this.dataFormat,
                    this.data.length / this.dataFormat.getFrameSize());
        }
        AudioInputStream in = this.decode();
        if (this.streaming) {
            return in;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) > 0) {
                bytes.write(buffer, 0, count);
            }
        } finally {
            in.close();
        }
        this.data = bytes.toByteArray();
        this.dataFormat = in.getFormat();
        return new AudioInputStream(new ByteArrayInputStream(this.data), this.dataFormat,
                this.data.length / this.dataFormat.getFrameSize());
    }

    // Decodes to 16-bit signed little-endian samples, with the codec set up for the file's extension.
    private AudioInputStream decode() throws Exception {
        String name = this.identifier != null ? this.identifier : this.url.getPath();
        Class<?> codec = SoundSystemConfig.getCodec(name.substring(name.lastIndexOf('.') + 1));
        InputStream stream = new BufferedInputStream(this.url.openStream());
        AudioInputStream in = codec == CodecJOrbis.class ? new CodecJOrbis().open(stream) : AudioSystem.getAudioInputStream(stream);
        AudioFormat format = in.getFormat();
        AudioFormat pcm = new AudioFormat(format.getSampleRate(), 16, format.getChannels(), true, false);
        return format.matches(pcm) ? in : AudioSystem.getAudioInputStream(pcm, in);
    }

    private void mix(byte[] in, int frames, int channels, byte[] out) {
        float left = this.leftGain;
        float right = this.rightGain;
        for (int i = 0; i < frames; i++) {
            int at = i * channels * 2;
            int leftSample = (short) ((in[at] & 0xFF) | (in[at + 1] << 8));
            int rightSample = channels > 1 ? (short) ((in[at + 2] & 0xFF) | (in[at + 3] << 8)) : leftSample;
            put(out, i * 4, leftSample * left);
            put(out, i * 4 + 2, rightSample * right);
        }
    }

    private static void put(byte[] out, int at, float sample) {
        int value = Math.max(-32768, Math.min(32767, Math.round(sample)));
        out[at] = (byte) value;
        out[at + 1] = (byte) (value >> 8);
    }

    private static int fill(InputStream in, byte[] buffer) throws IOException {
        int total = 0;
        while (total < buffer.length) {
            int count = in.read(buffer, total, buffer.length - total);
            if (count < 0) {
                break;
            }
            total += count;
        }
        return total;
    }
}
