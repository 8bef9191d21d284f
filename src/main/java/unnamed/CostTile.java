package unnamed;

public final class CostTile extends DelegatingTile {
    private static final String empty = "";

    public CostTile(BlockBase block) {
        super(block);
    }

    @Override
    public int getCost(int level) {
        return 7;
    }
}
