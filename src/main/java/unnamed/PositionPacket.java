/*
 * Carries a position (x, y, z as doubles), yaw, pitch and an onGround flag. write and read use the
 * same field order, so a change to one must be mirrored in the other to keep the byte layout in
 * step. The no-argument constructor leaves the fields for read to fill.
 */
package unnamed;

import java.io.IOException;

public final class PositionPacket extends Packet {
	private static final String EMPTY = "";
	private double z;
	private float yaw;
	private float pitch;
	private double x;
	private double y;
	private boolean onGround;

	public boolean isOnGround() {
		return onGround;
	}

	public double getZ() {
		return z;
	}

	public PositionPacket() {
	}

	public float getYaw() {
		return yaw;
	}

	@Override
	public void handle(final WorldListener handler) {
		// sent both ways: the server places the client's player, the client reports its move to the server
		if (handler instanceof PacketHandler2) {
			((PacketHandler2) handler).handlePosition(this);
			return;
		}
		// A handler that is neither a PacketHandler2 nor a PacketVisitor makes this cast throw
		// ClassCastException.
		accept((PacketVisitor) handler);
	}

	public double getY() {
		return y;
	}

	public float getPitch() {
		return pitch;
	}

	public PositionPacket(final double x, final double y, final double z, final float yaw, final float pitch,
			final boolean onGround) {
		this.x = x;
		this.y = y;
		this.z = z;
		this.yaw = yaw;
		this.pitch = pitch;
		this.onGround = onGround;
	}

	public double getX() {
		return x;
	}

	@Override
	public void write(final ForwardingByteBuf buf) throws IOException {
		buf.writeDouble(x);
		buf.writeDouble(y);
		buf.writeDouble(z);
		buf.writeFloat(yaw);
		buf.writeFloat(pitch);
		buf.writeBoolean(onGround);
	}

	@Override
	public void read(final ForwardingByteBuf buf) throws IOException {
		x = buf.readDouble();
		y = buf.readDouble();
		z = buf.readDouble();
		yaw = buf.readFloat();
		pitch = buf.readFloat();
		onGround = buf.readBoolean();
	}

	public void accept(final PacketVisitor visitor) {
		visitor.visit(this);
	}
}
