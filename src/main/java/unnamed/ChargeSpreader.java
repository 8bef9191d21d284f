/*
 * Places this item's fixed block next to the clicked face, or in place of small cover blocks,
 * after permission and stack checks; it then runs the placement callbacks, plays a sound and uses
 * up one item.
 */
package unnamed;

public final class ChargeSpreader extends Item {
    private static final String EMPTY_STRING = "";
    private BlockBase block;

    public ChargeSpreader(BlockBase block) {
        this.block = block;
    }

    @Override
    public boolean onItemUse(ItemStack4 stack, PlayerEntity3 player, World world, int x, int y, int z, int side, float hitX, float hitY, float hitZ) {
        // A snow layer whose low three metadata bits are 0 is replaced in place and treated as a
        // top-face click; vines, tall grass and dead bushes are replaced in place.
        BlockBase id = world.getBlockId(x, y, z);
        if(id == Blocks.snowLayer && (world.getMetadata(x, y, z) & 7) < 1) {
            side = 1;
        } else if(id == Blocks.vine || id == Blocks.tallGrass || id == Blocks.deadBush) {

        } else {
            // Otherwise the target moves one cell off the face: 0 −y, 1 +y, 2 −z, 3 +z, 4 −x, 5
            // +x; for example, side 4 on (10,64,5) targets (9,64,5).
            if(side == 0) y--;

            if(side == 1) y++;

            if(side == 2) z--;

            if(side == 3) z++;

            if(side == 4) x--;

            if(side == 5) x++;

        }

        if(!player.canPlaceBlockAt(x, y, z, side, stack)) {
            return false;
        } else if(stack.stackSize == 0) {
            return false;
        } else {
            if(world.canPlaceBlock(block, x, y, z, false, side, null, stack)) {
                int metadata = block.adjustMetadata(world, x, y, z, side, hitX, hitY, hitZ, 0);
                if(world.setBlock(x, y, z, block, metadata, 3)) {
                    // Callbacks run only if the cell really holds this block afterwards, but the
                    // sound and the decrement follow any successful set.
                    if(world.getBlockId(x, y, z) == block) {
                        block.onPlaced(world, x, y, z, player, stack);
						block.onBlockPlaced(world, x, y, z, metadata);
                    }

                    world.playSound((float)x + 0.5F, (float)y + 0.5F, (float)z + 0.5F, block.soundType.getPlaceSound(), (block.soundType.getVolume() + 1.0F) / 2.0F, block.soundType.getPitch() * 0.8F);
                    --stack.stackSize;
                }
            }

            // True is returned once both checks pass, even when the block could not be set.
            return true;
        }
    }
}
