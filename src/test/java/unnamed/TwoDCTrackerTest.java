/*
 * Builds a one-channel tracker module in memory and renders it with SoundSynth into PCM of four
 * bytes per frame. The tests read that PCM as 16-bit samples in native order. They check that a
 * note sounds and then decays after its key-off, that packed pattern rows unpack, and that seeking
 * to the start replays the same bytes.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TwoDCTrackerTest {
    // One channel, one pattern of four rows: a note, a volume slide, a key-off and an empty row.
    private static BlockGrid buildModule(boolean linear) {
        BlockGrid module = new BlockGrid();
        module.linearPeriods = linear;
        module.globalVolume = 64;
        module.gain = 0x3000;
        module.defaultSpeed = 3;
        module.defaultTempo = 125;
        module.allocateLevels(1);
        module.setLevel(0, 128);
        module.allocateStates(1);
        module.setState(0, 0);

        StateCell pattern = new StateCell();
        pattern.rowCount = 4;
        // Row 0 is five plain bytes. The rows starting 0x98 and 0x80 have their top bit set, so
        // only the fields their low bits select follow, as unpacksCompressedPatternNotes shows for
        // 0x83.
        pattern.setData(new byte[] {
            49, 1, 0x50, 0, 0,
            (byte) 0x98, 10, 0x0F,
            97, 0, 0, 0, 0,
            (byte) 0x80 });
        module.allocateCells(1);
        module.setCell(0, pattern);

        short[] wave = new short[64];
        for (int i = 0; i < wave.length; i++) {
            // A square wave: 32 samples at +12000, then 32 at -12000.
            wave[i] = (short) (i < 32 ? 12000 : -12000);
        }
        SampleReader sample = new SampleReader();
        sample.setBuffer(wave, 0, wave.length, false);
        sample.volume = 64;
        sample.relativeNote = 0;
        sample.fineTune = 0;

        SlotProfile instrument = new SlotProfile();
        instrument.resizeSlots(1);
        instrument.setSlot(0, sample);
        instrument.fadeout = 256;
        module.allocateEntities(1);
        // Stored under 1, the instrument number that row 0 names.
        module.setEntity(1, instrument);
        return module;
    }

    /**
     * Sums the absolute values of 16-bit samples from from up to to, two bytes at a time in native
     * byte order; a trailing odd byte is ignored.
     */
    private static long energy(byte[] pcm, int from, int to) {
        boolean bigEndian = java.nio.ByteOrder.nativeOrder().equals(java.nio.ByteOrder.BIG_ENDIAN);
        long sum = 0;
        for (int i = from; i + 1 < to; i += 2) {
            int hi = bigEndian ? pcm[i] : pcm[i + 1];
            int lo = (bigEndian ? pcm[i + 1] : pcm[i]) & 255;
            int s = (hi << 8) | lo;
            sum += Math.abs(s);
        }
        return sum;
    }

    @Test
    public void mixesANoteIntoAudiblePcmThatFadesAfterKeyOff() {
        // Both period modes must give sound that dies away.
        for (boolean linear : new boolean[] {true, false}) {
            SoundSynth synth = new SoundSynth(44100);
            synth.setSource(buildModule(linear));
            int frames = synth.countSamples();
            assertTrue("the song lasts a few ticks", frames > 1000);
            byte[] pcm = new byte[frames * 4];
            synth.readPcm(pcm, frames);
            // Compares the first quarter of the bytes with the last, which comes after the key-off
            // row.
            int quarter = pcm.length / 4;
            long first = energy(pcm, 0, quarter);
            long last = energy(pcm, 3 * quarter, pcm.length);
            assertTrue("the note sounds", first > 0);
            assertTrue("the note dies away after the key-off", last < first);
        }
    }

    @Test
    public void unpacksCompressedPatternNotes() {
        StateCell pattern = new StateCell();
        pattern.rowCount = 2;
        pattern.setData(new byte[] {(byte) 0x83, 61, 2, 12, 0, 0x20, 0, 0});
        int[] note = new int[5];
        // Row 1 is read before row 0, so reading a row must step past a packed row 0 on its own
        // rather than rely on earlier reads.
        pattern.readCommand(note, 1);
        assertTrue(note[0] == 12 && note[1] == 0 && note[2] == 0x20 && note[3] == 0 && note[4] == 0);
        pattern.readCommand(note, 0);
        // Fields the packed flags leave out come back as zero.
        assertTrue(note[0] == 61 && note[1] == 2 && note[2] == 0 && note[3] == 0);
    }

    @Test
    public void seekingToTheStartPlaysTheSameAsPlayingFromTheStart() {
        SoundSynth played = new SoundSynth(44100);
        played.setSource(buildModule(true));
        byte[] expected = new byte[4000];
        played.readPcm(expected, 1000);
        SoundSynth seeked = new SoundSynth(44100);
        seeked.setSource(buildModule(true));
        // Seeking to 0 must reset every playback state, so the first 1000 frames match a synth
        // that never seeked byte for byte.
        seeked.generate(0);
        byte[] pcm = new byte[4000];
        seeked.readPcm(pcm, 1000);
        assertArrayEquals(expected, pcm);
    }
}
