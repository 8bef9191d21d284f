/*
 * Generates a tall tree into a World. generate seeds its own Random from the caller's, stores the
 * origin, picks a height when none is set, and calls canPlace, which checks the ground block and
 * the column above it and may shorten height. generateBranches then fills branches with rows of
 * tip x, y, z and base y, which placeLeafClusters, placeTrunk and placeBranches read in that
 * order. Fields such as world, origin, height and branches are shared state overwritten on each
 * call, and height carries over to later calls once it is non-zero.
 */
package unnamed;

import java.util.Random;

public final class TreeGenerator4 extends FeatureGenerator {
   private static final String EMPTY_TEXT = "";

   public int height;
   public int[][] branches;
   public int[] origin = new int[3];
   public World world;
   public Random random;
   /**
    * Fraction of height used for trunkTop.
    */
   public double growthRatio = 0.618D;
   public double trunkScale = 1.0D;
   /**
    * How far a branch base drops below its tip per block of horizontal distance.
    */
   public double branchShrink = 0.381D;
   public double density = 1.0D;
   public double sizeFactor = 1.0D;
   /**
    * A value of 2 makes placeTrunk draw a 2×2 trunk.
    */
   public int trunkWidth = 1;
   /**
    * Exclusive upper bound of the random height added to 5.
    */
   public int heightRange = 12;
   /**
    * Number of leaf layers per cluster; also the clear space required above a branch tip.
    */
   public int canopyHeight = 4;
   // For each axis: the two other axes, first at [axis], second at [axis + 3]
   public static final byte[] AXIS_ORDER = new byte[]{2, 0, 0, 1, 2, 1};
   public int trunkTop;

   public TreeGenerator4(boolean holdOff) {
      super(holdOff);
      this.random = new Random();
   }

   public void placeLeafClusters() {
      int index = 0;

      for(int count = this.branches.length; index < count; ++index) {
         int x = this.branches[index][0];
         int y = this.branches[index][1];
         int z = this.branches[index][2];
         this.placeLeafCluster(x, y, z);
      }

   }

   public float layerWeight(int level) {
      // Radius 2 on the first and last layers, 3 in between, and -1 outside the canopy; with
      // canopyHeight 4 the layers get 2, 3, 3, 2.
      return level >= 0 && level < this.canopyHeight ? (level != 0 && level != this.canopyHeight - 1 ? 3.0F : 2.0F) : -1.0F;
   }

   public float branchWeight(int index) {
      // Levels below 30% of height return a negative weight, which generateBranches skips. Above
      // that, the value follows a semicircle over height: with height 10, level 5 gives 5 × 0.5 =
      // 2.5, and level 8 gives sqrt(25 − 9) × 0.5 = 2.0.
      if (index < (float)this.height * 0.3D) {
         return -1.618F;
      } else {
         float half = (float)this.height / 2.0F;
         float offset = (float)this.height / 2.0F - (float)index;
         float width;
         if (offset == 0.0F) {
            width = half;
         } else if (Math.abs(offset) >= half) {
            width = 0.0F;
         } else {
            width = (float)Math.sqrt(Math.pow((double)Math.abs(half), 2.0D) - Math.pow((double)Math.abs(offset), 2.0D));
         }

         return width * 0.5F;
      }
   }

   public void placeLeafCluster(int baseX, int baseY, int baseZ) {
      int top = baseY + this.canopyHeight;

      for(int y = baseY; y < top; ++y) {
         float radius = this.layerWeight(y - baseY);
         this.placeSlice(baseX, y, baseZ, radius, (byte)1, KeywordTokens.tokCLower);
      }

   }

   public void placeSlice(int centerX, int centerY, int centerZ, float radius, byte axis, BlockBase block) {
      // Scans a square of half-width size around the centre and keeps the cells whose outer-edge
      // distance (|du|+0.5, |dv|+0.5) fits within the radius. Radius 2 gives a plus of 5 cells,
      // since (1,1) measures 4.5, which exceeds 4.
      int size = (int)(radius + 0.618D);
      byte firstAxis = AXIS_ORDER[axis];
      byte secondAxis = AXIS_ORDER[axis + 3];
      int[] center = new int[]{centerX, centerY, centerZ};
      int[] pos = new int[3];
      // The slice axis stays fixed and the other two come from AXIS_ORDER, so axis 1 gives a
      // horizontal x/z disk.
      pos[axis] = center[axis];

      for(int du = -size; du <= size; ++du) {
         pos[firstAxis] = center[firstAxis] + du;

         for(int dv = -size; dv <= size; ++dv) {
            double distanceSq = Math.pow((double)Math.abs(du) + 0.5D, 2.0D) + Math.pow((double)Math.abs(dv) + 0.5D, 2.0D);
            if (distanceSq <= (double)(radius * radius)) {
               pos[secondAxis] = center[secondAxis] + dv;
               BlockBase existing = this.world.getBlock(pos[0], pos[1], pos[2]);
               // Only overwrites blocks whose getWorld() value is one of the two BlockSettings
               // materials.
               if (existing.getWorld() == BlockSettings.classMaterial || existing.getWorld() == BlockSettings.defaultMaterial) {
                  this.placeWithFlags(this.world, pos[0], pos[1], pos[2], block, 0);
               }
            }
         }
      }

   }

   public void placeBranches() {
      int[] start = new int[]{this.origin[0], this.origin[1], this.origin[2]};
      int index = 0;

      for(int count = this.branches.length; index < count; ++index) {
         int[] branch = this.branches[index];
         int[] end = new int[]{branch[0], branch[1], branch[2]};
         // Start keeps the origin's x and z and takes the base y stored in column 3.
         start[1] = branch[3];
         int relY = start[1] - this.origin[1];
         // Branches whose base is below 20% of height are not drawn.
         if (this.isCanopyZone(relY)) {
            this.drawLine(start, end, KeywordTokens.tokVLower);
         }
      }

   }

   public void placeTrunk() {
      int x = this.origin[0];
      int bottomY = this.origin[1];
      int topY = this.origin[1] + this.trunkTop;
      int z = this.origin[2];
      int[] start = new int[]{x, bottomY, z};
      int[] end = new int[]{x, topY, z};
      this.drawLine(start, end, KeywordTokens.tokVLower);
      // Width 2 adds columns at x+1, at x+1/z+1 and at z+1, forming a 2×2 trunk.
      if (this.trunkWidth == 2) {
         start[0]++;
         end[0]++;
         this.drawLine(start, end, KeywordTokens.tokVLower);
         start[2]++;
         end[2]++;
         this.drawLine(start, end, KeywordTokens.tokVLower);
         start[0]--;
         end[0]--;
         this.drawLine(start, end, KeywordTokens.tokVLower);
      }

   }

   public void drawLine(int[] srcPos, int[] dstPos, BlockBase blockType) {
      int[] delta = new int[3];
      byte axis = 0;
      byte majorAxis = 0;

      for(; axis < 3; ++axis) {
         delta[axis] = dstPos[axis] - srcPos[axis];
         // The strict comparison keeps the earlier axis on ties.
         if (Math.abs(delta[axis]) > Math.abs(delta[majorAxis])) {
            majorAxis = axis;
         }
      }

      // When both points coincide, nothing is placed.
      if (delta[majorAxis] != 0) {
         byte secondAxis = AXIS_ORDER[majorAxis];
         byte thirdAxis = AXIS_ORDER[majorAxis + 3];
         int step = delta[majorAxis] > 0 ? 1 : -1;
         double secondSlope = (double)delta[secondAxis] / (double)delta[majorAxis];
         double thirdSlope = (double)delta[thirdAxis] / (double)delta[majorAxis];
         int[] pos = new int[3];
         int offset = 0;
         int end = delta[majorAxis] + step;

         for(; offset != end; offset += step) {
            // Steps along the major axis from 0 through delta inclusive, rounding the other axes
            // with +0.5; from (0,0,0) to (3,1,0) the y values are 0, 0, 1, 1.
            pos[majorAxis] = MathHelper.floor((double)srcPos[majorAxis] + (double)offset + 0.5D);
            pos[secondAxis] = MathHelper.floor((double)srcPos[secondAxis] + (double)offset * secondSlope + 0.5D);
            pos[thirdAxis] = MathHelper.floor((double)srcPos[thirdAxis] + (double)offset * thirdSlope + 0.5D);
            // Orientation flag: 4 when the step runs mostly along x, 8 when mostly along z
            int flags = 0;
            int dx = Math.abs(pos[0] - srcPos[0]);
            int dz = Math.abs(pos[2] - srcPos[2]);
            // Offsets are measured from srcPos, so the flag follows the overall run direction; a
            // tie between x and z yields 4, and a purely vertical step yields 0.
            int maxHorizontal = Math.max(dx, dz);
            if (maxHorizontal > 0) {
               if (dx == maxHorizontal) {
                  flags = 4;
               } else if (dz == maxHorizontal) {
                  flags = 8;
               }
            }

            this.placeWithFlags(this.world, pos[0], pos[1], pos[2], blockType, flags);
         }

      }
   }

   public boolean canPlace() {
      int[] bottom = new int[]{this.origin[0], this.origin[1], this.origin[2]};
      int[] top = new int[]{this.origin[0], this.origin[1] + this.height - 1, this.origin[2]};
      BlockBase ground = this.world.getBlock(this.origin[0], this.origin[1] - 1, this.origin[2]);
      // The block under the origin must be one of the three KeywordTokens types.
      if (ground != KeywordTokens.tokX && ground != KeywordTokens.newKeyword && ground != KeywordTokens.tokSc) {
         return false;
      } else {
         // Scans the column up to height − 1 above the origin. A blocked cell fewer than 6 steps
         // up refuses placement; a blocked cell farther up shortens the tree, so height 12 blocked
         // at step 8 becomes height 8.
         int clearance = this.findObstruction(bottom, top);
         if (clearance == -1) {
            return true;
         } else if (clearance < 6) {
            return false;
         } else {
            this.height = clearance;
            return true;
         }
      }
   }

   public int findObstruction(int[] pointA, int[] pointB) {
      int[] delta = new int[3];
      byte axis = 0;
      byte majorAxis = 0;

      for(; axis < 3; ++axis) {
         delta[axis] = pointB[axis] - pointA[axis];
         if (Math.abs(delta[axis]) > Math.abs(delta[majorAxis])) {
            majorAxis = axis;
         }
      }

      // Coincident points report clear without checking any block.
      if (delta[majorAxis] == 0) {
         return -1;
      } else {
         byte secondAxis = AXIS_ORDER[majorAxis];
         byte thirdAxis = AXIS_ORDER[majorAxis + 3];
         int step = delta[majorAxis] > 0 ? 1 : -1;
         double secondSlope = (double)delta[secondAxis] / (double)delta[majorAxis];
         double thirdSlope = (double)delta[thirdAxis] / (double)delta[majorAxis];
         int[] pos = new int[3];
         int offset = 0;

         int end;
         for(end = delta[majorAxis] + step; offset != end; offset += step) {
            // Unlike drawLine, coordinates are floored without the +0.5 offset, so the scanned
            // cells can differ slightly from the drawn ones.
            pos[majorAxis] = pointA[majorAxis] + offset;
            pos[secondAxis] = MathHelper.floor((double)pointA[secondAxis] + (double)offset * secondSlope);
            pos[thirdAxis] = MathHelper.floor((double)pointA[thirdAxis] + (double)offset * thirdSlope);
            BlockBase block = this.world.getBlock(pos[0], pos[1], pos[2]);
            if (!this.isReplaceable(block)) {
               break;
            }
         }

         // Reaching end means every cell, pointB included, was replaceable; otherwise the distance
         // along the major axis to the first blocker is returned.
         if (offset == end) {
            return -1;
         } else {
            return Math.abs(offset);
         }
      }
   }

   public boolean isCanopyZone(int relY) {
      return (double)relY >= (double)this.height * 0.2D;
   }

   public void generateBranches() {
      // Height 10 gives trunkTop 6; the value is kept below height.
      this.trunkTop = (int)((double)this.height * this.growthRatio);
      if (this.trunkTop >= this.height) {
         this.trunkTop = this.height - 1;
      }

      // Number of branches tried per level; height 13 with sizeFactor 1 gives (int)2.382 = 2.
      int perLevel = (int)(1.382D + Math.pow(this.sizeFactor * (double)this.height / 13.0D, 2.0D));
      if (perLevel < 1) {
         perLevel = 1;
      }

      // Rows needed are 1 plus perLevel for each level from height − canopyHeight down to 0, which
      // fits in perLevel × height whenever canopyHeight is at least 2.
      int[][] candidates = new int[perLevel * this.height][4];
      int y = this.origin[1] + this.height - this.canopyHeight;
      int count = 1;
      int trunkTopY = this.origin[1] + this.trunkTop;
      int level = y - this.origin[1];
      // Row 0 is the top cluster over the trunk axis, with its base at the trunk top.
      candidates[0][0] = this.origin[0];
      candidates[0][1] = y;
      candidates[0][2] = this.origin[2];
      candidates[0][3] = trunkTopY;
      // y is decremented once here and again with level on each pass, so y stays one below origin
      // + level.
      --y;

      for(; level >= 0; --level, --y) {
         float weight = this.branchWeight(level);
         if (weight >= 0.0F) {
            double offset = 0.5D;

            for(int attempt = 0; attempt < perLevel; ++attempt) {
               // Length is density × weight × a factor in [0.328, 1.328); the +0.5 offset rounds
               // the position to the nearest block.
               double length = this.density * (double)weight * ((double)this.random.nextFloat() + 0.328D);
               double angle = (double)this.random.nextFloat() * 2.0D * 3.141592653589793D;
               int branchX = MathHelper.floor(length * Math.sin(angle) + (double)this.origin[0] + offset);
               int branchZ = MathHelper.floor(length * Math.cos(angle) + (double)this.origin[2] + offset);
               int[] tip = new int[]{branchX, y, branchZ};
               int[] above = new int[]{branchX, y + this.canopyHeight, branchZ};
               // Requires clear space from the tip up canopyHeight blocks for the leaves.
               if (this.findObstruction(tip, above) == -1) {
                  int[] base = new int[]{this.origin[0], this.origin[1], this.origin[2]};
                  double distance = Math.sqrt(Math.pow((double)Math.abs(this.origin[0] - tip[0]), 2.0D) + Math.pow((double)Math.abs(this.origin[2] - tip[2]), 2.0D));
                  double drop = distance * this.branchShrink;
                  // The base sits below the tip by horizontal distance × branchShrink, but never
                  // above the trunk top. A tip at y 20 and distance 4 gives 18.476, so the base
                  // becomes 17 when the trunk top is 17.
                  if ((double)tip[1] - drop > (double)trunkTopY) {
                     base[1] = trunkTopY;
                  } else {
                     base[1] = (int)((double)tip[1] - drop);
                  }

                  // The path from the base on the trunk axis to the tip must also be clear.
                  if (this.findObstruction(base, tip) == -1) {
                     candidates[count][0] = branchX;
                     candidates[count][1] = y;
                     candidates[count][2] = branchZ;
                     candidates[count][3] = base[1];
                     ++count;
                  }
               }
            }
         }
      }

      // Trims to the rows actually filled; the copy shares its row arrays with candidates.
      this.branches = new int[count][4];
      System.arraycopy(candidates, 0, this.branches, 0, count);
   }

   @Override
   public void postProcess(double height, double density, double leafRatio) {
      // height scales heightRange, so 1.0 gives 12. Above 0.5 the canopy becomes 5 layers, and a
      // later lower value does not reset it.
      this.heightRange = (int)(height * 12.0D);
      if (height > 0.5D) {
         this.canopyHeight = 5;
      }

      this.density = density;
      this.sizeFactor = leafRatio;
   }

   @Override
   public boolean generate(World worldIn, Random rand, int startX, int startY, int startZ) {
      this.world = worldIn;
      // Drawing a single long from rand keeps the tree reproducible from the caller's Random.
      long seed = rand.nextLong();
      this.random.setSeed(seed);
      this.origin[0] = startX;
      this.origin[1] = startY;
      this.origin[2] = startZ;
      if (this.height == 0) {
         // Random.nextInt throws IllegalArgumentException when heightRange is not positive.
         this.height = 5 + this.random.nextInt(this.heightRange);
      }

      if (!this.canPlace()) {
         return false;
      } else {
         // generateBranches must run first, because the placement steps read branches and
         // trunkTop.
         this.generateBranches();
         this.placeLeafClusters();
         this.placeTrunk();
         this.placeBranches();
         return true;
      }
   }
}
