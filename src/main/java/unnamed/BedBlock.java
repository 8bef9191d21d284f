/*
 * Sets a box half a block tall and reports it as neither an opaque cube nor a normal block.
 */
package unnamed;

// A bed: a low block that faces the way it was placed.
public class BedBlock extends FacingBlockBase {

    public BedBlock() {
        super(BlockSettings.shortMaterial);
        this.setBlockBounds(0.0F, 0.0F, 0.0F, 1.0F, 0.5F, 1.0F);
    }

    @Override
    public boolean isOpaqueCube() {
        return false;
    }

    @Override
    public boolean renderAsNormalBlock() {
        return false;
    }

    public static boolean isHead(int meta) {
        // Only bit 8 counts: meta 10 is a head, meta 2 is not.
        return (meta & 8) != 0;
    }
}
