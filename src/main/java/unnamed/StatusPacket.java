package unnamed;

public final class StatusPacket extends NamedValueStore {
	private static final String EMPTY = "";
	
	public StatusPacket(MapNode node) {
		super(ServerRegistry.decodeString(""));
		put(PacketStrings.decodeString(""), node.key);
		put(ServerRegistry.decodeString(""), node.getLabel().getName());
		put(PacketStrings.decodeString(""), node.getValue());
		setValue(new StringBuilder(ServerRegistry.decodeString("")).append(node.getLabel().getName()).append(PacketStrings.decodeString("")).toString());
	}
}
