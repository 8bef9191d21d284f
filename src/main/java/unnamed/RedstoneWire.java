/*
 * An item that, on right-click, finds the block the player targets and acts in one of two modes
 * fixed at construction. When wireType is emptyToken, it picks up certain liquid blocks whose
 * power is 0 and returns a filled item. Otherwise it places its wireType at the adjacent position
 * and returns the empty item. propagate does the stack bookkeeping for pickups, and canConnect
 * does the placing.
 */
package unnamed;

public final class RedstoneWire extends Item
{
    private BlockBase wireType;
    private static final String EMPTY = "";
    
    /**
     * Flying players keep the stack unchanged. Otherwise one item is consumed: if that empties the
     * stack, the new item replaces it; if not, a copy is dropped unless an equal stack is already
     * in the inventory.
     */
    private ItemStack4 propagate(final ItemStack4 itemstack, final PlayerEntity3 player, final Item item) {
        if (player.abilities.flying) {
            return itemstack;
        }
        if (--itemstack.stackSize <= 0) {
            return new ItemStack4(item);
        }
        if (!player.inventory.containsStack(new ItemStack4(item))) {
            player.dropStack(new ItemStack4(item, 1, 0), false);
        }
        return itemstack;
    }
    
    @Override
    public ItemStack4 onItemRightClick(final ItemStack4 itemstack, final World world, final PlayerEntity3 player) {
        // secondPass is handed to findNeighbor, and only this mode works on the hit block itself
        // rather than its neighbour.
        final boolean secondPass = this.wireType == KeywordTokens.emptyToken;
        final RenderSettings hit;
        if ((hit = this.findNeighbor(world, player, secondPass)) == null) {
            return itemstack;
        }
        if (hit.anchor == Anchor.ANCHORED) {
            int x = hit.tileX;
            int y = hit.tileY;
            int z = hit.tileZ;
            if (!world.isWireAllowed(player, x, y, z)) {
                return itemstack;
            }
            if (secondPass) {
                if (!player.canPlaceBlockAt(x, y, z, hit.side, itemstack)) {
                    return itemstack;
                }
                final BlockSettings material = world.getBlock(x, y, z).getWorld();
                final int i = world.getPower(x, y, z);
                if (material == BlockSettings.liquidMaterial && i == 0) {
                    world.setBlockToAir(x, y, z);
                    return this.propagate(itemstack, player, KeywordTokens2.filledItem);
                }
                if (material == BlockSettings.otherLiquidMaterial && i == 0) {
                    world.setBlockToAir(x, y, z);
                    return this.propagate(itemstack, player, KeywordTokens2.otherFilledItem);
                }
            }
            else {
                if (this.wireType == KeywordTokens.emptyToken) {
                    return new ItemStack4(KeywordTokens2.emptyItem);
                }
                // step to the neighbouring position on the hit face
                if (hit.side == 0) {
                    --y;
                }
                if (hit.side == 1) {
                    ++y;
                }
                if (hit.side == 2) {
                    --z;
                }
                if (hit.side == 3) {
                    ++z;
                }
                if (hit.side == 4) {
                    --x;
                }
                if (hit.side == 5) {
                    ++x;
                }
                // The check uses the shifted coordinates, so hitting side 1 of a block at y=64
                // tests y=65.
                if (!player.canPlaceBlockAt(x, y, z, hit.side, itemstack)) {
                    return itemstack;
                }
                // The empty item is returned only after a successful placement and only for
                // non-flying players.
                if (this.canConnect(world, x, y, z) && !player.abilities.flying) {
                    return new ItemStack4(KeywordTokens2.emptyItem);
                }
            }
        }
        return itemstack;
    }
    
    public RedstoneWire(final BlockBase wireType) {
        this.stackSize = 1;
        this.wireType = wireType;
        this.setType(KeywordToken.MISC);
    }
    
    public boolean canConnect(final World world, final int x, final int y, final int z) {
        if (this.wireType == KeywordTokens.emptyToken) {
            return false;
        }
        final BlockSettings material;
        // Placement needs a replaceable block or one whose material is not solid.
        final boolean b = !(material = world.getBlock(x, y, z).getWorld()).isSolid();
        final boolean b2 = world.isReplaceable(x, y, z) || b;
        if (!b2) {
            return false;
        }
        // On a flat provider the smoking wire type is not placed: one effect plays and eight smoke
        // particles spawn at random points inside the block, yet the method still reports success.
        if (world.provider.isFlat && this.wireType == KeywordTokens.smokingToken) {
            int n4 = 8;
            world.spawnParticle(x + 0.5f, y + 0.5f, z + 0.5f, TextCodec.xorDecode(""), 0.5f, 2.6f + (world.random.nextFloat() - world.random.nextFloat()) * 0.8f);
            for (int i = 0; i < n4; ++i) {
                world.spawnSmoke(TextDecoder.decryptString(""), x + Math.random(), y + Math.random(), z + Math.random(), 0.0, 0.0, 0.0);
            }
            return true;
        }
        // On the server, non-solid, non-liquid blocks trigger notifyNeighbors before updateWire
        // writes the wire with flag 3.
        if (!world.clientSide && b && !material.isLiquid()) {
            world.notifyNeighbors(x, y, z, true);
        }
        world.updateWire(x, y, z, this.wireType, 0, 3);
        return true;
    }
}
