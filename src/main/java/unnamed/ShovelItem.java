/*
 * Builds a shovel from any tool material, passing the parent a base value of 1.0 and its set of
 * loose-ground blocks.
 */
package unnamed;

import com.google.common.collect.Sets;

import java.util.Set;

// A digging tool for loose ground.
public class ShovelItem extends WeaponItem2 {

    /**
     * Every shovel shares this one set.
     */
    private static final Set LOOSE_BLOCKS = Sets.newHashSet(new BlockBase[] {BlockIds.grass, BlockIds.dirt, BlockIds.sand,
            BlockIds.GRAVEL, BlockIds.snowLayer, BlockIds.farmland});

    public ShovelItem(ToolMaterial material) {
        super(1.0F, material, LOOSE_BLOCKS);
    }
}
