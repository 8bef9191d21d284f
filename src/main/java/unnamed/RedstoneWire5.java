/*
 * Computes a directional signal block's output from the power behind it and beside it, stores that
 * output in a RedstoneWireEntity and mirrors an on state in metadata bit 8. A neighbor change in
 * onBlockAddedWire schedules a tick; updateTick, and also canConnect, then run updateWire, which
 * stores the new output, syncs bit 8 with isPowered and notifies neighbors. Bit 4 switches
 * calculateWirePower between passing rear power through and subtracting side power, and canConnect
 * toggles that bit. getMaxPower answers from the entity placed in onBlockAdded.
 */
package unnamed;

import java.util.Random;

public final class RedstoneWire5 extends PistonBlock2 implements BlockBehavior
{
  private static final String EMPTY_STRING = "";

  @Override
public int getMaxPower(ChunkGenerator4 access, int x, int y, int z, int meta) {
    return this.getWireEntity(access, x, y, z).getOutputSignal();
  }

  @Override
public TileEntityBase createTileEntity(World world, int meta) {
    return new RedstoneWireEntity();
  }

  @Override
public void onBlockAdded(World world, int x, int y, int z) {
    super.onBlockAdded(world, x, y, z);
    world.setBlockEntity(x, y, z, this.createTileEntity(world, 0));
  }

  public RedstoneWire5(boolean sticky) {
    super(sticky);
    this.randomlyTicking = true;
  }

  @Override
public Icon getIcon(int side, int meta) {
    // Sticky instances always count as on; other instances read bit 8 of the metadata.
    boolean powered = this.sticky || (meta & 8) != 0;

    if (side == 0)
    {
      if (powered)
      {
        return KeywordTokens.activeSource.getIconForSide(side);
      }
      return KeywordTokens.idleSource.getIconForSide(side);
    }
    if (side == 1)
    {
      if (powered)
      {
        return KeywordTokens.pistonVariant.blockState;
      }
      return this.blockState;
    }
    // Every side other than 0 and 1 uses the base block's side-1 icon, whatever the state.
    return KeywordTokens.baseBlock.getIconForSide(1);
  }

   private void updateWire(World world, int x, int y, int z, Random random)
 {	int meta = world.getMetadata(x, y, z);
  int power = calculateWirePower(world, x, y, z, meta);
  int oldPower = getWireEntity(world, x, y, z).getOutputSignal();
     getWireEntity(world, x, y, z).setOutputSignal(power);

  // The new output is stored in every case, but metadata is revisited only when the output moved
  // or bit 4 is clear, so with bit 4 set and an unchanged output nothing is notified.
  if (oldPower != power || !this.isBlockedToward(meta))
  {

    boolean shouldPower = this.isPowered(world, x, y, z, meta);
    boolean powered = this.sticky || (meta & 8) != 0;

    if (powered && !shouldPower)
    {
      // meta & -9 clears only bit 8, since -9 is ~8; bit 4 and the low two bits stay.
      world.setMetadata(x, y, z, meta & -9, 2);
    }
    else if (!powered && shouldPower)
    {
      world.setMetadata(x, y, z, meta | 8, 2);
    }
    // Neighbors are notified in this branch even when the on state was already correct.
    this.notifyHeadNeighbors(world, x, y, z);
  }
 }

  public RedstoneWireEntity getWireEntity(ChunkGenerator4 access, int x, int y, int z)
  {
    return (RedstoneWireEntity)access.getBlockEntity(x, y, z);
  }

  /* Delay used when scheduling updates of this block. */
  @Override
public int getDirectionIndex(int meta)
  {
    return 2;
  }

  @Override
public PistonBlock2 getPistonVariant() {
    return KeywordTokens.pistonVariant;
  }

  @Override
public PistonBlock2 getStickyVariant() {
    return KeywordTokens.stickyVariant;
  }

  @Override
public boolean onBlockEventReceived(World world, int x, int y, int z, int eventId, int eventParam)
  {
    super.onBlockEventReceived(world, x, y, z, eventId, eventParam);
    TileEntityBase entity = world.getBlockEntity(x, y, z);
    // Returns false when no block entity is present, otherwise the entity's own answer.
    return entity != null ? entity.receiveEvent(eventId, eventParam) : false;
  }

  @Override
public boolean canConnect(World world, int x, int y, int z, PlayerEntity3 player, int side, float hitX, float hitY, float hitZ) {
    int meta = world.getMetadata(x, y, z);
    boolean powered = this.sticky | (meta & 8) != 0;
    boolean blockedNext = !this.isBlockedToward(meta);
    // Flips bit 4: meta 9 (bits 8 and 1) gives blockedNext true and newMeta 12, and after adding
    // meta & 3 the stored value is 13; a sticky instance always keeps bit 8.
    int newMeta = (blockedNext ? 4 : 0) | (powered ? 8 : 0);
    // Pitch 0.55 marks switching bit 4 on, 0.5 switching it off.
    world.playSound(x + 0.5, y + 0.5, z + 0.5,
        StringCodec.decode(""), 0.3F, blockedNext ? 0.55F : 0.5F);
    // keep the two lowest bits of the old metadata
    world.setMetadata(x, y, z, newMeta | meta & 3, 2);
    // Recomputes the output right away, so the new mode applies without waiting for a scheduled
    // tick.
    this.updateWire(world, x, y, z, world.random);
    return true;
  }

  @Override
public void updateTick(World world, int x, int y, int z, Random random) {
    if (this.sticky)
    {
      int meta = world.getMetadata(x, y, z);
      // Sticky instances are swapped for the sticky variant with bit 8 forced on before the wire
      // update runs at the same coordinates.
      world.setBlock(x, y, z, this.getStickyVariant(), meta | 8, 4);
    }
    this.updateWire(world, x, y, z, random);
  }

  @Override
public boolean isPowered(World world, int x, int y, int z, int meta) {
    int power = this.getWeakPowerFrom(world, x, y, z, meta);
    int sidePower;
    // Power of 15 or more is always on and zero is never on; in between, zero side power means on,
    // otherwise the rear must at least equal the side, so rear 7 against side 9 gives false and
    // against side 7 gives true.
    return power >= 15 ? true : (power == 0 ? false : ((sidePower = this.getSidePower(world, x, y, z, meta)) == 0 ? true : power >= sidePower));
  }

  @Override
public int getWeakPowerFrom(World world, int x, int y, int z, int meta)
  {
    int power = super.getWeakPowerFrom(world, x, y, z, meta);
    int facing = this.getFacing(meta);
    // Offsets use DZ for x and DX for z, both indexed by getFacing(meta).
    int blockX = x + LookupTables.DZ[facing];
    int blockZ = z + LookupTables.DX[facing];
    BlockBase block = world.getBlock(blockX, y, blockZ);

    if (block.hasSignalOutput())
    {
       // An emitting block directly ahead replaces the inherited power instead of adding to it.
       return block.getSignalOutput(world, blockX, y, blockZ, LookupTables.FACING[facing]);
    }
    else
    {
      // look one block further through a solid block
      if (power < 15 && block.isSolid())
      {
        // Reached only when the adjacent block emits nothing; an emitter two blocks ahead also
        // overrides the inherited power, and the lookup is skipped once that power is already 15.
        blockX += LookupTables.DZ[facing];
        blockZ += LookupTables.DX[facing];
        block = world.getBlock(blockX, y, blockZ);

        if (block.hasSignalOutput())
        {
          power = block.getSignalOutput(world, blockX, y, blockZ, LookupTables.FACING[facing]);
        }
      }

      return power;
    }
  }

  @Override
public void onNeighborChange(World world, int x, int y, int z, BlockBase block, int meta)
  {
    super.onNeighborChange(world, x, y, z, block, meta);
    // The block entity is removed after the parent handles the change and before neighbors are
    // notified.
    world.removeBlockEntity(x, y, z);
    notifyHeadNeighbors(world, x, y, z);
  }

  @Override
public boolean isSticky(int meta) {
    return this.sticky || (meta & 8) != 0;
  }

  private int calculateWirePower(World world, int x, int y, int z, int meta)
  {
     // With bit 4 clear the rear power passes through; with it set, side power is subtracted with
     // a floor of 0, so 10 and 4 give 6 while 3 and 8 give 0.
     if (!isBlockedToward(meta)) {
        return this.getWeakPowerFrom(world, x, y, z, meta);
      } else {
        return Math.max(this.getWeakPowerFrom(world, x, y, z, meta) - this.getSidePower(world, x, y, z, meta), 0);
      }
  }
  public boolean isBlockedToward(int meta) {
	    return (meta & 4) == 4;
}

  @Override
public Item getItemDropped(int meta, Random random, int fortune) {
    // Both drop paths yield BlockBehaviors.WIRE regardless of metadata, random source or fortune.
    return BlockBehaviors.WIRE;
  }

  @Override
public Item getDropItem(World world, int x, int y, int z) {
    return BlockBehaviors.WIRE;
  }

  @Override
public void onBlockAddedWire(World world, int x, int y, int z, BlockBase block) {
    // Does nothing while a tick is already pending for this block.
    if (!world.isUpdateScheduled(x, y, z, this)) {
      int meta = world.getMetadata(x, y, z);

      // A tick is needed when the freshly computed output differs from the stored one or the on
      // state disagrees with isPowered.
      if (this.calculateWirePower(world, x, y, z, meta) != this.getWireEntity(world, x, y, z).getOutputSignal() || this.isSticky(meta) != isPowered(world, x, y, z, meta)) {
        if (tryExtend(world, x, y, z, meta)) {
          // Both branches use the delay from getDirectionIndex, which is 2; only the last argument
          // differs, -1 when tryExtend succeeds and 0 otherwise.
          world.scheduleUpdate(x, y, z, this, this.getDirectionIndex(0), -1);
        } else {
          world.scheduleUpdate(x, y, z, this, this.getDirectionIndex(0), 0);
        }
	}
  }
 }

  @Override
public int getRenderType() {
    return 37;
  }
}
