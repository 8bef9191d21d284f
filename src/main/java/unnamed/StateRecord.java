package unnamed;

import java.io.IOException;

public final class StateRecord extends Packet {
    private static final String EMPTY_STRING = "";
    private float velocityX;
    private boolean flagOne;
    private boolean flagTwo;
    private float velocityY;
    private boolean flagThree;
    private boolean flagFour;

    public float getVelocityX() {
        return this.velocityX;
    }

    public StateRecord() {}

    public void setFlagOne(final boolean flagOne) {
        this.flagOne = flagOne;
    }

    @Override
    public void dispatch(final WorldListener worldListener) {
        this.copyTo((PacketHandler2)worldListener);
    }

    @Override
    public void read(final ForwardingByteBuf packetBuffer) throws IOException {
        final byte byte1;
        final int n = (byte1 = packetBuffer.readByte()) & 0x1;
        this.setFlagOne(n > 0);
        final int n2 = byte1 & 0x2;
        this.setFlagTwo(n2 > 0);
        final int n3 = byte1 & 0x4;
        this.setFlagThree(n3 > 0);
        final int n4 = byte1 & 0x8;
        this.setFlagFour(n4 > 0);
        this.setVelocityX(packetBuffer.readFloat());
        this.setVelocityY(packetBuffer.readFloat());
    }

    public void setVelocityY(final float velocityY) {
        this.velocityY = velocityY;
    }

    public void setVelocityX(final float velocityX) {
        this.velocityX = velocityX;
    }

    public float getVelocityY() {
        return this.velocityY;
    }

    public void copyTo(final PacketHandler2 handler) {
        handler.visitState(this);
    }

    public void setFlagThree(final boolean b) {
        this.flagThree = b;
    }

    @Override
    public String describe() {
        return String.format(BlockBreaker.unscrambleString(""), this.isFlagOne(), this.isFlagTwo(), this.isFlagThree(), this.isFlagFour(), this.getVelocityX(), this.getVelocityY());
    }

    public StateRecord(final Settings settings) {
        this.setFlagOne(settings.invulnerable);
        this.setFlagTwo(settings.flying);
        this.setFlagThree(settings.allowFlying);
        this.setFlagFour(settings.creativeMode);
        this.setVelocityX(settings.getSensitivity());
        this.setVelocityY(settings.getVolume());
    }

    public void setFlagFour(final boolean flagFour) {
        this.flagFour = flagFour;
    }

    public void setFlagTwo(final boolean b) {
        this.flagTwo = b;
    }

    public boolean isFlagOne() {
        return this.flagOne;
    }

    @Override
    public void write(final ForwardingByteBuf packetBuffer) throws IOException {
        final byte b = (byte)(0 | (this.isFlagOne() ? 1 : 0) | (this.isFlagTwo() ? 2 : 0) | (this.isFlagThree() ? 4 : 0) | (this.isFlagFour() ? 8 : 0));
        packetBuffer.writeByte(b);
        packetBuffer.writeFloat(this.velocityX);
        packetBuffer.writeFloat(this.velocityY);
    }

    public boolean isFlagFour() {
        return this.flagFour;
    }

    public boolean isFlagTwo() {
        return this.flagTwo;
    }

    public boolean isFlagThree() {
        return this.flagThree;
    }
}
