/*
 * Menu that pairs one single-item slot on a Creature's inventory with the player's 27 main and 9
 * hotbar slots, and mirrors three integer values of that Creature as window properties 0, 1 and 2.
 * The constructor snapshots the values, addListener sends them to each new listener, and
 * onSlotChanged writes incoming property ids back to the same Creature. getSlotStackShift moves
 * shift-clicked stacks between container ranges: 0 is the Creature slot, 1–27 the main inventory,
 * 28–36 the hotbar.
 */
package unnamed;

public final class FurnaceMenu extends Container
{

	private Creature furnace;
	private int cookTime;
	private int burnTime;
	private int cookTimeTotal;
	private final SlotHolder resultSlot;
	private static final String EMPTY_TEXT = "";

	public FurnaceMenu(PlayerInventory playerInventory, Creature tileEntityFurnace)
	{
		furnace = tileEntityFurnace;
		// Container slot 0, backed by Creature inventory slot 0; it accepts only a non-null
		// emerald, diamond, gold ingot or iron ingot stack, and getSize caps it at one item.
		addSlotToContainer(resultSlot = new SlotHolder(tileEntityFurnace, 0, 136, 110) {

			private static final String EMPTY_TEXT = "";

			@Override
			public boolean canPlace(ItemStack4 itemstack)
			{
				if(itemstack == null)
				{
					return false;
				}

				if(itemstack.getItem() != KeywordTokens2.EMERALD && itemstack.getItem() != KeywordTokens2.DIAMOND
						&& itemstack.getItem() != KeywordTokens2.GOLD_INGOT
						&& itemstack.getItem() != KeywordTokens2.IRON_INGOT)
				{
					return false;
				}

				return true;
			}

			@Override
			public int getSize()
			{
				return 1;
			}

		});
		// Main rows use player indices 9..35 on an 18-pixel grid starting at (36, 137); for
		// example j=2, k=8 gives index 35 at (180, 173).
		int xOffset = 36;
		int i = 137;

		for(int j = 0; j < 3; j++)
		{
			for(int k = 0; k < 9; k++)
			{
				addSlotToContainer(new SlotHolder(playerInventory, k + j * 9 + 9, xOffset + k * 18, i + j * 18));
			}
		}

		// Hotbar row
		for(int hotbarSlot = 0; hotbarSlot < 9; hotbarSlot++)
		{
			// These become container slots 28..36, placed 58 pixels below the top of the main grid
			// at y 195.
			addSlotToContainer(new SlotHolder(playerInventory, hotbarSlot, xOffset + hotbarSlot * 18, 58 + i));
		}

		// Snapshot used only by addListener; property 0 is getLevel, 1 getIntensity, 2
		// getLightRadius.
		burnTime = tileEntityFurnace.getLevel();
		cookTime = tileEntityFurnace.getIntensity();
		cookTimeTotal = tileEntityFurnace.getLightRadius();
	}

	@Override
	public void addListener(IContainerListener icontainerlistener)
	{
		super.addListener(icontainerlistener);
		icontainerlistener.sendWindowProperty(this, 0, burnTime);
		icontainerlistener.sendWindowProperty(this, 1, cookTime);
		icontainerlistener.sendWindowProperty(this, 2, cookTimeTotal);
	}

	@Override
	public void onSlotChanged(int i, int j)
	{
		// Each id maps back to the setter matching the getter the constructor read for that id.
		if(i == 0)
		{
			furnace.setLevel(j);
		}

		if(i == 1)
		{
			furnace.setIntensity(j);
		}

		if(i == 2)
		{
			furnace.setLightRadius(j);
		}
	}

	public Creature getFurnace()
	{
		return furnace;
	}

	@Override
	public boolean canInteractWith(PlayerEntity3 entityplayer)
	{
		return furnace.canAffect(entityplayer);
	}

	@Override
	public ItemStack4 getSlotStackShift(PlayerEntity3 entityplayer, int i)
	{
		ItemStack4 itemstack = null;
		SlotHolder slot = (SlotHolder)inventorySlots.get(i);

		// Empty or missing slots return null without moving anything.
		if(slot != null && slot.hasEntry())
		{
			ItemStack4 itemstack1 = slot.getEntry();
			itemstack = itemstack1.copy();

			// A stack taken out of slot 0 may go anywhere in 1..36, with true passed as the last
			// argument unlike the other branches.
			if(i == 0)
			{
				if(!mergeItemStack(itemstack1, 1, 37, true))
				{
					return null;
				}

				slot.onChange(itemstack1, itemstack);
			} else
			if(!resultSlot.hasEntry() && resultSlot.isItemValid(itemstack1) && itemstack1.stackSize == 1)
			{
				if(!mergeItemStack(itemstack1, 0, 1, false))
				{
					return null;
				}
			} else
			if(i >= 1 && i < 28)
			{
				if(!mergeItemStack(itemstack1, 28, 37, false))
				{
					return null;
				}
			} else
			if(i >= 28 && i < 37)
			{
				if(!mergeItemStack(itemstack1, 1, 28, false))
				{
					return null;
				}
			} else
			if(!mergeItemStack(itemstack1, 1, 37, false))
			{
				return null;
			}

			if(itemstack1.stackSize == 0)
			{
				slot.putStack(null);
			} else
			{
				slot.markDirty();
			}

			// An unchanged size means nothing moved, so null is returned and onTake is skipped.
			if(itemstack1.stackSize == itemstack.stackSize)
			{
				return null;
			}

			slot.onTake(entityplayer, itemstack1);
		}

		return itemstack;
	}
}
