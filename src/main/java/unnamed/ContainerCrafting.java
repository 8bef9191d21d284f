/*
 * Backs a two-input, one-output combining screen tied to a block position. Each change to the two
 * input slots runs updateResult, which builds a modified copy of the first input and a level cost
 * and puts that copy in the output slot. The copy may be repaired with material, merged with the
 * second input's durability and enchantments, or renamed. Taking the output charges the levels,
 * clears the first input, consumes material from the second, and may wear down or remove the
 * block. setItemName feeds the name used by updateResult, and listeners receive the level cost
 * under value id 0.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class ContainerCrafting extends Container
{
    private static final Logger LOGGER = LogManager.getLogger();
    /** The 'Item Name' text you have entered for the item. */
    private String itemName;
    /** Holds the single result slot. */
    private GameView inputSlots;
    /** The two input slots. */
    private GameView slots;
    private final World world;
    private final int posX;
    private final int posY;
    private final int posZ;
    /**
     * Count of items to take from the second input when the output is taken. Only the
     * material-repair path sets it above 0, and every recomputation with a first input resets it.
     */
    private int materialCost;
    /** the number of levels required to enchant/repair the item(s) */
    public int levelCost;
    /** The player using this container. */
    private final PlayerEntity3 player;

    public ContainerCrafting(PlayerInventory player, World world, int x, int y, int z, PlayerEntity3 entityplayer)
    {
        this.inputSlots = new SingleItemHolder();
        // Each tick of the two-slot input array calls back into onCraftMatrixChanged, so the
        // output is recomputed whenever that array ticks.
        this.slots = new ValueSlotArray(SoundSynth.unscramble(""), true, 2)
        {
            private static final String EMPTY = "";
            @Override
            public void tick()
            {
                super.tick();
                ContainerCrafting.this.onCraftMatrixChanged(this);
            }
        };
        this.world = world;
        this.posX = x;
        this.posY = y;
        this.posZ = z;
        this.player = entityplayer;
        // The container slot order is fixed: 0 and 1 are the inputs and 2 is the output.
        // getSlotStackShift depends on these indexes.
        this.addSlotToContainer(new SlotHolder(this.slots, 0, 27, 47));
        this.addSlotToContainer(new SlotHolder(this.slots, 1, 76, 47));
        this.addSlotToContainer(new SlotHolder(this.inputSlots, 2, 134, 47)
        {
            @Override
            public boolean canPlace(ItemStack4 par1ItemStack)
            {
                // Nothing can be placed into the output slot by hand.
                return false;
            }
            @Override
            public void onChange(PlayerEntity3 par1EntityPlayer, ItemStack4 par2ItemStack)
            {
                if (!par1EntityPlayer.abilities.creativeMode)
                {
                    par1EntityPlayer.addExperienceLevel(-ContainerCrafting.this.levelCost);
                }

                // Taking the output always consumes the whole first input.
                ContainerCrafting.getSlots(ContainerCrafting.this).setInventorySlotContents(0, (ItemStack4)null);

                // Example for a material repair with materialCost 2: a second input of 5 keeps 3
                // items. A stack of exactly 2 fails the strict comparison and is emptied. With no
                // material cost, the whole second input is consumed.
                if (ContainerCrafting.getMaterialCost(ContainerCrafting.this) > 0)
                {
                    ItemStack4 itemstack1 = ContainerCrafting.getSlots(ContainerCrafting.this).getStackInSlot(1);

                    if (itemstack1 != null && itemstack1.stackSize > ContainerCrafting.getMaterialCost(ContainerCrafting.this))
                    {
                        itemstack1.stackSize -= ContainerCrafting.getMaterialCost(ContainerCrafting.this);
                        ContainerCrafting.getSlots(ContainerCrafting.this).setInventorySlotContents(1, itemstack1);
                    }
                    else
                    {
                        ContainerCrafting.getSlots(ContainerCrafting.this).setInventorySlotContents(1, (ItemStack4)null);
                    }
                }
                else
                {
                    ContainerCrafting.getSlots(ContainerCrafting.this).setInventorySlotContents(1, (ItemStack4)null);
                }

                // The cost has been charged, so it is cleared until the next recomputation.
                ContainerCrafting.this.levelCost = 0;

                // This runs only on the server, only for non-creative players, and only while the
                // block here still has the expected id. In that case there is a 12% chance of
                // wear.
                if (!par1EntityPlayer.abilities.creativeMode && !world.isRemote && world.getBlockId(x, y, z) == KeywordTokens.tokNbUpper && par1EntityPlayer.getRandom().nextFloat() < 0.12F)
                {
                    int i1 = world.getBlockMetadata(x, y, z);
                    // The low two bits of the metadata are kept, and the bits above them count
                    // wear. For example, metadata 5 gives j1 1 and k1 1, which becomes 2, so the
                    // new metadata is 1 | 8 = 9. Metadata 9 gives k1 3, which is over 2, so the
                    // block is removed.
                    int j1 = i1 & 3;
                    int k1 = i1 >> 2;
                    ++k1;

                    if (k1 > 2)
                    {
                        world.setBlockToAir(x, y, z);
                        world.playEvent(1020, x, y, z, 0);
                    }
                    else
                    {
                        world.setBlockMetadata(x, y, z, j1 | k1 << 2, 2);
                        world.playEvent(1021, x, y, z, 0);
                    }
                }
                else if (!world.isRemote)
                {
                    // When no wear happens, the server still plays event 1021.
                    world.playEvent(1021, x, y, z, 0);
                }
            }
            /**
             * The result may only be taken when it exists, costs something and the player has enough levels (or is in creative mode).
             */
            @Override
            public boolean canUse(PlayerEntity3 par1EntityPlayer)
            {
            	// && binds tighter than ||, so use is refused on any one of three conditions: a
            	// non-creative player lacks the levels, the cost is 0 or less, or the slot is
            	// empty.
            	return !par1EntityPlayer.abilities.creativeMode && par1EntityPlayer.experienceLevel < ContainerCrafting.this.levelCost || ContainerCrafting.this.levelCost <= 0 || !this.hasEntry() ? false : true;
            }
        });
        int l;
        int i1;

        for (l = 0; l < 3; ++l)
        {
            for (i1 = 0; i1 < 9; ++i1)
            {
                // The three player inventory rows fill container slots 3 to 29, mapped to player
                // indexes 9 to 35. For example, l 1 and i1 0 give player index 18 at x 8, y 102.
                this.addSlotToContainer(new SlotHolder(player, i1 + l * 9 + 9, 8 + i1 * 18, 84 + l * 18));
            }
        }

        for (l = 0; l < 9; ++l)
        {
            // The hotbar fills container slots 30 to 38, mapped to player indexes 0 to 8.
            this.addSlotToContainer(new SlotHolder(player, l, 8 + l * 18, 142));
        }
    }

    @Override
    public boolean canInteractWith(PlayerEntity3 par1EntityPlayer)
    {
        // The screen closes as soon as the block at the stored position changes id.
        if (this.world.getBlockId(this.posX, this.posY, this.posZ) != KeywordTokens.tokNbUpper)
        {
            return false;
        }

        // 64 is a squared distance, so the player must stay within 8 units of the block's centre.
        return par1EntityPlayer.getDistanceSq((double)this.posX + 0.5D, (double)this.posY + 0.5D, (double)this.posZ + 0.5D) <= 64.0D;
    }

    /**
     * Callback for when the crafting matrix is changed.
     */
    @Override
    public void onCraftMatrixChanged(GameView par1IInventory)
    {
        super.onCraftMatrixChanged(par1IInventory);

        // Only changes to the two-slot input array cause a recompute.
        if (par1IInventory == this.slots)
        {
            this.updateResult();
        }
    }

    /**
     * Recomputes the result slot and the level cost from the two input slots.
     */
    public void updateResult()
    {
        ItemStack4 itemstack = this.slots.getStackInSlot(0);
        this.levelCost = 0;
        // i accumulates the cost of the work done now, j the base cost from earlier repairs and
        // enchantments, and b1 the rename cost.
        int i = 0;
        int b0 = 0;
        int b1 = 0;

        if (itemstack == null)
        {
            this.inputSlots.setInventorySlotContents(0, (ItemStack4)null);
            this.levelCost = 0;
        }
        else
        {
            // All changes go to a copy, so the inputs stay untouched until the output is taken.
            ItemStack4 itemstack1 = itemstack.copy();
            ItemStack4 itemstack2 = this.slots.getStackInSlot(1);
            Map map = EnchantmentHelper.getEnchantmentLevels(itemstack1);
            boolean flag = false;
            // b0 is always 0, so j starts as the sum of both inputs' repair costs.
            int j = b0 + itemstack.getRepairCost() + (itemstack2 == null ? 0 : itemstack2.getRepairCost());
            this.materialCost = 0;
            int k;

            if (itemstack2 != null)
            {
                // flag is true only when the second input is KeywordTokens2.instanceofKeyword
                // holding at least one stored enchantment. It halves several weights below.
                flag = itemstack2.getItem() == KeywordTokens2.instanceofKeyword && KeywordTokens2.instanceofKeyword.getStoredEnchantments(itemstack2).size() > 0;
                int l;
                int k2;

                if (itemstack1.isPartiallyUsed() && itemstack1.getItem().canRepair(itemstack, itemstack2))
                {
                    // Each material item restores up to a quarter of the max damage. Example with
                    // max 100 and damage 60: the damage goes 35, then 10, then 0. That uses 3
                    // items when at least 3 are present, sets materialCost to 3, and adds 1 plus
                    // the enchantment count to i per item.
                    l = Math.min(itemstack1.getItemDamage(), itemstack1.getMaxDamage() / 4);

                    // When nothing can be restored, for instance when a quarter of the max damage
                    // rounds down to 0, the output is cleared.
                    if (l <= 0)
                    {
                        this.inputSlots.setInventorySlotContents(0, (ItemStack4)null);
                        this.levelCost = 0;
                        return;
                    }

                    for (k2 = 0; l > 0 && k2 < itemstack2.stackSize; ++k2)
                    {
                        int l2 = itemstack1.getItemDamage() - l;
                        itemstack1.setItemDamage(l2);
                        i += Math.max(1, l / 100) + map.size();
                        l = Math.min(itemstack1.getItemDamage(), itemstack1.getMaxDamage() / 4);
                    }

                    this.materialCost = k2;
                }
                else
                {
                    // Without the stored-enchantment item, combining needs both inputs to be the
                    // same item and the first to be partially used.
                    if (!flag && (itemstack1.getItem() != itemstack2.getItem() || !itemstack1.isPartiallyUsed()))
                    {
                        this.inputSlots.setInventorySlotContents(0, (ItemStack4)null);
                        this.levelCost = 0;
                        return;
                    }

                    if (itemstack1.isPartiallyUsed() && !flag)
                    {
                        // The remaining durabilities are summed with a bonus of 12% of the max.
                        // Example with max 100, the first at damage 70 and the second at 50: i3 is
                        // 62, j3 is 92 and k3 is 8. When the following check passes, the damage
                        // becomes k3 and i grows by max(1, i3 / 100).
                        l = itemstack.getMaxDamage() - itemstack.getItemDamage();
                        k2 = itemstack2.getMaxDamage() - itemstack2.getItemDamage();
                        int i3 = k2 + itemstack1.getMaxDamage() * 12 / 100;
                        int j3 = l + i3;
                        int k3 = itemstack1.getMaxDamage() - j3;

                        if (k3 < 0)
                        {
                            k3 = 0;
                        }

                        if (k3 < itemstack1.getUnlocalizedNameLength())
                        {
                            itemstack1.setItemDamage(k3);
                            i += Math.max(1, i3 / 100);
                        }
                    }

                    Map map1 = EnchantmentHelper.getEnchantmentLevels(itemstack2);
                    Iterator iterator = map1.keySet().iterator();

                    while (iterator.hasNext())
                    {
                        k = ((Integer)iterator.next()).intValue();
                        Token enchantment = Token.registry[k];
                        int l3 = map.containsKey(Integer.valueOf(k)) ? ((Integer)map.get(Integer.valueOf(k))).intValue() : 0;
                        int i4 = ((Integer)map1.get(k)).intValue();
                        int j4;

                        // Equal levels rise by one, otherwise the higher level wins. For example,
                        // 2 and 2 give 3, and 1 and 3 give 3. k4 is the number of levels gained
                        // over the first input.
                        if (l3 == i4)
                        {
                            ++i4;
                            j4 = i4;
                        }
                        else
                        {
                            j4 = Math.max(i4, l3);
                        }

                        i4 = j4;
                        int k4 = i4 - l3;
                        boolean flag1 = enchantment.matches(itemstack);

                        // In creative mode, or when the first input is the stored-enchantment
                        // item, the applicability check is overridden.
                        if (this.player.abilities.creativeMode || itemstack.getItem() == KeywordTokens2.instanceofKeyword)
                        {
                            flag1 = true;
                        }

                        Iterator iterator1 = map.keySet().iterator();

                        while (iterator1.hasNext())
                        {
                            int l4 = ((Integer)iterator1.next()).intValue();

                            // Each other enchantment on the first input that conflicts blocks the
                            // merge and adds k4 to the cost once per conflict.
                            if (l4 != k && !enchantment.differsFrom(Token.registry[l4]))
                            {
                                flag1 = false;
                                i += k4;
                            }
                        }

                        if (flag1)
                        {
                            // Merged levels are capped at the enchantment's maximum.
                            if (i4 > enchantment.getMaxLevel())
                            {
                                i4 = enchantment.getMaxLevel();
                            }

                            map.put(Integer.valueOf(k), Integer.valueOf(i4));
                            int b2 = 0;

                            // Ids 1, 2, 5 and 10 are weighted 8, 4, 2 and 1. Any other id weighs 0
                            // and adds nothing here.
                            switch (enchantment.getId())
                            {
                                case 1:
                                    b2 = 8;
                                    break;
                                case 2:
                                    b2 = 4;
                                    break;
                                case 5:
                                    b2 = 2;
                                    break;
                                case 10:
                                    b2 = 1;
                            }

                            if (flag)
                            {
                                b2 = Math.max(1, b2 / 2);
                            }

                            i += b2 * k4;
                        }
                    }
                }
            }

            if (StringUtils.isBlank(this.itemName))
            {
                if (itemstack.hasDisplayName())
                {
                	// A rename or name removal costs 7 for a partially used item, otherwise 5 per
                	// item in the stack. A blank name removes an existing display name.
                	b1 = itemstack.isPartiallyUsed() ? 7 : itemstack.stackSize * 5;
                    i += b1;
                    itemstack1.removeDisplayName();
                }
            }
            else if (!this.itemName.equals(itemstack.getUnlocalizedName()))
            {
            	b1 = itemstack.isPartiallyUsed() ? 7 : itemstack.stackSize * 5;
                i += b1;

                if (itemstack.hasDisplayName())
                {
                    // Replacing an existing display name also raises the base cost by half the
                    // rename cost.
                    j += b1 / 2;
                }

                itemstack1.setDisplayName(this.itemName);
            }

            // k is reused as a running position counter over the merged enchantments.
            k = 0;

            for (Iterator iterator2 = map.keySet().iterator(); iterator2.hasNext(); )
            {
                int i5 = ((Integer)iterator2.next()).intValue();
                Token enchantment1 = Token.registry[i5];
                int j5 = ((Integer)map.get(Integer.valueOf(i5))).intValue();
                int l = 0;
                ++k;

                switch (enchantment1.getId())
                {
                    case 1:
                        l = 8;
                        break;
                    case 2:
                        l = 4;
                        break;
                    case 5:
                        l = 2;
                        break;
                    case 10:
                        l = 1;
                }

                if (flag)
                {
                    l = Math.max(1, l / 2);
                }

                // Each enchantment adds its position plus level times weight. Example: an id 1
                // level 2 enchantment followed by an id 10 level 3 one adds 1 + 16, then 2 + 3,
                // for 22.
                j += k + j5 * l;
            }

            if (flag)
            {
                j = Math.max(1, j / 2);
            }

            this.levelCost = j + i;

            // When no work was done, no output is produced, though the level cost stays set.
            if (i <= 0)
            {
                itemstack1 = null;
            }

            // A rename-only operation is capped at 39, so it is never blocked by the 40 limit
            // below.
            if (b1 == i && b1 > 0 && this.levelCost >= 40)
            {
                this.levelCost = 39;
            }

            // A total of 40 or more yields no output for non-creative players.
            if (this.levelCost >= 40 && !this.player.abilities.creativeMode)
            {
                itemstack1 = null;
            }

            if (itemstack1 != null)
            {
                // The new repair cost is the larger of the two inputs' costs, reduced by 9 if the
                // result is named, floored at 0, plus 2. Example: costs 3 and 5 with a name give 5
                // - 9 = -4, then 0, then 2.
                k = itemstack1.getRepairCost();

                if (itemstack2 != null && k < itemstack2.getRepairCost())
                {
                    k = itemstack2.getRepairCost();
                }

                if (itemstack1.hasDisplayName())
                {
                    k -= 9;
                }

                if (k < 0)
                {
                    k = 0;
                }

                k += 2;
                itemstack1.setRepairCost(k);
                EnchantmentHelper.setEnchantments(map, itemstack1);
            }

            this.inputSlots.setInventorySlotContents(0, itemstack1);
            // Pushes the new output and cost to listeners.
            this.detectAndSendChanges();
        }
    }

    @Override
    public void addListener(IContainerListener par1ICrafting)
    {
        super.addListener(par1ICrafting);
        // A new listener immediately receives the current cost as value id 0.
        par1ICrafting.fillColumn(this, 0, this.levelCost);
    }

    /**
     * Stores the level cost when the value id is 0.
     */
    @Override
    public void onSlotChanged(int par1, int par2)
    {
        if (par1 == 0)
        {
            // This is the receiving counterpart of the value sent with id 0 in addListener.
            this.levelCost = par2;
        }
    }

    @Override
    public void clearHeldItem(PlayerEntity3 par1EntityPlayer)
    {
        super.clearHeldItem(par1EntityPlayer);

        // Only the server drops the two inputs back to the player. The output holder is not looped
        // over here.
        if (!this.world.isRemote)
        {
            for (int i = 0; i < this.slots.getSize(); ++i)
            {
                ItemStack4 itemstack = this.slots.removeStackFromSlot(i);

                if (itemstack != null)
                {
                    par1EntityPlayer.dropItem(itemstack, false);
                }
            }
        }
    }

    /**
     * Called when a player tries to transfer an item into, out of, or within a container they are viewing.
     */
    @Override
    public ItemStack4 getSlotStackShift(PlayerEntity3 par1EntityPlayer, int par2)
    {
        ItemStack4 itemstack = null;
        SlotHolder slot = (SlotHolder)this.inventorySlots.get(par2);

        if (slot != null && slot.hasEntry())
        {
            ItemStack4 itemstack1 = slot.getEntry();
            itemstack = itemstack1.copy();

            // The output moves into player slots 3 to 38, filling from the end, and the slot is
            // told about the move.
            if (par2 == 2)
            {
                if (!this.mergeItemStack(itemstack1, 3, 39, true))
                {
                    return null;
                }

                slot.mergeWith(itemstack1, itemstack);
            }
            else if (par2 != 0 && par2 != 1)
            {
                // Player slots move into the two inputs. Indexes outside these ranges merge
                // nothing.
                if (par2 >= 3 && par2 < 39 && !this.mergeItemStack(itemstack1, 0, 2, false))
                {
                    return null;
                }
            }
            else if (!this.mergeItemStack(itemstack1, 3, 39, false))
            {
                return null;
            }

            if (itemstack1.stackSize == 0)
            {
                slot.putStack((ItemStack4)null);
            }
            else
            {
                slot.onSlotChanged();
            }

            // An unchanged stack size means nothing moved, so null is returned. Otherwise the
            // caller gets a copy of the stack as it was before the move.
            if (itemstack1.stackSize == itemstack.stackSize)
            {
                return null;
            }

            slot.onChange(par1EntityPlayer, itemstack1);
        }

        return itemstack;
    }

	public void setItemName(String newName) {
		this.itemName = newName;
		// An output already present is renamed at once, before updateResult rebuilds it from the
		// new name.
		if (this.getSlot(2).hasEntry()) {
			ItemStack4 item = this.getSlot(2).getEntry();
			if (StringUtils.isBlank(newName)) {
				item.removeDisplayName();
			} else {
				item.setDisplayName(this.itemName);
			}
		}
		this.updateResult();
	}

	/**
	 * Static accessors used by the output slot's anonymous class.
	 */
	public static int getMaterialCost(ContainerCrafting container) {
        return container.materialCost;
    }

	public static GameView getSlots(ContainerCrafting container) {
        return container.slots;
    }
}
