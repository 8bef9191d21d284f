/*
 * Four rarity levels, each bound to a fixed ChatConstants colour in its public color field.
 */
package unnamed;

public enum Rarity {
	COMMON(ChatConstants.WHITE),
	UNCOMMON(ChatConstants.GREEN),
	RARE(ChatConstants.BLUE),
	EPIC(ChatConstants.GOLD);

	public final ChatConstants color;

	Rarity(ChatConstants color) {
		this.color = color;
	}
}
