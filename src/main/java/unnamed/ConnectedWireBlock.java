/*
 * Keeps a rail-like wire piece lit while it is directly powered or linked through a chain of
 * already lit pieces to a powered one. The low three metadata bits hold the shape and bit 8 the
 * lit flag. updateConnections asks searchPower in both directions, searchPower picks the neighbour
 * cell from the shape, and searchWire checks that cell and recurses back into searchPower to walk
 * the chain.
 */
package unnamed;

public final class ConnectedWireBlock extends RailBlock {
   public Icon connectedTexture;
   private static final String EMPTY_TEXT = "";

   @Override
   public void updateConnections(World world, int x, int y, int z, int meta, int baseMeta, BlockBase neighbor) {
      boolean powered = world.isBlockPowered(x, y, z);
      boolean shouldPower = powered || this.searchPower(world, x, y, z, meta, true, 0) || this.searchPower(world, x, y, z, meta, false, 0);
      boolean changed = false;
      // Metadata is rewritten only when the lit bit has to flip, so a piece already in the right
      // state triggers no neighbour notification.
      if (shouldPower && (meta & 8) == 0) {
         world.setMetadata(x, y, z, baseMeta | 8, 3);
         changed = true;
      } else if (!shouldPower && (meta & 8) != 0) {
         world.setMetadata(x, y, z, baseMeta, 3);
         changed = true;
      }

      if (changed) {
         world.notifyBlock(x, y - 1, z, this);
         // Shapes 2 to 5 are the sloped ones, whose raised end searchPower looks for one block up,
         // so only they also notify the block above.
         if (baseMeta == 2 || baseMeta == 3 || baseMeta == 4 || baseMeta == 5) {
            world.notifyBlock(x, y + 1, z, this);
         }
      }

   }

   // Follows the connected pieces in one direction, at most eight steps, looking for a powered one.
   public boolean searchPower(World world, int x, int y, int z, int meta, boolean forward, int depth) {
      // depth counts pieces already passed: the first call uses 0 and each searchWire hop adds
      // one, so a powered piece eight cells away is still found and a ninth is not.
      if (depth >= 8) {
         return false;
      } else {
         byte yOffset = 0;
         boolean checkBelow = true;
         int shape = meta & 7;
         // axis is 0 for pieces running along z and 1 for those along x; shapes 0 and 1 already
         // equal their axis, and the slopes override it below.
         int axis = shape;
         switch(shape) {
         case 0:
            if (forward) {
               ++z;
            } else {
               --z;
            }
            break;
         case 1:
            if (forward) {
               --x;
            } else {
               ++x;
            }
            break;
         case 2:
            if (forward) {
               --x;
            } else {
               ++x;
               // On a slope the step toward the raised end looks one block higher and skips the
               // lower fallback, e.g. shape 2 going backward checks only x+1 at y+1.
               ++yOffset;
               checkBelow = false;
            }

            axis = 1;
            break;
         case 3:
            if (forward) {
               --x;
               ++yOffset;
               checkBelow = false;
            } else {
               ++x;
            }

            axis = 1;
            break;
         case 4:
            if (forward) {
               ++z;
            } else {
               --z;
               ++yOffset;
               checkBelow = false;
            }

            axis = 0;
            break;
         case 5:
            if (forward) {
               ++z;
               ++yOffset;
               checkBelow = false;
            } else {
               --z;
            }

            axis = 0;
         }

         boolean found = this.searchWire(world, x, y + yOffset, z, forward, depth, axis);
         // On a flat step a matching piece one block lower is also accepted.
         if (!found && checkBelow) {
            found = this.searchWire(world, x, y - 1, z, forward, depth, axis);
         }

         return found;
      }
   }

   @Override
   public Icon getIcon(int side, int meta) {
      return (meta & 8) == 0 ? this.defaultIcon : this.connectedTexture;
   }

   public ConnectedWireBlock() {
      super(true);
   }

   /**
    * The cell counts only if it holds this same block, its shape runs on the same axis as the
    * searching piece, and its lit bit is set, so an unlit piece ends the chain even when a powered
    * one lies beyond it.
    */
   public boolean searchWire(World world, int x, int y, int z, boolean forward, int depth, int axis) {
      if (world.getBlock(x, y, z) != this) {
         return false;
      } else {
         int meta = world.getMetadata(x, y, z);
         int shape = meta & 7;
         if (axis == 1 && (shape == 0 || shape == 4 || shape == 5)) {
            return false;
         } else if (axis == 0 && (shape == 1 || shape == 2 || shape == 3)) {
            return false;
         } else if ((meta & 8) != 0) {
            // A directly powered piece ends the search with success; otherwise the walk goes on
            // from here in the same direction, one level deeper.
            return world.isBlockPowered(x, y, z) ? true : this.searchPower(world, x, y, z, meta, forward, depth + 1);
         } else {
            return false;
         }
      }
   }

   @Override
   public void registerIcons(Resolver iconRegister) {
      super.registerIcons(iconRegister);
      this.connectedTexture = iconRegister.resolve(this.getTextureName() + StringDecoder.decode(""));
   }
}
