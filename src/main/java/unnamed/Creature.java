/*
 * Tile entity that, every 80 world ticks, measures a stepped base of accepted blocks beneath it
 * and then applies its chosen effects to nearby players. refreshSpread recomputes active and
 * level, and emitEffects then reads them along with brightness and lightRadius. applyIntensity and
 * tryApplyLight accept an effect id only if the current level unlocks that id's tier in
 * effectGroups. The class also exposes a one-slot inventory, and it saves its three numbers to NBT
 * and sends them to clients the same way.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

public final class Creature extends TileEntityBase implements GameView {
	private static final String EMPTY = "";
	
	private float fadeLevel;
	private boolean active;
	private String name;
	private ItemStack4 heldItem;
	private int lightRadius;
	private long lastTick;
	private int brightness;
	
	/**
	 * Stays at -1 until a refresh or an NBT read sets it, so applyIntensity's loop finds nothing
	 * until then.
	 */
	private int level = -1;
	
    /**
     * Effect tiers indexed by the level needed. Row i is unlocked once level exceeds i, for the
     * first three rows, and the last row is searched only at level 4 or more.
     */
    public static final Potion[][] effectGroups = {
			{ Potion.jumpBoost, Potion.healing },
            { Potion.slowness, Potion.invisibility},
            { Potion.luck },
            { Potion.regeneration }
                                                        };
    
	@Override
	public void updateEntity()
	{
        // Runs the refresh before the emit so that effects use the level and active state just
        // measured.
        if (this.world.getWorldTime() % 80L != 0L)
        {
            return;
        }
        this.refreshSpread();
        this.emitEffects();
	}

	@Override
	public void readFromNbt(CompoundTag nbttagcompound)
	{
		// Base state is read first, then brightness, lightRadius and level as ints.
		super.readFromNbt(nbttagcompound);
		this.brightness = nbttagcompound.getInt(NbtKeys.decodeString(""));
		this.lightRadius = nbttagcompound.getInt(StringDecryptException.decryptString(""));
		this.level = nbttagcompound.getInt(NbtKeys.decodeString(""));
	}
	
	public static final Potion[][] COLORS = effectGroups;

	public void setComponentA(int id)
	{
		this.applyIntensity(id);
	}

	public void setComponentB(int id)
	{
		this.tryApplyLight(id);
	}

	public ItemStack4 getItem(int slot)
	{
		return this.getStackInSlot(slot);
	}

	/**
	 * Clears lightRadius first, so a rejected id leaves it 0. At level 4 or more, any id in any
	 * row is accepted.
	 */
	public void tryApplyLight(int id)
	{
		this.lightRadius = 0;
		if (this.level >= 4)
        {
            for (Potion[] group: effectGroups)
            {
                for (Potion potion : group)
                {
                    if (potion.id == id)
                    {
                        this.lightRadius = id;
                        return;
                    }
                }
            }
        }
	}

	/**
	 * Searches rows 0 up to min(level, 3) - 1. For example, at level 2 only rows 0 and 1 are
	 * checked, so the id of Potion.luck (row 2) leaves brightness at 0.
	 */
	public void applyIntensity(int id)
	{
		this.brightness = 0;
        for (int i = 0; i < this.level && i < 3; ++i)
        {
            for (Potion potion : effectGroups[i])
            {
                if (potion.id == id)
                {
                    this.brightness = id;
                    return;
                }
            }
        }
	}

	private void refreshSpread()
	{
        // Previous level, kept so players are notified only when the level rises to 4.
        int l = this.level;
        if (this.world.canSeeSky(this.x, this.y + 1, this.z))
        {
            this.active = true;
            this.level = 0;
            // level becomes the number of complete accepted block layers below, at most four
            for (int i = 1; i <= 4; ++i)
            {
                int j1 = this.y - i;
                // Stops at the bottom of the world, so a base there counts only the layers above
                // it.
                if (j1 < 0)
                {
                    break;
                }
                boolean flag = true;
                // Layer i is a square of side 2i+1 at y-i, for example 3x3 one block down and 9x9
                // four blocks down. The flag stops the outer loop once the inner break finds a
                // block outside the four accepted kinds.
                for (int j2 = this.x - i; j2 <= this.x + i && flag; ++j2)
                {
                    for (int j3 = this.z - i; j3 <= this.z + i; ++j3)
                    {
                        BlockBase block = this.world.getBlock(j2, j1, j3);
                        if (block == KeywordTokens.protectedKeyword || block == KeywordTokens.tokR || block == KeywordTokens.tokB || block == KeywordTokens.implementsKeyword) continue;
                        flag = false;
                        break;
                    }
                }
                if (!flag) break;
                this.level = i;
            }
            // Sky is visible but there is no complete first layer, so no effects are applied.
            if (this.level == 0)
            {
                this.active = false;
            }
        }
        else
        {
            this.active = false;
            this.level = 0;
        }
        // Server-side only, and only on the refresh where the level newly reaches 4, not on every
        // later refresh at 4.
        if (!this.world.clientSide && this.level == 4 && l < this.level)
        {
            Iterator iterator = this.world.getEntitiesOfClass(PlayerEntity3.class, BoundingBox.create(this.x, this.y, this.z, this.x, this.y - 4, this.z).expand(10.0, 5.0, 10.0)).iterator();
            while (iterator.hasNext())
            {
                PlayerEntity3 entityPlayer = (PlayerEntity3)iterator.next();
                entityPlayer.setKeyword(Keywords.shortKeyword);
            }
        }

	}
	
	private void emitEffects()
	{
		// Nothing is applied on the client, without a base, or when no primary effect is chosen
		// (brightness 0).
		if (!this.active || this.level <= 0 || this.world.clientSide || this.brightness <= 0) return;
		// Reach grows by 10 per level: level 1 gives 20 blocks and level 4 gives 50 blocks.
		double d = this.level * 10 + 10;
        boolean booster = false;
        // Picking the same id for both slots at level 4 makes the primary effect's third argument
        // 1 instead of 0.
        if (this.level >= 4 && this.brightness == this.lightRadius)
        {
            booster = true;
        }
		BoundingBox axisalignedbb = BoundingBox.create(this.x, this.y, this.z, this.x + 1, this.y + 1, this.z + 1).expand(
				d, d, d);
		// The box is stretched up to the world's maximum height, so players anywhere above within
		// the horizontal reach are included.
		axisalignedbb.maxY = this.world.getMaxHeight();
		List<PlayerEntity3> list = this.world.getEntitiesOfClass( PlayerEntity3.class, axisalignedbb);
		for (PlayerEntity3 player : list)
		{
            player.addEffect(new ItemStack2(this.brightness, 180, booster ? 1 : 0, true));
		}
        // The secondary effect is given only when it differs from the primary; an equal id was
        // already folded into the booster case.
        if (this.level >= 4 && this.brightness != this.lightRadius && this.lightRadius > 0)
        {
            for (PlayerEntity3 player : list)
            {
                player.addEffect(new ItemStack2(this.lightRadius, 180, 0, true));
            }
        }
	}

	/**
	 * Each call changes state, so the value depends on how often it is called. If it is called
	 * every tick, it rises 0.025 per call and reaches 1 after 40 calls. After a gap of 20 ticks it
	 * first drops by 0.5, then adds 0.025, and it is clamped to 0..1.
	 */
	public float getFadeLevel()
	{
		if (!this.active)
		{
			return 0F;
		}
		else
		{
			int i = (int) (this.world.getWorldTime() - this.lastTick);
			this.lastTick = this.world.getWorldTime();
			if (i > 1)
			{
				this.fadeLevel -= (float) i / 40.0F;
				if (this.fadeLevel < 0.0F)
				{
					this.fadeLevel = 0.0F;
				}
			}
			float f = 0.025F;
			this.fadeLevel += f;
			if (this.fadeLevel > 1.0F)
			{
				this.fadeLevel = 1.0F;
			}
			return this.fadeLevel;
		}
	}

	@Override
	public Packet getRenderer()
	{
		CompoundTag nbttagcompound = new CompoundTag();
		this.writeToNbt(nbttagcompound);
		// The packet carries the full NBT written by writeToNbt, tagged with type 3.
		return new TileEntityPacket(this.x, this.y, this.z, 3, nbttagcompound);
	}

	@Override
	public int getSize()
	{
		return 1;
	}

	@Override
	public int getInventoryStackLimit()
	{
		return 1;
	}

	@Override
	public void writeToNbt(CompoundTag nbttagcompound)
	{
		super.writeToNbt(nbttagcompound);
		nbttagcompound.put(StringDecryptException.decryptString(""), this.brightness);
		nbttagcompound.put(NbtKeys.decodeString(""), this.lightRadius);
		nbttagcompound.put(StringDecryptException.decryptString(""), this.level);
	}

	@Override
	public void closeInventory()
	{
	}
	
	public int getLevel()
	{
		return this.level;
	}

	@Override
	public void onAdded()
	{
	}

	public void setLevel(int n)
	{
		this.level = n;
		
	}

	@Override
	public boolean isUsableByPlayer(PlayerEntity3 entityPlayer)
	{
		// Fails once this tile has been replaced at its position. Otherwise the player must be
		// within 8 blocks of the centre, since 64 is 8 squared.
		if (this.world.getTileEntityAt(this.x, this.y, this.z) != this)
		{
			return false;
		}
		return entityPlayer.getDistanceSq(this.x + 0.5D, this.y + 0.5D, this.z + 0.5D) <= 64.0D;
	}

	@Override
	public boolean hasCustomName()
	{
		return this.name != null && this.name.length() > 0;
	}

	public int getLightRadius()
	{
		return this.lightRadius;
	}
	
	public int getIntensity()
	{
		return this.brightness;
	}

	@Override
	public double getMaxRenderDistanceSq()
	{
		// 256 blocks squared.
		return 65536.0D;
	}

	@Override
	public void setInventorySlotContents(int slotID, ItemStack4 itemStack)
	{
        // Writes to any other slot are ignored because the inventory has exactly one slot.
        if (slotID == 0)
        {
            this.heldItem = itemStack;
        }		
	}

	@Override
	public ItemStack4 removeStackFromSlot(int slotID)
	{
        if (slotID == 0 && this.heldItem != null)
        {
            ItemStack4 itemStack = this.heldItem;
            this.heldItem = null;
            return itemStack;
        }
        return null;
	}

	@Override
	public ItemStack4 getStackInSlot(int slotID)
	{
        if (slotID == 0)
        {
            return this.heldItem;
        }
        else
        {
            return null;
        }
	}

	@Override
	public boolean isItemValidForSlot(int slotID, ItemStack4 item)
	{
        // The slot id is not checked, and item must be non-null because it is dereferenced.
        if (item.getItemType() != KeywordTokens2.tokK && item.getItemType() != KeywordTokens2.tokLb
                && item.getItemType() != KeywordTokens2.tokNc && item.getItemType() != KeywordTokens2.tokStrictfp)
        {
            return false;
        }
        return true;
	}

	@Override
	public ItemStack4 decrStackSize(int slotID, int amount)
	{
		if (slotID == 0 && this.heldItem != null)
        {
            // Asking for at least the whole stack empties the slot and hands over the held object
            // itself.
            if (amount >= this.heldItem.stackSize)
            {
                ItemStack4 itemStack = this.heldItem;
                this.heldItem = null;
                return itemStack;
            }
            // Otherwise the stack is split: holding 3 and asking for 1 leaves 2 held and returns a
            // new stack of 1 with the same type and damage.
            this.heldItem.stackSize -= amount;
            return new ItemStack4(this.heldItem.getItemType(), amount, this.heldItem.getItemDamage());
        }
        return null;
	}
	
	@Override
    public String getInventoryName()
    {
        // Falls back to a fixed decoded name when name is null or empty.
        return this.hasCustomName() ? this.name : NbtKeys.decodeString("");
    }

	public void setName(String name)
	{
		this.name = name;
	}

	@Override
	public void openInventory() {
	}

	public void setIntensity(int id)
	{
		this.brightness = id;
	}

	public void setLightRadius(int id)
	{
		this.lightRadius = id;
	}

	public boolean canAffect(PlayerEntity3 entityPlayer)
	{
		return this.isUsableByPlayer(entityPlayer);
	}
}
