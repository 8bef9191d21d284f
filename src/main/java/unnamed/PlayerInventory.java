/*
 * Holds a player's items in 36 main slots and 4 armor slots plus a separate cursor stack. Through
 * the slot interface, indices 0–35 address the main array and 36–39 the armor array. Adding goes
 * through addItemStackToInventory, which repeats storePartialItemStack, which merges into a slot
 * from findStackableSlot or else uses firstEmptySlot. The first 9 main slots form the hotbar,
 * selected by currentSlot; scrollSlot and setSelectedSlot move it and getScreenStack reads it.
 * writeToNbt and readFromNbt save and restore both arrays with a byte slot tag per stack, armor
 * offset by 100.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class PlayerInventory implements GameView {
    /**
     * Set to true by closeInventory.
     */
    public boolean dirty;
    public ItemStack4[] mainInventory = new ItemStack4[36];
    public ItemStack4[] armorInventory = new ItemStack4[4];
    /**
     * Stack held outside any slot; removeItems also counts and clears it.
     */
    private ItemStack4 cursorStack;
    public PlayerEntity3 player;
    public int currentSlot;
    /**
     * Snapshot of the held stack taken by setSelectedSlot and checked by putInCurrentSlot.
     */
    private ItemStack4 currentStack;

    public boolean containsItem(Item item) {
        return this.indexOfItem(item) >= 0;
    }

    public ItemStack4 getCursorStack() {
        return this.cursorStack;
    }

    @Override
    public boolean hasCustomName() {
        return false;
    }

    /**
     * Starts at 1, multiplies by the held stack's strength and then by the module's value when
     * SliderModule is active; e.g. held strength 4.0 and module value 1.5 give 6.0, an empty slot
     * with the module off gives 1.0.
     */
    public float getStrVsBlock(BlockBase block) {
        float f = 1.0f;
        if (this.mainInventory[this.currentSlot] != null) {
            f *= this.mainInventory[this.currentSlot].getStrVsBlock(block);
        }
        return f *=
                ModuleRegistry2.getInstance().getItemOfClass(SliderModule.class).isActive() ?
                        ModuleRegistry2.getInstance().findEntryByName(StringDecoder.decodeString("")).getFloatValue() :
                        1.0f;
    }

    /**
     * Both arrays are replaced first, so any slot not present in the list ends up empty.
     */
    public void readFromNbt(ListTag list) {
        this.mainInventory = new ItemStack4[36];
        this.armorInventory = new ItemStack4[4];
        int i = 0;
        while (i < list.size()) {
            CompoundTag compound = list.getCompound(i);
            // The mask reads the byte as 0–255, so a tag above 127 does not turn negative.
            int j = compound.getByte(DistanceComparator3.decodeString("")) & 0xFF;
            ItemStack4 itemStack;
            if ((itemStack = ItemStack4.loadItemStackFromNBT(compound)) != null) {
                // Tags 36–99 and above 103 match neither range and the stack is dropped.
                if (j >= 0 && j < this.mainInventory.length) {
                    this.mainInventory[j] = itemStack;
                }
                // armor slots are stored with indices starting at 100
                if (j >= 100 && j < this.armorInventory.length + 100) {
                    this.armorInventory[j - 100] = itemStack;
                }
            }
            ++i;
        }
    }

    /**
     * Takes one item from the first main slot holding it; armor is not searched, and a stack
     * reaching zero is cleared.
     */
    public boolean consumeItem(Item item) {
        int i = this.indexOfItem(item);
        if (i < 0) {
            return false;
        }
        --this.mainInventory[i].stackSize;
        if (this.mainInventory[i].stackSize <= 0) {
            this.mainInventory[i] = null;
        }
        return true;
    }

    @Override
    public boolean isItemValidForSlot(int slot, ItemStack4 stack) {
        return true;
    }

    /**
     * Empties the slot and returns what was there, or null; slot must be 0–39, e.g. slot 37
     * becomes armor index 1.
     */
    @Override
    public ItemStack4 removeStackFromSlot(int slot) {
        ItemStack4[] slots = this.mainInventory;
        int n = slot;
        // indices past the main inventory address the armor slots
        if (n >= this.mainInventory.length) {
            slots = this.armorInventory;
            n -= this.mainInventory.length;
        }
        if (slots[n] != null) {
            ItemStack4 removed = slots[n];
            slots[n] = null;
            return removed;
        }
        return null;
    }

    @Override
    public ItemStack4 getStackInSlot(int slot) {
        ItemStack4[] slots = this.mainInventory;
        int i = slot;
        if (i >= this.mainInventory.length) {
            i -= this.mainInventory.length;
            slots = this.armorInventory;
        }
        return slots[i];
    }

    /**
     * Returns the first main slot with the same item and metadata, or -1.
     */
    private int indexOfItemWithDamage(Item item, int n) {
        int i = 0;
        while (i < this.mainInventory.length) {
            if (this.mainInventory[i] != null && this.mainInventory[i].getItem() == item && this.mainInventory[i].getMetadata() == n) {
                return i;
            }
            ++i;
        }
        return -1;
    }

    /**
     * Appends one compound per non-empty slot to the given list and returns it; armor slot i is
     * tagged i + 100, e.g. armor 2 becomes 102, matching readFromNbt.
     */
    public ListTag writeToNbt(ListTag list) {
        int i = 0;
        while (i < this.mainInventory.length) {
            if (this.mainInventory[i] != null) {
                CompoundTag compound = new CompoundTag();
                compound.setByte(StringDecoder.decodeString(""), (byte) i);
                this.mainInventory[i].writeToNBT(compound);
                list.add(compound);
            }
            ++i;
        }

        int i2 = 0;
        while (i2 < this.armorInventory.length) {
            if (this.armorInventory[i2] != null) {
                CompoundTag compound = new CompoundTag();
                compound.setByte(DistanceComparator3.decodeString(""), (byte) (i2 + 100));
                this.armorInventory[i2].writeToNBT(compound);
                list.add(compound);
            }
            ++i2;
        }
        return list;
    }

    private int indexOfItem(Item item) {
        int i = 0;
        while (i < this.mainInventory.length) {
            if (this.mainInventory[i] != null && this.mainInventory[i].getItem() == item) {
                return i;
            }
            ++i;
        }
        return -1;
    }

    @Override
    public void tick() {
    }

    /**
     * Same 0–39 mapping as getStackInSlot; passing null clears the slot.
     */
    @Override
    public void setInventorySlotContents(int slot, ItemStack4 itemStack) {
        ItemStack4[] inventory = this.mainInventory;
        int i = slot;
        if (i >= this.mainInventory.length) {
            i -= this.mainInventory.length;
            inventory = this.armorInventory;
        }
        inventory[i] = itemStack;
    }

    /**
     * Searches only the main array, lowest index first; -1 means every main slot is filled.
     */
    public int firstEmptySlot() {
        int i = 0;
        while (i < this.mainInventory.length) {
            if (this.mainInventory[i] == null) {
                return i;
            }
            ++i;
        }
        return -1;
    }

    @Override
    public void openInventory() {
    }

    /**
     * Checks armor before main slots, comparing with isItemEqual.
     */
    public boolean containsItemStack(ItemStack4 stack) {
        int i = 0;
        while (i < this.armorInventory.length) {
            if (this.armorInventory[i] != null && this.armorInventory[i].isItemEqual(stack)) {
                return true;
            }
            ++i;
        }
        i = 0;
        while (i < this.mainInventory.length) {
            if (this.mainInventory[i] != null && this.mainInventory[i].isItemEqual(stack)) {
                return true;
            }
            ++i;
        }
        return false;
    }

    /**
     * A null item does nothing. If the snapshot is enchantable and its first matching slot is
     * still the selected one, nothing changes.
     */
    public void putInCurrentSlot(Item item, int damage) {
        if (item != null) {
            if (this.currentStack != null && this.currentStack.isEnchantable()
                    && this.indexOfItemWithDamage(this.currentStack.getItem(), this.currentStack.getDisplayDamage()) == this.currentSlot) {
                return;
            }
            int i;
            if ((i = this.indexOfItemWithDamage(item, damage)) >= 0) {
                // swap the found stack into the current slot
                int stackSize = this.mainInventory[i].stackSize;
                this.mainInventory[i] = this.mainInventory[this.currentSlot];
                this.mainInventory[this.currentSlot] = new ItemStack4(item, stackSize, damage);
                return;
            }
            // With no match anywhere, the selected slot is overwritten with a single new item.
            this.mainInventory[this.currentSlot] = new ItemStack4(item, 1, damage);
        }
    }

    /**
     * A slot qualifies only if same item, stackable, below both its own maximum and 64, matching
     * metadata when the item has subtypes, and equal tags.
     */
    private int findStackableSlot(ItemStack4 stack) {
        int i = 0;
        while (i < this.mainInventory.length) {
            if (this.mainInventory[i] != null && this.mainInventory[i].getItem() == stack.getItem()
                    && this.mainInventory[i].isStackable() && this.mainInventory[i].stackSize < this.mainInventory[i].getMaxStackSize()
                    && this.mainInventory[i].stackSize < this.getInventoryStackLimit()
                    && (!this.mainInventory[i].getHasSubtypes() || this.mainInventory[i].getMetadata() == stack.getMetadata())
                    && ItemStack4.areItemStackTagsEqual(this.mainInventory[i], stack)) {
                return i;
            }
            ++i;
        }
        return -1;
    }

    @Override
    public int getSize() {
        // 36 main plus 4 armor gives 40 slots.
        return this.mainInventory.length + 4;
    }

    /**
     * Damage is quartered with a minimum of 1 and truncated per piece; e.g. 10 gives 2, 2 gives 1.
     * Only armor whose item is a PowerWireTile is damaged, and a piece reaching zero is removed.
     */
    public void damageArmor(float damage) {
        if ((damage /= 4.0f) < 1.0f) {
            damage = 1.0f;
        }
        int i = 0;
        while (i < this.armorInventory.length) {
            if (this.armorInventory[i] != null && this.armorInventory[i].getItem() instanceof PowerWireTile) {
                this.armorInventory[i].damageItem((int) damage, this.player);
                if (this.armorInventory[i].stackSize == 0) {
                    this.armorInventory[i] = null;
                }
            }
            ++i;
        }
    }

    public PlayerInventory(PlayerEntity3 player) {
        this.player = player;
    }

    /**
     * Drops and clears main slots, then armor; the cursor stack is left alone.
     */
    public void dropAllItems() {
        int i = 0;
        while (i < this.mainInventory.length) {
            if (this.mainInventory[i] != null) {
                this.player.dropItem(this.mainInventory[i], true, false);
                this.mainInventory[i] = null;
            }
            ++i;
        }
        int i2 = 0;
        while (i2 < this.armorInventory.length) {
            if (this.armorInventory[i2] != null) {
                this.player.dropItem(this.armorInventory[i2], true, false);
                this.armorInventory[i2] = null;
            }
            ++i2;
        }
    }

    @Override
    public String getInventoryName() {
        return StringDecoder.decodeString("");
    }

    public static int getHotbarSize() {
        return 9;
    }

    /**
     * Returns false without change for a null, empty or itemless stack. Otherwise the caller's
     * stack is changed to hold what was not stored.
     */
    public boolean addItemStackToInventory(ItemStack4 stack) {
        if (stack != null && stack.stackSize != 0 && stack.getItem() != null) {
            try {
                if (stack.isItemDamaged()) {
                    int i;
                    // A damaged stack needs a whole empty slot and is copied there with cooldown
                    // 5.
                    if ((i = this.firstEmptySlot()) >= 0) {
                        this.mainInventory[i] = ItemStack4.copyItemStack(stack);
                        this.mainInventory[i].cooldown = 5;
                        stack.stackSize = 0;
                        return true;
                    }
                    if (this.player.abilities.creativeMode) {
                        stack.stackSize = 0;
                        return true;
                    }
                    return false;
                }
                int previousSize;
                // keep storing while each pass still moves some items
                do {
                    previousSize = stack.stackSize;
                    stack.stackSize = this.storePartialItemStack(stack);
                } while (stack.stackSize > 0 && stack.stackSize < previousSize);
                // previousSize is the size before the last pass, so these checks look only at
                // whether that pass stored anything; in creative mode the rest is discarded and
                // counted as success.
                if (stack.stackSize == previousSize && this.player.abilities.creativeMode) {
                    stack.stackSize = 0;
                    return true;
                }
                if (stack.stackSize < previousSize) {
                    return true;
                }
                return false;
            } catch (Throwable e) {
                // Any failure becomes a crash report with the item id, metadata and a display name
                // computed only when the report asks, rethrown as WrappedException.
                CrashReport report = CrashReport.makeCrashReport(e, DistanceComparator3.decodeString(""));
                StackTraceReport category = report.makeCategory(StringDecoder.decodeString(""));
                category.addCrashSection(DistanceComparator3.decodeString(""),
                        Item.getIdFromItem(stack.getItem()));
                category.addCrashSection(StringDecoder.decodeString(""),
                        stack.getMetadata());
                category.addCrashSectionCallable(DistanceComparator3.decodeString(""),
                        new Callable() {
                    @Override
                    public String call() {
                        return stack.getDisplayName();
                    }
                });
                throw new WrappedException(report);
            }
        }
        return false;
    }

    /**
     * Direction is reduced to -1, 0 or 1 and subtracted, then wrapped into 0–8; e.g. slot 0 with
     * direction 1 becomes 8, and 0 leaves it unchanged.
     */
    public void scrollSlot(int direction) {
        if (direction > 0) {
            direction = 1;
        }
        if (direction < 0) {
            direction = -1;
        }
        this.currentSlot -= direction;
        while (this.currentSlot < 0) {
            this.currentSlot += 9;
        }
        while (this.currentSlot >= 9) {
            this.currentSlot -= 9;
        }
    }

    public void setSelectedSlot(Item item, int n, boolean bl, boolean flag) {
        int i = 1;
        // The snapshot is taken before the selection changes so putInCurrentSlot sees the previous
        // held stack.
        this.currentStack = this.getScreenStack();
        // bl chooses whether metadata must also match.
        int n2 = bl ? this.indexOfItemWithDamage(item, n) : this.indexOfItem(item);
        if (n2 >= 0 && n2 < 9) {
            this.currentSlot = n2;
            return;
        }
        // When flag is set, the selection moves to the first empty slot only if that slot lies in
        // the hotbar, then the item is placed there.
        if (flag && item != null) {
            int n3 = this.firstEmptySlot();
            if (n3 >= 0 && n3 < 9) {
                this.currentSlot = n3;
            }
            this.putInCurrentSlot(item, n);
            return;
        }
    }

    @Override
    public int getInventoryStackLimit() {
        return 64;
    }

    public void setCursorStack(ItemStack4 stack) {
        this.cursorStack = stack;
    }

    /**
     * Copies each slot of the other inventory through copyItemStack and takes its selected slot;
     * the cursor stack is not copied.
     */
    public void addListener(PlayerInventory other) {
        int i = 0;
        while (i < this.mainInventory.length) {
            this.mainInventory[i] = ItemStack4.copyItemStack(other.mainInventory[i]);
            ++i;
        }

        int i2 = 0;
        while (i2 < this.armorInventory.length) {
            this.armorInventory[i2] = ItemStack4.copyItemStack(other.armorInventory[i2]);
            ++i2;
        }
        this.currentSlot = other.currentSlot;
    }

    public ItemStack4 getArmor(int n) {
        return this.armorInventory[n];
    }

    @Override
    public boolean isUsableByPlayer(PlayerEntity3 player) {
        // A dead owner refuses everyone; otherwise the other player must be within a squared
        // distance of 64.
        if (this.player.isDead) {
            return false;
        }
        return player.getDistanceSq(this.player) <= 64.0;
    }

    /**
     * Returns how many items are left over.
     */
    private int storePartialItemStack(ItemStack4 stack) {
        Item item = stack.getItem();
        int i = stack.stackSize;
        int j;
        int n;
        // A stack limited to 1 needs a whole empty slot and is stored entirely or not at all.
        if (stack.getMaxStackSize() == 1) {
            if ((n = this.firstEmptySlot()) < 0) {
                return i;
            }
            if (this.mainInventory[n] == null) {
                this.mainInventory[n] = ItemStack4.copyItemStack(stack);
            }
            return 0;
        }
        if ((n = this.findStackableSlot(stack)) < 0) {
            n = this.firstEmptySlot();
        }
        if (n < 0) {
            return i;
        }
        if (this.mainInventory[n] == null) {
            // The new empty stack gets a copy of the incoming tag so it keeps the tags
            // findStackableSlot compares.
            this.mainInventory[n] = new ItemStack4(item, 0, stack.getMetadata());
            if (stack.hasTagCompound()) {
                this.mainInventory[n].setTagCompound((CompoundTag) stack.getTagCompound().copy());
            }
        }
        // amount that still fits into the target stack
        j = i > this.mainInventory[n].getMaxStackSize() - this.mainInventory[n].stackSize ? this.mainInventory[n].getMaxStackSize() - this.mainInventory[n].stackSize : i;
        // Also caps by the inventory limit of 64; e.g. a target of 60 with max 64 and 10 incoming
        // stores 4 and returns 6.
        j = j > this.getInventoryStackLimit() - this.mainInventory[n].stackSize ? this.getInventoryStackLimit() - this.mainInventory[n].stackSize : j;
        if (j == 0) {
            // Nothing fits, so the caller's loop sees no progress and stops.
            return i;
        }
        this.mainInventory[n].stackSize += j;
        this.mainInventory[n].cooldown = 5;
        return i -= j;
    }

    /**
     * Null when currentSlot is outside 0–8.
     */
    public ItemStack4 getScreenStack() {
        return this.currentSlot < 9 && this.currentSlot >= 0 ? this.mainInventory[this.currentSlot] : null;
    }

    public boolean hasItem(BlockBase block) {
        // On a remote world this always answers true.
        if (block.getWorld().isRemote()) {
            return true;
        }
        // Reads through getStackInSlot, so currentSlot is not checked against the hotbar range.
        ItemStack4 itemStack = this.getStackInSlot(this.currentSlot);
        if (itemStack != null) {
            return itemStack.canHarvestBlock(block);
        }
        return false;
    }

    public void updateItems() {
        int i = 0;
        while (i < this.mainInventory.length) {
            if (this.mainInventory[i] != null) {
                // Only main slots are updated; the last argument is true for the selected slot.
                this.mainInventory[i].onUpdate(this.player.world, this.player, i, this.currentSlot == i);
            }
            ++i;
        }
    }

    /**
     * Sums slotValue of every armor piece whose item is a PowerWireTile; other armor adds nothing.
     */
    public int getArmorDamage() {
        int n = 0;
        int i = 0;
        while (i < this.armorInventory.length) {
            if (this.armorInventory[i] != null && this.armorInventory[i].getItem() instanceof PowerWireTile) {
                n += ((PowerWireTile) this.armorInventory[i].getItem()).slotValue;
            }
            ++i;
        }
        return n;
    }

    @Override
    public void closeInventory() {
        this.dirty = true;
    }

    /**
     * A null item matches any item and n of -1 or below matches any metadata; matching main, armor
     * and cursor stacks are cleared and their sizes summed, so null and -1 empty everything.
     */
    public int removeItems(Item item, int n) {
        int i = 0;
        int n2 = 0;
        while (n2 < this.mainInventory.length) {
            ItemStack4 stack;
            if ((stack = this.mainInventory[n2]) != null && (item == null || stack.getItem() == item) && (n <= -1 || stack.getMetadata() == n)) {
                i += stack.stackSize;
                this.mainInventory[n2] = null;
            }
            ++n2;
        }
        int n3 = 0;
        while (n3 < this.armorInventory.length) {
            ItemStack4 stack;
            if ((stack = this.armorInventory[n3]) != null && (item == null || stack.getItem() == item) && (n <= -1 || stack.getMetadata() == n)) {
                i += stack.stackSize;
                this.armorInventory[n3] = null;
            }
            ++n3;
        }
        if (this.cursorStack != null) {
            // The cursor stack must pass the same item and metadata filters before it is counted.
            if (item != null && this.cursorStack.getItem() != item) {
                return i;
            }
            if (n > -1 && this.cursorStack.getMetadata() != n) {
                return i;
            }
            i += this.cursorStack.stackSize;
            this.setCursorStack(null);
        }
        return i;
    }

    /**
     * An amount at or above the stack size removes the whole stack; a smaller amount splits off
     * that many.
     */
    @Override
    public ItemStack4 decrStackSize(int slot, int amount) {
        ItemStack4[] slots = this.mainInventory;
        int n4 = slot;
        if (n4 >= this.mainInventory.length) {
            slots = this.armorInventory;
            n4 -= this.mainInventory.length;
        }
        if (slots[n4] != null) {
            if (slots[n4].stackSize <= amount) {
                ItemStack4 removed = slots[n4];
                slots[n4] = null;
                return removed;
            }
            ItemStack4 stack = slots[n4].splitStack(amount);
            if (slots[n4].stackSize == 0) {
                slots[n4] = null;
            }
            return stack;
        }
        return null;
    }

    /**
     * These four getters all return the selected hotbar stack.
     */
    public ItemStack4 getCurrentItem() {
        return this.getScreenStack();
    }

    public ItemStack4 getCurrentStack() {
        return this.getScreenStack();
    }

    public ItemStack4 getHeldStack() {
        return this.getScreenStack();
    }

    public ItemStack4 getHeldItem() {
        return this.getScreenStack();
    }

    public ItemStack4 getArmorStack(int slot) {
        return this.getArmor(slot);
    }

    public boolean contains(ItemStack4 stack) {
        return this.containsItemStack(stack);
    }

    public boolean containsStack(ItemStack4 stack) {
        return this.containsItemStack(stack);
    }

    /**
     * Adds the stack, exactly like addItemStackToInventory, rather than only testing for it.
     */
    public boolean hasItemStack(ItemStack4 stack) {
        return this.addItemStackToInventory(stack);
    }

    public boolean addItemStack(ItemStack4 stack) {
        return this.addItemStackToInventory(stack);
    }

    public boolean addToInventory(ItemStack4 stack) {
        return this.addItemStackToInventory(stack);
    }

    public boolean returnStack(ItemStack4 stack) {
        return this.addItemStackToInventory(stack);
    }

    public boolean removeItem(Item item) {
        return this.consumeItem(item);
    }


    public boolean hasItem(Item item) {
        return this.containsItem(item);
    }
}
