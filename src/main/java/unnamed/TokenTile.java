/*
 * Tile with no creature spawns, zeroed depth, count and start index, lastIndex -999, and tokIC as
 * both top and fill source.
 */
package unnamed;

public final class TokenTile extends Tile {
	private static final String EMPTY = "";

	public TokenTile(int keywordCount) {
		super(keywordCount);
		this.creatureSpawns.clear();
		state.startIndex = 0;
		state.lastIndex = -999;
		topSource = () -> KeywordTokens.tokIC;
		fillSource = () -> KeywordTokens.tokIC;
		state.depth = 0;
		state.count = 0;
	}
}
