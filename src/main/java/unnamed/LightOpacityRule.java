/*
 * Tool rule that decides which blocks can be harvested and how fast they are mined. canHarvest
 * maps listed blocks to a minimum value of state.getDepth() and falls back to three materials.
 * getStrVsBlock returns defaultCost for those same three materials and otherwise defers to the
 * superclass, which receives OPAQUE_BLOCKS from the constructor.
 */
package unnamed;

import com.google.common.collect.Sets;

import java.util.Set;

public final class LightOpacityRule extends WeaponItem2
{
    /**
     * Block set handed to the superclass constructor together with the 2.0F value.
     */
    private static final Set OPAQUE_BLOCKS = Sets.newHashSet(new BlockBase[] {KeywordTokens.tokM, KeywordTokens.tokJb, KeywordTokens.tokAd, KeywordTokens.tokA, KeywordTokens.longKeyword, KeywordTokens.tokUB, KeywordTokens.intKeyword, KeywordTokens.implementsKeyword, KeywordTokens.tokWA, KeywordTokens.tokR, KeywordTokens.tokJc, KeywordTokens.tokBLower, KeywordTokens.tokB, 
            KeywordTokens.tokSC, KeywordTokens.throwsKeyword, KeywordTokens.tokN, KeywordTokens.packageKeyword, KeywordTokens.tokI, KeywordTokens.classKeyword, KeywordTokens.tokNd, KeywordTokens.tokE, KeywordTokens.tokOUpper, KeywordTokens.tokHd});

    private static final String EMPTY = "";

    /**
     * Trace with depth 1: tokR or tokJc gives false because they need 2, while tokN gives true
     * because it needs 1. tokRC needs exactly 3, so depth 4 fails for it. Unlisted blocks pass
     * only for nullMaterial, forMaterial or ifMaterial.
     */
    @Override
    public boolean canHarvest(BlockBase block)
    {
        return block == KeywordTokens.tokRC ? this.state.getDepth() == 3 : (block != KeywordTokens.tokB && block != KeywordTokens.tokBLower ? (block != KeywordTokens.tokO && block != KeywordTokens.protectedKeyword ? (block != KeywordTokens.tokR && block != KeywordTokens.tokJc ? (block != KeywordTokens.implementsKeyword && block != KeywordTokens.intKeyword ? (block != KeywordTokens.packageKeyword && block != KeywordTokens.tokN ? (block != KeywordTokens.tokI && block != KeywordTokens.classKeyword ? (block.getMaterial() == BlockSettings.nullMaterial ? true : (block.getMaterial() == BlockSettings.forMaterial ? true : (block.getMaterial() == BlockSettings.ifMaterial ? true : false))) : this.state.getDepth() >= 2) : this.state.getDepth() >= 1) : this.state.getDepth() >= 1) : this.state.getDepth() >= 2) : this.state.getDepth() >= 2) : this.state.getDepth() >= 2);
    }

    public LightOpacityRule(ToolMaterial material)
    {
        super(2.0F, material, OPAQUE_BLOCKS);
    }
    
    @Override
    public float getStrVsBlock(ItemStack4 stack, BlockBase block)
    {
        return block.getMaterial() != BlockSettings.forMaterial && block.getMaterial() != BlockSettings.ifMaterial && block.getMaterial() != BlockSettings.nullMaterial ? super.getStrVsBlock(stack, block) : this.defaultCost;
    }
}
