package unnamed;

// The item of the anvil; its damage value is kept as the block's metadata.
public class AnvilBlockItem extends DelegatingTile {

    public AnvilBlockItem(BlockBase block) {
        super(block);
        this.setMaxDamage(0);
        this.setFlagValue(true);
    }

    @Override
    public int getMetadata(int damage) {
        return damage;
    }
}
