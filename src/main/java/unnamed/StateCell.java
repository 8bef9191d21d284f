/*
 * Decodes notes packed in a byte array, fetched by readCommand through a cursor (readOffset,
 * readIndex) that only moves forward. Ascending reads decode one note each, a lower index restarts
 * from byte 0, and setData resets the cursor.
 */
package unnamed;

public final class StateCell {
    public int rowCount;
    private byte[] data;
    private int readOffset;
    private int readIndex;

    public StateCell() {
        this.rowCount = 1;
        this.setData(new byte[0]);
    }

    public void setData(byte[] data) {
        this.data = data;
        this.readOffset = 0;
        this.readIndex = 0;
    }

    // Unpacks the note at the given index (row * channels + channel) into key, instrument, volume, effect, parameter.
    public void readCommand(int[] note, int index) {
        if (index < this.readIndex) {
            this.readOffset = 0;
            this.readIndex = 0;
        }

        while (this.readIndex <= index) {
            this.readOffset = this.unpack(this.readOffset, note);
            this.readIndex++;
        }
    }

    /**
     * A first byte with bit 7 set is a mask whose low five bits pick the fields that follow;
     * otherwise all five bytes follow. E.g. 0x83, 60, 2 gives key 60, instrument 2 and the rest 0;
     * past the end every field is 0.
     */
    private int unpack(int offset, int[] note) {
        int mask = 0x1F;
        if (offset < this.data.length) {
            int first = this.data[offset] & 255;
            if ((first & 0x80) != 0) {
                mask = first;
                offset++;
            }
        } else {
            mask = 0;
        }

        for (int field = 0; field < 5; field++) {
            note[field] = 0;
            if ((mask & (1 << field)) != 0 && offset < this.data.length) {
                note[field] = this.data[offset] & 255;
                offset++;
            }
        }

        return offset;
    }
}
