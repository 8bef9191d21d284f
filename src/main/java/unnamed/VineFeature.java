/*
 * Walks down from (x, y, z) through air and leaves to the first other block. It then makes up to
 * four random tries nearby to place a chest and fill it from entries. Around the chest it places a
 * torch on each side that is free. It returns true after the first chest placed.
 */
package unnamed;

import java.util.Random;

public final class VineFeature
  extends Feature
{
  private final WeightedEntry[] entries;
  private final int length;
  
  /**
   * Stores the weighted list and the count later passed to WeightedEntry.distribute.
   */
  public VineFeature(WeightedEntry[] list, int count)
  {
    entries = list;
    length = count;
  }
  
  @Override
  public boolean generate(World world, Random random, int x, int y, int z)
  {
    World world2 = world;
    int groundY = y;
    BlockBase block;
    // Move down through air and leaves to the ground
    while ((((block = world2.getBlock(x, groundY, z)).getWorld() == BlockSettings.air)
      || (block.getWorld() == BlockSettings.leavesMaterial)) && (groundY > 1))
    {
      groundY--;
      
      world2 = world;
    }
    // The loop stops at groundY 1, so this fails only when y itself started below 1.
    if (groundY < 1) {
      return false;
    }
    // Moves up to the first free block above the ground.
    groundY++;
    for (int attempt = 0; attempt < 4; attempt++)
    {
      // Horizontal offsets are -3 to 3 and the vertical offset is -2 to 2 around the ground
      // position.
      int x1 = x + random.nextInt(4) - random.nextInt(4);
      int y1 = groundY + random.nextInt(3) - random.nextInt(3);
      int z1 = z + random.nextInt(4) - random.nextInt(4);
      // A spot needs to be air, and World.canGrowOn must pass for the block beneath it. The four
      // torch checks below use the same test.
      if ((world.isAir(x1, y1, z1)) && (World.canGrowOn(world, x1, y1 - 1, z1)))
      {
        world.setBlock(x1, y1, z1, Blocks.chest, 0, 2);
        
        // The chest is filled only if a tile entity was found at the spot.
        ChestTile te = (ChestTile)world.getTileEntity(x1, y1, z1);
        if ((te != null) && (te != null)) {
          WeightedEntry.distribute(random, entries, te, length);
        }
        if ((world.isAir(x1 - 1, y1, z1)) && 
          (World.canGrowOn(world, x1 - 1, y1 - 1, z1))) {
          world.setBlock(x1 - 1, y1, z1, Blocks.torch, 0, 2);
        }
        if ((world.isAir(x1 + 1, y1, z1)) && 
          (World.canGrowOn(world, x1 + 1, y1 - 1, z1))) {
          world.setBlock(x1 + 1, y1, z1, Blocks.torch, 0, 2);
        }
        if ((world.isAir(x1, y1, z1 - 1)) && 
          (World.canGrowOn(world, x1, y1 - 1, z1 - 1))) {
          world.setBlock(x1, y1, z1 - 1, Blocks.torch, 0, 2);
        }
        if ((world.isAir(x1, y1, z1 + 1)) && 
          (World.canGrowOn(world, x1, y1 - 1, z1 + 1))) {
          world.setBlock(x1, y1, z1 + 1, Blocks.torch, 0, 2);
        }
        // One chest is placed at most: the first spot that passes ends the method.
        return true;
      }
    }
    return false;
  }
}
