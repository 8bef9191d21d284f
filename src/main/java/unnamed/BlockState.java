package unnamed;

// The local player of a game played over a connection: sends through the session's play handler and keeps the player's statistics.
public final class BlockState extends PlayerEntity2 {
	public BlockState(DrawContext client, World world, Session session, SessionJoin connection, StatWriter stats) {
		super(client, world, session, world.provider.dimensionId);
		this.connection = connection;
		this.statWriter = stats;
	}
}
