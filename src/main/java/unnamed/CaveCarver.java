/*
 * Carves tunnels and rooms into one chunk's 16×16×128 block array, where a cell's index is (x * 16
 * + z) * 128 + y. placeFeature rolls how many cave systems start in the origin chunk and where
 * they start. Each tunnel or room then goes through addTunnel, which drives its shape from its own
 * seeded Random, so the same seed gives the same path whichever chunk is being filled. addTunnel
 * walks the path one unit per step, branches once into two side tunnels and clears an ellipsoid
 * around each step that lands near the target chunk, unless the nearby shell holds a blocking
 * block.
 */
package unnamed;

import java.util.Random;

public final class CaveCarver extends WorldDecorator {
   private static final String EMPTY = "";

   /**
    * With maxSteps <= 0 the length is derived from the inherited radius field, and step == -1
    * marks a room, which starts at the midpoint and returns after its first carve.
    */
   public void addTunnel(long seed, int chunkX, int chunkZ, BlockBase[] blocks, double x, double y, double z, float width, float yaw, float pitch, int step, int maxSteps, double heightScale) {
      // World coordinates of the target chunk's centre, used to decide whether a step can still
      // affect this chunk.
      double centerX = (double)(chunkX * 16 + 8);
      double centerZ = (double)(chunkZ * 16 + 8);
      float yawChange = 0.0F;
      float pitchChange = 0.0F;

      Random rand = new Random(seed);
      if(maxSteps <= 0) {
         // Example: radius 8 gives 112 steps, minus nextInt(28), so the length falls in 85..112.
         maxSteps = this.radius * 16 - 16;
         maxSteps -= rand.nextInt(maxSteps / 4);
      }

      boolean isRoom = false;
      if(step == -1) {
         // Starting halfway makes sin(pi * step / maxSteps) close to 1, so the room gets the full
         // width.
         step = maxSteps / 2;
         isRoom = true;
      }

      // Falls in [maxSteps/4, 3*maxSteps/4), the step where a non-room tunnel splits.
      int branchStep = rand.nextInt(maxSteps / 2) + maxSteps / 4;

      // About one tunnel in six is steep: its pitch decays by 0.92 per step instead of 0.7, so it
      // keeps climbing or falling for longer.
      for(boolean steep = rand.nextInt(6) == 0; step < maxSteps; ++step) {
         // Thickness swells from 1.5 at both ends to 1.5 + width in the middle; for example width
         // 2 at the midpoint gives 3.5.
         double radius = 1.5D + (double)(MathHelper.sinLookup(3.1415927F * (float)step / (float)maxSteps) * width * 1.0F);
         double verticalRadius = radius * heightScale;

         float pitchCos = MathHelper.cosLookup(pitch);
         float pitchSin = MathHelper.sinLookup(pitch);
         // The step is a unit vector built from yaw and pitch, so the position moves at most one
         // block per step.
         x += (double)(MathHelper.cosLookup(yaw) * pitchCos);
         y += (double)pitchSin;
         z += (double)(MathHelper.sinLookup(yaw) * pitchCos);
         if(steep) {
            pitch *= 0.92F;
         } else {
            pitch *= 0.7F;
         }

         pitch += pitchChange * 0.1F;
         yaw += yawChange * 0.1F;
         // The turn rates are damped and then given fresh random noise, so heading changes are
         // smooth rather than jittery.
         pitchChange *= 0.9F;
         yawChange *= 0.75F;
         pitchChange += (rand.nextFloat() - rand.nextFloat()) * rand.nextFloat() * 2.0F;
         yawChange += (rand.nextFloat() - rand.nextFloat()) * rand.nextFloat() * 4.0F;
         if(!isRoom && step == branchStep && width > 1.0F) {
            // The two children leave at ±90° (pi/2) from the current heading with flattened pitch
            // and round cross-sections (heightScale 1.0), continuing the same step count. The
            // parent then returns, so the branch point ends it.
            this.addTunnel(rand.nextLong(), chunkX, chunkZ, blocks, x, y, z, rand.nextFloat() * 0.5F + 0.5F, yaw - 1.5707964F, pitch / 3.0F, step, maxSteps, 1.0D);
            this.addTunnel(rand.nextLong(), chunkX, chunkZ, blocks, x, y, z, rand.nextFloat() * 0.5F + 0.5F, yaw + 1.5707964F, pitch / 3.0F, step, maxSteps, 1.0D);
            return;
         }

         // Outside rooms, about one step in four moves the tunnel without carving.
         if(isRoom || rand.nextInt(4) != 0) {
            double dx = x - centerX;
            double dz = z - centerZ;
            double remaining = (double)(maxSteps - step);
            double maxDistance = (double)(width + 2.0F + 16.0F);
            // stop once the tunnel can no longer reach this chunk
            if(dx * dx + dz * dz - remaining * remaining > maxDistance * maxDistance) {
               return;
            }

            // Only steps whose ellipsoid can overlap the chunk, the centre ±16 plus twice the
            // radius, are carved.
            if(x >= centerX - 16.0D - radius * 2.0D && z >= centerZ - 16.0D - radius * 2.0D && x <= centerX + 16.0D + radius * 2.0D && z <= centerZ + 16.0D + radius * 2.0D) {
               // Bounds are made chunk-local and widened by one cell so the blocking scan below
               // covers a shell around the ellipsoid.
               int minX = MathHelper.floor(x - radius) - chunkX * 16 - 1;
               int maxX = MathHelper.floor(x + radius) - chunkX * 16 + 1;
               int minY = MathHelper.floor(y - verticalRadius) - 1;
               int maxY = MathHelper.floor(y + verticalRadius) + 1;
               int minZ = MathHelper.floor(z - radius) - chunkZ * 16 - 1;
               int maxZ = MathHelper.floor(z + radius) - chunkZ * 16 + 1;
               // Clamping keeps x and z in 0..15 (the maxima are exclusive) and y in 1..120.
               if(minX < 0) {
                  minX = 0;
               }

               if(maxX > 16) {
                  maxX = 16;
               }

               if(minY < 1) {
                  minY = 1;
               }

               if(maxY > 120) {
                  maxY = 120;
               }

               if(minZ < 0) {
                  minZ = 0;
               }

               if(maxZ > 16) {
                  maxZ = 16;
               }

               boolean blocked = false;

               int bx;
               int bz;
               // If any shell cell holds KeywordTokens.carveBarrier or
               // KeywordTokens.returnKeyword, nothing is carved for this step, although the tunnel
               // keeps moving.
               for(bx = minX; !blocked && bx < maxX; ++bx) {
                  for(bz = minZ; !blocked && bz < maxZ; ++bz) {
                     for(int by = maxY + 1; !blocked && by >= minY - 1; --by) {
                        int index = (bx * 16 + bz) * 128 + by;
                        if(by >= 0 && by < 128) {
                           BlockBase block;
                           if((block = blocks[index]) == KeywordTokens.carveBarrier || block == KeywordTokens.returnKeyword) {
                              blocked = true;
                           }

                           // inside the box only the outer shell needs checking
                           if(by != minY - 1 && bx != minX && bx != maxX - 1 && bz != minZ && bz != maxZ - 1) {
                              by = minY;
                           }
                        }
                     }
                  }
               }

               if(!blocked) {
                  for(bx = minX; bx < maxX; ++bx) {
                     double scaledX = ((double)bx + (double)chunkX * 16.0D + 0.5D - x) / radius;

                     for(bz = minZ; bz < maxZ; ++bz) {
                        double scaledZ = ((double)bz + (double)chunkZ * 16.0D + 0.5D - z) / radius;
                        // The index walks down the column by one cell each iteration of the y
                        // loop.
                        int index = (bx * 16 + bz) * 128 + maxY;

                        for(int by = maxY - 1; by >= minY; --by) {
                           double scaledY = ((double)by + 0.5D - y) / verticalRadius;
                           BlockBase block;
                           // A cell is cleared when it lies inside the unit ellipsoid and holds
                           // one of three KeywordTokens values. Cells below -0.7 of the vertical
                           // radius are kept, which leaves a flat floor.
                           if(scaledY > -0.7D && scaledX * scaledX + scaledY * scaledY + scaledZ * scaledZ < 1.0D && ((block = blocks[index]) == KeywordTokens.throwsKeyword || block == KeywordTokens.tokX || block == KeywordTokens.newKeyword)) {
                              blocks[index] = null;
                           }

                           --index;
                        }
                     }
                  }

                  if(isRoom) {
                     return;
                  }
               }
            }
         }
      }

   }

   public void addRoom(long seed, int chunkX, int chunkZ, BlockBase[] blocks, double x, double y, double z) {
      // A room is a tunnel call with zero yaw and pitch, width 1..7, step -1 and a default length,
      // flattened to half height.
      this.addTunnel(seed, chunkX, chunkZ, blocks, x, y, z, 1.0F + this.random.nextFloat() * 6.0F, 0.0F, 0.0F, -1, -1, 0.5D);
   }

   @Override
   public void placeFeature(World world, int originX, int originZ, int chunkX, int chunkZ, BlockBase[] blocks) {
      // Nested nextInt calls skew the count toward small values, and it stays below 9. Four times
      // in five it is forced to zero.
      int count = this.random.nextInt(this.random.nextInt(this.random.nextInt(10) + 1) + 1);
      if(this.random.nextInt(5) != 0) {
         count = 0;
      }

      for(int i = 0; i < count; ++i) {
         // Starting points lie in the origin chunk at any height 0..127, while carving always
         // writes into the chunkX/chunkZ array.
         double x = (double)(originX * 16 + this.random.nextInt(16));
         double y = (double)this.random.nextInt(128);
         double z = (double)(originZ * 16 + this.random.nextInt(16));
         int tunnels = 1;
         // One start in four opens with a room and adds 0..3 extra tunnels from the same point.
         if(this.random.nextInt(4) == 0) {
            this.addRoom(this.random.nextLong(), chunkX, chunkZ, blocks, x, y, z);
            tunnels += this.random.nextInt(4);
         }

         for(int j = 0; j < tunnels; ++j) {
            float yaw = this.random.nextFloat() * 3.1415927F * 2.0F;
            // Pitch falls in [-0.25, 0.25), so tunnels begin close to level. The width passed on
            // lies in [0, 6).
            float pitch = (this.random.nextFloat() - 0.5F) * 2.0F / 8.0F;
            float width = this.random.nextFloat() * 2.0F + this.random.nextFloat();
            long seed = this.random.nextLong();
            this.addTunnel(seed, chunkX, chunkZ, blocks, x, y, z, width * 2.0F, yaw, pitch, 0, 0, 0.5D);
         }
      }

   }
}
