/*
 * Parses a little-endian binary module into a BlockGrid: readModel checks a 60-byte fixed header
 * the caller already holds, then reads a length-prefixed header, a run of row blocks and a run of
 * channel records from one DataInput. Each variable-size record goes through readBytes with offset
 * 4, so offsets inside a record include its 4-byte length prefix, which is left as zeros. Reads
 * are strictly sequential, so calls must follow stream order: blocks before channel records,
 * sample headers before sample data. decodeString stands apart.
 */
package unnamed;

import java.io.DataInput;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public final class FileFormatReader {
    /**
     * Unsigned 16-bit little-endian value; for example, bytes 0x34, 0x12 give 0x1234.
     */
    private static int readUnsignedShort(byte[] data, int offset) {
        return (data[offset] & 255) | ((data[offset + 1] & 255) << 8);
    }

    // Fills an array of the given length from offset onwards, growing it as the data arrives.
    private static byte[] readBytes(DataInput input, int length, int offset) throws IOException {
        // The result is exactly length bytes, with the first offset bytes left zero; when length
        // equals offset, nothing is read.
        if(length < offset) throw new IllegalArgumentException();
        // Allocation starts at most 65536 bytes past offset and doubles, with long math so the
        // doubling cannot overflow int, so memory grows only as data really arrives; for example,
        // length 200000 at offset 4 grows 65540, 131080, 200000.
        byte[] data = new byte[Math.min(length, offset + 65536)];
        int filled = offset;

        while(filled < length) {
            if(filled == data.length) {
                data = Arrays.copyOf(data, (int) Math.min((long) length, (long) data.length * 2));
            }

            // readFully either fills the whole new part or throws, so the buffer is then full up
            // to its current size.
            input.readFully(data, filled, data.length - filled);
            filled = data.length;
        }

        return data;
    }

    private static SampleReader readRecord(byte[] record, int index, DataInput input) throws IOException {
        // Each sample header is a 40-byte slice of the block the caller read; fine tune and
        // relative note stay signed bytes.
        int sampleLength = readIntLE(record, index * 40);
        int loopStart = readIntLE(record, index * 40 + 4);
        int loopLength = readIntLE(record, index * 40 + 8);
        int volume = record[index * 40 + 12] & 255;
        int fineTune = record[index * 40 + 13];
        int flags = record[index * 40 + 14] & 255;
        // Bit 0 or 1 turns looping on, bit 1 marks ping-pong and bit 4 marks 16-bit data; a
        // non-looping sample gets loop length 0.
        boolean loop = (flags & 3) != 0;
        boolean bidirect = (flags & 2) == 2;
        loopLength = loop ? loopLength : 0;
        boolean delta16 = (flags & 16) == 16;
        int panning = record[index * 40 + 15] & 255;
        int relativeNote = record[index * 40 + 16];
        String name = readAsciiString(record, index * 40 + 18, 22);
        // Sample data follows directly in the stream, so records must be read in index order after
        // all the headers.
        byte[] rawSample = readBytes(input, sampleLength, 0);
        SampleReader sample = new SampleReader();
        sample.looping = true;
        sample.volume = volume;
        sample.fineTune = fineTune;
        sample.panning = panning;
        sample.relativeNote = relativeNote;
        sample.name = name;
        short[] shortSample;
        int position;
        // Sample data is delta-encoded; accumulate to get absolute values.
        if(delta16) {
            shortSample = new short[rawSample.length / 2];
            position = 0;

            for(int ii = 0; ii < rawSample.length; ii++) {
                // Reads a little-endian pair, advancing ii twice per pass; the running sum is cut
                // to 16 bits, so pairs 0x10 0x00 then 0xF0 0xFF give 16 then 0.
                position += (rawSample[ii++] & 255) | ((rawSample[ii] & 255) << 8);
                shortSample[ii / 2] = (short) position;
            }

            // Loop start and length count bytes, so halving them gives 16-bit sample units.
            sample.setBuffer(shortSample, loopStart / 2, loopLength / 2, bidirect);
        } else {
            shortSample = new short[rawSample.length];
            position = 0;

            for(int ii = 0; ii < rawSample.length; ii++) {
                position += rawSample[ii] & 255;
                // The sum's low byte becomes the high byte of the result; for example, deltas 10
                // then 250 give 2560 then 1024, because 260 << 8 wraps to 4 << 8.
                shortSample[ii] = (short) (position << 8);
            }

            sample.setBuffer(shortSample, loopStart, loopLength, bidirect);
        }

        return sample;
    }

    // Reverses the alternating XOR applied to obfuscated strings, working from the last character.
    public static String decodeString(String string) {
        char[] chars = new char[string.length()];
        int xorKey1 = 4 << 3 ^ 5;
        int xorKey2 = (3 ^ 5) << 3 ^ (3 ^ 5);

        // The last character always uses the second key and the keys alternate toward the front,
        // so with an odd length the first character also gets the second key.
        for(int ii = chars.length - 1; ii >= 0; ii--) {
            chars[ii] = (char) (string.charAt(ii) ^ xorKey2);
            ii--;

            if(ii < 0) break;

            chars[ii] = (char) (string.charAt(ii) ^ xorKey1);
        }

        return new String(chars);
    }

    public static BlockGrid readModel(byte[] data, DataInput input) throws IOException {
        // data must hold the 17-byte signature and, at offset 58, version 260.
        if(data.length < 60 || !isValidHeader(data)) {
            throw new IllegalArgumentException(Module.decryptString(""));
        }

        int version = readUnsignedShort(data, 58);
        if(version != 260) {
            throw new IllegalArgumentException(Messages.decryptString("") + version + Module.decryptString(""));
        }

        BlockGrid module = new BlockGrid();
        module.label = readAsciiString(data, 17, 20);
        byte[] longbuffer = new byte[4];
        input.readFully(longbuffer);
        // The header length counts its own 4-byte prefix, so header[4] is the first byte after it,
        // and 20 bytes are needed for the fields read below.
        int headerLength = readIntLE(longbuffer, 0);
        if(headerLength < 20) throw new IllegalArgumentException();
        byte[] header = readBytes(input, headerLength, 4);
        int partitionCount = readUnsignedShort(header, 4);
        // partitionCount state bytes start at offset 20 and must fit inside the header.
        if(header.length < 20 + partitionCount) throw new IllegalArgumentException();
        module.baseColor = readUnsignedShort(header, 6);
        int loopCount = readUnsignedShort(header, 8);
        int envelopeCount = readUnsignedShort(header, 10);
        int levelCount = readUnsignedShort(header, 12);
        module.linearPeriods = (readUnsignedShort(header, 14) & 1) == 1;
        module.globalVolume = 0x40;
        module.gain = 0x3000;
        module.defaultSpeed = readUnsignedShort(header, 16);
        module.defaultTempo = readUnsignedShort(header, 18);
        module.allocateLevels(loopCount);

        for(int ii = 0; ii < loopCount; ii++) {
            module.setLevel(ii, 128);
        }

        module.allocateStates(partitionCount);

        for(int ii = 0; ii < partitionCount; ii++) {
            module.setState(ii, header[20 + ii] & 255);
        }

        module.allocateCells(envelopeCount);

        for(int ii = 0; ii < envelopeCount; ii++) {
            // Row blocks and then channel records are read back to back, so this order has to
            // match the stream.
            module.setCell(ii, readEntryBlock(input, loopCount));
        }

        module.allocateEntities(levelCount);

        // Entities are set at indices 1 through levelCount, so index 0 is not filled here.
        for(int ii = 1; ii <= levelCount; ii++) {
            module.setEntity(ii, readChannelRecord(input));
        }

        return module;
    }

    private static String readAsciiString(byte[] data, int offset, int maxLength) {
        byte[] characters = new byte[maxLength];

        for(int ii = 0; ii < maxLength; ii++) {
            byte untouched = data[offset + ii];
            // Bytes are signed, so values 128 to 255 are negative and, like control codes, become
            // spaces; the string keeps its full maxLength, padding included.
            if(untouched < 32) untouched = 32;
            characters[ii] = untouched;
        }

        try {
            return new String(characters, 0, maxLength, Messages.decryptString(""));
        } catch(UnsupportedEncodingException castException) {
            return "";
        }
    }

    public static boolean isValidHeader(byte[] header) {
        // The signature is compared after control and high bytes have been turned into spaces.
        return header.length >= 17 && readAsciiString(header, 0, 17).equals(Module.decryptString(""));
    }

    private static StateCell readEntryBlock(DataInput input, int loopCount) throws IOException {
        byte[] s = new byte[4];
        input.readFully(s);
        int length = readIntLE(s, 0);
        // The block header takes at least 9 bytes counting the prefix: a type byte at 4 that must
        // be 0, the row count at 5 and the packed size at 7.
        if(length < 9) throw new IllegalArgumentException();
        byte[] data = readBytes(input, length, 4);
        int version = data[4];
        if(version != 0) throw new IllegalArgumentException(Messages.decryptString("") + version + Module.decryptString(""));
        StateCell loop = new StateCell();
        loop.rowCount = readUnsignedShort(data, 5);
        // The packed row data comes after the header in the stream, not inside it.
        byte[] positions = new byte[readUnsignedShort(data, 7)];
        input.readFully(positions);
        loop.setData(positions);
        return loop;
    }

    private static int readIntLE(byte[] s, int pos) {
        // The top bit is masked off, so the result is never negative; for example, FF FF FF FF
        // gives 0x7FFFFFFF, which keeps lengths usable as array sizes.
        return (s[pos] & 255) | ((s[pos + 1] & 255) << 8) | ((s[pos + 2] & 255) << 16) | ((s[pos + 3] & 127) << 24);
    }

    private static SlotProfile readChannelRecord(DataInput input) throws IOException {
        byte[] s = new byte[4];
        input.readFully(s);
        int length = readIntLE(s, 0);
        // At least 29 bytes are needed for the name at 4 and the sample count at 27; a record with
        // no samples gets only its name.
        if(length < 29) throw new IllegalArgumentException();
        byte[] data = readBytes(input, length, 4);
        SlotProfile slot = new SlotProfile();
        slot.name = readAsciiString(data, 4, 22);
        int sampleCount = readUnsignedShort(data, 27);
        if(sampleCount > 0) {
            // With samples, 241 bytes are required to cover the 96-entry table at 33 (levels 1 to
            // 96), the envelope points and the flag, vibrato and fadeout bytes up to 240.
            if(data.length < 241) throw new IllegalArgumentException();
            slot.resizeSlots(sampleCount);

            for(int ii = 0; ii < 96; ii++) {
                slot.setLevel(ii + 1, data[33 + ii] & 255);
            }

            Envelope volume = new Envelope();
            int envCount = data[225] & 255;
            // Each point is 4 bytes, ticks then value, and the count from byte 225 must fit inside
            // the record.
            if(129 + envCount * 4 > data.length) throw new IllegalArgumentException();
            volume.init(envCount);

            for(int ii = 0; ii < envCount; ii++) {
                int ticks = readUnsignedShort(data, 129 + ii * 4);
                int value = readUnsignedShort(data, 131 + ii * 4);
                volume.setPoint(ii, ticks, value);
            }

            volume.setCursor(data[227] & 255);
            volume.setLoopRange(data[228] & 255, data[229] & 255);
            // Flag bits: 0 turns the envelope on, 1 sustain, 2 loop; byte 227 is the cursor and
            // 228 and 229 the loop range.
            int flg = data[233] & 255;
            slot.volumeEnvelopeOn = (flg & 1) == 1;
            volume.sustain = (flg & 2) == 2;
            volume.looped = (flg & 4) == 4;
            slot.setPrimarySlot(volume);
            Envelope panning = new Envelope();
            // Panning uses the same layout: count at 226, points at 177, cursor 230, range 231 and
            // 232, flags 234.
            envCount = data[226] & 255;
            if(177 + envCount * 4 > data.length) throw new IllegalArgumentException();
            panning.init(envCount);

            for(int ii = 0; ii < envCount; ii++) {
                int ticks = readUnsignedShort(data, 177 + ii * 4);
                int value = readUnsignedShort(data, 179 + ii * 4);
                panning.setPoint(ii, ticks, value);
            }

            panning.setCursor(data[230] & 255);
            panning.setLoopRange(data[231] & 255, data[232] & 255);
            flg = data[234] & 255;
            slot.panningEnvelopeOn = (flg & 1) == 1;
            panning.sustain = (flg & 2) == 2;
            panning.looped = (flg & 4) == 4;
            slot.setSecondarySlot(panning);
            slot.vibratoType = data[235] & 255;
            slot.vibratoSweep = data[236] & 255;
            slot.vibratoDepth = data[237] & 255;
            slot.vibratoRate = data[238] & 255;
            slot.fadeout = readUnsignedShort(data, 239);
            // All 40-byte sample headers come first, then each sample's data in the same order,
            // which readRecord reads as it goes.
            byte[] s2 = new byte[sampleCount * 40];
            input.readFully(s2);

            for(int ii = 0; ii < sampleCount; ii++) {
                slot.setSlot(ii, readRecord(s2, ii, input));
            }
        }

        return slot;
    }
}
