/*
 * A player class that reports its state to the server through the connection it is given. The
 * constructor keeps the connection and the stat writer and takes the dimension from the world's
 * provider.
 */
package unnamed;

// The local player of a game played over a connection: sends through the session's play handler and keeps the player's statistics.
public final class BlockState extends PlayerEntity2 {
	public BlockState(DrawContext client, World world, Session session, SessionJoin connection, StatWriter stats) {
		super(client, world, session, world.provider.dimensionId);
		this.connection = connection;
		this.statWriter = stats;
	}

	// after each tick the server hears of the player's move (position and look), or else of its look and footing
	@Override
	public void tick() {
		super.tick();
		// Comparing all three coordinates with last tick's means any move, however small, sends
		// the full position packet.
		if (this.posX != this.lastTickPosX || this.posY != this.lastTickPosY || this.posZ != this.lastTickPosZ) {
			this.connection.sendPacket(new PositionPacket(this.posX, this.posY, this.posZ, this.rotationYaw, this.rotationPitch, this.onGround));
		} else {
			this.connection.sendPacket(new PlayerLookPacket(this.rotationYaw, this.rotationPitch, this.onGround, this.abilities.flying));
		}
	}

	@Override
	public void sendAbilities() {
		// The whole abilities object goes out in one record.
		this.connection.sendPacket(new StateRecord(this.abilities));
	}
}
