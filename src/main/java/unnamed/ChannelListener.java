package unnamed;

public final class ChannelListener implements StatusPacketListener {

	private final Connection connection;
	private final StatusSource cache;

	public ChannelListener(StatusSource writer, Connection socket) {
		this.cache = writer;
		this.connection = socket;
	}

	@Override
	public void onQuery(QueryRequestPacket packet) {
		this.connection.sendPacket(new ServerInfoPacket(this.cache.getStatus()));
	}

	@Override
	public void onPing(PingRequestPacket packet) {
		this.connection.sendPacket(new PongResponsePacket(packet.getPayload()));
	}

	@Override
	public void onTick() {
	}

	@Override
	public void onDisconnect(TextComponent itemstack) {
	}

	@Override
	public void onStateChange(ConnectionState oldstatus, ConnectionState newstatus) {
		if (newstatus != ConnectionState.EMPTY) {
			throw new UnsupportedOperationException(StringPool.decode("") + newstatus);
		}
	}

	private static final String EMPTY = "";
}
