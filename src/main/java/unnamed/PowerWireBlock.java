/*
 * Models a stair-shaped block that takes its look, hardness, material and most event handling from
 * a wrapped model block, while supplying its own shape. Metadata bit 4 chooses whether the
 * half-height slab sits in the upper or lower half of the cell, and bits 0–1 give one of four
 * facings. Collision is built as a slab plus a raised step. The step is cut to a quarter, or
 * joined by an extra corner quarter, when an adjacent block of this class with the same half bit
 * turns at a right angle. Ray tracing instead splits the cell into eight half-size cubes, drops
 * the two that are empty for the current metadata, and keeps the hit nearest the ray start,
 * passing state to setBlockBoundsBasedOnState through the subBoxIndex and useSubBounds fields.
 */
package unnamed;

import java.util.List;
import java.util.Random;

public final class PowerWireBlock extends BlockBase {
   /**
    * Metadata handed to the model block for icon and map colour, so the look does not change with
    * this block's own facing and half bits.
    */
   private final int modelMetadata;
   /**
    * Block whose properties and event handlers this one forwards to; set once in the constructor.
    */
   private final BlockBase modelBlock;
   // Sub-box indices left out of the eight-part ray trace, indexed by (meta & 3) plus 4 when the upper half is used
   private static final int[][] HIDDEN_SUB_BOXES;
   /**
    * Set by collisionRayTrace; while true, setBlockBoundsBasedOnState shrinks the bounds to the
    * octant in subBoxIndex instead of the full cube.
    */
   private boolean useSubBounds;
   /**
    * Octant 0–7: bit 0 picks the x half, bit 1 the y half, bit 2 the z half. Example: 5 (binary
    * 101) gives x 0.5–1, y 0–0.5, z 0.5–1.
    */
   private int subBoxIndex;
   private static final String CLASS_ID = "CL_00000314";


   @Override
   public BoundingBox getCollisionBox(World world, int x, int y, int z) {
      // The collision box is the model block's, not derived from this block's step shape.
      return this.modelBlock.getCollisionBox(world, x, y, z);
   }

   /**
    * Sets the bounds to the flat half-height slab: y 0.5–1 when metadata bit 4 is set, else y
    * 0–0.5. The step occupies the other half; see setStepBounds.
    */
   public void setBaseBounds(ChunkGenerator4 access, int x, int y, int z) {
      int meta = access.getBlockMetadata(x, y, z);
      if((meta & 4) != 0) {
         this.startFinishBounds(0.0F, 0.5F, 0.0F, 1.0F, 1.0F, 1.0F);
      } else {
         this.startFinishBounds(0.0F, 0.0F, 0.0F, 1.0F, 0.5F, 1.0F);
      }

      
   }

   /**
    * Copies hardness, material and a third of the blast resistance from the model block, and sets
    * light opacity to 255.
    */
   public PowerWireBlock(BlockBase model, int metadata) {
      super(model.owner);
      this.modelBlock = model;
      this.modelMetadata = metadata;
      this.setEnum(model.hardness);
      this.setResistance(model.blastResistance / 3.0F);
      this.setMaterial(model.material);
      this.setLightOpacity(255);
      this.setConst(KeywordToken.CHAR_KEYWORD);
   
   }

   @Override
   public boolean isOpaqueCube() {
      return this.modelBlock.isOpaqueCube();
   }

   @Override
   public boolean canConnect(World world, int x, int y, int z, PlayerEntity3 player, int side, float hitX, float hitY, float hitZ) {
      // Forwards with side 0 and zero hit coordinates, so the model never sees where this block
      // was actually hit.
      return this.modelBlock.canConnect(world, x, y, z, player, 0, 0.0F, 0.0F, 0.0F);
   }

   @Override
   public void onBlockClicked(World world, int x, int y, int z, Entity entity, Vec3 velocity) {
      this.modelBlock.onBlockClicked(world, x, y, z, entity, velocity);
   }

   @Override
   public void onBlockPlacedBy(World world, int x, int y, int z, Mob placer, ItemStack4 stack) {
      
      // Turns yaw into a quarter-turn index: yaw*4/360 rounded to nearest and masked to 0–3.
      // Example: yaw 90 gives 1.0+0.5, floor 1, so facing 1; yaw 350 gives 3.89+0.5, floor 4,
      // masked to 0.
      int facing = MathHelper.floorDouble((double)(placer.rotationYaw * 4.0F / 360.0F) + 0.5D) & 3;
      // Keeps the half bit already in the cell's metadata, as chosen by adjustMetadata, and only
      // replaces the two facing bits.
      int upperHalf = world.getBlockMetadata(x, y, z) & 4;
      // Maps player facing 0, 1, 2, 3 to stored facing 2, 1, 3, 0.
      if(facing == 0) {
         world.setMetadata(x, y, z, 2 | upperHalf, 2);
      }

      if(facing == 1) {
         world.setMetadata(x, y, z, 1 | upperHalf, 2);
      }

      if(facing == 2) {
         world.setMetadata(x, y, z, 3 | upperHalf, 2);
      }

      if(facing == 3) {
         world.setMetadata(x, y, z, upperHalf, 2);
      }

   }

   @Override
   public void setBlockBoundsBasedOnState(ChunkGenerator4 access, int x, int y, int z) {
      // Each octant coordinate comes from one bit of subBoxIndex, and each half is 0.5 wide.
      if(this.useSubBounds) {
         this.startFinishBounds(0.5F * (float)(this.subBoxIndex % 2), 0.5F * (float)(this.subBoxIndex / 2 % 2), 0.5F * (float)(this.subBoxIndex / 4 % 2), 0.5F + 0.5F * (float)(this.subBoxIndex % 2), 0.5F + 0.5F * (float)(this.subBoxIndex / 2 % 2), 0.5F + 0.5F * (float)(this.subBoxIndex / 4 % 2));
      } else {
         this.startFinishBounds(0.0F, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F);
      }

      
   }

   @Override
   public void addCollisionBoxesToList(World world, int x, int y, int z, BoundingBox mask, List boxes, Entity entity) {
      // Adds up to three boxes: the slab, the step and the inner-corner piece. The bounds are set
      // before each superclass call, so each call sees that piece's shape.
      this.setBaseBounds(world, x, y, z);
      super.addCollisionBoxesToList(world, x, y, z, mask, boxes, entity);
      boolean fullStep = this.setStepBounds(world, x, y, z);
      super.addCollisionBoxesToList(world, x, y, z, mask, boxes, entity);
      // The corner is checked only when the step was not cut; the && short-circuit skips
      // setCornerBounds otherwise, so a cut step and a corner piece never both appear.
      if(fullStep && this.setCornerBounds(world, x, y, z)) {
         super.addCollisionBoxesToList(world, x, y, z, mask, boxes, entity);
      }

      // Restores the full cube so the last piece's bounds are not left behind for later callers.
      this.startFinishBounds(0.0F, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F);
   }

   @Override
   public float getBlastResistance(Entity entity) {
      return this.modelBlock.getBlastResistance(entity);
   }

   @Override
   public Icon getIcon(int side, int metadata) {
      // Ignores the given metadata and uses modelMetadata.
      return this.modelBlock.getIcon(side, this.modelMetadata);
   }

   /**
    * Registers nothing; icons come from the model block through getIcon.
    */
   @Override
   public void registerIcons(Resolver resolver) {
   }

   @Override
   public void updateTick(World world, int x, int y, int z, Random random) {
      this.modelBlock.updateTick(world, x, y, z, random);
   }

   @Override
   public void randomDisplayTick(World world, int x, int y, int z, Random random) {
      this.modelBlock.randomDisplayTick(world, x, y, z, random);
   }

   @Override
   public MapColor getMapColor(int metadata) {
      return this.modelBlock.getMapColor(this.modelMetadata);
   }

   @Override
   public void onBlockClicked(World world, int x, int y, int z, PlayerEntity3 player) {
      this.modelBlock.onBlockClicked(world, x, y, z, player);
   }

   @Override
   public boolean isNormalCube() {
      return false;
   }

   @Override
   public RenderSettings collisionRayTrace(World world, int x, int y, int z, Vec3 start, Vec3 end) {
      
      RenderSettings[] hits = new RenderSettings[8];
      int meta = world.getBlockMetadata(x, y, z);
      int facing = meta & 3;
      boolean upperHalf = (meta & 4) == 4;
      // Selects the row of hidden octants: facing 0–3, plus 4 when the upper-half bit is set.
      // Example: meta 6 has facing 2 and bit 4, giving row 6, so octants 0 and 1 are dropped.
      int[] hidden = HIDDEN_SUB_BOXES[facing + (upperHalf?4:0)];
      // Switches setBlockBoundsBasedOnState to octant bounds for the traces below.
      this.useSubBounds = true;

      for(int index = 0; index < 8; ++index) {
         this.subBoxIndex = index;
         int[] hiddenBoxes = hidden;
         int hiddenCount = hidden.length;

         for(int i = 0; i < hiddenCount; ++i) {
            int hiddenIndex = hiddenBoxes[i];
            if(hiddenIndex == index) {
               ;
            }
         }

         // One superclass trace per octant, stored at that octant's index.
         hits[index] = super.collisionRayTrace(world, x, y, z, start, end);
      }

      int[] removed = hidden;
      int removedCount = hidden.length;

      // Clears the hits of the octants that are empty for this facing and half, so they can never
      // be chosen.
      for(int i = 0; i < removedCount; ++i) {
         int removedIndex = removed[i];
         hits[removedIndex] = null;
      }

      RenderSettings result = null;
      double bestDistance = 0.0D;
      RenderSettings[] candidates = hits;
      int candidateCount = hits.length;

      // Keeps the hit whose point (hit.color) lies farthest from the ray end. For points on one
      // segment, that is the one nearest the start. Returns null if every octant missed or was
      // cleared.
      for(int i = 0; i < candidateCount; ++i) {
         RenderSettings hit = candidates[i];
         if(hit != null) {
            double distance = hit.color.distanceSquaredTo(end);
            // Because the comparison is strict and starts at 0, a hit exactly at the ray end is
            // never taken, and among equal distances the lowest index wins.
            if(distance > bestDistance) {
               bestDistance = distance;
               result = hit;
            }
         }
      }

      return result;
   }

   @Override
   public void onNeighborChange(World world, int x, int y, int z, BlockBase block, int metadata) {
      this.modelBlock.onNeighborChange(world, x, y, z, block, metadata);
   }

   @Override
   public void onBlockDestroyed(World world, int x, int y, int z, int metadata) {
      this.modelBlock.onBlockDestroyed(world, x, y, z, metadata);
   }

   @Override
   public int getLightValue(ChunkGenerator4 access, int x, int y, int z) {
      return this.modelBlock.getLightValue(access, x, y, z);
   }

   @Override
   public int getLightOpacity() {
      return this.modelBlock.getLightOpacity();
   }

   // Sets the bounds of the raised step; returns false when a neighbouring piece cuts it to an outer corner
   public boolean setStepBounds(ChunkGenerator4 access, int x, int y, int z) {
      // Starts as a full step and becomes false only when a side neighbour turns it into an outer
      // corner.
      boolean fullStep = true;
      int meta = access.getBlockMetadata(x, y, z);
      int facing = meta & 3;
      // The step lies in the half opposite the slab: y 0.5–1 normally, y 0–0.5 when bit 4 is set.
      float minY = 0.5F;
      float maxY = 1.0F;
      if((meta & 4) != 0) {
         minY = 0.0F;
         maxY = 0.5F;
      }

      // The defaults cover x 0–1, z 0–0.5, which is facing 3's step; the other facings overwrite
      // them.
      float minX = 0.0F;
      float maxX = 1.0F;
      float minZ = 0.0F;
      float maxZ = 0.5F;
      // Facing 0: the step spans x 0.5–1 over the full z range, and the neighbour checked is at
      // x+1.
      if(facing == 0) {
         minX = 0.5F;
         maxZ = 1.0F;
         BlockBase neighbor = access.getTerrainAt(x + 1, y, z);
         int neighborMeta = access.getBlockMetadata(x + 1, y, z);
         if(isWire(neighbor)) {
            if((meta & 4) == (neighborMeta & 4)) {
               int neighborFacing = neighborMeta & 3;
               // If that neighbour has the same half bit and faces 3, the step shrinks to z 0–0.5,
               // unless the block at z+1 is one with exactly this block's metadata.
               if(neighborFacing == 3 && !this.isWireWithMetadata(access, x, y, z + 1, meta)) {
                  maxZ = 0.5F;
                  fullStep = false;
               } else if(neighborFacing == 2 && !this.isWireWithMetadata(access, x, y, z - 1, meta)) {
                  minZ = 0.5F;
                  fullStep = false;
               }
            }
         }
      } else if(facing == 1) {
         // Facing 1 mirrors facing 0: the step spans x 0–0.5, and the neighbour checked is at x-1.
         maxX = 0.5F;
         maxZ = 1.0F;
         BlockBase neighbor = access.getTerrainAt(x - 1, y, z);
         int neighborMeta = access.getBlockMetadata(x - 1, y, z);
         if(isWire(neighbor)) {
            if((meta & 4) == (neighborMeta & 4)) {
               int neighborFacing = neighborMeta & 3;
               if(neighborFacing == 3 && !this.isWireWithMetadata(access, x, y, z + 1, meta)) {
                  maxZ = 0.5F;
                  fullStep = false;
               } else if(neighborFacing == 2 && !this.isWireWithMetadata(access, x, y, z - 1, meta)) {
                  minZ = 0.5F;
                  fullStep = false;
               }
            }
         }
      } else if(facing == 2) {
         // Facing 2: the step spans z 0.5–1 over the full x range, checking z+1; a turning
         // neighbour trims x instead of z.
         minZ = 0.5F;
         maxZ = 1.0F;
         BlockBase neighbor = access.getTerrainAt(x, y, z + 1);
         int neighborMeta = access.getBlockMetadata(x, y, z + 1);
         if(isWire(neighbor)) {
            if((meta & 4) == (neighborMeta & 4)) {
               int neighborFacing = neighborMeta & 3;
               if(neighborFacing == 1 && !this.isWireWithMetadata(access, x + 1, y, z, meta)) {
                  maxX = 0.5F;
                  fullStep = false;
               } else if(neighborFacing == 0 && !this.isWireWithMetadata(access, x - 1, y, z, meta)) {
                  minX = 0.5F;
                  fullStep = false;
               }
            }
         }
      } else if(facing == 3) {
         // Facing 3 keeps the default bounds and checks z-1.
         BlockBase neighbor = access.getTerrainAt(x, y, z - 1);
         int neighborMeta = access.getBlockMetadata(x, y, z - 1);
         if(isWire(neighbor)) {
            if((meta & 4) == (neighborMeta & 4)) {
               int neighborFacing = neighborMeta & 3;
               if(neighborFacing == 1 && !this.isWireWithMetadata(access, x + 1, y, z, meta)) {
                  maxX = 0.5F;
                  fullStep = false;
               } else if(neighborFacing == 0 && !this.isWireWithMetadata(access, x - 1, y, z, meta)) {
                  minX = 0.5F;
                  fullStep = false;
               }
            }
         }
      }

      this.startFinishBounds(minX, minY, minZ, maxX, maxY, maxZ);
      return fullStep;
   }

   /**
    * Matches only a block of this class whose metadata equals the given value in every bit, facing
    * and half alike.
    */
   private boolean isWireWithMetadata(ChunkGenerator4 access, int x, int y, int z, int metadata) {
      BlockBase block = access.getTerrainAt(x, y, z);
      if(isWire(block)) {
         int blockMeta = access.getBlockMetadata(x, y, z);
         if(blockMeta == metadata) {
            return true;
         }
      }

      return false;
   }

   @Override
   public int getFireSpreadSpeed(World world) {
      return this.modelBlock.getFireSpreadSpeed(world);
   }

   @Override
   public void onBlockAdded(World world, int x, int y, int z) {
      this.setTileState(world, x, y, z, KeywordTokens.instanceofKeyword);
      this.modelBlock.onBlockAdded(world, x, y, z);
   }

   @Override
   public boolean shouldSideBeRendered(int side, boolean flag) {
      return this.modelBlock.shouldSideBeRendered(side, flag);
   }

   // Sets the bounds of the extra inner-corner piece; returns whether such a piece exists
   public boolean setCornerBounds(ChunkGenerator4 access, int x, int y, int z) {
      // Stays false unless the neighbour behind the step turns at a right angle; only then are the
      // bounds changed.
      boolean hasCorner = false;
      int meta = access.getBlockMetadata(x, y, z);
      int facing = meta & 3;
      float minY = 0.5F;
      float maxY = 1.0F;
      if((meta & 4) != 0) {
         minY = 0.0F;
         maxY = 0.5F;
      }

      // The defaults are the quarter x 0–0.5, z 0.5–1; each facing's branch moves them to the
      // slab-side quarter beside the neighbour.
      float minX = 0.0F;
      float maxX = 0.5F;
      float minZ = 0.5F;
      float maxZ = 1.0F;
      boolean applyBounds;
      if(facing == 0) {
         // Facing 0 checks x-1, the side away from the step. A neighbour facing 3 gives the corner
         // at z 0–0.5, and one facing 2 gives it at z 0.5–1, both at x 0–0.5.
         BlockBase neighbor = access.getTerrainAt(x - 1, y, z);
         int neighborMeta = access.getBlockMetadata(x - 1, y, z);
         if(isWire(neighbor)) {
            if((meta & 4) == (neighborMeta & 4)) {
               int neighborFacing = neighborMeta & 3;
               if(neighborFacing == 3 && !this.isWireWithMetadata(access, x, y, z - 1, meta)) {
                  minZ = 0.0F;
                  maxZ = 0.5F;
                  applyBounds = true;
                  hasCorner = applyBounds;
               } else if(neighborFacing == 2 && !this.isWireWithMetadata(access, x, y, z + 1, meta)) {
                  minZ = 0.5F;
                  maxZ = 1.0F;
                  applyBounds = true;
                  hasCorner = applyBounds;
               } else {
                  applyBounds = hasCorner;
               }
            } else {
               applyBounds = hasCorner;
            }
         } else {
            applyBounds = hasCorner;
         }
      } else if(facing == 1) {
         BlockBase neighbor = access.getTerrainAt(x + 1, y, z);
         int neighborMeta = access.getBlockMetadata(x + 1, y, z);
         if(isWire(neighbor)) {
            if((meta & 4) == (neighborMeta & 4)) {
               // Facing 1 moves the corner to x 0.5–1 as soon as the neighbour at x+1 matches in
               // half bit, before its facing is tested.
               minX = 0.5F;
               maxX = 1.0F;
               int neighborFacing = neighborMeta & 3;
               if(neighborFacing == 3 && !this.isWireWithMetadata(access, x, y, z - 1, meta)) {
                  minZ = 0.0F;
                  maxZ = 0.5F;
                  applyBounds = true;
                  hasCorner = applyBounds;
               } else if(neighborFacing == 2 && !this.isWireWithMetadata(access, x, y, z + 1, meta)) {
                  minZ = 0.5F;
                  maxZ = 1.0F;
                  applyBounds = true;
                  hasCorner = applyBounds;
               } else {
                  applyBounds = hasCorner;
               }
            } else {
               applyBounds = hasCorner;
            }
         } else {
            applyBounds = hasCorner;
         }
      } else if(facing == 2) {
         // Facing 2 checks z-1 and places the corner at z 0–0.5, at x 0.5–1 when the neighbour
         // faces 0, else at the default x 0–0.5.
         BlockBase neighbor = access.getTerrainAt(x, y, z - 1);
         int neighborMeta = access.getBlockMetadata(x, y, z - 1);
         if(isWire(neighbor)) {
            if((meta & 4) == (neighborMeta & 4)) {
               minZ = 0.0F;
               maxZ = 0.5F;
               int neighborFacing = neighborMeta & 3;
               if(neighborFacing == 1 && !this.isWireWithMetadata(access, x - 1, y, z, meta)) {
                  applyBounds = true;
                  hasCorner = applyBounds;
               } else if(neighborFacing == 0 && !this.isWireWithMetadata(access, x + 1, y, z, meta)) {
                  minX = 0.5F;
                  maxX = 1.0F;
                  applyBounds = true;
                  hasCorner = applyBounds;
               } else {
                  applyBounds = hasCorner;
               }
            } else {
               applyBounds = hasCorner;
            }
         } else {
            applyBounds = hasCorner;
         }
      } else if(facing == 3) {
         // Facing 3 checks z+1 and keeps z 0.5–1, with x chosen the same way as for facing 2.
         BlockBase neighbor = access.getTerrainAt(x, y, z + 1);
         int neighborMeta = access.getBlockMetadata(x, y, z + 1);
         if(isWire(neighbor)) {
            if((meta & 4) == (neighborMeta & 4)) {
               int neighborFacing = neighborMeta & 3;
               if(neighborFacing == 1 && !this.isWireWithMetadata(access, x - 1, y, z, meta)) {
                  applyBounds = true;
                  hasCorner = applyBounds;
               } else {
                  if(neighborFacing == 0 && !this.isWireWithMetadata(access, x + 1, y, z, meta)) {
                     minX = 0.5F;
                     maxX = 1.0F;
                     hasCorner = true;
                  }

                  applyBounds = hasCorner;
               }
            } else {
               applyBounds = hasCorner;
            }
         } else {
            applyBounds = hasCorner;
         }
      } else {
         applyBounds = hasCorner;
      }

      // When no corner exists, the bounds set earlier, normally the step's, are left unchanged.
      if(applyBounds) {
         this.startFinishBounds(minX, minY, minZ, maxX, maxY, maxZ);
      }

      return hasCorner;
   }

   /**
    * True for any instance of this class, whatever its model block; decides which neighbours join
    * into corners.
    */
   public static boolean isWire(BlockBase block) {
      return block instanceof PowerWireBlock;
   }

   @Override
   public void onBlockHarvested(World world, int x, int y, int z, Entity entity) {
      this.modelBlock.onBlockHarvested(world, x, y, z, entity);
   }

   @Override
   public int tickRate() {
      // Fixed tick rate of 10, not taken from the model block.
      return 10;
   }

   @Override
   public void onBlockDestroyedByExplosion(World world, int x, int y, int z, Explosion explosion) {
      this.modelBlock.onBlockDestroyedByExplosion(world, x, y, z, explosion);
   }

   @Override
   public boolean renderAsNormalBlock() {
      return false;
   }

   @Override
   public int adjustMetadata(World world, int x, int y, int z, int side, float hitX, float hitY, float hitZ, int metadata) {
      // Sets bit 4 (upper half) when placed against the bottom face (side 0), or against a side
      // face above its middle. Example: side 3 with hitY 0.7 gives metadata | 4; side 1, or side 3
      // with hitY 0.3, returns the metadata unchanged.
      return side != 0 && (side == 1 || hitY <= 0.5D)?metadata:metadata | 4;
   }

   @Override
   public boolean canPlaceBlockAt(World world, int x, int y, int z) {
      return this.modelBlock.canPlaceBlockAt(world, x, y, z);
   }

   static {
      // Each row lists the two octants that are empty for that facing and half. Example: row 0
      // drops 2 and 6, the upper x 0–0.5 quarter, matching facing 0's step at x 0.5–1; rows 4–7
      // drop octants with y 0–0.5 instead.
      int[][] hidden = new int[8][];
      hidden[0] = new int[]{2, 6};
      hidden[1] = new int[]{3, 7};
      hidden[2] = new int[]{2, 3};
      hidden[3] = new int[]{6, 7};
      hidden[4] = new int[]{0, 4};
      hidden[5] = new int[]{1, 5};
      hidden[6] = new int[]{0, 1};
      hidden[7] = new int[]{4, 5};
      HIDDEN_SUB_BOXES = hidden;
   }
}
