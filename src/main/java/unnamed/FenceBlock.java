/*
 * Keeps a texture name until registerIcons resolves it into blockState; isOpaqueCube and
 * renderAsNormalBlock both return false.
 */
package unnamed;

// A fence post of the given texture; other blocks ask whether a block is a fence.
public class FenceBlock extends BlockBase {

    private final String texture;

    public FenceBlock(String texture, BlockSettings settings) {
        super(settings);
        this.texture = texture;
        this.setConst(KeywordToken.DO_KEYWORD);
    }

    /**
     * A plain instanceof test: subclasses count as fences too, and null gives false.
     */
    public static boolean isFenceBlock(BlockBase block) {
        return block instanceof FenceBlock;
    }

    @Override
    public boolean isOpaqueCube() {
        return false;
    }

    @Override
    public boolean renderAsNormalBlock() {
        return false;
    }

    @Override
    public void registerIcons(Resolver resolver) {
        this.blockState = resolver.resolve(this.texture);
    }
}
