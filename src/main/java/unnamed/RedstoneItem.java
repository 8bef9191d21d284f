/*
 * onItemUse moves from the clicked block to its neighbour on the clicked side, checks that spot
 * and places one wire there, using up one item.
 */
package unnamed;

// Redstone dust: used on a block face, it lays redstone wire beside that face.
public class RedstoneItem extends Item {

    public RedstoneItem() {
        this.setType(KeywordToken.REDSTONE);
    }

    @Override
    public boolean onItemUse(ItemStack4 stack, PlayerEntity3 player, World world, int x, int y, int z, int side,
            float hitX, float hitY, float hitZ) {
        // side indexes the BlockTables offset arrays, so it must be a valid index into them.
        x += BlockTables.offsetX[side];
        y += BlockTables.offsetY[side];
        z += BlockTables.offsetZ[side];
        if (!world.isAirBlock(x, y, z) || !player.canPlaceBlockAt(x, y, z, side, stack)) {
            return false;
        }
        BlockBase wire = BlockIds.redstoneWire;
        if (!wire.canPlaceBlockAt(world, x, y, z)) {
            return false;
        }
        // The item is used up only after every check has passed. Any failure returns false and
        // leaves the stack untouched.
        --stack.stackSize;
        world.setBlock(x, y, z, wire);
        return true;
    }
}
