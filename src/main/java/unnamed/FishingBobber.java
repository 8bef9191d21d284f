/*
 * An entity built on WireSegment that holds one item in data-watcher slot 2 and a counter in slot
 * 3 limited to 0..3. interact stores one of the player's held item when the slot is empty and
 * otherwise advances the counter. Damage or setTarget calls tryBite, which can drop the held item
 * with probability biteChance. NBT saves the item, counter and chance only while an item is held.
 */
package unnamed;

public final class FishingBobber extends WireSegment {

  private static final String EMPTY_TEXT = "";
  private float biteChance = 1.0F;

  public FishingBobber(final World world, final int parent, final int i, final int flag, final int max) {
    super(world, parent, i, flag, max);
    this.updateBounds(max);
  }

  public FishingBobber(final World world) {
    super(world);
  }

  @Override
  public void setTarget(final Entity entity) {
    // The flag is true here, so a BOBBER_ITEM always drops unless the entity is a creative player.
    this.tryBite(entity, true);
  }

  public void tryBite(final Entity entity, final boolean flag) {
    final ItemStack4 hookedEntity = this.getHookedEntity();
    if (entity instanceof PlayerEntity3 && ((PlayerEntity3) entity).abilities.creativeMode) {
      // For a creative player the item is only detached, and nothing drops.
      this.removeHookedStack(hookedEntity);
      return;
    }
    if (flag) {
      this.dropStack(new ItemStack4(KeywordTokens2.BOBBER_ITEM), 0.0F);
    }
    // biteChance defaults to 1.0, so the item drops every time unless NBT loaded a lower chance.
    if (hookedEntity != null && this.rand.nextFloat() < this.biteChance) {
      final ItemStack4 stack = hookedEntity.copy();
      this.removeHookedStack(stack);
      this.dropStack(stack, 0.0F);
    }
  }

  @Override
  public boolean interact(final PlayerEntity3 player) {
    if (this.getHookedEntity() == null) {
      ItemStack4 stack;
      if ((stack = player.getHeldStack()) != null && !this.world.isRemote) {
        this.setHookedEntity(stack);
        // Outside creative mode the held stack loses one item, and an emptied slot is set to null.
        if (!player.abilities.creativeMode && --stack.stackSize <= 0) {
          player.inventory.setInventorySlotContents(player.inventory.currentSlot, null);
        }
      }
    } else if (!this.world.isRemote) {
      this.setBiteCount(this.getBiteCount() + 1);
    }
    return true;
  }

  public int getBiteCount() {
    return this.getDataWatcher().getInt(3);
  }

  public void setBiteCount(final int count) {
    // The count wraps modulo 4, so 3 stays 3 and 4 becomes 0.
    this.getDataWatcher().setValue(3, (byte) (count % 4));
  }

  @Override
  public void entityInit() {
    // Registers the watcher slots that the getters and setters read and write, which must exist
    // before those calls.
    this.getDataWatcher().addInt(2, 5);
    this.getDataWatcher().addByte(3, (byte) 0);
  }

  @Override
  public boolean isInRange(final double distanceSq) {
    final double scale = 16.0D;
    // The limit is 1024·renderDistanceWeight; comparing squared values avoids a square root, and a
    // weight of 1 accepts distanceSq below 1,048,576.
    final double maxDistance = scale * (64.0D * renderDistanceWeight);
    return distanceSq < maxDistance * maxDistance;
  }

  @Override
  public void writeEntityToNBT(final CompoundTag nbttagcompound) {
    if (this.getHookedEntity() != null) {
      nbttagcompound.setTag(StringDecoder.decode(""), this.getHookedEntity().writeToNBT(new CompoundTag()));
      nbttagcompound.setByte(TextDecoder.decode(""), (byte) this.getBiteCount());
      nbttagcompound.setFloat(StringDecoder.decode(""), this.biteChance);
    }
    super.writeEntityToNBT(nbttagcompound);
  }

  @Override
  public void readEntityFromNBT(final CompoundTag tag) {
    CompoundTag itemTag;
    if ((itemTag = tag.getCompound(StringDecoder.decode(""))) != null && !itemTag.isEmpty()) {
      this.setHookedEntity(ItemStack4.loadItemStackFromNBT(itemTag));
      this.setBiteCount(tag.getInt(TextDecoder.decode("")));
      // biteChance is read only when hasKey accepts the key with type 99; otherwise it keeps its
      // current value.
      if (tag.hasKey(StringDecoder.decode(""), 99)) {
        this.biteChance = tag.getFloat(TextDecoder.decode(""));
      }
    }
    super.readEntityFromNBT(tag);
  }

  public void setHookedEntity(ItemStack4 stack) {
    if (stack != null) {
      (stack = stack.copy()).stackSize = 1;
      stack.setItemFrame(this);
    }
    this.getDataWatcher().setValue(2, stack);
    // Marking slot 2 dirty makes the watcher send the change.
    this.getDataWatcher().markDirty(2);
  }

  public ItemStack4 getHookedEntity() {
    return this.getDataWatcher().getWatchableItemStack(2);
  }

  @Override
  public int getPowerSteps() {
    return 9;
  }

  @Override
  public boolean attackEntityFrom(final DamageSource source, final float amount) {
    if (this.isInvulnerable()) {
      return false;
    }
    if (this.getHookedEntity() != null) {
      if (!this.world.isRemote) {
        this.tryBite(source.getSourceEntity(), false);
        this.setHookedEntity(null);
      }
      // Returns true even client-side whenever an item is held; only the server drops it and
      // clears the slot.
      return true;
    }
    return super.attackEntityFrom(source, amount);
  }

  private void removeHookedStack(final ItemStack4 stack) {
    if (stack != null) {
      if (stack.getItem() == KeywordTokens2.FILLED_MAP) {
        final MapData data = ((MapColorUpdater) stack.getItem()).getOrCreateMapData(stack, this.world);
        // Drops this entity's map decoration, whose key ends with the entity id.
        data.decorations.remove(TextDecoder.decode("") + this.getEntityId());
      }
      stack.setItemFrame(null);
    }
  }

  @Override
  public int getMaxPower() {
    return 9;
  }
}
