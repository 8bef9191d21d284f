/*
 * Plays tracker-style pattern data from a BlockGrid as interleaved 16-bit stereo PCM.
 * fillNextSegment reads one pattern row and applies its flow and speed commands. advanceVoices
 * steps every Voice by one frame and counts ticks down to the next row. renderFrame mixes the
 * voices into mixBuffer and crossfades the result with the tail of the previous frame. readPcm
 * copies clamped samples out and renders new frames when the current one runs out. reset must run
 * before playback; setSource calls it, and generate and countSamples replay ticks from the start.
 */
package unnamed;

import java.nio.ByteOrder;

public final class SoundSynth {
    private BlockGrid source;
    private Voice[] voices;
    private int[] scratch;

    private int position;
    private int lastPos;
    private int phase;
    private int currentIndex;

    private int channel = 0;
    private int repeatCount;

    private int tempo;
    private int tickCounter;
    private int frameSize;

    private int[] mixBuffer;
    private int[] delayBuffer;

    private int amplitude;
    private int subFrames;

    private int sampleRate;
    private int outputPos;
    private int[] filterLevel;
    public static final int ONE_Q15 = 32768;
    public static final String EMPTY = "";
    public static final int FRACTION_BITS = 15;
    public static final int MAX_Q15 = (1 << 15) - 1;

    // Blends the tail kept from the previous frame into the start of the new one.
    private void crossfadeBuffers() {
        int fade = 0;
        // fade climbs from 0 toward 1.0 in Q15 over subFrames stereo pairs. With subFrames 46,
        // step is 712, and the last pair uses fade 32040, about 0.98.
        int step = ONE_Q15 / subFrames;
        int end = 2 * frameSize;
        int total = subFrames * 2;
        int offset = 0;

        while (offset <= total - 1) {
            int fadeInHigh = delayBuffer[offset];
            int fadeInLow = (ONE_Q15 - fade) * fadeInHigh >> 15;
            mixBuffer[offset] = fadeInLow + (fade * mixBuffer[offset] >> 15);
            // After blending, the samples rendered past the frame end (from index 2*frameSize) are
            // saved as the tail to fade out at the start of the next frame.
            delayBuffer[offset] = mixBuffer[end + offset];
            fadeInHigh = delayBuffer[(1 + offset)];
            fadeInLow = (ONE_Q15 - fade) * fadeInHigh >> 15;
            mixBuffer[(1 + offset)] = fadeInLow + (fade * mixBuffer[(1 + offset)] >> 15);
            delayBuffer[(1 + offset)] = mixBuffer[end + offset + 1];
            offset += 2;
            fade += step;
        }
    }

    private boolean advanceVoices() {
        for (int idx = 0; idx < voices.length; idx++) {
            Voice voice = voices[idx];
            voice.advance(frameSize);
        }

        // tickCounter counts the ticks left in the current row. When it reaches zero, it is
        // reloaded from tempo and the next row is read; on other ticks, each voice runs its
        // per-tick update.
        tickCounter--;

        if (tickCounter <= 0) {
            tickCounter = tempo;
            // The returned flag is true only when fillNextSegment detected that the song wrapped
            // or jumped back; countSamples relies on this to find the end.
            return fillNextSegment();
        }

        for (int idx = 0; idx < voices.length; idx++) {
            Voice voice = voices[idx];
            voice.tick();
        }

        return false;
    }

    /**
     * Seeks to a sample offset per channel by replaying whole frames from the start, then renders
     * the frame that holds the target. outputPos is set to the leftover so that readPcm resumes
     * mid-frame. With frameSize 960, a target of 2000 leaves outputPos 80 in the third frame.
     */
    public void generate(int samples) {
        reset(0, 0);
        advanceVoices();

        while (samples > frameSize) {
            samples -= frameSize;
            advanceVoices();
        }

        renderFrame();

        outputPos = samples;
    }

    private boolean fillNextSegment() {
        boolean flag = false;

        // position is the index in the order list and phase is the next row to play; lastPos and
        // currentIndex hold the row being played now.
        if (position < 0) {
            position = 0;
            phase = 0;
        }

        // Running past the last order entry restarts at the grid's restart position, clamped to a
        // valid index, and counts as a wrap.
        if (position >= source.getStateCount()) {
            flag = true;
            position = source.baseColor;
            if (position < 0) {
                position = 0;
            }

            if (position >= source.getStateCount()) {
                position = 0;
            }

            phase = 0;
        }

        if (position < lastPos) {
            flag = true;
        }

        // Revisiting the same order entry at an earlier or equal row also counts as a wrap, unless
        // a pattern loop is active (repeatCount of 0 or more).
        if (position == lastPos && phase <= currentIndex && repeatCount < 0) {
            flag = true;
        }

        lastPos = position;
        StateCell block = source.getCellForState(lastPos);

        if (phase < 0 || phase >= block.rowCount) {
            phase = 0;
        }

        currentIndex = phase;

        phase = currentIndex + 1;
        // By default the next row follows the current one, and moves to row 0 of the next order
        // entry after the last row.
        if (phase >= block.rowCount) {
            position = lastPos + 1;
            phase = 0;
        }

        for (int voiceIdx = 0; voiceIdx < voices.length; voiceIdx++) {
            // scratch receives five values per voice cell; the last two are the command and its
            // argument, and all five are passed to the voice.
            block.readCommand(scratch, currentIndex * voices.length + voiceIdx);

            int command = scratch[3];
            int argument = scratch[4];

            Voice voice = voices[voiceIdx];
            voice.applyEffect(scratch[0], scratch[1], scratch[2], command, argument);

            switch (command) {
                // Command 11 jumps to the order entry in the argument. Like command 13, it is
                // ignored while a pattern loop is running.
                case 11: {
                    if (repeatCount < 0) {
                        position = argument;
                        phase = 0;
                    }
                    break;
                }
                case 13: {
                    if (repeatCount < 0) {
                        position = lastPos + 1;
                        // The argument is read as two decimal digits, so 0x25 starts the next
                        // entry at row 25.
                        phase = (argument >> 4) * 10 + (argument & 0x0F);
                    }
                    break;
                }
                case 37: {
                    setTempo(argument);
                    tickCounter = tempo;
                    break;
                }
                case 14: {
                    switch (argument & 0xF0) {
                        case 224: {
                            // Subcommand 0xE delays the row by tempo times the low nibble ticks;
                            // with tempo 6 and argument 0xE2, that adds 12 ticks.
                            tickCounter = tickCounter + tempo * (argument & 0x0F);
                            break;
                        }
                        case 96: {
                            // Subcommand 0x6 is a pattern loop. A low nibble of 0 marks the loop
                            // start, and n greater than 0 jumps back n times. For 0x62: the first
                            // hit sets repeatCount to 2 and jumps, the second jumps with 1, and
                            // the third moves the start past this row and leaves repeatCount at
                            // -1. Only the voice that started the loop counts it down.
                            if ((argument & 0x0F) == 0) {
                                voices[voiceIdx].holdIndex = currentIndex;
                            }

                            if (voices[voiceIdx].holdIndex < currentIndex) {
                                if (repeatCount < 0) {
                                    repeatCount = (argument & 0x0F);
                                    channel = voiceIdx;
                                }

                                if (channel == voiceIdx) {
                                    if (repeatCount == 0) {
                                        voices[voiceIdx].holdIndex = currentIndex + 1;
                                    } else {
                                        phase = voices[voiceIdx].holdIndex;
                                        position = lastPos;
                                    }
                                    repeatCount--;
                                }
                            }
                            break;
                        }
                    }
                    break;
                }
                case 15: {
                    // Command 15 sets the ticks per row when the argument is below 32 and the tick
                    // length otherwise.
                    if (argument < 32) {
                        setTempo(argument);
                        tickCounter = tempo;
                    } else {
                        setFrameSize(argument);
                    }
                    break;
                }
            }
        }
        return flag;
    }

    public void reset(int position, int phase) {
        // filterLevel is reset before the voices are reset, and setGain then overwrites it from
        // the grid's global volume.
        this.filterLevel[0] = 64;

        for (int idx = 0; idx < voices.length; idx++) {
            voices[idx].reset();
            voices[idx].setPanning(source.getLevel(idx));
        }

        setGain(source.globalVolume);
        // The fallbacks are set first, so an out-of-range default in the grid leaves 6 ticks per
        // row and a tick length of 125.
        setTempo(6);
        setTempo(source.defaultSpeed);
        setFrameSize(125);
        setFrameSize(source.defaultTempo);

        repeatCount = -1;
        this.position = position;
        this.phase = phase;
        tickCounter = 0;
        // outputPos equal to frameSize marks the current frame as used up, so the first readPcm
        // call renders a fresh one.
        outputPos = frameSize;
    }

    // XORs the characters from the end, alternating between two keys.
    public static String unscramble(String value) {
        int key1 = 4 << 4 ^ (2 ^ 5);
        int length = value.length();
        char[] buffer = new char[length];
        int key2 = 4 << 3 ^ (2 ^ 5);
        int idx = length - 1;
        int key3 = (2 << 2 ^ 1) ^ 5 << 4;

        while (idx >= 0) {
            buffer[idx] = (char) (value.charAt(idx--) ^ key3);
            if (idx < 0) {
                break;
            }
            buffer[idx] = (char) (value.charAt(idx--) ^ key2);
        }

        return new String(buffer);
    }

    public void setAmplitude(int value) {
        amplitude = value;
    }

    private void renderFrame() {
        // Each voice renders subFrames extra pairs past the frame, and crossfadeBuffers keeps
        // these for the next frame.
        int length = 2 * (subFrames + frameSize);
        for (int idx = 0; idx < length; idx++) {
            mixBuffer[idx] = 0;
        }

        int vol = amplitude;
        for (int idx = 0; idx < voices.length; idx++) {
            Voice voice = voices[idx];
            voice.render(mixBuffer, 0, (subFrames + frameSize), vol);
        }

        crossfadeBuffers();
    }

    /**
     * Returns the song length in samples per channel by stepping ticks without rendering until a
     * wrap is reported. It then resets, so playback starts again from the beginning.
     */
    public int countSamples() {
        reset(0, 0);
        advanceVoices();

        int total = frameSize;
        while (!advanceVoices()) {
            total += frameSize;
        }

        reset(0, 0);
        return total;
    }

    private void setTempo(int value) {
        // Only 1..255 ticks per row are accepted; any other value keeps the previous one.
        if (value > 0 && value < 256) {
            tempo = value;
        }
    }

    public void setSource(BlockGrid grid) {
        source = grid;
        voices = new Voice[source.getLevelCount()];

        for (int idx = 0; idx < voices.length; idx++) {
            voices[idx] = new Voice(source, sampleRate, filterLevel);
        }

        reset(0, 0);
    }

    private void setFrameSize(int value) {
        if (value > 31 && value < 256) {
            // The tick length in samples is 2.5 times the sample rate divided by the tempo value;
            // at 48000 Hz and 125, that is 240000 / 250 = 960.
            frameSize = 5 * sampleRate / (value * 2);
        }
    }

    /**
     * length counts stereo pairs, and each pair writes four bytes in native byte order, so buffer
     * must hold at least 4*length bytes.
     */
    public void readPcm(byte[] buffer, int length) {
        ByteOrder order = ByteOrder.nativeOrder();
        boolean bigEndian = order.equals(ByteOrder.BIG_ENDIAN);
        int outIdx = 0;

        while (length > 0) {
            // With frameSize 960, outputPos 900 and length 100, this pass copies 60 pairs; a new
            // frame is then rendered and the remaining 40 pairs come from its start.
            int chunk = frameSize - outputPos;
            if (chunk > length) {
                chunk = length;
            }

            int offset = outputPos << 1;
            int upper = offset + (chunk << 1) - 1;

            while (offset <= upper) {
                int sample = mixBuffer[offset];
                // Mixed values can exceed the 16-bit range and are clamped before being split into
                // bytes.
                if (sample > 32767) {
                    sample = 32767;
                }
                if (sample < -32768) {
                    sample = -32768;
                }

                if (bigEndian) {
                    buffer[outIdx] = (byte) (sample >> 8);
                    buffer[(outIdx + 1)] = (byte) (sample & 255);
                } else {
                    buffer[outIdx] = (byte) (sample & 255);
                    buffer[(outIdx + 1)] = (byte) (sample >> 8);
                }
                outIdx += 2;
                offset++;
            }

            outputPos = offset >> 1;
            length -= chunk;

            if (length > 0) {
                advanceVoices();
                renderFrame();
                outputPos = 0;
            }
        }
    }

    public SoundSynth(int sampleRate) {
        System.out.println(EMPTY);

        // The rate is raised to at least 8000. mixBuffer gets rate/6 ints, which still fits
        // 2*(subFrames+frameSize) at the longest tick length: at 48000 Hz that is 7592 of 8000.
        if (sampleRate < 8000) {
            sampleRate = 8000;
        }

        this.sampleRate = sampleRate;
        subFrames = sampleRate >> 10;
        delayBuffer = new int[(subFrames * 2)];
        mixBuffer = new int[(sampleRate / 6)];
        filterLevel = new int[1];
        scratch = new int[5];
        setSource(new BlockGrid());
        setAmplitude(1);
    }

    private void setGain(int level) {
        if (level < 0) {
            level = 0;
        }

        if (level > 64) {
            level = 64;
        }

        // The same one-element array is given to every Voice constructor, so its element is
        // written here instead of being replaced.
        filterLevel[0] = level;
    }
}
