/*
 * On a remote world it reports success without doing anything. Otherwise it moves one block off
 * the clicked face and places fire there, if the player may edit that block and it is air.
 */
package unnamed;

// Used on a block face, it lights a fire beside that face.
public class FireChargeItem extends Item {

    public FireChargeItem() {
        this.setType(KeywordToken.MISC);
    }

    @Override
    public boolean onItemUse(ItemStack4 stack, PlayerEntity3 player, World world, int x, int y, int z, int side,
            float hitX, float hitY, float hitZ) {
        if (world.isRemote) {
            return true;
        }
        // The BlockTables offsets step to the neighbour across the clicked side.
        x += BlockTables.offsetX[side];
        y += BlockTables.offsetY[side];
        z += BlockTables.offsetZ[side];
        if (!player.canPlaceBlockAt(x, y, z, side, stack) || !world.isAirBlock(x, y, z)) {
            return false;
        }
        world.setBlock(x, y, z, Blocks.fire);
        // Creative players keep the item; everyone else loses one from the stack.
        if (!player.abilities.creativeMode) {
            --stack.stackSize;
        }
        return true;
    }
}
