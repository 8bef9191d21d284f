/*
 * Tries to grow a tree at (x, y, z), where y is the block just above the ground. It first checks
 * that every block of the space the tree would fill passes isValidGround, then needs grass or dirt
 * beneath, then writes the leaves from the top layer down and finally the trunk column. The method
 * returns true only when something is placed.
 */
package unnamed;

import java.util.Random;

public final class OakTreeFeature2
  extends FeatureGenerator
{
  public OakTreeFeature2()
  {
    super(false);
  }
  
  @Override
  public boolean generate(World world, Random random, int x, int y, int z)
  {
    // Height is 7 to 11, and leafStart is height - 3 or height - 4, so the leaves span the top 4
    // or 5 layers. For example, height 9 and nextInt(2) = 1 give leafStart 5.
    int height = random.nextInt(5) + 7;
    int leafStart = height - random.nextInt(2) - 3;
    
    // Since height - leafStart is 3 or 4, maxRadius is 1 to 4 or 1 to 5.
    int maxRadius = 1 + random.nextInt(height - leafStart + 1);
    
    boolean flag = true;
    if ((y < 1) || (y + height + 1 > 256)) {
      return false;
    }
    for (int j = y; (j <= y + 1 + height) && (flag); j++)
    {
      int radius = 1;
      // Layers below the leaves need only the trunk column free. Layers from leafStart up need the
      // full square of side 2 * maxRadius + 1.
      if (j - y < leafStart) {
        radius = 0;
      } else {
        radius = maxRadius;
      }
      for (int bx = x - radius; (bx <= x + radius) && (flag); bx++) {
        for (int bz = z - radius; (bz <= z + radius) && (flag); bz++)
        {
          if ((j >= 0) && (j < 256))
          {
            BlockBase block = world.getBlock(bx, j, bz);
            if (!isValidGround(block)) {
              flag = false;
            }
          }
          else
          {
            flag = false;
          }
        }
      }
    }
    if (!flag) {
      return false;
    }
    BlockBase below = world.getBlock(x, y - 1, z);
    
    if (((below == Blocks.grass) || (below == Blocks.dirt)) && (y < 256 - height - 1))
    {
      place(world, x, y - 1, z, Blocks.dirt);
      
      int leafRadius = 0;
      // leafRadius starts at 0 on the top layer and grows by one per layer until it reaches
      // maxRadius. The layer just above leafStart shrinks it by one for the bottom layer. With
      // height 9, leafStart 5 and maxRadius 3, the radii from y+9 down are 0, 1, 2, 3, 2.
      for (int ly = y + height; ly >= y + leafStart; ly--)
      {
        for (int lx = x - leafRadius; lx <= x + leafRadius; lx++)
        {
          int dx = lx - x;
          for (int lz = z - leafRadius; lz <= z + leafRadius; lz++)
          {
            int dz = lz - z;
            // Corner blocks of each square are skipped unless the radius is 0. Blocks whose
            // isFinal() is true are left alone.
            if (((Math.abs(dx) != leafRadius) || (Math.abs(dz) 
              != leafRadius) || (leafRadius <= 0)) && 
              (!world.getBlock(lx, ly, lz).isFinal())) {
              placeWithFlags(world, lx, ly, lz, BlockIds.leaves, 1);
            }
          }
        }
        if ((leafRadius >= 1) && (ly == y + leafStart + 1)) {
          leafRadius--;
        } else if (leafRadius < maxRadius) {
          leafRadius++;
        }
      }
      // The trunk fills height - 1 blocks, from y to y + height - 2, so the top leaf layer sits
      // above it. It replaces only air or leaves.
      for (int dy = 0; dy < height - 1; dy++)
      {
        BlockBase trunk = world.getBlock(x, y + dy, z);
        if ((trunk.getWorld() == BlockSettings.air) || (trunk.getWorld() == BlockSettings.leavesMaterial)) {
          placeWithFlags(world, x, y + dy, z, Blocks.log, 1);
        }
      }
      return true;
    }
    return false;
  }
}
