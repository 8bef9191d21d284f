/*
 * A block that holds one item stack in its tile entity. setChunkPosition stores a copy of a stack.
 * dropItemEntity ejects the stored stack as a dropped item and clears it; a neighbour change or a
 * canConnect call with a nonzero layer value triggers it. While a stack is held, getWeakPower
 * emits a signal derived from the item's id, and the stack survives saving through the tile
 * entity's NBT methods.
 */
package unnamed;

public final class CustomBlock extends AbstractSolidTile
{

    private Icon icon;

    private Icon blockIcon;
    
    private static final String EMPTY = "";
    


    public CustomBlock()
    {
        // Built from the shared default material, and initTintRed receives the default tab.
        super(BlockSettings.defaultMaterial);
        initTintRed(KeywordToken.defaultTab);
    }

    @Override
    public void dropBlockAsItemWithChance(World world, int x, int y, int z, int i, float j, int k) {
        // Drops happen only on the server; the final argument is always passed as 0, whatever k
        // holds.
        if (!world.isRemote) {
            super.dropBlockAsItemWithChance(world, x, y, z,
                    i, j, 0);
        }
    }

    @Override
    public void onNeighborChange(World world, int x, int y, int z,
            BlockBase block, int i) {
        // The stored stack is ejected before the superclass reacts to the change.
        dropItemEntity(world, x, y, z);
        super.onNeighborChange(world, x, y, z, block, i);
    }

    public void dropItemEntity(World world, int x, int y, int z) {
        // Runs only on the server, and only when a tile entity exists and holds a stack; otherwise
        // nothing changes.
        if (!world.isRemote) {
            CustomBlockTile tileentityjukebox = (CustomBlockTile) world
                    .getTileEntity(x, y, z);
            if (tileentityjukebox != null) {
                ItemStack4 itemstack = tileentityjukebox.getStack();
                if (itemstack != null) {
                    world.playEvent(1005, x, y, z, 0);
                    world.setBlock(null, x, y, z);
                    // The stack is cleared before the item entity spawns, so a repeated call finds
                    // null and does nothing.
                    tileentityjukebox.setStack(null);
                    world.markBlockForUpdate(x, y, z, 0,
                            2);
                    float f = 0.7F;
                    // Random offset inside the block: with f = 0.7, d and d2 fall in [0.15, 0.85)
                    // and d1 falls in [0.66, 1.36), so the item starts near the centre and
                    // slightly above it.
                    double d = (double) (world.random.nextFloat() * f)
                            + (1.0D - (double) f) * 0.5D;
                    double d1 = (double) (world.random.nextFloat() * f)
                            + (1.0D - (double) f) * 0.20000000000000001D
                            + 0.59999999999999998D;
                    double d2 = (double) (world.random.nextFloat() * f)
                            + (1.0D - (double) f) * 0.5D;
                    // The entity receives a copy, so it never shares the instance that was stored.
                    ItemStack4 itemstack1 = itemstack.copy();
                    ItemEntity entityitem = new ItemEntity(world, (double) x
                            + d, (double) y + d1, (double) z + d2, itemstack1);
                    // A pickup delay of 10 keeps the item from being collected the moment it
                    // spawns.
                    entityitem.pickupDelay = 10;
                    world.spawnEntity(entityitem);
                }
            }
        }
    }

    @Override
    public boolean canConnect(World world, int x, int y, int z,
            PlayerEntity3 player, int i, float f, float f1, float f2) {
        // A layer value of 0 refuses the interaction; any other value ejects the stored stack and
        // reports success.
        if (world.getLayer(x, y, z) == 0) {
            return false;
        } else {
            dropItemEntity(world, x, y, z);
            return true;
        }
    }

    @Override
    public boolean hasSignalOutput() {
        return true;
    }

    @Override
    public TileEntityBase createTileEntity(World world, int i) {
        // Each tile entity keeps its own stack, and setStack always calls tick() after assigning
        // it.
        return new CustomBlockTile() {

            private ItemStack4 stack;

            private static final String EMPTY = "";

            public ItemStack4 getStack() {
                return stack;
            }

            public void setStack(ItemStack4 itemstack) {
                stack = itemstack;
                tick();
            }

            @Override
            public void readFromNbt(CompoundTag nbttagcompound) {
                super.readFromNbt(nbttagcompound);
                // Prefers a full compound-tag stack (type id 10); otherwise it falls back to a
                // bare positive item id and rebuilds a stack of count 1 with damage 0.
                if (nbttagcompound.hasKey(NbtKeys.decodeString(""),
                        10)) {
                    setStack(ItemStack4
                            .loadItemStackFromNBT(nbttagcompound
                                    .getCompoundTag(StringTable.decodeString(""))));
                } else if (nbttagcompound.getInteger(NbtKeys
                        .decodeString("")) > 0) {
                    setStack(new ItemStack4(
                            Item
                                    .getItemById(nbttagcompound
                                            .getInteger(StringTable.decodeString(""))),
                            1, 0));
                }
            }

            @Override
            public void writeToNbt(CompoundTag nbttagcompound) {
                super.writeToNbt(nbttagcompound);
                if (getStack() != null) {
                    // Both the full stack and the bare item id are written, so either read path in
                    // readFromNbt finds data.
                    nbttagcompound.setCompoundTag(
                            NbtKeys.decodeString(""), getStack()
                                    .writeToNBT(new CompoundTag()));
                    nbttagcompound.setInteger(StringTable.decodeString(""),
                            Item.getIdFromItem(getStack()
                                    .getItem()));
                }
            }
        };
    }

    @Override
    public int getWeakPower(World world, int x, int y, int z, int i) {
        // With no stack the signal is 0; otherwise it is the item id minus the base item's id plus
        // 1, so an item whose id is three above the base gives 4.
        ItemStack4 itemstack = ((CustomBlockTile) world.getTileEntity(x, y, z))
                .getStack();
        if (itemstack == null) {
            return 0;
        } else {
            return Item.getIdFromItem(itemstack.getItem()) + 1
                    - Item.getIdFromItem(Items.baseItem);
        }
    }

    @Override
    public void registerIcons(Resolver iconregister) {
        blockIcon = iconregister.resolve((new StringBuilder())
                .append(getPrefix()).append(TextEntry2.decodeString("")).toString());
        icon = iconregister.resolve((new StringBuilder()).append(getPrefix())
                .append(KeywordTokens2.decodeString("")).toString());
    }

    @Override
    public Icon getIcon(int i, int j) {
        // Side 1 gets its own icon, and every other side uses blockIcon.
        if (i == 1) {
            return icon;
        } else {
            return blockIcon;
        }
    }

    public void setChunkPosition(World world, int i, int j, int k, ItemStack4 itemstack) {
        if (!world.isRemote) {
            CustomBlockTile tileentityjukebox = (CustomBlockTile) world.getTileEntity(i,
                    j, k);
            if (tileentityjukebox != null) {
                // Stores a copy on the server, then marks the block for update with 1 where
                // dropItemEntity uses 0.
                tileentityjukebox.setStack(itemstack.copy());
                world.markBlockForUpdate(i, j, k, 1, 2);
            }
        }
    }

}
