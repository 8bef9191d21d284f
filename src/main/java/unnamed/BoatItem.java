/*
 * Makes using the item on an unconnected frame block connect that block, use up one item and, if
 * connected frame blocks already form a ring, fill the ring's 3 by 3 interior with another block.
 * onItemUse does the block edit and the ring check. onItemRightClick spawns a BoatEntity in free
 * space near the player, unless the player is aiming at an anchored frame block.
 */
package unnamed;

public final class BoatItem
extends Item {
    private static final String EMPTY_STRING = "";

    /**
     * Returns false and does nothing unless the player may place at the clicked spot and the block
     * is a frame block whose metadata is not yet connected. Otherwise it returns true, whether or
     * not a ring is found.
     */
    @Override
    public boolean onItemUse(final ItemStack4 stack, final PlayerEntity3 player, final World world, final int x, final int y, final int z, final int side, final float hitX, final float hitY, final float hitZ) {
        final BlockBase block = world.getBlock(x, y, z);
        final int blockMetadata = world.getBlockMetadata(x, y, z);
        if (player.canPlaceBlockAt(x, y, z, side, stack) && block == KeywordTokens.frameBlock && !ConnectableBlock2.isConnected(blockMetadata)) {
            // With world.isRemote set the method reports success without touching the world, so
            // the edit, item use and fill happen only where it is false.
            if (world.isRemote) {
                return true;
            }
            // Adding 4 never changes the low two bits: metadata 2 becomes 6, and 6 & 3 is still 2.
            world.setBlockMetadata(x, y, z, blockMetadata + 4, 2);
            world.setBlock(x, y, z, KeywordTokens.frameBlock);
            --stack.stackSize;
            // Each x and z offset is (5 + r * 6) / 16 for r in [0, 1), so the 16 particles land
            // between 0.3125 and 0.6875 across the block, at height 0.8125.
            for (int i = 0; i < 16; ++i) {
                world.spawnParticle(Settings.decodeString(""), x + (5.0f + this.random.nextFloat() * 6.0f) / 16.0f, y + 0.8125f, z + (5.0f + this.random.nextFloat() * 6.0f) / 16.0f, 0.0, 0.0, 0.0);
            }
            final int facing = blockMetadata & 0x3;
            int first = 0;
            int last = 0;
            boolean found = false;
            boolean valid = true;
            final int across = LookupTables.rotateLeft[facing];
            // scan the row the clicked block lies in
            for (int offset = -2; offset <= 2; ++offset) {
                final int checkX = x + LookupTables.DZ[across] * offset;
                final int checkZ = z + LookupTables.DX[across] * offset;
                if (world.getBlock(checkX, y, checkZ) == KeywordTokens.frameBlock) {
                    if (!ConnectableBlock2.isConnected(world.getBlockMetadata(checkX, y, checkZ))) {
                        valid = false;
                        break;
                    }
                    // first and last end as the lowest and highest offsets that hold a frame
                    // block. Any unconnected frame block in the row stops the whole check.
                    last = offset;
                    if (!found) {
                        first = offset;
                        found = true;
                    }
                }
            }
            // The row must span exactly three offsets, e.g. first = -1 and last = 1. If no frame
            // block was found, both stay 0 and the test fails.
            if (valid && last == first + 2) {
                // the opposite row, four blocks away
                for (int offset = first; offset <= last; ++offset) {
                    final int rowX = x + LookupTables.DZ[across] * offset;
                    final int rowZ = z + LookupTables.DX[across] * offset;
                    // Depth 4 along the facing reaches the far row, which must hold a connected
                    // frame block at every offset from first to last.
                    final int checkX = rowX + LookupTables.DZ[facing] * 4;
                    final int checkZ = rowZ + LookupTables.DX[facing] * 4;
                    if (world.getBlock(checkX, y, checkZ) != KeywordTokens.frameBlock || !ConnectableBlock2.isConnected(world.getBlockMetadata(checkX, y, checkZ))) {
                        valid = false;
                        break;
                    }
                }
                // the two side rows
                for (int offset = first - 1; offset <= last + 1; offset += 4) {
                    // first - 1 and last + 1 are exactly 4 apart, so the outer loop visits only
                    // those two side offsets and checks depths 1 to 3 on each.
                    for (int depth = 1; depth <= 3; ++depth) {
                        final int rowX = x + LookupTables.DZ[across] * offset;
                        final int rowZ = z + LookupTables.DX[across] * offset;
                        final int checkX = rowX + LookupTables.DZ[facing] * depth;
                        final int checkZ = rowZ + LookupTables.DX[facing] * depth;
                        if (world.getBlock(checkX, y, checkZ) != KeywordTokens.frameBlock || !ConnectableBlock2.isConnected(world.getBlockMetadata(checkX, y, checkZ))) {
                            valid = false;
                            break;
                        }
                    }
                }
                if (valid) {
                    // The interior covers offsets first to last and depths 1 to 3, and each block
                    // is set with metadata 0.
                    for (int offset = first; offset <= last; ++offset) {
                        for (int depth = 1; depth <= 3; ++depth) {
                            final int rowX = x + LookupTables.DZ[across] * offset;
                            final int rowZ = z + LookupTables.DX[across] * offset;
                            final int fillX = rowX + LookupTables.DZ[facing] * depth;
                            final int fillZ = rowZ + LookupTables.DX[facing] * depth;
                            final BlockBase trueKeyword = KeywordTokens.trueKeyword;
                            world.setBlockWithFlags(fillX, y, fillZ, trueKeyword, 0, 2);
                        }
                    }
                    return true;
                }
                return true;
            }
            // The item was already used up above, so an incomplete ring still counts as a
            // successful use.
            return true;
        }
        else {
            return false;
        }
    }

    public BoatItem() {
        this.setType(KeywordToken.CONST_KEYWORD);
    }

    /**
     * Returns the stack unchanged when the ray trace hits an anchored frame block, so no boat is
     * spawned from here.
     */
    @Override
    public ItemStack4 onItemRightClick(final ItemStack4 stack, final World world, final PlayerEntity3 player) {
        final RenderSettings target;
        if ((target = this.rayTrace(world, player, false)) != null && target.anchor == Anchor.ANCHORED && world.getBlock(target.tileX, target.tileY, target.tileZ) == KeywordTokens.frameBlock) {
            return stack;
        }
        if (!world.isRemote) {
            final BlockPosition2 freeSpace;
            // The int casts truncate toward zero. If no free space is found, nothing is spawned
            // and nothing is used up.
            if ((freeSpace = world.findFreeSpace(StringDecoder3.decodeString(""), (int)player.posX, (int)player.posY, (int)player.posZ)) != null) {
                final BoatEntity boatEntity = new BoatEntity(world, player.posX, player.posY + 1.62 - player.yOffset, player.posZ);
                boatEntity.setPosition(freeSpace.x, freeSpace.y, freeSpace.z);
                world.spawnEntity(boatEntity);
                // The pitch is 0.4 divided by a value from 0.8 to 1.2, so it falls between about
                // 0.333 and 0.5.
                world.playSound(player, Settings.decodeString(""), 0.5f, 0.4f / (this.random.nextFloat() * 0.4f + 0.8f));
                world.playWorldEvent(null, 1002, (int)player.posX, (int)player.posY, (int)player.posZ, 0);
                if (!player.abilities.creativeMode) {
                    --stack.stackSize;
                }
            }
        }
        return stack;
    }
}
