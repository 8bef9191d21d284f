/*
 * Carries four boolean flags and two speeds, read from and written to a ForwardingByteBuf as one
 * flag byte followed by the fly speed and walk speed floats. A record is either built empty and
 * filled by read, or built from Settings. dispatch hands it to a PacketHandler2 through
 * visitState, and describe formats all six values.
 */
package unnamed;

import java.io.IOException;

public final class StateRecord extends Packet {
    private static final String EMPTY_STRING = "";
    private float flySpeed;
    private boolean invulnerable;
    private boolean flying;
    private float walkSpeed;
    private boolean allowFlying;
    private boolean creativeMode;

    public float getFlySpeed() {
        return this.flySpeed;
    }

    public StateRecord() {}

    public void setInvulnerable(final boolean invulnerable) {
        this.invulnerable = invulnerable;
    }

    @Override
    public void dispatch(final WorldListener worldListener) {
        // The cast throws ClassCastException if the listener does not implement PacketHandler2.
        this.copyTo((PacketHandler2)worldListener);
    }

    @Override
    public void read(final ForwardingByteBuf packetBuffer) throws IOException {
        final byte byte1;
        // Bit 0 sets invulnerable, bit 1 flying, bit 2 allowFlying and bit 3 creativeMode, and
        // higher bits are ignored; for example 0x05 sets only invulnerable and allowFlying.
        final int n = (byte1 = packetBuffer.readByte()) & 0x1;
        this.setInvulnerable(n > 0);
        final int n2 = byte1 & 0x2;
        this.setFlying(n2 > 0);
        final int n3 = byte1 & 0x4;
        this.setAllowFlying(n3 > 0);
        final int n4 = byte1 & 0x8;
        this.setCreativeMode(n4 > 0);
        // The fly speed float comes before the walk speed, matching the order write uses.
        this.setFlySpeed(packetBuffer.readFloat());
        this.setWalkSpeed(packetBuffer.readFloat());
    }

    public void setWalkSpeed(final float walkSpeed) {
        this.walkSpeed = walkSpeed;
    }

    public void setFlySpeed(final float flySpeed) {
        this.flySpeed = flySpeed;
    }

    public float getWalkSpeed() {
        return this.walkSpeed;
    }

    public void copyTo(final PacketHandler2 handler) {
        handler.visitState(this);
    }

    public void setAllowFlying(final boolean b) {
        this.allowFlying = b;
    }

    @Override
    public String describe() {
        // Values go to the format string in the order invulnerable, flying, allowFlying,
        // creativeMode, fly speed, walk speed.
        return String.format(BlockBreaker.unscrambleString(""), this.isInvulnerable(), this.isFlying(), this.isAllowFlying(), this.isCreativeMode(), this.getFlySpeed(), this.getWalkSpeed());
    }

    public StateRecord(final Settings settings) {
        this.setInvulnerable(settings.invulnerable);
        this.setFlying(settings.flying);
        this.setAllowFlying(settings.allowFlying);
        this.setCreativeMode(settings.creativeMode);
        // Fly speed is taken from getSensitivity and walk speed from getVolume of the given
        // Settings.
        this.setFlySpeed(settings.getSensitivity());
        this.setWalkSpeed(settings.getVolume());
    }

    public void setCreativeMode(final boolean creativeMode) {
        this.creativeMode = creativeMode;
    }

    public void setFlying(final boolean b) {
        this.flying = b;
    }

    public boolean isInvulnerable() {
        return this.invulnerable;
    }

    @Override
    public void write(final ForwardingByteBuf packetBuffer) throws IOException {
        // Packs the flags into the same bits read decodes, so a record written and read back keeps
        // all six values; with every flag set the byte is 0x0F.
        final byte b = (byte)(0 | (this.isInvulnerable() ? 1 : 0) | (this.isFlying() ? 2 : 0) | (this.isAllowFlying() ? 4 : 0) | (this.isCreativeMode() ? 8 : 0));
        packetBuffer.writeByte(b);
        packetBuffer.writeFloat(this.flySpeed);
        packetBuffer.writeFloat(this.walkSpeed);
    }

    public boolean isCreativeMode() {
        return this.creativeMode;
    }

    public boolean isFlying() {
        return this.flying;
    }

    public boolean isAllowFlying() {
        return this.allowFlying;
    }
}
