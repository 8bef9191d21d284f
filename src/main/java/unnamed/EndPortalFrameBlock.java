/*
 * A block with the null material that reports itself as not an opaque cube.
 */
package unnamed;

public class EndPortalFrameBlock extends BlockBase {

    public EndPortalFrameBlock() {
        super(BlockSettings.nullMaterial);
    }

    @Override
    public boolean isOpaqueCube() {
        return false;
    }
}
