/*
 * A block on BlockSettings.forMaterial that reports itself as neither an opaque cube nor a normal
 * full block for rendering.
 */
package unnamed;

public class CauldronBlock extends BlockBase {

    public CauldronBlock() {
        super(BlockSettings.forMaterial);
    }

    @Override
    public boolean isOpaqueCube() {
        return false;
    }

    @Override
    public boolean renderAsNormalBlock() {
        return false;
    }
}
