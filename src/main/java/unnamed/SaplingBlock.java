/*
 * Uses SproutBlock's setup unchanged and only makes the dropped item's damage equal the block's
 * metadata.
 */
package unnamed;

// A young tree: a plant block whose kind is kept in its metadata.
public class SaplingBlock extends SproutBlock {

    public static final String[] TYPES = new String[] {null};

    public SaplingBlock() {
        super();
    }

    @Override
    public int damageDropped(int meta) {
        return meta;
    }
}
