/*
 * Tile that wraps a block and reports metadata 7 whatever level is asked for.
 */
package unnamed;

public final class CostTile extends DelegatingTile {
    private static final String empty = "";

    public CostTile(BlockBase block) {
        super(block);
    }

    @Override
    public int getMetadata(int level) {
        return 7;
    }
}
