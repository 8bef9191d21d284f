/*
 * Stores an int kind, fixed at construction, alongside the settings passed to the base block.
 */
package unnamed;

// A block of a grown mushroom; its kind picks which small mushroom it stands for.
public class HugeMushroomBlock extends BlockBase {

    public final int mushroomType;

    public HugeMushroomBlock(BlockSettings settings, int mushroomType) {
        super(settings);
        this.mushroomType = mushroomType;
    }
}
