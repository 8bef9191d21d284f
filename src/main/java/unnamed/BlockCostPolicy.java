/*
 * A tool item that passes 3.0f, a tool material and a fixed set of seven blocks to its parent, and
 * overrides the per-block speed so that blocks in three material categories get the parent's
 * defaultCost directly.
 */
package unnamed;

import com.google.common.collect.Sets;

import java.util.Set;

public final class BlockCostPolicy extends WeaponItem2
{
    private static final String NAME = "";
    private static final Set EFFECTIVE_BLOCKS;
    
    static {
        EFFECTIVE_BLOCKS = Sets.newHashSet(new BlockBase[] { KeywordTokens.tokGALower, KeywordTokens.tokJC, KeywordTokens.tokVLower, KeywordTokens.tokJd, KeywordTokens.constKeyword, KeywordTokens.tokLd, KeywordTokens.tokP });
    }
    
    @Override
    public float getStrVsBlock(final ItemStack4 itemStack, final BlockBase state) {
        // Blocks outside those three categories fall back to the parent's calculation.
        return (state.getWorld() == BlockSettings.sourceMaterial || state.getWorld() == BlockSettings.constMaterial || state.getWorld() == BlockSettings.voidMaterial) ? this.defaultCost : super.getStrVsBlock(itemStack, state);
    }
    
    public BlockCostPolicy(final ToolMaterial policyDataCache) {
        super(3.0f, policyDataCache, BlockCostPolicy.EFFECTIVE_BLOCKS);
    }
}
