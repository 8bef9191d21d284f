/*
 * Defines a non-opaque block with bounds inset 1/16 on x and z that relocates itself and falls
 * under gravity. Clicking or activating it calls spawnFlowerParticles, which on the server moves
 * the block to a random nearby spot and on the client draws particles along the path. Being added,
 * or a neighbour changing, schedules an update 5 ticks later through getFireSpreadSpeed. That tick
 * runs fallDownIfUnsupported.
 */
package unnamed;

import java.util.Random;

public final class PlantBlock4 extends BlockBase {
      /**
       * Passed to StringDecryptException.decryptString to get the particle name.
       */
      private static final String EMPTY = "";
   
   @Override
   public boolean isOpaqueCube() {
      return false;
   }

   @Override
   public void updateTick(World world, int x, int y, int z, Random random) {
      this.fallDownIfUnsupported(world, x, y, z);
   }
   
   public PlantBlock4() {
      super(BlockSettings.superMaterial);
      // Inset 0.0625 on x and z while keeping the full height, so the box spans 1/16 to 15/16.
      this.setBlockBounds(0.0625F, 0.0F, 0.0625F, 0.9375F, 1.0F, 0.9375F);
   }
   
   @Override
   public void onNeighborBlockChange(World world, int x, int y, int z, BlockBase neighbor) {
      // Uses getFireSpreadSpeed as the delay, giving 5 ticks, the same delay onBlockAdded uses.
      world.scheduleBlockUpdate(x, y, z, this, this.getFireSpreadSpeed(world));
   }
   
   @Override
   public boolean isReplaceable() {
      return false;
   }
   
   @Override
   public boolean canConnect(World world, int x, int y, int z, PlayerEntity3 player, int side, float hitX, float hitY, float hitZ) {
      this.spawnFlowerParticles(world, x, y, z);
      return true;
   }
   
   @Override
   public int getTickRate() {
      return 27;
   }
   
   @Override
   public Item getDropItem(World world, int x, int y, int z) {
      return Item.fromId(0);
   }
   
   @Override
   public void onBlockClicked(World world, int x, int y, int z, PlayerEntity3 player) {
      this.spawnFlowerParticles(world, x, y, z);
   }
   
   @Override
   public int getFireSpreadSpeed(World world) {
      return 5;
   }
   
   @Override
   public boolean shouldSideBeRendered(ChunkGenerator4 generator, int x, int y, int z, int spawnType) {
      return true;
   }
   
   // Moves this block to a random nearby position with a matching material; the client side only shows particles between both positions.
   private void spawnFlowerParticles(World world, int x, int y, int z) {
      // Does nothing unless this block is still at the given position.
      if(world.getBlock(x, y, z) == this) {
         for(int attempt = 0; attempt < 1000; ++attempt) {
            // The difference of two nextInt calls gives offsets from -15 to 15 horizontally and -7
            // to 7 vertically, weighted toward zero.
            int targetX = x + world.random.nextInt(16) - world.random.nextInt(16);
            int targetY = y + world.random.nextInt(8) - world.random.nextInt(8);
            int targetZ = z + world.random.nextInt(16) - world.random.nextInt(16);
            // The first of up to 1000 tries whose target owner is classMaterial is used; if none
            // match, nothing happens.
            if(world.getBlock(targetX, targetY, targetZ).owner == BlockSettings.classMaterial) {
               if(!world.isRemote) {
                  // The original metadata is read before the old position is cleared, so it
                  // carries over to the new spot. The flag value 2 is passed through to setBlock.
                  world.setBlock(targetX, targetY, targetZ, this, world.getBlockMetadata(x, y, z), 2);
                  world.setBlockToAir(x, y, z);
                  return;
               }

               int particleCount = 128;
               for(int particle = 0; particle < particleCount; ++particle) {
                  double progress = world.random.nextDouble();
                  float motionX = (world.random.nextFloat() - 0.5F) * 0.2F;
                  float motionY = (world.random.nextFloat() - 0.5F) * 0.2F;
                  float motionZ = (world.random.nextFloat() - 0.5F) * 0.2F;
                  // Each particle sits at a random fraction of the line from the target back to
                  // the origin, jittered by up to half a block.
                  double particleX = (double)targetX + (double)(x - targetX) * progress + (world.random.nextDouble() - 0.5D) * 1.0D + 0.5D;
                  double particleY = (double)targetY + (double)(y - targetY) * progress + world.random.nextDouble() * 1.0D - 0.5D;
                  double particleZ = (double)targetZ + (double)(z - targetZ) * progress + (world.random.nextDouble() - 0.5D) * 1.0D + 0.5D;
                  world.spawnParticle(StringDecryptException.decryptString(EMPTY), particleX, particleY, particleZ, (double)motionX, (double)motionY, (double)motionZ);
               }

               return;
            }
         }

      }
   }
   
   // Falls when the block below allows it: as an entity while the area is loaded, otherwise moved straight down.
   private void fallDownIfUnsupported(World world, int x, int y, int z) {
      // Only acts when the position below passes canSpreadTo and y is not negative.
      if(VineBlock.canSpreadTo(world, x, y - 1, z) && y >= 0) {
         byte range = 32;
         // Spawns a ChasingMob at the block centre only when spreading is disabled and the
         // 32-block area around it is loaded. Otherwise the block is moved instantly.
         if(!VineBlock.spreadEnabled && world.isAreaLoaded(x - range, y - range, z - range, x + range, y + range, z + range)) {
            world.spawnEntity(new ChasingMob(world, (float)x + 0.5F, (float)y + 0.5F, (float)z + 0.5F, this));
         } else {
            World target = world;
            world.setBlockToAir(x, y, z);

            // Descends while the position below allows it. For example, a block at y 10 over open
            // space down to a solid block at y 3 stops at y 4.
            while(VineBlock.canSpreadTo(target, x, y - 1, z) && y > 0) {
               --y;
               target = world;
            }

            // Reaching y 0 leaves the block removed and not replaced.
            if(y > 0) {
               world.setBlock(x, y, z, this, 0, 2);
            }
         }
      }

   }
   
   @Override
   public void onBlockAdded(World world, int x, int y, int z) {
      world.scheduleBlockUpdate(x, y, z, this, this.getFireSpreadSpeed(world));
   }
}
