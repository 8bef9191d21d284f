package unnamed;

/**
 * Block that, on transferItemFromSource, picks a slot from its TileEntityItems container. It then
 * either pushes one item into an inventory in its facing direction or hands the stack to its
 * ValueMapper. Facing comes from the low three metadata bits, used as an index into BlockTables.
 * Once a slot is found, that slot is rewritten with the resulting stack or null.
 */
public final class RedstoneWire6 extends WireBlock {
    
    private static final String EMPTY = "";
    
    /**
     * Created once per block and returned for every stack, whatever the stack is.
     */
    private final ValueMapper mapper;
    
    public RedstoneWire6() {
        this.mapper = new ItemSpawner();
    }
    
    @Override
    public ValueMapper getMapper(final ItemStack4 stack) {
        return mapper;
    }
    
    @Override
    public TileEntityBase createTileEntity(final World world, final int meta) {
        return new TileEntityItems();
    }
    
    @Override
    public void transferItemFromSource(final World world, final int x, final int y, final int z) {
        final BlockPosition posAt = new BlockPosition(world, x, y, z);
        final TileEntityItems containerAt = (TileEntityItems) posAt.getBlockState();
        // Stops if no container is found at the position.
        if (containerAt == null) {
            return;
        }
        final int findSlot = containerAt.findSlot();
        // With no usable slot, the block plays world event 1001 at its position and returns
        // without touching the container.
        if (findSlot < 0) {
            world.playEvent(1001, x, y, z, 0);
            return;
        }
        final ItemStack4 stack = containerAt.getStackInSlot(findSlot);
        // The same index selects both the neighbour offsets and the side passed to addItem, so the
        // two stay consistent.
        final int n = world.getBlockMetadata(x, y, z) & 0x7;
        final GameView inventoryAt = HopperEntity.getInventoryAt(world, x + BlockTables.DX[n], y + BlockTables.DY[n], z + BlockTables.DZ[n]);
        ItemStack4 stack2;
        if (inventoryAt != null) {
            // Only a one-item split of a copy is offered. A non-null remainder means the target
            // kept nothing, so the slot gets an unchanged copy. Otherwise the copy loses one item
            // and becomes null once empty; for example, a stack of 1 drops to 0 and clears the
            // slot.
            final ItemStack4 addItem = HopperEntity.addItem(inventoryAt, stack.copy().split(1), BlockTables.SIDE_MAP[n]);
            if (addItem != null) {
                stack2 = stack.copy();
            }
            else {
                stack2 = stack.copy();
                if (--stack2.stackSize == 0) {
                    stack2 = null;
                }
            }
        }
        else {
            // With no inventory in front, the mapper decides what remains, and a result of size
            // zero is stored as null.
            stack2 = mapper.map(posAt, stack);
            if (stack2 != null && stack2.stackSize == 0) {
                stack2 = null;
            }
        }
        containerAt.setInventorySlotContents(findSlot, stack2);
    }
    
    @Override
    public void registerIcons(final Resolver iconRegister) {
        blockState = iconRegister.resolve(StringDecoder3.decodeString(""));
        topIcon = iconRegister.resolve(Navigator.decodeLookupKey(""));
        frontIcon = iconRegister.resolve(String.valueOf(getDisplayName()) + StringDecoder3.decodeString(""));
        sideIcon = iconRegister.resolve(String.valueOf(getDisplayName()) + Navigator.decodeLookupKey(""));
    }
}
