/*
 * Implements a five-slot hopper block entity that, on the server, moves one item per transfer. It
 * pushes a single item from its own slots into the inventory in its facing direction. It then
 * pulls a single item from the inventory one block above or, when there is none, absorbs a loose
 * item entity from that space. updateEntity counts the cooldown field down and calls transferTick
 * once it is no longer positive, and any successful move sets it back to 8. The static helpers
 * work on any GameView, honouring GridRules per-side slot lists when a side above -1 is given.
 * When these helpers fill another HopperEntity, they also restart its cooldown.
 */
package unnamed;

import java.util.List;

public final class HopperEntity extends TileEntityBase implements Shape2 {

    /**
     * Five slots; getSize and the NBT load both take the slot count from this array's length.
     */
    private ItemStack4[] items = new ItemStack4[5]; // inventory
    private String customName;
    /**
     * Starts at -1, so the first updateEntity call decrements it to -2, finds no cooldown, resets
     * it to 0 and attempts a transfer at once.
     */
    private int cooldown = -1;

    private static final String EMPTY_STRING = "";

    /**
     * Side 0 is passed as the face of the source inventory. Each pull tries slots in order and
     * stops at the first single item that fits in the hopper; the item-entity path runs only when
     * no inventory is found above.
     */
    public static boolean pullItemsFromAbove(Shape2 hopper)
    {
        GameView source;

        // find inventory above the given shape
        if ((source = HopperEntity.findInventoryAt(hopper)) != null)
        {
            int side = 0;

            // An inventory whose reachable slots are all empty yields nothing, so the slot scan is
            // skipped.
            if (canGiveAnySlot(source, side))
            {
                return false;
            }
            else
            {
                if (source instanceof GridRules && side > -1)
                {
                    GridRules sided;
                    int[] slots = (sided = (GridRules) source).getColumn(side);

                    int index;
                    for (index = 0; index < slots.length; ++index)
                    {
                        if (tryPullSlot(hopper, source, slots[index], side))
                        {
                            return true;
                        }
                    }
                }
                else
                {
                    int size = source.getSize();

                    for (int slot = 0; slot < size; ++slot)
                    {
                        if (tryPullSlot(hopper, source, slot, side))
                        {
                            return true;
                        }
                    }
                }

                return false;
            }
        }
        else
        {
            ItemEntity itemEntity;

            // Looks in the unit box at the hopper's x, y+1, z, the same space findInventoryAt
            // checks.
            if ((itemEntity = HopperEntity.findItemEntity(hopper.getWorld(), hopper.getAngle(), hopper.getSpeed() + 1.0D, hopper.getRadius())) != null)
            {
                return tryMoveItemInto(hopper, itemEntity);
            }
            else
            {
                return false;
            }
        }
    }

    @Override
    public void setInventorySlotContents(int slot, ItemStack4 stack)
    {
        // The given stack object itself is stored and trimmed in place, so a 70-item stack ends up
        // as 64 in both the slot and the caller's reference.
        this.items[slot] = stack;

        if (stack != null && stack.stackSize > this.getInventoryStackLimit())
        {
            stack.stackSize = this.getInventoryStackLimit();
        }
    }

    @Override
    public ItemStack4 getStackInSlot(int slot)
    {
        return this.items[slot];
    }

    @Override
    public void tick()
    {
        super.tick();
    }

    /**
     * The block's tile entity is checked first, then living entities in the unit box at the
     * position.
     */
    public static GameView findInventory(World world, double posX, double posY, double posZ)
    {
        GameView inventory = null;
        int blockX = MathHelper.floor(posX);
        int blockY = MathHelper.floor(posY);
        int blockZ = MathHelper.floor(posZ);
        TileEntityBase tileEntity;
        BlockBase block;

        // inventory is assigned inside the condition, so a tile entity that is a GameView but not
        // a ChestTile, or that sits on a block other than a LinkMarker, is still returned as is.
        // Only a ChestTile on a LinkMarker block is swapped for the LinkMarker's getInventory
        // result.
        if ((tileEntity = world.getTileEntity(blockX, blockY, blockZ)) != null && tileEntity instanceof GameView
                && (inventory = (GameView) tileEntity) instanceof ChestTile
                && (block = world.getBlock(blockX, blockY, blockZ)) instanceof LinkMarker)
        {
            inventory = ((LinkMarker) block).getInventory(world, blockX, blockY, blockZ);
        }

        List entities;

        if (inventory == null && (entities = world.getEntities(null, BoundingBox.create(posX, posY, posZ, posX + 1.0D, posY + 1.0D, posZ + 1.0D), EntityPredicates.ALIVE)) != null && entities.size() > 0)
        {
            // When several entities qualify, one is picked at random via world.random instead of
            // the first.
            inventory = (GameView) entities.get(world.random.nextInt(entities.size()));
        }

        return inventory;
    }

    public static GameView findInventoryAt(Shape2 shape)
    {
        // For a HopperEntity, getAngle, getSpeed and getRadius return x, y and z, so this looks
        // one block above it.
        return HopperEntity.findInventory(shape.getWorld(), shape.getAngle(), shape.getSpeed() + 1.0D, shape.getRadius());
    }

    private GameView findSourceInventory()
    {
        // Despite the name, this finds the push target: the direction from the cached state
        // indexes the offset tables, e.g. an offset of (0,-1,0) makes it the block below.
        int direction = BlockStates.getDirection(this.getCachedLightIndex());
        return HopperEntity.findInventory(this.getWorld(), this.x + BlockTables.OFFSET_X[direction], this.y + BlockTables.OFFSET_Y[direction], this.z + BlockTables.OFFSET_Z[direction]);
    }

    @Override
    public void openInventory()
    {
    }

    public boolean transferTick()
    {
        // Transfers happen only on a world that isn't remote, so clients never move items.
        if (this.world != null && !this.world.isRemote)
        {
            // A positive cooldown, or a state for which isNotTriggered is false, blocks both the
            // push and the pull.
            if (!this.isOnCooldown() && BlockStates.isNotTriggered(this.getCachedLightIndex()))
            {
               boolean moved = false;

                if (!this.isEmpty())
                {
                    moved = this.pushItems();
                }

                if (!this.isFull())
                {
                    // The pull is evaluated first so it still runs when the push already
                    // succeeded; with `moved || ...` short-circuiting would skip it.
                    moved = pullItemsFromAbove(this) || moved;
                }

                if (moved)
                {
                    // The 8 set here is counted down by updateEntity, which tries again once it
                    // reaches 0.
                    this.setCooldown(8);
                    this.tick();
                    return true;
                }
                else
                {
                    return false;
                }
            }
            else
            {
                return false;
            }
        }
        else
        {
            return false;
        }
    }

    private static boolean canInsertSlot(GameView inventory, ItemStack4 stack, int slot, int side)
    {
        if (!inventory.isItemValidForSlot(slot, stack))
        {
            return false;
        }
        else
        {
            // Both checks must pass; for a GridRules inventory its canLeave decides whether the
            // slot accepts the stack from this side.
            return !(inventory instanceof GridRules) || ((GridRules) inventory).canLeave(slot, stack, side);
        }
    }

    private static boolean canTakeItemThroughFace(GameView inventory, ItemStack4 stack, int slot, int side)
    {
        return !(inventory instanceof GridRules) || ((GridRules) inventory).canEnter(slot, stack, side);
    }

    /**
     * Spreads the stack over the slots until nothing is left and returns the remainder, or null
     * when all of it was placed. A side of -1 forces the plain 0..getSize()-1 order even on a
     * GridRules inventory.
     */
    public static ItemStack4 insertStack(GameView inventory, ItemStack4 stack, int side)
    {
        if (inventory instanceof GridRules && side > -1)
        {
            GridRules sided;
            int[] slots = (sided = (GridRules) inventory).getColumn(side);

            for (int index = 0; index < slots.length && stack != null; ++index)
            {
                // A zero-size stack ends the scan early and is turned into null below.
                if (stack.stackSize <= 0)
                {
                    break;
                }

                int slot = slots[index];
                stack = insertIntoSlot(inventory, stack, slot, side);
            }
        }
        else
        {
            int size = inventory.getSize();

            for (int slot = 0; slot < size && stack != null && stack.stackSize > 0; ++slot)
            {
                stack = insertIntoSlot(inventory, stack, slot, side);
            }
        }

        // Normalises an emptied stack to null, so callers can test either null or stackSize 0.
        if (stack != null && stack.stackSize == 0)
        {
            stack = null;
        }

        return stack;
    }

    /**
     * getAngle, getSpeed and getRadius hand the block position to the static helpers that take a
     * Shape2.
     */
    @Override
    public double getAngle()
    {
        return this.x;
    }

    @Override
    public boolean isItemValidForSlot(int slot, ItemStack4 stack)
    {
        // The hopper accepts any item in any slot; only stack merging and size limits restrict
        // insertion.
        return true;
    }

    private static boolean tryPullSlot(Shape2 hopper, GameView source, int slot, int side)
    {
        ItemStack4 stack;

        if ((stack = source.getStackInSlot(slot)) != null && canTakeItemThroughFace(source, stack, slot, side))
        {
            // The backup is taken before decrStackSize removes one item, so a failed insert
            // restores the slot to exactly its previous count.
            ItemStack4 backup = stack.copy();
            ItemStack4 remainder;

            // Side -1 inserts into the hopper in plain slot order.
            if ((remainder = insertStack(hopper, source.decrStackSize(slot, 1), -1)) == null || remainder.stackSize == 0)
            {
                source.tick();
                return true;
            }

            // Restores the backup over whatever decrStackSize left, undoing the removal when the
            // single item found no room.
            source.setInventorySlotContents(slot, backup);
        }

        return false;
    }

    private static boolean canMergeStacks(ItemStack4 first, ItemStack4 second)
    {
        if (first.getItem() != second.getItem())
        {
            return false;
        }
        else if (first.getItemDamage() != second.getItemDamage())
        {
            return false;
        }
        else if (first.stackSize > first.getMaxStackSize())
        {
            // A stack already above its max size is never merged into, which also keeps the space
            // computed in insertIntoSlot from going negative.
            return false;
        }
        else
        {
            return ItemStack4.areTagsEqual(first, second);
        }
    }

    @Override
    public ItemStack4 decrStackSize(int slot, int amount)
    {
        if (this.items[slot] != null)
        {
            // When the slot holds no more than requested, the whole stack object is handed over
            // and the slot is cleared, not copied.
            if (this.items[slot].stackSize <= amount)
            {
                ItemStack4 removed = this.items[slot];
                this.items[slot] = null;
                return removed;
            }
            else
            {
                // Otherwise the slot's stack splits off the amount, e.g. 3 items with amount 1
                // leave 2 in the slot and return a 1-item stack.
                ItemStack4 split = this.items[slot].decrStackSize(amount);

                if (this.items[slot].stackSize == 0)
                {
                    this.items[slot] = null;
                }

                return split;
            }
        }
        else
        {
            return null;
        }
    }

    public void setCustomName(String name)
    {
        this.customName = name;
    }

    public void setCooldown(int ticks)
    {
        this.cooldown = ticks;
    }

    @Override
    public int getSize()
    {
        return this.items.length;
    }

    /**
     * Returns what is left of the stack after trying this one slot: null when it was placed into
     * an empty slot, or the same object shrunk by a merge.
     */
    private static ItemStack4 insertIntoSlot(GameView inventory, ItemStack4 stack, int slot, int side)
    {
        ItemStack4 existing = inventory.getStackInSlot(slot);

        if (canInsertSlot(inventory, stack, slot, side))
        {
            boolean changed = false;

            if (existing == null)
            {
                // The caller's stack object itself becomes the slot's content, so the caller must
                // not reuse it after this.
                inventory.setInventorySlotContents(slot, stack);
                stack = null;
                changed = true;
            }
            else if (canMergeStacks(existing, stack))
            {
                // E.g. max 64, existing 60, incoming 10: moved is 4, leaving 6 in the stack and 64
                // in the slot.
                int space = stack.getMaxStackSize() - existing.stackSize;
                int moved = Math.min(stack.stackSize, space);
                stack.stackSize -= moved;
                existing.stackSize += moved;
                changed = moved > 0;
            }

            if (changed)
            {
                // A hopper that receives items is given the same 8-update cooldown it would set
                // after its own transfer.
                if (inventory instanceof HopperEntity)
                {
                    ((HopperEntity) inventory).setCooldown(8);
                    inventory.tick();
                }

                inventory.tick();
            }
        }

        return stack;
    }

    public static ItemEntity findItemEntity(World world, double posX, double posY, double posZ)
    {
        List entities;

        // Only the first item entity in the unit box at the position is taken, with no liveness
        // filter.
        if ((entities = world.getEntitiesWithinAABB(ItemEntity.class, BoundingBox.create(posX, posY, posZ, posX + 1.0D, posY + 1.0D, posZ + 1.0D), EntityPredicates.ANY)).size() > 0)
        {
            return (ItemEntity) entities.get(0);
        }

        return null;
    }

    @Override
    public void writeToNbt(CompoundTag compound)
    {
        super.writeToNbt(compound);
        ListTag itemList = new ListTag();

        // Only occupied slots are written, each tagged with its slot index as a byte.
        for (int slot = 0; slot < this.items.length; ++slot)
        {
            if (this.items[slot] != null)
            {
                CompoundTag itemTag = new CompoundTag();
                itemTag.setByte(StringCipher.decode(""), (byte) slot);
                this.items[slot].writeToNBT(itemTag);
                itemList.appendTag(itemTag);
            }
        }

        compound.setTag(TextCipher.decode(""), itemList);
        compound.setInteger(StringCipher.decode(""), this.cooldown);

        if (this.hasCustomName())
        {
            compound.setString(TextCipher.decode(""), this.customName);
        }
    }

    private boolean isEmpty()
    {
        for (int slot = 0; slot < this.items.length; ++slot)
        {
            if (this.items[slot] != null)
            {
                return false;
            }
        }

        return true;
    }

    @Override
    public double getSpeed()
    {
        return this.y;
    }

    @Override
    public boolean isUsableByPlayer(PlayerEntity3 player)
    {
        if (this.world.getTileEntity(this.x, this.y, this.z) != this)
        {
            return false;
        }

        // 64.0 is the squared distance, so the player must be within 8 blocks of the block's
        // centre.
        if (player.getDistanceSq(this.x + 0.5D, this.y + 0.5D, this.z + 0.5D) <= 64.0D)
        {
            return true;
        }

        return false;
    }

    @Override
    public void readFromNbt(CompoundTag compound)
    {
        super.readFromNbt(compound);
        // The numbers 10 and 8 passed as tag types are the NBT type ids for compound and string
        // tags.
        ListTag itemList = compound.getTagList(StringCipher.decode(""), 10);
        // Slots are reset to empty at the current length before loading, so any slot absent from
        // the list stays null.
        this.items = new ItemStack4[this.getSize()];

        if (compound.hasKey(TextCipher.decode(""), 8))
        {
            this.customName = compound.getString(StringCipher.decode(""));
        }

        this.cooldown = compound.getInteger(TextCipher.decode(""));

        for (int index = 0; index < itemList.tagCount(); ++index)
        {
            CompoundTag itemTag;
            byte slot;

            // Entries whose slot byte falls outside 0..4 are dropped.
            if ((slot = (itemTag = itemList.getCompoundTagAt(index)).getByte(StringCipher.decode(""))) >= 0 && slot < this.items.length)
            {
                this.items[slot] = ItemStack4.loadItemStackFromNBT(itemTag);
            }
        }
    }

    @Override
    public boolean hasCustomName()
    {
        if (this.customName != null && this.customName.length() > 0)
        {
            return true;
        }

        return false;
    }

    // true when no accessible slot holds a stack
    private static boolean canGiveAnySlot(GameView inventory, int side)
    {
        if (inventory instanceof GridRules && side > -1)
        {
            GridRules sided;
            int[] slots = (sided = (GridRules) inventory).getColumn(side);

            for (int index = 0; index < slots.length; ++index)
            {
                if (sided.getStackInSlot(slots[index]) != null)
                {
                    return false;
                }
            }

            return true;
        }

        int size = inventory.getSize();

        for (int slot = 0; slot < size; ++slot)
        {
            if (inventory.getStackInSlot(slot) != null)
            {
                return false;
            }
        }

        return true;
    }

    @Override
    public void closeInventory()
    {
    }

    @Override
    public ItemStack4 removeStackFromSlot(int slot)
    {
        if (this.items[slot] != null)
        {
            ItemStack4 removed = this.items[slot];
            this.items[slot] = null;
            return removed;
        }

        return null;
    }

    @Override
    public String getInventoryName()
    {
        if (this.hasCustomName())
        {
            return this.customName;
        }

        return TextCipher.decode("");
    }

    private boolean isFull()
    {
        for (int slot = 0; slot < this.items.length; ++slot)
        {
            ItemStack4 stack;

            // Any empty slot, or any stack not exactly at its max size, counts as not full.
            if ((stack = this.items[slot]) == null || stack.stackSize != stack.getMaxStackSize())
            {
                return false;
            }
        }

        return true;
    }

    private boolean pushItems()
    {
        GameView target;

        if ((target = this.findSourceInventory()) == null)
        {
            return false;
        }

        // Items enter the target through the face opposite the hopper's facing direction.
        int side = BlockTables.OPPOSITE_SIDE[BlockStates.getDirection(this.getCachedLightIndex())];

        // Skips the slot scan when every reachable target slot already holds a maximum-size stack.
        if (this.isInventoryFull(target, side))
        {
            return false;
        }

        for (int slot = 0; slot < this.getSize(); ++slot)
        {
            if (this.getStackInSlot(slot) != null)
            {
                ItemStack4 backup = this.getStackInSlot(slot).copy();
                ItemStack4 remainder;

                // Each call moves at most one item; the first slot whose single item fits ends the
                // push with success.
                if ((remainder = insertStack(target, this.decrStackSize(slot, 1), side)) == null || remainder.stackSize == 0)
                {
                    target.tick();
                    return true;
                }

                this.setInventorySlotContents(slot, backup);
            }
        }

        return false;
    }

    private boolean isInventoryFull(GameView inventory, int side)
    {
        // Full only if each reachable slot holds a stack of exactly its max size; an empty slot
        // makes it not full.
        if (inventory instanceof GridRules && side > -1)
        {
            GridRules sided;
            int[] slots = (sided = (GridRules) inventory).getColumn(side);

            for (int index = 0; index < slots.length; ++index)
            {
                ItemStack4 stack;

                if ((stack = sided.getStackInSlot(slots[index])) == null || stack.stackSize != stack.getMaxStackSize())
                {
                    return false;
                }
            }

            return true;
        }

        int size = inventory.getSize();

        for (int slot = 0; slot < size; ++slot)
        {
            ItemStack4 stack;

            if ((stack = inventory.getStackInSlot(slot)) == null || stack.stackSize != stack.getMaxStackSize())
            {
                return false;
            }
        }

        return true;
    }

    @Override
    public double getRadius()
    {
        return this.z;
    }

    public static boolean tryMoveItemInto(GameView inventory, ItemEntity itemEntity)
    {
        boolean moved = false;

        if (itemEntity == null)
        {
            return false;
        }

        ItemStack4 remainder;

        // The entity's stack is copied before inserting. If part of it is left over, the entity
        // keeps the remainder and the call returns false even when some items were moved.
        if ((remainder = insertStack(inventory, itemEntity.getStack().copy(), -1)) != null && remainder.stackSize != 0)
        {
            itemEntity.setStack(remainder);
            return moved;
        }

        moved = true;
        // The entity is removed only when its whole stack was absorbed.
        itemEntity.remove();
        return moved;
    }

    @Override
    public void updateEntity()
    {
        if (this.world != null && !this.world.isRemote)
        {
            // Counts down on each server update; isOnCooldown is false from 0 or below, so after a
            // cooldown of 8 the next attempt comes 8 updates later.
            --this.cooldown;

            if (!this.isOnCooldown())
            {
                // Clamps a negative count back to 0 before the transfer attempt, which may raise
                // it to 8 again.
                this.setCooldown(0);
                this.transferTick();
            }
        }
    }

    @Override
    public int getInventoryStackLimit()
    {
        return 64;
    }

    public boolean isOnCooldown()
    {
        // Only a strictly positive count means cooldown.
        if (this.cooldown > 0)
        {
            return true;
        }

        return false;
    }

    public static GameView getInventoryAt(World world, int x, int y, int z)
    {
        // Integer coordinates are passed as doubles, so the floor inside findInventory leaves them
        // unchanged.
        return findInventory(world, x, y, z);
    }

    public static ItemStack4 addItem(GameView inventory, ItemStack4 stack, int side)
    {
        return insertStack(inventory, stack, side);
    }
}
