/*
 * Answers the first packet of an in-process connection by moving it straight into login, and
 * refuses any other change of state. Disconnects and ticks need no work here.
 */
package unnamed;

/**
 * The handshake of a connection made inside the same process (the single-player client joining its
 * own server): it always goes on to log in, whatever protocol version it names.
 */
public final class LocalHandshakeHandler implements VersionVisitor
{
	private final CacheManager server;
	private final NetworkConnection connection;

	public LocalHandshakeHandler(final CacheManager server, final NetworkConnection connection)
	{
		this.server = server;
		this.connection = connection;
	}

	@Override
	public void handle(final Packet2 packet)
	{
		// The state switches to LOGIN before a LoginSession, given the same server and connection,
		// takes over as the listener.
		this.connection.setConnectionState(ActionType.LOGIN);
		this.connection.setPacketListener(new LoginSession(this.server, this.connection));
	}

	@Override
	public void onStateChange(final ActionType previous, final ActionType next)
	{
		if (next != ActionType.LOGIN)
		{
			// Any move other than to LOGIN throws, so this handler can only ever pass the
			// connection on to login.
			throw new UnsupportedOperationException("A local connection can only go on to log in, not to " + next);
		}
	}

	@Override
	public void onDisconnect(final TextComponent reason)
	{
	}

	@Override
	public void onTick()
	{
	}
}
