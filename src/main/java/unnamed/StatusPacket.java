/*
 * Builds a named value store from a MapNode: the node's stat id, unformatted stat text and label
 * go under decoded keys, and the value becomes a decoded prefix, the stat text and a decoded
 * suffix.
 */
package unnamed;

public final class StatusPacket extends NamedValueStore {
	private static final String EMPTY = "";
	
	public StatusPacket(MapNode node) {
		super(ServerRegistry.decodeString(""));
		put(PacketStrings.decodeString(""), node.statId);
		put(ServerRegistry.decodeString(""), node.buildStat().getUnformattedText());
		put(PacketStrings.decodeString(""), node.getLabel());
		setValue(new StringBuilder(ServerRegistry.decodeString("")).append(node.buildStat().getUnformattedText()).append(PacketStrings.decodeString("")).toString());
	}
}
