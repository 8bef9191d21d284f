/*
 * Non-opaque block that mounts on a solid side neighbour (metadata 1 to 4) or stands on a
 * supporting block below (metadata 5), with no bounding box and two particles drawn near its mount
 * point. A facing is chosen when the block is placed (adjustMetadata) or added (onBlockAdded,
 * which updateTick repeats while metadata is still 0). Neighbour changes go through tryDrop, which
 * first uses dropIfUnsupported for the case where no support is left. It then removes the block if
 * the specific support its metadata names has gone.
 */
package unnamed;

import java.util.Random;

public class RedstoneSwitchBlock extends BlockBase {
   public RedstoneSwitchBlock() {
      super(BlockSettings.grassMaterial);
      this.setChar(true);
      this.setConst(KeywordToken.DO_KEYWORD);
   }

   @Override
   public boolean isOpaqueCube() {
      return false;
   }

   // Metadata 1-4 attach to a side wall, 5 stands on the block below.
   @Override
   public int adjustMetadata(World world, int x, int y, int z, int side, float hitX, float hitY, float hitZ, int meta) {
      int result = meta;
      // Side 1 is handled as the top face. Each side value matches at most one branch, so at most
      // one overwrite happens; if the needed neighbour is not solid, the incoming meta is returned
      // unchanged.
      if (side == 1 && this.isSupportedBelow(world, x, y - 1, z)) {
         result = 5;
      }

      if (side == 2 && world.isSolidAt(x, y, z + 1, true)) {
         result = 4;
      }

      if (side == 3 && world.isSolidAt(x, y, z - 1, true)) {
         result = 3;
      }

      if (side == 4 && world.isSolidAt(x + 1, y, z, true)) {
         result = 2;
      }

      if (side == 5 && world.isSolidAt(x - 1, y, z, true)) {
         result = 1;
      }

      return result;
   }

   @Override
   public BoundingBox getBoundingBox(World world, int x, int y, int z) {
      // Returns null at every position, whatever the metadata.
      return null;
   }

   @Override
   public RenderSettings collisionRayTrace(World world, int x, int y, int z, Vec3 start, Vec3 end) {
      // Bounds are written into the block's own state just before the ray trace, so they must be
      // set on every call. For example, facing 1 gives x 0 to 0.3, y 0.2 to 0.8, z 0.35 to 0.65,
      // against the x-1 wall. Metadata 0, 5 or above 4 takes the standing box, 0.4 to 0.6 on x and
      // z and 0 to 0.6 high.
      int facing = world.getMetadata(x, y, z) & 7;
      float halfWidth = 0.15F;
      if (facing == 1) {
         this.setBlockBounds(0.0F, 0.2F, 0.5F - halfWidth, halfWidth * 2.0F, 0.8F, 0.5F + halfWidth);
      } else if (facing == 2) {
         this.setBlockBounds(1.0F - halfWidth * 2.0F, 0.2F, 0.5F - halfWidth, 1.0F, 0.8F, 0.5F + halfWidth);
      } else if (facing == 3) {
         this.setBlockBounds(0.5F - halfWidth, 0.2F, 0.0F, 0.5F + halfWidth, 0.8F, halfWidth * 2.0F);
      } else if (facing == 4) {
         this.setBlockBounds(0.5F - halfWidth, 0.2F, 1.0F - halfWidth * 2.0F, 0.5F + halfWidth, 0.8F, 1.0F);
      } else {
         float standingHalfWidth = 0.1F;
         this.setBlockBounds(0.5F - standingHalfWidth, 0.0F, 0.5F - standingHalfWidth, 0.5F + standingHalfWidth, 0.6F, 0.5F + standingHalfWidth);
      }

      return super.collisionRayTrace(world, x, y, z, start, end);
   }

   @Override
   public boolean canPlaceBlockAt(World world, int x, int y, int z) {
      // Any one of the four horizontal neighbours is enough; only when none is solid does support
      // from below decide.
      if (world.isSolidAt(x - 1, y, z, true)) {
         return true;
      } else if (world.isSolidAt(x + 1, y, z, true)) {
         return true;
      } else if (world.isSolidAt(x, y, z - 1, true)) {
         return true;
      } else if (world.isSolidAt(x, y, z + 1, true)) {
         return true;
      } else {
         return this.isSupportedBelow(world, x, y - 1, z);
      }
   }

   public boolean dropIfUnsupported(World world, int x, int y, int z) {
      // Removes the block only if it is still this block at that position, but returns false
      // either way when no support is left.
      if (!this.canPlaceBlockAt(world, x, y, z)) {
         if (world.getBlock(x, y, z) == this) {
            this.dropBlock(world, x, y, z, world.getMetadata(x, y, z), 0);
            world.setBlockToAir(x, y, z);
         }

         return false;
      } else {
         return true;
      }
   }

   @Override
   public void updateTick(World world, int x, int y, int z, Random random) {
      super.updateTick(world, x, y, z, random);
      int meta = world.getMetadata(x, y, z);
      // Metadata 0 means no facing was ever assigned, so onBlockAdded is run again to pick one or
      // drop the block.
      if (meta == 0) {
         this.onBlockAdded(world, x, y, z);
      }

   }

   @Override
   public void onNeighborBlockChange(World world, int x, int y, int z, BlockBase neighbor) {
      this.tryDrop(world, x, y, z, neighbor);
   }

   @Override
   public int getRenderType() {
      return 2;
   }

   @Override
   public void randomDisplayTick(World world, int x, int y, int z, Random random) {
      int meta = world.getMetadata(x, y, z);
      // Standing switches emit at the block centre, 0.7 up. Wall variants move 0.27 toward their
      // wall and 0.22 higher; for example, meta 1 at x = 10, y = 64 gives x 10.23 and y 64.92.
      double posX = (double)((float)x + 0.5F);
      double posY = (double)((float)y + 0.7F);
      double posZ = (double)((float)z + 0.5F);
      double offsetUp = 0.2199999988079071D;
      double offsetSide = 0.27000001072883606D;
      if (meta == 1) {
         // Each branch spawns two particles at the same point with zero velocity.
         world.spawnParticle(UiScreen.unscramble(""), posX - offsetSide, posY + offsetUp, posZ, 0.0D, 0.0D, 0.0D);
         world.spawnParticle(FormattedException.decodeString(""), posX - offsetSide, posY + offsetUp, posZ, 0.0D, 0.0D, 0.0D);
      } else if (meta == 2) {
         world.spawnParticle(UiScreen.unscramble(""), posX + offsetSide, posY + offsetUp, posZ, 0.0D, 0.0D, 0.0D);
         world.spawnParticle(FormattedException.decodeString(""), posX + offsetSide, posY + offsetUp, posZ, 0.0D, 0.0D, 0.0D);
      } else if (meta == 3) {
         world.spawnParticle(UiScreen.unscramble(""), posX, posY + offsetUp, posZ - offsetSide, 0.0D, 0.0D, 0.0D);
         world.spawnParticle(FormattedException.decodeString(""), posX, posY + offsetUp, posZ - offsetSide, 0.0D, 0.0D, 0.0D);
      } else if (meta == 4) {
         world.spawnParticle(UiScreen.unscramble(""), posX, posY + offsetUp, posZ + offsetSide, 0.0D, 0.0D, 0.0D);
         world.spawnParticle(FormattedException.decodeString(""), posX, posY + offsetUp, posZ + offsetSide, 0.0D, 0.0D, 0.0D);
      } else {
         world.spawnParticle(UiScreen.unscramble(""), posX, posY, posZ, 0.0D, 0.0D, 0.0D);
         world.spawnParticle(FormattedException.decodeString(""), posX, posY, posZ, 0.0D, 0.0D, 0.0D);
      }

   }

   @Override
   public boolean canProvidePower() {
      return false;
   }

   private boolean isSupportedBelow(World world, int x, int y, int z) {
      // The block below counts if it is fully solid or is one of four specific block instances.
      if (World.isFullSolid(world, x, y, z)) {
         return true;
      } else {
         BlockBase block = world.getBlock(x, y, z);
         return block == KeywordTokens.tokMc || block == KeywordTokens.tokLc || block == KeywordTokens.tokTLower || block == KeywordTokens.tokEb;
      }
   }

   public boolean isHandled(World world, int x, int y, int z, BlockBase neighbor) {
      return this.tryDrop(world, x, y, z, neighbor);
   }

   public boolean tryDrop(World world, int x, int y, int z, BlockBase neighbor) {
      // A true result means the block cannot stay, whether or not it was removed here.
      if (!this.dropIfUnsupported(world, x, y, z)) {
         return true;
      } else {
         int meta = world.getMetadata(x, y, z);
         boolean shouldDrop = false;
         // The block can still be placeable through another neighbour but lose its own mount. For
         // example, meta 1 with x-1 no longer solid but x+1 solid passes the first check and is
         // dropped here.
         if (!world.isSolidAt(x - 1, y, z, true) && meta == 1) {
            shouldDrop = true;
         }

         if (!world.isSolidAt(x + 1, y, z, true) && meta == 2) {
            shouldDrop = true;
         }

         if (!world.isSolidAt(x, y, z - 1, true) && meta == 3) {
            shouldDrop = true;
         }

         if (!world.isSolidAt(x, y, z + 1, true) && meta == 4) {
            shouldDrop = true;
         }

         if (!this.isSupportedBelow(world, x, y - 1, z) && meta == 5) {
            shouldDrop = true;
         }

         // Returns true only when the block was removed at this stage and false when it stays.
         if (shouldDrop) {
            this.dropBlock(world, x, y, z, world.getMetadata(x, y, z), 0);
            world.setBlockToAir(x, y, z);
            return true;
         } else {
            return false;
         }
      }
   }

   @Override
   public void onBlockAdded(World world, int x, int y, int z) {
      // The first solid neighbour in the order -x, +x, -z, +z, then below, decides the facing. If
      // none matches, metadata stays 0.
      if (world.getMetadata(x, y, z) == 0) {
         if (world.isSolidAt(x - 1, y, z, true)) {
            world.setMetadata(x, y, z, 1, 2);
         } else if (world.isSolidAt(x + 1, y, z, true)) {
            world.setMetadata(x, y, z, 2, 2);
         } else if (world.isSolidAt(x, y, z - 1, true)) {
            world.setMetadata(x, y, z, 3, 2);
         } else if (world.isSolidAt(x, y, z + 1, true)) {
            world.setMetadata(x, y, z, 4, 2);
         } else if (this.isSupportedBelow(world, x, y - 1, z)) {
            world.setMetadata(x, y, z, 5, 2);
         }
      }

      // Runs even when metadata was already set. Since it uses the same support checks, a block
      // with no support is removed here.
      this.dropIfUnsupported(world, x, y, z);
   }
}
