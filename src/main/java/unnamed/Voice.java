/*
 * Plays one channel of a tracked module. applyEffect starts each row: it triggers or delays the
 * note and applies once-per-row effects. Each later tick() applies continuous effects, and both
 * end in updateSound, which turns volume, panning, envelopes and period into leftGain, rightGain
 * and step. render mixes from the current sample position without moving it, and advance then
 * moves that position by the same frame count. All state belongs to this voice except
 * globalVolume, whose slot 0 any voice sharing the array may read and change.
 */
package unnamed;

public final class Voice {
    /**
     * One sine period in 64 steps, scaled to ±255: SINE[0] is 0, SINE[16] is 255 and SINE[48] is
     * -255. Phases index it with & 63 so they wrap.
     */
    private static final int[] SINE = new int[64];

    static {
        for (int i = 0; i < SINE.length; i++) {
            SINE[i] = (int) Math.round(Math.sin(i * 2 * Math.PI / SINE.length) * 255);
        }
    }

    private final BlockGrid module;
    private final int sampleRate;
    /**
     * Shared by reference, so a global-volume effect on one voice changes the level of every voice
     * holding the same array; the value is kept within 0..64.
     */
    private final int[] globalVolume;
    public int holdIndex;

    private SlotProfile instrument;
    private SampleReader sample;
    private boolean finished;
    private int key;
    private boolean keyOn;
    private int volume;
    private int panning;
    private int period;
    private int targetPeriod;
    /**
     * sampleIndex is the whole-frame position and sampleFrac its fraction in 1/32768 units; step
     * is how far both move per output frame, in the same units.
     */
    private int sampleIndex;
    private int sampleFrac;
    private int step;
    private int leftGain;
    private int rightGain;
    private int volumeTick;
    private int panningTick;
    private int fadeVolume;

    private int tick;
    private int effect;
    private int param;
    private int volumeCommand;
    private int[] delayedNote = new int[5];
    private int delayTick;

    private int portaUp;
    private int portaDown;
    private int portaSpeed;
    private int slideParam;
    private int globalSlide;
    private int panSlide;
    private int offsetParam;
    private int vibratoSpeed;
    private int vibratoDepth;
    private int vibratoPhase;
    private int vibratoOffset;
    private int tremoloSpeed;
    private int tremoloDepth;
    private int tremoloPhase;
    private int tremoloOffset;
    private int arpeggio;
    private int autoVibratoPhase;
    private int autoVibratoTicks;

    public Voice(BlockGrid module, int sampleRate, int[] globalVolume) {
        this.module = module;
        this.sampleRate = sampleRate;
        this.globalVolume = globalVolume;
        this.reset();
    }

    /**
     * Instrument 0 and its first slot are loaded so both are set before any note. finished makes
     * render and advance do nothing until a note starts.
     */
    public void reset() {
        this.instrument = this.module.getEntity(0);
        this.sample = this.instrument.getSlotOrDefault(0);
        this.finished = true;
        this.key = 0;
        this.keyOn = false;
        this.volume = 0;
        this.panning = 128;
        this.period = 0;
        this.targetPeriod = 0;
        this.sampleIndex = 0;
        this.sampleFrac = 0;
        this.step = 0;
        this.leftGain = 0;
        this.rightGain = 0;
        this.volumeTick = 0;
        this.panningTick = 0;
        this.fadeVolume = 32768;
        this.tick = 0;
        this.effect = 0;
        this.param = 0;
        this.volumeCommand = 0;
        this.delayTick = 0;
        this.holdIndex = 0;
        this.portaUp = 0;
        this.portaDown = 0;
        this.portaSpeed = 0;
        this.slideParam = 0;
        this.globalSlide = 0;
        this.panSlide = 0;
        this.offsetParam = 0;
        this.vibratoSpeed = 0;
        this.vibratoDepth = 0;
        this.vibratoPhase = 0;
        this.tremoloSpeed = 0;
        this.tremoloDepth = 0;
        this.tremoloPhase = 0;
        this.autoVibratoPhase = 0;
        this.autoVibratoTicks = 0;
        this.vibratoOffset = 0;
        this.tremoloOffset = 0;
        this.arpeggio = 0;
    }

    public void setPanning(int panning) {
        this.panning = clamp(panning, 0, 255);
    }

    // Starts a new row: note, instrument, volume column, effect and its parameter.
    public void applyEffect(int key, int instrument, int volumeCommand, int effect, int param) {
        // Per-tick offsets are cleared each row, so vibrato, tremolo or arpeggio from the last row
        // stop unless this row's effect sets them again.
        this.tick = 0;
        this.effect = effect;
        this.param = param;
        this.volumeCommand = volumeCommand;
        this.vibratoOffset = 0;
        this.tremoloOffset = 0;
        this.arpeggio = 0;
        this.delayTick = 0;

        // A delayed note (effect 14, param 0xD1 to 0xDF) is stored, and tick() triggers it when
        // the counter reaches the low nibble, so 0xD3 sounds on the third tick. 0xD0 triggers at
        // once.
        if (effect == 14 && (param & 0xF0) == 0xD0 && (param & 15) > 0) {
            this.delayedNote[0] = key;
            this.delayedNote[1] = instrument;
            this.delayedNote[2] = volumeCommand;
            this.delayTick = param & 15;
        } else {
            this.trigger(key, instrument, volumeCommand);
        }

        // rowEffect runs after trigger so that a row's volume or panning setting overrides what
        // trigger took from the sample. updateSound then makes gains and step ready before the
        // first render.
        this.rowEffect();
        this.updateSound();
    }

    public void tick() {
        this.tick++;
        this.vibratoOffset = 0;
        this.tremoloOffset = 0;
        this.arpeggio = 0;

        if (this.delayTick > 0 && this.tick == this.delayTick) {
            this.delayTick = 0;
            this.trigger(this.delayedNote[0], this.delayedNote[1], this.delayedNote[2]);
        }

        // Volume-column effects that run every tick. High nibble 0x60 or 0x70 slides volume down
        // or up by the low nibble, 0xB0 runs vibrato, 0xD0 or 0xE0 slides panning, and 0xF0 runs
        // tone portamento. For 0x63 from volume 10, three ticks give 7, 4, 1.
        int low = this.volumeCommand & 15;
        switch (this.volumeCommand & 0xF0) {
            case 0x60:
                this.volume = clamp(this.volume - low, 0, 64);
                break;
            case 0x70:
                this.volume = clamp(this.volume + low, 0, 64);
                break;
            case 0xB0:
                this.vibrato();
                break;
            case 0xD0:
                this.panning = clamp(this.panning - low, 0, 255);
                break;
            case 0xE0:
                this.panning = clamp(this.panning + low, 0, 255);
                break;
            case 0xF0:
                this.tonePortamento();
                break;
        }

        switch (this.effect) {
            case 0:
                // With a non-zero param, the pitch cycles over three ticks: tick % 3 of 1 adds the
                // high nibble in semitones, 2 adds the low nibble, and 0 adds nothing. Param 0x47
                // gives +4, +7, 0 on ticks 1 to 3.
                if (this.param > 0) {
                    int phase = this.tick % 3;
                    this.arpeggio = phase == 1 ? this.param >> 4 : phase == 2 ? this.param & 15 : 0;
                }
                break;
            case 1:
                // A lower period means a higher pitch.
                this.period -= this.portaUp;
                break;
            case 2:
                this.period += this.portaDown;
                break;
            case 3:
                this.tonePortamento();
                break;
            case 4:
                this.vibrato();
                break;
            case 5:
                this.tonePortamento();
                this.volumeSlide();
                break;
            case 6:
                this.vibrato();
                this.volumeSlide();
                break;
            case 7:
                this.tremolo();
                break;
            case 10:
                this.volumeSlide();
                break;
            case 14:
                // Sub-effect 0x9y restarts the sample every y ticks, and 0xCy sets volume to 0 on
                // tick y; 0xC0 is handled at row time in rowEffect.
                if ((this.param & 0xF0) == 0x90 && (this.param & 15) > 0 && this.tick % (this.param & 15) == 0) {
                    this.restart();
                }
                if ((this.param & 0xF0) == 0xC0 && this.tick == (this.param & 15)) {
                    this.volume = 0;
                }
                break;
            case 17:
                // A non-zero high nibble slides global volume up and takes precedence over the low
                // nibble, which otherwise slides it down. The same rule governs panSlide below and
                // slideParam in volumeSlide.
                if ((this.globalSlide >> 4) > 0) {
                    this.globalVolume[0] = clamp(this.globalVolume[0] + (this.globalSlide >> 4), 0, 64);
                } else {
                    this.globalVolume[0] = clamp(this.globalVolume[0] - (this.globalSlide & 15), 0, 64);
                }
                break;
            case 20:
                // Key-off happens on tick param; a param of 0 releases the key at row time
                // instead.
                if (this.tick == this.param) {
                    this.keyOn = false;
                }
                break;
            case 25:
                if ((this.panSlide >> 4) > 0) {
                    this.panning = clamp(this.panning + (this.panSlide >> 4), 0, 255);
                } else {
                    this.panning = clamp(this.panning - (this.panSlide & 15), 0, 255);
                }
                break;
            case 27:
                if ((this.param & 15) > 0 && this.tick % (this.param & 15) == 0) {
                    this.restart();
                }
                break;
        }

        this.updateSound();
    }

    // Moves the sample position on by the frames that were mixed for the last tick.
    public void advance(int frames) {
        if (this.finished) {
            return;
        }

        // The sum is formed in a long because step, capped at Integer.MAX_VALUE / 4, is multiplied
        // by the frame count. With step 16384, frames 3 and sampleFrac 0 it is 49152, so
        // sampleIndex moves by 1 and sampleFrac becomes 16384.
        long position = this.sampleFrac + (long) this.step * frames;
        this.sampleIndex += (int) (position >> 15);
        this.sampleFrac = (int) (position & 0x7FFF);
        // Once the sample reports the position past its loop end, the voice stops, and render and
        // advance return early.
        if (this.sample.isPastLoopEnd(this.sampleIndex)) {
            this.finished = true;
        }
    }

    public void render(int[] buffer, int offset, int frames, int interpolation) {
        // A finished voice, or one with both gains at 0, returns without touching the buffer.
        if (this.finished || (this.leftGain == 0 && this.rightGain == 0)) {
            return;
        }

        switch (interpolation) {
            case 0:
                this.sample.mixNearest(this.sampleIndex, this.sampleFrac, this.step, this.leftGain, this.rightGain, buffer, offset, frames);
                break;
            case 2:
                this.sample.mixSinc(this.sampleIndex, this.sampleFrac, this.step, this.leftGain, this.rightGain, buffer, offset, frames);
                break;
            default:
                this.sample.mixLinear(this.sampleIndex, this.sampleFrac, this.step, this.leftGain, this.rightGain, buffer, offset, frames);
        }
    }

    private void trigger(int key, int instrumentIndex, int volumeCommand) {
        // With tone portamento (effect 3 or 5, or volume column 0xF0 to 0xFF), a new key on a
        // sounding voice only sets the target period, and the period then slides there tick by
        // tick.
        boolean portamento = this.effect == 3 || this.effect == 5 || (volumeCommand & 0xF0) == 0xF0;
        // A non-zero instrument reloads volume from the slot for this key, or for the last key
        // when the row has no valid key, and restarts envelopes, fade-out and auto-vibrato.
        if (instrumentIndex > 0) {
            this.instrument = this.module.getEntity(instrumentIndex);
            SampleReader next = this.instrument.getSlotForLevel(key > 0 && key < 97 ? key : this.key);
            this.volume = clamp(next.volume, 0, 64);
            if (next.looping) {
                this.panning = clamp(next.panning, 0, 255);
            }
            this.keyOn = true;
            this.volumeTick = 0;
            this.panningTick = 0;
            this.fadeVolume = 32768;
            this.autoVibratoTicks = 0;
        }

        // Keys 1 to 96 are notes and 97 is key-off; any other key, such as 0, leaves the current
        // note as it was.
        if (key > 0 && key < 97) {
            if (portamento && !this.finished) {
                this.targetPeriod = this.periodOf(key, this.sample);
            } else {
                this.key = key;
                this.sample = this.instrument.getSlotForLevel(key);
                this.period = this.periodOf(key, this.sample);
                this.targetPeriod = this.period;
                this.keyOn = true;
                this.vibratoPhase = 0;
                this.tremoloPhase = 0;
                this.restart();
                // Effect 9 starts the sample at param × 256 frames, reusing the last non-zero
                // param when param is 0: param 0x10 starts at frame 4096.
                if (this.effect == 9) {
                    if (this.param > 0) {
                        this.offsetParam = this.param;
                    }
                    this.sampleIndex = this.offsetParam << 8;
                }
            }
        } else if (key == 97) {
            this.keyOn = false;
        }

        // Volume column 0x10 to 0x50 sets volume 0 to 64 whether or not the row has a note: 0x30
        // gives 32.
        if (volumeCommand >= 0x10 && volumeCommand <= 0x50) {
            this.volume = volumeCommand - 0x10;
        }
    }

    private void restart() {
        this.sampleIndex = 0;
        this.sampleFrac = 0;
        this.finished = false;
    }

    /**
     * Runs once per row, setting effect parameters and applying one-shot changes; for effects that
     * remember, a zero parameter keeps the last non-zero value.
     */
    private void rowEffect() {
        int low = this.volumeCommand & 15;
        switch (this.volumeCommand & 0xF0) {
            // Once-per-row volume-column effects: 0x80 or 0x90 slides volume by the low nibble
            // once, 0xA0 and 0xB0 set vibrato speed and depth, 0xC0 sets panning to low × 16 (0xC8
            // gives 128), and 0xF0 sets portamento speed to low × 64.
            case 0x80:
                this.volume = clamp(this.volume - low, 0, 64);
                break;
            case 0x90:
                this.volume = clamp(this.volume + low, 0, 64);
                break;
            case 0xA0:
                this.vibratoSpeed = low;
                break;
            case 0xB0:
                if (low > 0) {
                    this.vibratoDepth = low;
                }
                break;
            case 0xC0:
                this.panning = low << 4;
                break;
            case 0xF0:
                if (low > 0) {
                    this.portaSpeed = low << 6;
                }
                break;
        }

        int x = this.param >> 4;
        int y = this.param & 15;
        switch (this.effect) {
            case 1:
                // Slides store param × 4 as their period step: param 3 moves 12 units per tick.
                if (this.param > 0) {
                    this.portaUp = this.param << 2;
                }
                break;
            case 2:
                if (this.param > 0) {
                    this.portaDown = this.param << 2;
                }
                break;
            case 3:
                if (this.param > 0) {
                    this.portaSpeed = this.param << 2;
                }
                break;
            case 4:
                if (x > 0) {
                    this.vibratoSpeed = x;
                }
                if (y > 0) {
                    this.vibratoDepth = y;
                }
                // The row tick applies vibrato at the current phase without moving it; tick()
                // advances the phase.
                this.vibratoOffset = SINE[this.vibratoPhase & 63] * this.vibratoDepth >> 5;
                break;
            case 5:
            case 6:
            case 10:
                if (this.param > 0) {
                    this.slideParam = this.param;
                }
                break;
            case 7:
                if (x > 0) {
                    this.tremoloSpeed = x;
                }
                if (y > 0) {
                    this.tremoloDepth = y;
                }
                break;
            case 8:
                this.panning = this.param;
                break;
            case 12:
                this.volume = clamp(this.param, 0, 64);
                break;
            case 14:
                switch (this.param & 0xF0) {
                    // Sub-effects 0x1y and 0x2y move the period once by y × 4; 0xAy and 0xBy move
                    // volume once by y.
                    case 0x10:
                        this.period -= y << 2;
                        break;
                    case 0x20:
                        this.period += y << 2;
                        break;
                    case 0xA0:
                        this.volume = clamp(this.volume + y, 0, 64);
                        break;
                    case 0xB0:
                        this.volume = clamp(this.volume - y, 0, 64);
                        break;
                    case 0xC0:
                        if (y == 0) {
                            this.volume = 0;
                        }
                        break;
                }
                break;
            case 16:
                this.globalVolume[0] = clamp(this.param, 0, 64);
                break;
            case 17:
                if (this.param > 0) {
                    this.globalSlide = this.param;
                }
                break;
            case 20:
                if (this.param == 0) {
                    this.keyOn = false;
                }
                break;
            case 25:
                if (this.param > 0) {
                    this.panSlide = this.param;
                }
                break;
            case 33:
                // Extra-fine slide: x of 1 or 2 moves the period once by y units, a quarter of the
                // step of the 0x1y sub-effect of effect 14.
                if (x == 1) {
                    this.period -= y;
                } else if (x == 2) {
                    this.period += y;
                }
                break;
        }
    }

    private void volumeSlide() {
        if ((this.slideParam >> 4) > 0) {
            this.volume = clamp(this.volume + (this.slideParam >> 4), 0, 64);
        } else {
            this.volume = clamp(this.volume - (this.slideParam & 15), 0, 64);
        }
    }

    private void tonePortamento() {
        // Moves by portaSpeed toward targetPeriod without passing it: from 1000 toward 1030 at
        // speed 16 gives 1016, then 1030.
        if (this.period < this.targetPeriod) {
            this.period = Math.min(this.period + this.portaSpeed, this.targetPeriod);
        } else if (this.period > this.targetPeriod) {
            this.period = Math.max(this.period - this.portaSpeed, this.targetPeriod);
        }
    }

    private void vibrato() {
        this.vibratoPhase += this.vibratoSpeed;
        // The offset peaks at 255 × depth 15 >> 5 = 119 period units; tremolo's >> 6 limits its
        // offset to 59 volume steps.
        this.vibratoOffset = SINE[this.vibratoPhase & 63] * this.vibratoDepth >> 5;
    }

    private void tremolo() {
        this.tremoloPhase += this.tremoloSpeed;
        this.tremoloOffset = SINE[this.tremoloPhase & 63] * this.tremoloDepth >> 6;
    }

    // Period of a key (1 = lowest C) with the sample's relative note and fine tune, in 1/64 semitone (linear) or amiga*4 units.
    private int periodOf(int key, SampleReader sample) {
        // With no relative note or fine tune, both formulas give key 49 a frequency of 8363 Hz in
        // updateSound, through linear period 7680 − 48 × 64 = 4608 or the other scale's 1712.
        // fineTune counts 1/128 semitones: it is halved for 1/64 steps and divided by 12 × 128 =
        // 1536 in the exponent.
        int note = clamp(key + sample.relativeNote, 1, 120);
        if (this.module.linearPeriods) {
            return 7680 - (note - 1) * 64 - sample.fineTune / 2;
        }
        return (int) Math.round(1712 * Math.pow(2, (49 - note) / 12.0 - sample.fineTune / 1536.0));
    }

    // Works out the envelopes, the fade-out, the channel gains and the sample step for this tick.
    private void updateSound() {
        int envelopeVolume = 64;
        // With a volume envelope, its value at volumeTick, clamped to 0..64, scales the level, and
        // the envelope position moves on; without one, key-off silences the voice at once.
        if (this.instrument.volumeEnvelopeOn) {
            Envelope envelope = this.instrument.getPrimarySlot();
            envelopeVolume = clamp(envelope.valueAt(this.volumeTick), 0, 64);
            this.volumeTick = envelope.nextIndex(this.volumeTick, this.keyOn);
        } else if (!this.keyOn) {
            envelopeVolume = 0;
        }

        int envelopePanning = 32;
        if (this.instrument.panningEnvelopeOn) {
            Envelope envelope = this.instrument.getSecondarySlot();
            envelopePanning = clamp(envelope.valueAt(this.panningTick), 0, 64);
            this.panningTick = envelope.nextIndex(this.panningTick, this.keyOn);
        }

        if (!this.keyOn) {
            // Fade-out runs after key-off whether or not an envelope is on, lowering fadeVolume by
            // the instrument's fadeout each tick until it reaches 0.
            this.fadeVolume = Math.max(0, this.fadeVolume - this.instrument.fadeout);
        }

        int level = clamp(this.volume + this.tremoloOffset, 0, 64);
        // The product can reach 64 × 64 × 64 × 32768 = 2^33, so it is held in a long. >> 18 brings
        // that maximum down to 32768, and module.gain then scales it with 32768 as unity.
        long amplitude = (long) level * envelopeVolume * clamp(this.globalVolume[0], 0, 64) * this.fadeVolume >> 18;
        amplitude = amplitude * this.module.gain >> 15;
        // The panning envelope swings pan by (value − 32) / 32 of the room to the nearer edge: pan
        // 192 with value 48 gives 192 + 16 × 64 / 32 = 224. The left channel then gets (256 −
        // pan)/256 of the amplitude and the right gets pan/256.
        int pan = clamp(this.panning + (envelopePanning - 32) * (128 - Math.abs(this.panning - 128)) / 32, 0, 255);
        this.leftGain = (int) (amplitude * (256 - pan) >> 8);
        this.rightGain = (int) (amplitude * pan >> 8);

        int autoVibrato = 0;
        if (this.instrument.vibratoDepth > 0) {
            // Auto-vibrato depth ramps in over vibratoSweep ticks in 1/256 steps: sweep 4 gives 0,
            // 64, 128, 192, then 256. The phase advances by vibratoRate in quarter steps of the
            // table.
            int ramp = this.instrument.vibratoSweep > 0 ? Math.min(256, this.autoVibratoTicks * 256 / this.instrument.vibratoSweep) : 256;
            autoVibrato = SINE[(this.autoVibratoPhase >> 2) & 63] * this.instrument.vibratoDepth * ramp >> 14;
            this.autoVibratoPhase += this.instrument.vibratoRate;
            this.autoVibratoTicks++;
        }

        int current = this.period + this.vibratoOffset + autoVibrato;
        double frequency;
        if (this.module.linearPeriods) {
            // The linear scale doubles the frequency for every 768 units (12 × 64) below 4608, and
            // arpeggio adds 64 units per semitone. The other scale divides 8363 × 1712 by the
            // period, and a period of 0 or less gives frequency 0. Vibrato is added to a copy, so
            // period itself never drifts.
            frequency = 8363 * Math.pow(2, (4608 - current + this.arpeggio * 64) / 768.0);
        } else if (current > 0) {
            frequency = 8363.0 * 1712 / current * Math.pow(2, this.arpeggio / 12.0);
        } else {
            frequency = 0;
        }
        // Frequency over output rate, in 1/32768 units and capped at Integer.MAX_VALUE / 4: 8363
        // Hz at 44100 gives step 6214, about 0.19 sample frames per output frame.
        this.step = (int) Math.min(frequency * 32768 / this.sampleRate, Integer.MAX_VALUE / 4);
    }

    private static int clamp(int value, int min, int max) {
        return value < min ? min : value > max ? max : value;
    }
}
