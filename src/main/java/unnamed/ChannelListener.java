package unnamed;

public final class ChannelListener implements PacketHandler3 {

	private final NetworkConnection connection;
	private final StatusSource cache;

	public ChannelListener(StatusSource writer, NetworkConnection socket) {
		this.cache = writer;
		this.connection = socket;
	}

	@Override
	public void handleEmptyPacket(EmptyPacket packet) {
		this.connection.sendPacket(new ConfigPacket2(this.cache.getStatus()));
	}

	@Override
	public void handle(LongPacket packet) {
		this.connection.sendPacket(new PongPacket(packet.getValue()));
	}

	@Override
	public void onTick() {
	}

	@Override
	public void onDisconnect(TextComponent itemstack) {
	}

	@Override
	public void onStateChange(ActionType oldstatus, ActionType newstatus) {
		if (newstatus != ActionType.STATUS) {
			throw new UnsupportedOperationException(StringPool.decode("") + newstatus);
		}
	}

	private static final String EMPTY = "";
}
