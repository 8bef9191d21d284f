/*
 * Implements a block mounted on a wall, floor or ceiling that toggles a redstone signal when
 * clicked. Placement takes the facing from the clicked side in adjustMetadata and, for floor or
 * ceiling mounts, refines it from the placer's yaw in onBlockPlacedBy. Later neighbour changes
 * drop the block when its support is gone. The powered bit drives getSignal, getStrongPower and
 * the neighbour notifications.
 */
package unnamed;

// Metadata: the low three bits hold the facing, bit 8 the powered state.
public final class RedstoneTorch extends BlockBase {
   private static final String EMPTY_STRING = "";

   @Override
   public void onBlockPlacedBy(World world, int x, int y, int z, Mob placer, ItemStack4 stack) {
      int metadata;
      int facing = (metadata = world.getMetadata(x, y, z)) & 7;
      int powered = metadata & 8;
      // Only floor (5) and ceiling (0) facings are refined, and wall facings stay as
      // adjustMetadata set them. The yaw is rounded to the nearest quarter turn, and its parity
      // picks the axis. Yaw 0 gives floor(0.5)=0, which is even, so a floor mount becomes 5. Yaw
      // 90 gives floor(1.5)=1, which is odd, so it becomes 6. Ceiling mounts become 7 or 0 the
      // same way.
      if (facing == getOpposite(1)) {
         if ((MathHelper.floor((double)(placer.rotationYaw * 4.0F / 360.0F) + 0.5) & 1) == 0) {
            world.setMetadata(x, y, z, 5 | powered, 2);
         } else {
            world.setMetadata(x, y, z, 6 | powered, 2);
         }
      } else if (facing == getOpposite(0)) {
         if ((MathHelper.floor((double)(placer.rotationYaw * 4.0F / 360.0F) + 0.5) & 1) == 0) {
            world.setMetadata(x, y, z, 7 | powered, 2);
         } else {
            world.setMetadata(x, y, z, powered, 2);
         }
      }
   }

   @Override
   public int adjustMetadata(
      World world, int x, int y, int z, int side, float hitX, float hitY, float hitZ, int metadata
   ) {
      int powered = metadata & 8;
      int facing = metadata & 7;
      // Each clicked side maps to the facing whose support lies behind that face, and the incoming
      // powered bit is kept. For example, clicking side 4 with a solid block at x+1 gives facing
      // 2, plus 8 if powered. If no side qualifies, newFacing stays -1 and is added to the powered
      // bit.
      int newFacing = -1;
      if (side == 0 && world.getBlock(x, y + 1, z).isSolid()) {
         newFacing = 0;
      }

      if (side == 1 && World.isSolidAt(world, x, y - 1, z)) {
         newFacing = 5;
      }

      if (side == 2 && world.getBlock(x, y, z + 1).isSolid()) {
         newFacing = 4;
      }

      if (side == 3 && world.getBlock(x, y, z - 1).isSolid()) {
         newFacing = 3;
      }

      if (side == 4 && world.getBlock(x + 1, y, z).isSolid()) {
         newFacing = 2;
      }

      if (side == 5 && world.getBlock(x - 1, y, z).isSolid()) {
         newFacing = 1;
      }

      return newFacing + powered;
   }

   @Override
   public void onNeighborChange(World world, int x, int y, int z, BlockBase block, int metadata) {
      // Runs only while powered. It notifies around the torch and then around the block it rests
      // on: x-1 for facing 1, the block below for 5 and 6, and the block above for 0 and 7.
      if ((metadata & 8) > 0) {
         world.notifyNeighbors(x, y, z, this);
         int facing;
         if ((facing = metadata & 7) == 1) {
            world.notifyNeighbors(x - 1, y, z, this);
         } else if (facing == 2) {
            world.notifyNeighbors(x + 1, y, z, this);
         } else if (facing == 3) {
            world.notifyNeighbors(x, y, z - 1, this);
         } else if (facing == 4) {
            world.notifyNeighbors(x, y, z + 1, this);
         } else if (facing != 5 && facing != 6) {
            if (facing == 0 || facing == 7) {
               world.notifyNeighbors(x, y + 1, z, this);
            }
         } else {
            world.notifyNeighbors(x, y - 1, z, this);
         }
      }

      super.onNeighborChange(world, x, y, z, block, metadata);
   }

   /**
    * Gives the facing that adjustMetadata assigns for a clicked side: 1 becomes 5, 0 stays 0, 2
    * becomes 4, and so on. Any other side gives -1.
    */
   public static int getOpposite(int side) {
      switch (side) {
         case 0:
            while (true) {
               if (0 == 0) {
                  return 0;
               }
            }
         case 1:
            return 5;
         case 2:
            return 4;
         case 3:
            return 3;
         case 4:
            return 2;
         case 5:
            return 1;
         default:
            return -1;
      }
   }

   @Override
   public boolean isNormalCube() {
      return false;
   }

   @Override
   public int getSignal(ChunkGenerator4 world, int x, int y, int z, int side) {
      // A powered torch reports 15 to every side and an unpowered one reports 0. getStrongPower
      // limits full strength to one side.
      return (world.getMetadata(x, y, z) & 8) > 0 ? 15 : 0;
   }

   @Override
   public boolean canPlaceBlockAt(World world, int x, int y, int z) {
      // Any one solid neighbour of the six is enough here. The block below is tested with
      // World.isSolidAt rather than isSolid.
      if (world.getBlock(x - 1, y, z).isSolid()) {
         return true;
      } else if (world.getBlock(x + 1, y, z).isSolid()) {
         return true;
      } else if (world.getBlock(x, y, z - 1).isSolid()) {
         return true;
      } else if (world.getBlock(x, y, z + 1).isSolid()) {
         return true;
      } else if (World.isSolidAt(world, x, y - 1, z)) {
         return true;
      } else {
         return world.getBlock(x, y + 1, z).isSolid();
      }
   }

   @Override
   public void onNeighborChange(World world, int x, int y, int z, BlockBase block) {
      // checkCanStay first removes the block if no neighbour supports it at all. If the block
      // survives, it still drops when the one support its facing needs is gone, for example facing
      // 3 with a non-solid block at z-1.
      if (this.checkCanStay(world, x, y, z)) {
         int facing = world.getMetadata(x, y, z) & 7;
         int shouldDrop = 0;
         if (!world.getBlock(x - 1, y, z).isSolid() && facing == 1) {
            shouldDrop = 1;
         }

         if (!world.getBlock(x + 1, y, z).isSolid() && facing == 2) {
            shouldDrop = 1;
         }

         if (!world.getBlock(x, y, z - 1).isSolid() && facing == 3) {
            shouldDrop = 1;
         }

         if (!world.getBlock(x, y, z + 1).isSolid() && facing == 4) {
            shouldDrop = 1;
         }

         if (!World.isSolidAt(world, x, y - 1, z) && facing == 5) {
            shouldDrop = 1;
         }

         if (!World.isSolidAt(world, x, y - 1, z) && facing == 6) {
            shouldDrop = 1;
         }

         if (!world.getBlock(x, y + 1, z).isSolid() && facing == 0) {
            shouldDrop = 1;
         }

         if (!world.getBlock(x, y + 1, z).isSolid() && facing == 7) {
            shouldDrop = 1;
         }

         if (shouldDrop != 0) {
            this.dropBlock(world, x, y, z, world.getMetadata(x, y, z), 0);
            world.setBlockToAir(x, y, z);
         }
      }
   }

   @Override
   public void setBlockBoundsBasedOnState(ChunkGenerator4 world, int x, int y, int z) {
      int facing = world.getMetadata(x, y, z) & 7;
      // A wall mount's box is 0.375 wide and 0.375 deep against the supporting face, from height
      // 0.2 to 0.8. Floor mounts are 0.5 square from 0 to 0.6 high, and ceiling mounts 0.5 square
      // from 0.4 to 1.0.
      float halfWidth = 0.1875F;
      float baseHalfWidth = 0.0F;
      if (facing == 1) {
         this.setBlockBounds(0.0F, 0.2F, 0.5F - halfWidth, halfWidth * 2.0F, 0.8F, 0.5F + halfWidth);
      } else if (facing == 2) {
         this.setBlockBounds(1.0F - halfWidth * 2.0F, 0.2F, 0.5F - halfWidth, 1.0F, 0.8F, 0.5F + halfWidth);
      } else if (facing == 3) {
         this.setBlockBounds(0.5F - halfWidth, 0.2F, 0.0F, 0.5F + halfWidth, 0.8F, halfWidth * 2.0F);
      } else if (facing == 4) {
         this.setBlockBounds(0.5F - halfWidth, 0.2F, 1.0F - halfWidth * 2.0F, 0.5F + halfWidth, 0.8F, 1.0F);
      } else if (facing == 5 || facing == 6) {
         baseHalfWidth = 0.25F;
         this.setBlockBounds(0.5F - baseHalfWidth, 0.0F, 0.5F - baseHalfWidth, 0.5F + baseHalfWidth, 0.6F, 0.5F + baseHalfWidth);
      } else if (facing == 0 || facing == 7) {
         baseHalfWidth = 0.25F;
         this.setBlockBounds(0.5F - baseHalfWidth, 0.4F, 0.5F - baseHalfWidth, 0.5F + baseHalfWidth, 1.0F, 0.5F + baseHalfWidth);
      }
   }

   @Override
   public int getRenderType() {
      return 12;
   }

   @Override
   public boolean isAir() {
      return true;
   }

   @Override
   public BoundingBox getBoundingBox(World world, int x, int y, int z) {
      return null;
   }

   public RedstoneTorch() {
      super(BlockSettings.grassMaterial);
      this.setConst(KeywordToken.TRY_KEYWORD);
   }

   @Override
   public boolean canConnect(World world, int x, int y, int z, PlayerEntity3 player, int side, float hitX, float hitY, float hitZ) {
      if (world.isRemote) {
         return true;
      } else {
         int metadata;
         int facing = (metadata = world.getMetadata(x, y, z)) & 7;
         // Flips the powered bit. Metadata 11 (facing 3, powered) gives 8-8=0 and is written as 3,
         // while 3 gives 8 and is written as 11. The sound's pitch is 0.6 when switching on and
         // 0.5 when switching off.
         int poweredBit = 8 - (metadata & 8);
         world.setMetadata(x, y, z, facing + poweredBit, 3);
         world.playSound(
            (double)x + 0.5, (double)y + 0.5, (double)z + 0.5, ReplacementUtil.decryptString(""), 0.3F, poweredBit > 0 ? 0.6F : 0.5F
         );
         world.notifyNeighbors(x, y, z, this);
         if (facing == 1) {
            world.notifyNeighbors(x - 1, y, z, this);
         } else if (facing == 2) {
            world.notifyNeighbors(x + 1, y, z, this);
         } else if (facing == 3) {
            world.notifyNeighbors(x, y, z - 1, this);
         } else if (facing == 4) {
            world.notifyNeighbors(x, y, z + 1, this);
         } else if (facing == 5 || facing == 6) {
            world.notifyNeighbors(x, y - 1, z, this);
         } else if (facing == 0 || facing == 7) {
            world.notifyNeighbors(x, y + 1, z, this);
         }

         return true;
      }
   }

   @Override
   public boolean isOpaqueCube() {
      return false;
   }

   @Override
   public boolean canPlaceAt(World world, int x, int y, int z, int side) {
      if (side == 0 && world.getBlock(x, y + 1, z).isSolid()) {
         return true;
      } else if (side == 1 && World.isSolidAt(world, x, y - 1, z)) {
         return true;
      } else if (side == 2 && world.getBlock(x, y, z + 1).isSolid()) {
         return true;
      } else if (side == 3 && world.getBlock(x, y, z - 1).isSolid()) {
         return true;
      } else {
         return side == 4 && world.getBlock(x + 1, y, z).isSolid()
            ? true
            : side == 5 && world.getBlock(x - 1, y, z).isSolid();
      }
   }

   /**
    * When no neighbour can hold the block, it drops the block, sets the position to air and
    * returns false. In that case callers must stop using the position.
    */
   private boolean checkCanStay(World world, int x, int y, int z) {
      if (!this.canPlaceBlockAt(world, x, y, z)) {
         this.dropBlock(world, x, y, z, world.getMetadata(x, y, z), 0);
         world.setBlockToAir(x, y, z);
         return false;
      } else {
         return true;
      }
   }

   @Override
   public int getStrongPower(ChunkGenerator4 world, int x, int y, int z, int side) {
      int metadata;
      // An unpowered torch gives 0 on every side. A powered one gives 15 only through the side
      // that adjustMetadata pairs with its facing: side 1 for floor facings 5 and 6, side 0 for
      // ceiling facings 0 and 7, and side 5 for facing 1.
      if (((metadata = world.getMetadata(x, y, z)) & 8) == 0) {
         return 0;
      } else if ((metadata & 7) == 0 && side == 0) {
         return 15;
      } else if ((metadata & 7) == 7 && side == 0) {
         return 15;
      } else if ((metadata & 7) == 6 && side == 1) {
         return 15;
      } else if ((metadata & 7) == 5 && side == 1) {
         return 15;
      } else if ((metadata & 7) == 4 && side == 2) {
         return 15;
      } else if ((metadata & 7) == 3 && side == 3) {
         return 15;
      } else if ((metadata & 7) == 2 && side == 4) {
         return 15;
      } else {
         return (metadata & 7) == 1 && side == 5 ? 15 : 0;
      }
   }
}
