/*
 * Carves a lake into a 16×16×8 box near the given point, made of 4 to 7 random ellipsoids stored
 * in a boolean mask. The box is placed by sinking to the first non-air block. Before anything is
 * written, every cell bordering the mask is checked, and any unsuitable wall abandons the whole
 * lake with no changes. The lower four layers are then filled with fillBlock and the upper four
 * cleared to air. Touch-ups depend on the fill's material: grass or mycelium on exposed dirt for
 * all fills, stone walls for lava, and ice on the surface for water.
 */
package unnamed;

import java.util.Random;

   public final class LakeFeature2 extends Feature {
      /**
       * Fills the lower half of the lake. Border cells below the surface may already be this block
       * without failing the wall check.
       */
      private BlockBase fillBlock;
      private static final String EMPTY = "";


      public LakeFeature2(BlockBase fillBlock) {
         this.fillBlock = fillBlock;
      }

      @Override
      public boolean generate(World world, Random random, int x, int y, int z) {
         // Moves (x, z) from the given point to the box's minimum corner, so the point sits near
         // the centre of the 16×16 area.
         z -= 8;
         x -= 8;
         // sink down through the air until something is hit
         for(; y > 5 && world.isAir(x, y, z); --y) {
            ;
         }

         // The descent stops at y=5 at the latest, so only a starting y of 4 or less is rejected.
         // Lowering y by 4 makes mask layer 4 level with the block found. For example, a block
         // found at 60 gives fill at 56..59 and air at 60..63.
         if(y <= 4) {
            return false;
         } else {
            byte lakeDepth = 4;
            y -= lakeDepth;
            // 16 x 16 x 8 volume, indexed as (dx * 16 + dz) * 8 + dy
            boolean[] lakeMask = new boolean[2048];
            // The lake is built from 4 to 7 overlapping ellipsoids, each with diameters of 3–9
            // horizontally and 2–6 vertically.
            int blobCount = random.nextInt(4) + 4;

            double sizeX;
            double sizeY;
            double sizeZ;
            for(int blob = 0; blob < blobCount; ++blob) {
               sizeX = random.nextDouble() * 6.0D + 3.0D;
               sizeY = random.nextDouble() * 4.0D + 2.0D;
               sizeZ = random.nextDouble() * 6.0D + 3.0D;
               // The centre ranges keep each ellipsoid's half-extent inside the box with a margin.
               // For example, sizeX 6 puts centerX in [4, 12), so the shape spans roughly 1..15.
               double centerX = random.nextDouble() * (16.0D - sizeX - 2.0D) + 1.0D + sizeX / 2.0D;
               double centerY = random.nextDouble() * (8.0D - sizeY - 4.0D) + 2.0D + sizeY / 2.0D;
               double centerZ = random.nextDouble() * (16.0D - sizeZ - 2.0D) + 1.0D + sizeZ / 2.0D;

               // The loops skip the box's outer shell (index 0 and the last index), so a marked
               // cell always has every neighbour inside the box. This keeps room for the border
               // check.
               for(int dx = 1; dx < 15; ++dx) {
                  for(int dz = 1; dz < 15; ++dz) {
                     for(int dy = 1; dy < 7; ++dy) {
                        double distX = ((double)dx - centerX) / (sizeX / 2.0D);
                        double distY = ((double)dy - centerY) / (sizeY / 2.0D);
                        double distZ = ((double)dz - centerZ) / (sizeZ / 2.0D);
                        if(distX * distX + distY * distY + distZ * distZ < 1.0D) {
                           lakeMask[(dx * 16 + dz) * 8 + dy] = true;
                        }
                     }
                  }
               }
            }

            // the cells bordering the lake must be able to hold it
            for(int dx = 0; dx < 16; ++dx) {
               for(int dz = 0; dz < 16; ++dz) {
                  for(int dy = 0; dy < 8; ++dy) {
                     // A border cell is one outside the lake that shares a face with a lake cell.
                     // Each index comparison is evaluated before its array read, so no neighbour
                     // index leaves the 2048-entry mask.
                     boolean isBorder = !lakeMask[(dx * 16 + dz) * 8 + dy] && (dx < 15 && lakeMask[((dx + 1) * 16 + dz) * 8 + dy] || dx > 0 && lakeMask[((dx - 1) * 16 + dz) * 8 + dy] || dz < 15 && lakeMask[(dx * 16 + dz + 1) * 8 + dy] || dz > 0 && lakeMask[(dx * 16 + (dz - 1)) * 8 + dy] || dy < 7 && lakeMask[(dx * 16 + dz) * 8 + dy + 1] || dy > 0 && lakeMask[(dx * 16 + dz) * 8 + (dy - 1)]);
                     if(isBorder) {
                        BlockSettings material = world.getBlock(x + dx, y + dy, z + dz).getWorld();
                        // Above the fill level, a replaceable wall fails the lake. Below it, the
                        // wall must be solid or already the fill block.
                        if(dy >= 4 && material.isReplaceable()) {
                           return false;
                        }

                        if(dy < 4 && !material.isSolid() && world.getBlock(x + dx, y + dy, z + dz) != this.fillBlock) {
                           return false;
                        }
                     }
                  }
               }
            }

            for(int dx = 0; dx < 16; ++dx) {
               for(int dz = 0; dz < 16; ++dz) {
                  for(int dy = 0; dy < 8; ++dy) {
                     if(lakeMask[(dx * 16 + dz) * 8 + dy]) {
                        // Layers 0–3 take the fill and layers 4–7 become air, so the surface is at
                        // y+3 with open air above it.
                        world.setBlock(x + dx, y + dy, z + dz, dy >= 4?KeywordTokens.air:this.fillBlock, 0, 2);
                     }
                  }
               }
            }

            // exposed soil above the lake gets the biome's surface block
            for(int dx = 0; dx < 16; ++dx) {
               for(int dz = 0; dz < 16; ++dz) {
                  for(int dy = 4; dy < 8; ++dy) {
                     // Dirt directly under a lake air cell that receives sky light becomes grass.
                     // It becomes mycelium instead when the column's tile has mycelium as its top
                     // block.
                     if(lakeMask[(dx * 16 + dz) * 8 + dy] && world.getBlock(x + dx, y + dy - 1, z + dz) == KeywordTokens.dirt && world.getLightFor(LightType.sky, x + dx, y + dy, z + dz) > 0) {
                        Tile tile = world.getTileAt(x + dx, z + dz);
                        if(tile.topBlock == KeywordTokens.mycelium) {
                           world.setBlock(x + dx, y + dy - 1, z + dz, KeywordTokens.mycelium, 0, 2);
                        } else {
                           world.setBlock(x + dx, y + dy - 1, z + dz, KeywordTokens.grass, 0, 2);
                        }
                     }
                  }
               }
            }

            // For lava, solid wall cells become stone: always below the surface, and with a 1-in-2
            // chance above it.
            if(this.fillBlock.getWorld() == BlockSettings.lavaMaterial) {
               for(int dx = 0; dx < 16; ++dx) {
                  for(int dz = 0; dz < 16; ++dz) {
                     for(int dy = 0; dy < 8; ++dy) {
                        boolean isBorder = !lakeMask[(dx * 16 + dz) * 8 + dy] && (dx < 15 && lakeMask[((dx + 1) * 16 + dz) * 8 + dy] || dx > 0 && lakeMask[((dx - 1) * 16 + dz) * 8 + dy] || dz < 15 && lakeMask[(dx * 16 + dz + 1) * 8 + dy] || dz > 0 && lakeMask[(dx * 16 + (dz - 1)) * 8 + dy] || dy < 7 && lakeMask[(dx * 16 + dz) * 8 + dy + 1] || dy > 0 && lakeMask[(dx * 16 + dz) * 8 + (dy - 1)]);
                        if(isBorder && (dy < 4 || random.nextInt(2) != 0)) {
                           BlockSettings material = world.getBlock(x + dx, y + dy, z + dz).getWorld();
                           if(material.isSolid()) {
                              world.setBlock(x + dx, y + dy, z + dz, KeywordTokens.stone, 0, 2);
                           }
                        }
                     }
                  }
               }
            }

            // For water, each of the 256 columns is tested at layer 4, just above the fill,
            // whether or not the mask covers that column.
            if(this.fillBlock.getWorld() == BlockSettings.waterMaterial) {
               for(int dx = 0; dx < 16; ++dx) {
                  for(int dz = 0; dz < 16; ++dz) {
                     byte surfaceY = 4;
                     if(world.canFreeze(x + dx, y + surfaceY, z + dz)) {
                        world.setBlock(x + dx, y + surfaceY, z + dz, KeywordTokens.ice, 0, 2);
                     }
                  }
               }

               // Once the wall check has passed, every fill type returns true.
               return true;
            } else {
               return true;
            }
         }
      }

}
