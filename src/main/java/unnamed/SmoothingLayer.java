/*
 * One layer in a chain of seeded generators: expand asks the linked parent layer for an int grid
 * over an area and returns a transformed copy from IntArrayPool in row-major order, index col +
 * row * width. The mode picks the transform: SMOOTH adds random bits to nonzero cells, FUZZY turns
 * 4 next to 1 or 2 into 3, and every other mode turns 1 next to 3 or 4 into 2.
 */
package unnamed;

public final class SmoothingLayer extends ChainedRandom {
   private final SmoothingMode mode;
   private static final String EMPTY = "";

   private int[] generateSmooth(int x, int z, int width, int depth) {
      int[] parent = this.linked.expand(x, z, width, depth);
      int[] result = IntArrayPool.acquire(width * depth);

      for (int row = 0; row < depth; row++) {
         for (int col = 0; col < width; col++) {
            // The cell's world coordinates are passed to setCell before any random draw for that
            // cell.
            this.setCell(col + x, row + z);
            int value = parent[col + row * width];
            // One nonzero cell in 13 on average gets 1..15 packed into bits 8-11; e.g. nextInt(15)
            // = 4 gives 5 << 8 = 0x500, so value 1 becomes 0x501.
            if (value != 0 && this.nextInt(13) == 0) {
               value |= (1 + this.nextInt(15)) << 8 & 0xF00;
            }

            result[col + row * width] = value;
         }
      }

      return result;
   }

   private int[] generateFuzzy(int x, int z, int width, int depth) {
      int parentX = x - 1;
      int parentZ = z - 1;
      // The parent area gets a one-cell border on every side so each output cell has four
      // neighbours; width 4 asks for 6, and output (col, row) reads parent (col + 1, row + 1).
      int parentWidth = 1 + width + 1;
      int parentDepth = 1 + depth + 1;
      int[] parent = this.linked.expand(parentX, parentZ, parentWidth, parentDepth);
      int[] result = IntArrayPool.acquire(width * depth);

      for (int row = 0; row < depth; row++) {
         for (int col = 0; col < width; col++) {
            int center = parent[col + 1 + (row + 1) * parentWidth];
            // Only the four edge neighbours count, not diagonals, and they are read from the
            // parent, so changes made in this pass never cascade.
            if (center == 4) {
               boolean nearOne = false;
               boolean nearTwo = false;
               int north = parent[col + 1 + (row + 1 - 1) * parentWidth];
               int east = parent[col + 1 + 1 + (row + 1) * parentWidth];
               int west = parent[col + 1 - 1 + (row + 1) * parentWidth];
               int south = parent[col + 1 + (row + 1 + 1) * parentWidth];
               nearOne = nearOne | (north == 1 || east == 1 || west == 1 || south == 1);
               nearTwo = nearTwo | (north == 2 || east == 2 || west == 2 || south == 2);
               if (nearOne || nearTwo) {
                  center = 3;
               }
            }

            result[col + row * width] = center;
         }
      }

      return result;
   }

   private int[] generateEdges(int x, int z, int width, int depth) {
      int parentX = x - 1;
      int parentZ = z - 1;
      int parentWidth = 1 + width + 1;
      int parentDepth = 1 + depth + 1;
      int[] parent = this.linked.expand(parentX, parentZ, parentWidth, parentDepth);
      int[] result = IntArrayPool.acquire(width * depth);

      for (int row = 0; row < depth; row++) {
         for (int col = 0; col < width; col++) {
            // Seeded per cell like generateSmooth, though this transform draws no random numbers.
            this.setCell(col + x, row + z);
            int center = parent[col + 1 + (row + 1) * parentWidth];
            // A 1 touching a 3 or 4 becomes 2; like generateFuzzy, it compares against parent
            // values only.
            if (center == 1) {
               boolean nearThree = false;
               boolean nearFour = false;
               int north = parent[col + 1 + (row + 1 - 1) * parentWidth];
               int east = parent[col + 1 + 1 + (row + 1) * parentWidth];
               int west = parent[col + 1 - 1 + (row + 1) * parentWidth];
               int south = parent[col + 1 + (row + 1 + 1) * parentWidth];
               nearThree = nearThree | (north == 3 || east == 3 || west == 3 || south == 3);
               nearFour = nearFour | (north == 4 || east == 4 || west == 4 || south == 4);
               if (nearThree || nearFour) {
                  center = 2;
               }
            }

            result[col + row * width] = center;
         }
      }

      return result;
   }

   public SmoothingLayer(long seed, ChainedRandom parent, SmoothingMode mode) {
      super(seed);
      // The parent becomes the layer every transform pulls its input grid from.
      this.linked = parent;
      this.mode = mode;
   }

   @Override
   public int[] expand(int x, int z, int width, int depth) {
      switch (this.mode) {
         case FUZZY:
            return this.generateFuzzy(x, z, width, depth);
         case SMOOTH:
            return this.generateSmooth(x, z, width, depth);
         // Any mode other than FUZZY and SMOOTH falls through to the edge transform.
         default:
            return this.generateEdges(x, z, width, depth);
      }
   }
}
