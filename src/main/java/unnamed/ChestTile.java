/*
 * Implements a linkable storage tile whose slot contents persist through NBT, and which tracks how
 * many players have it open to drive a lid openness value and sounds. Each onAdded call relinks
 * neighbours, periodically recounts viewers on the server, and steps openness toward its target.
 * openInventory and closeInventory adjust openCount and broadcast it as block event 1, which
 * receiveBlockEvent applies elsewhere. Neighbour links are cached behind the locked flag and
 * rebuilt after markDirty or invalidateCache clears it.
 */
package unnamed;

import java.util.Iterator;

public final class ChestTile extends TileEntityBase implements GameView {

  private int linkId;

  public int openCount;

  /**
   * Replaced by an array of getSize() entries whenever state is loaded from NBT.
   */
  private ItemStack4[] slots = new ItemStack4[36];

  public ChestTile westChest, eastChest, northChest, southChest;

  private String customName;

  public float openness;
  public float prevOpenness;

  public boolean locked;

  /**
   * Local call counter; added to the coordinates so that different tiles recount viewers on
   * different calls.
   */
  private int ticks;

  public ChestTile() {
    linkId = -1;
  }

  public ChestTile(int linkId) {
    this.linkId = linkId;
  }

  @Override
  public void onAdded() {
    super.onAdded();
    linkNeighbors();
    ticks++;

    // periodically recount the players that still have this chest open
    if (!world.isRemote && openCount != 0 && (ticks + x + y + z) % 200 == 0) {
      openCount = 0;
      float rad = 5.0F;

      // Scans a box reaching 5 blocks beyond the tile on each side; a viewer counts if their open
      // inventory is this tile or a composite containing it.
      for (Iterator<PlayerEntity3> iter = world.getEntitiesOfClass(PlayerEntity3.class, BoundingBox.create(x - rad, y - rad, z - rad, x + 1 + rad, y + 1 + rad, z + 1 + rad)).iterator(); iter.hasNext();) {
        PlayerEntity3 player = iter.next();

        if (player.currentContainer instanceof ChestRef) {
          GameView chest = ((ChestRef)player.currentContainer).getInventory();

          if (chest == this || chest instanceof CompositeStack && ((CompositeStack)chest).containsChild(this)) {
            openCount++;
          }
        }
      }
    }

    prevOpenness = openness;
    float f = 0.1F;

    // The opening sound plays once, at the first step while openness is still 0, and only from the
    // tile with no north or west link so a pair sounds once.
    if (openCount > 0 && openness == 0.0F && northChest == null && westChest == null) {
      double x1 = (double)x + 0.5D;
      double z1 = (double)z + 0.5D;
      // Shifts the sound half a block toward a south or east partner so it comes from the pair's
      // centre.
      if (southChest != null) {
        z1 += 0.5D;
      }
      if (eastChest != null) {
        x1 += 0.5D;
      }
      world.playSound(x1, (double)y + 0.5D, z1, BlockGrid.unscramble(""), 0.5F, world.random.nextFloat() * 0.1F + 0.9F);
    }

    // Moves openness 0.1 per call toward 1 while viewed or toward 0 otherwise, clamped to that
    // range.
    if (openCount == 0 && openness > 0.0F || openCount > 0 && openness < 1.0F) {
      float oldOpen = openness;

      if (openCount > 0) {
        openness += f;
      } else {
        openness -= f;
      }
      if (openness > 1.0F) {
        openness = 1.0F;
      }

      float f1 = 0.5F;
      // Fires the closing sound on the step that crosses 0.5 downward, e.g. 0.5 to 0.4, again only
      // from the north/west-most tile.
      if (openness < f1 && oldOpen >= f1 && northChest == null && westChest == null) {
        double x1 = (double)x + 0.5D;
        double z1 = (double)z + 0.5D;
        if (southChest != null) {
          z1 += 0.5D;
        }
        if (eastChest != null) {
          x1 += 0.5D;
        }
        world.playSound(x1, (double)y + 0.5D, z1, ConfigParser.decryptString(""), 0.5F, world.random.nextFloat() * 0.1F + 0.9F);
      }

      if (openness < 0.0F) {
        openness = 0.0F;
      }
    }
  }

  /**
   * loads inventory from NBT
   */
  @Override
  public void readFromNbt(CompoundTag tag) {
    super.readFromNbt(tag);
    ListTag nbtList = tag.getList(BlockGrid.unscramble(""), 10);
    slots = new ItemStack4[getSize()];

    if (tag.hasKeyOfType(ConfigParser.decryptString(""), 8)) {
      customName = tag.getString(BlockGrid.unscramble(""));
    }

    for (int i = 0; i < nbtList.size(); i++) {
      CompoundTag nbtItem = nbtList.getCompound(i);
      // The slot byte is masked to 0..255; entries beyond the current slot count are silently
      // dropped.
      int j = nbtItem.getByte(ConfigParser.decryptString("")) & 255;

      if (j >= 0 && j < slots.length) {
        slots[j] = ItemStack4.loadItemStackFromNBT(nbtItem);
      }
    }
  }

  /**
   * saves inventory to NBT
   */
  @Override
  public void writeToNbt(CompoundTag tag) {
    super.writeToNbt(tag);
    ListTag nbtList = new ListTag();

    // Only occupied slots are written, each tagged with its index as a byte.
    for (int i = 0; i < slots.length; i++) {
      if (slots[i] != null) {
        CompoundTag nbtItem = new CompoundTag();
        nbtItem.setByte(BlockGrid.unscramble(""), (byte)i);
        slots[i].writeToNBT(nbtItem);
        nbtList.add(nbtItem);
      }
    }

    tag.setTag(ConfigParser.decryptString(""), nbtList);

    if (hasCustomName()) {
      tag.setString(BlockGrid.unscramble(""), customName);
    }
  }

  /**
   * Lazily caches the link id from the block; without a world or a LinkMarker block it returns 0
   * without caching, so a later call retries.
   */
  public int getLinkId() {
    if (linkId == -1) {
      if (world != null && getBlockState() instanceof LinkMarker) {
        linkId = ((LinkMarker)getBlockState()).linkId;
      } else {
        return 0;
      }
    }

    return linkId;
  }

  @Override
  public ItemStack4 getStackInSlot(int slot) {
    return slots[slot];
  }

  @Override
  public ItemStack4 removeStackFromSlot(int slot) {
    if (slots[slot] != null) {
      ItemStack4 items = slots[slot];
      slots[slot] = null;
      return items;
    } else {
      return null;
    }
  }

  @Override
  public ItemStack4 decrStackSize(int slot, int amt) {
    if (slots[slot] != null) {
      // Requests of at least the stack size take the whole stack, e.g. 10 items with amt 16
      // empties the slot and returns all 10.
      if (slots[slot].stackSize <= amt) {
        ItemStack4 items = slots[slot];
        slots[slot] = null;
        tick();
        return items;
      } else {
        ItemStack4 items = slots[slot].splitStack(amt);

        if (slots[slot].stackSize == 0) {
          slots[slot] = null;
        }

        tick();
        return items;
      }
    } else {
      return null;
    }
  }

  @Override
  public void setInventorySlotContents(int slot, ItemStack4 items) {
    slots[slot] = items;

    // Clamps oversize stacks in place to the 64-item limit, which also alters the caller's stack
    // object.
    if (items != null && items.stackSize > getInventoryStackLimit()) {
      items.stackSize = getInventoryStackLimit();
    }

    tick();
  }

  @Override
  public int getInventoryStackLimit() {
    return 64;
  }

  @Override
  public String getInventoryName() {
    return hasCustomName() ? customName : ConfigParser.decryptString("");
  }

  @Override
  public boolean hasCustomName() {
    return customName != null && customName.length() > 0;
  }

  public void setCustomName(String name) {
    customName = name;
  }

  @Override
  public boolean isUsableByPlayer(PlayerEntity3 player) {
    // Usable only while the world still holds this tile here and the player is within 8 blocks of
    // its centre (64 is 8 squared).
    return world.getTileEntity(x, y, z) != this ? false : player.distanceSq((double)x + 0.5D, (double)y + 0.5D, (double)z + 0.5D) <= 64.0D;
  }

  @Override
  public boolean isItemValidForSlot(int slot, ItemStack4 items) {
    return true;
  }

  @Override
  public int getSize() {
    return 27;
  }

  @Override
  public void openInventory() {
    // A negative count is reset before incrementing so the broadcast value starts at 1.
    if (openCount < 0) {
      openCount = 0;
    }

    openCount++;
    world.addBlockEvent(x, y, z, getBlockState(), 1, openCount);
    world.notifyNeighbors(x, y, z, getBlockState());
    world.notifyNeighbors(x, y - 1, z, getBlockState());
  }

  @Override
  public void closeInventory() {
    // Decrements only when the block is a LinkMarker; the count is not clamped here.
    if (getBlockState() instanceof LinkMarker) {
      openCount--;
      world.addBlockEvent(x, y, z, getBlockState(), 1, openCount);
      world.notifyNeighbors(x, y, z, getBlockState());
      world.notifyNeighbors(x, y - 1, z, getBlockState());
    }
  }

  @Override
  public boolean receiveBlockEvent(int event, int data) {
    // Event 1 carries the viewer count sent by openInventory and closeInventory.
    if (event == 1) {
      openCount = data;
      return true;
    } else {
      return super.receiveBlockEvent(event, data);
    }
  }

  public void linkNeighbors() {
    // locked prevents repeated relinking until markDirty, invalidateCache or a neighbour mismatch
    // clears it.
    if (!locked) {
      locked = true;
      northChest = null;
      eastChest = null;
      westChest = null;
      southChest = null;

      // A side links only when the adjacent block is a LinkMarker with the same link id as this
      // tile.
      if (isLinkedAt(x - 1, y, z)) {
        westChest = (ChestTile)world.getTileEntity(x - 1, y, z);
      }
      if (isLinkedAt(x + 1, y, z)) {
        eastChest = (ChestTile)world.getTileEntity(x + 1, y, z);
      }
      if (isLinkedAt(x, y, z - 1)) {
        northChest = (ChestTile)world.getTileEntity(x, y, z - 1);
      }
      if (isLinkedAt(x, y, z + 1)) {
        southChest = (ChestTile)world.getTileEntity(x, y, z + 1);
      }

      // Each neighbour gets a direction code (north 0, east 1, south 2, west 3) so it can check
      // its own back-reference.
      if (northChest != null) {
        northChest.updateNeighbor(this, 0);
      }
      if (southChest != null) {
        southChest.updateNeighbor(this, 2);
      }
      if (eastChest != null) {
        eastChest.updateNeighbor(this, 1);
      }
      if (westChest != null) {
        westChest.updateNeighbor(this, 3);
      }
    }
  }

  private boolean isLinkedAt(int x1, int y1, int z1) {
    if (world == null) {
      return false;
    } else {
      BlockBase id = world.getBlock(x1, y1, z1);
      return id instanceof LinkMarker && ((LinkMarker)id).linkId == getLinkId();
    }
  }

  @Override
  public void markDirty() {
    super.markDirty();
    // Clears locked before relinking so linkNeighbors actually rebuilds the references.
    invalidateCache();
    linkNeighbors();
  }

  @Override
  public void invalidateCache() {
    super.invalidateCache();
    locked = false;
  }

  /**
   * Unlocks this tile when the calling tile reports dirty or when this tile's opposite-side
   * reference is not the caller; e.g. code 0 comes from a south neighbour, so southChest must
   * equal tile. Unlocking makes the next linkNeighbors rebuild.
   */
  private void updateNeighbor(ChestTile tile, int i) {
    if (tile.isDirty()) {
      locked = false;
    } else if (locked) {
      switch (i) {
        case 0:
          if (southChest != tile) {
            locked = false;
          }
          break;
        case 1:
          if (westChest != tile) {
            locked = false;
          }
          break;
        case 2:
          if (northChest != tile) {
            locked = false;
          }
          break;
        case 3:
          if (eastChest != tile) {
            locked = false;
            break;
          }
      }
    }
  }
}
