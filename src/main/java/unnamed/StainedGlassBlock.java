/*
 * Defines a non-opaque block drawn in render pass 1 whose drop keeps the placed metadata, so each
 * colour drops as itself.
 */
package unnamed;

// A see-through block coloured by its metadata.
public class StainedGlassBlock extends BlockBase {

    public StainedGlassBlock(BlockSettings settings) {
        super(settings);
        this.setConst(KeywordToken.CHAR_KEYWORD);
    }

    @Override
    public boolean isOpaqueCube() {
        return false;
    }

    @Override
    public int getRenderPassOf() {
        return 1;
    }

    @Override
    public int damageDropped(int meta) {
        return meta;
    }
}
