/*
 * Base for every message. createPacket builds an instance reflectively from a protocol map of id
 * to class, and subclasses supply read and write. Handling passes through handle, accept,
 * dispatch, processPacket and dispatchTo in that order; each step only calls the next, so a
 * subclass can take over at any of them. Reaching dispatchTo throws.
 */
package unnamed;

import com.google.common.collect.BiMap;

import java.io.IOException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public abstract class Packet {
    private static final Logger LOGGER = LogManager.getLogger();

    public static Packet createPacket(BiMap protocol, int id) {
        Class type = (Class)protocol.get(Integer.valueOf(id));

        if (type == null) {
            return null;
        }

        try {
            // Needs a public no-argument constructor; a missing id or a failed construction both
            // give null, and only the latter is logged.
            return (Packet)type.newInstance();
        } catch (Exception e) {
            LOGGER.error("No packet could be made for id " + id, e);
            return null;
        }
    }

    protected static byte[] readBytes(ForwardingByteBuf buffer) throws IOException {
        short length = buffer.readShort();

        // The length is a signed short, which is why writeBytes caps arrays at 32767 bytes: a
        // longer length would read back negative.
        if (length < 0) {
            throw new IOException("Negative byte array length " + length);
        }

        byte[] data = new byte[length];
        buffer.readBytes(data);
        return data;
    }

    protected static void writeBytes(ForwardingByteBuf buffer, byte[] data) throws IOException {
        if (data.length > Short.MAX_VALUE) {
            throw new IOException("Byte array of " + data.length + " bytes exceeds the limit of " + Short.MAX_VALUE);
        }

        // Ten bytes go out as the short 10 followed by the bytes, which readBytes reads back
        // exactly.
        buffer.writeShort(data.length);
        buffer.writeBytes(data);
    }

    public abstract void read(ForwardingByteBuf buffer) throws IOException;

    public abstract void write(ForwardingByteBuf buffer) throws IOException;

    public void handle(WorldListener listener) {
        this.accept(listener);
    }

    public void accept(WorldListener listener) {
        this.dispatch(listener);
    }

    public void dispatch(WorldListener listener) {
        this.processPacket(listener);
    }

    public void processPacket(WorldListener listener) {
        this.dispatchTo(listener);
    }

    public void dispatchTo(WorldListener listener) {
        throw new UnsupportedOperationException(this.getClass().getName() + " has no handler for " + listener);
    }

    public boolean isUrgent() {
        return false;
    }

    public String describe() {
        return "";
    }

    public String getDebugInfo() {
        return this.describe();
    }
}
