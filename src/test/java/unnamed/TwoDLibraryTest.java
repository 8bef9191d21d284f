/*
 * Checks pieces of the 2D library support code without a display. A recording font checks where
 * TextRenderer places aligned text, a particle system with no image counts SparkEmitter's
 * particles over time, and SoundBuffer is read from an in-memory little-endian stream.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;

import org.junit.Test;
import org.newdawn.slick.Color;
import org.newdawn.slick.Font;
import org.newdawn.slick.Image;
import org.newdawn.slick.particles.ParticleSystem;

public class TwoDLibraryTest {
    private static final class FixedWidthFont implements Font {
        final List<Float> xs = new ArrayList<Float>();

        @Override
        public int getWidth(String str) {
            return str.length() * 10;
        }

        @Override
        public int getHeight(String str) {
            return 10;
        }

        @Override
        public int getLineHeight() {
            return 10;
        }

        @Override
        public void drawString(float x, float y, String text) {
            xs.add(x);
        }

        @Override
        public void drawString(float x, float y, String text, Color col) {
            xs.add(x);
        }

        @Override
        public void drawString(float x, float y, String text, Color col, int startIndex, int endIndex) {
            xs.add(x);
        }
    }

    @Test
    public void textIsPlacedLeftCentredAndRight() {
        FixedWidthFont font = new FixedWidthFont();
        // "abcd" is 40 wide in a 200-wide box at x 100: left gives 100, centred gives 100 + (200 -
        // 40) / 2 = 180, right gives 100 + 200 - 40 = 260.
        TextRenderer.drawAligned(font, "abcd", 1, 100, 0, 200, Color.white);
        TextRenderer.drawAligned(font, "abcd", 2, 100, 0, 200, Color.white);
        TextRenderer.drawAligned(font, "abcd", 3, 100, 0, 200, Color.white);
        assertEquals(100.0f, font.xs.get(0), 0.0f);
        assertEquals(180.0f, font.xs.get(1), 0.0f);
        assertEquals(260.0f, font.xs.get(2), 0.0f);
    }

    @Test
    public void justifiedTextWiderThanItsBoxIsDrawnOnce() {
        FixedWidthFont font = new FixedWidthFont();
        // "ab cd" is 50 wide, more than the 30-wide box, so only one draw call is expected.
        TextRenderer.drawAligned(font, "ab cd", 4, 100, 0, 30, Color.white);
        assertEquals(1, font.xs.size());
    }

    @Test
    public void sparkEmitterSpawnsOneParticlePerInterval() {
        // No image is needed, because the test only counts particles.
        ParticleSystem system = new ParticleSystem((Image) null);
        system.addEmitter(new SparkEmitter(400, 300, 45.0f));
        // The counts are checked after 10, 20 and 65 ms in total: a second particle appears only
        // after the last step.
        system.update(10);
        assertEquals(1, system.getParticleCount());
        system.update(10);
        assertEquals(1, system.getParticleCount());
        system.update(45);
        assertEquals(2, system.getParticleCount());
    }

    @Test
    public void littleEndianSamplesKeepTheirValue() {
        AudioFormat format = new AudioFormat(8000.0f, 16, 1, true, false);
        byte[] pcm = {0x34, 0x12};
        // The bytes 0x34, 0x12 read little-endian give 0x1234; getShort must return that same
        // value from the buffer.
        SoundBuffer sound = SoundBuffer.readStream(new AudioInputStream(new ByteArrayInputStream(pcm), format, 1));
        assertEquals(0x1234, sound.buffer.getShort(0));
    }
}
