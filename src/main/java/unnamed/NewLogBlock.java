/*
 * A block whose dropped item damage is its metadata passed through BlockBase2.toDirection; TYPES
 * holds a single null entry.
 */
package unnamed;

// A second log block, its kind in the low bits of the metadata.
public class NewLogBlock extends BlockBase2 {

    public static final String[] TYPES = new String[] {null};

    public NewLogBlock() {
        super();
    }

    @Override
    public int damageDropped(int meta) {
        return BlockBase2.toDirection(meta);
    }
}
