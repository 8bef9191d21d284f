package unnamed;

public enum Rarity {
	COMMON("\u00a7f"),
	UNCOMMON("\u00a7e"),
	RARE("\u00a7b");

	public final String color;

	Rarity(String color) {
		this.color = color;
	}
}
