/*
 * Base for world features that decides which blocks a feature may overwrite or stand on. Both
 * checks route through isReplaceable, so a subclass can change one test by overriding only that
 * one.
 */
package unnamed;

import java.util.Random;

public abstract class FeatureGenerator extends Feature
{
    /**
     * No-op hook that subclasses may override.
     */
    public void prepareAt(World world, Random random, int x, int y, int z) {}

    public FeatureGenerator(boolean flag)
    {
        super(flag);
    }

    public boolean isReplaceable(BlockBase block)
    {
        // True when the block's material is classMaterial or defaultMaterial, or when the block is
        // one of the six listed instances. Any other block refuses placement.
        if (block.getWorld() != BlockSettings.classMaterial && block.getWorld() != BlockSettings.defaultMaterial
                && block != KeywordTokens.newKeyword && block != KeywordTokens.tokX && block != KeywordTokens.tokV
                && block != KeywordTokens.tokJd && block != KeywordTokens.tokK && block != KeywordTokens.importKeyword)
        {
            return false;
        }
        return true;
    }

    public boolean isValidGround(BlockBase block)
    {
        return this.isReplaceable(block);
    }

    public boolean canReplace(BlockBase block)
    {
        return this.isReplaceable(block);
    }
}
