/*
 * Abstract base for world-generation features. Subclasses implement generate, and all the
 * placement helpers route through placeWithFlags, which writes the block to the World with an
 * update flag fixed by the constructor argument.
 */
package unnamed;

import java.util.Random;

public abstract class Feature {
   /**
    * Chosen at construction and never changed: true selects flag 3 for every write, and false
    * selects flag 2.
    */
   private final boolean charMode;

   /**
    * The no-argument form keeps charMode false, so writes use flag 2.
    */
   public Feature() {
      this.charMode = false;
   }

   public Feature(boolean charMode) {
      this.charMode = charMode;
   }

   public abstract boolean generate(World world, Random random, int x, int y, int z);

   /**
    * Places the block with metadata 0.
    */
   public void place(World world, int x, int y, int z, BlockBase block) {
      this.placeWithFlags(world, x, y, z, block, 0);
   }

   public void placeWithFlags(World world, int x, int y, int z, BlockBase block, int meta) {
      if (this.charMode) {
         world.setBlock(x, y, z, block, meta, 3);
      } else {
         world.setBlock(x, y, z, block, meta, 2);
      }

   }

   /**
    * Behaves the same as place; setBlockAndMetadata likewise just forwards to placeWithFlags.
    */
   public void setBlock(World world, int x, int y, int z, BlockBase block) {
      this.place(world, x, y, z, block);
   }

   public void setBlockAndMetadata(World world, int x, int y, int z, BlockBase block, int meta) {
      this.placeWithFlags(world, x, y, z, block, meta);
   }

   /**
    * Empty by default, so a subclass gets no post-processing unless it overrides this.
    */
   public void postProcess(double x, double y, double z) {
   }

   // XORs characters from the end, alternating between two keys
   public static String decodeString(String input) {
      int unusedMask = 4 << 3 ^ 3;
      char[] chars = new char[input.length()];
      short evenKey = (short)(4 << 3 ^ 5);
      int index = input.length() - 1;
      int oddKey = 2 << 3 ^ 5;

      while(true) {
         if (index >= 0) {
            int current = index--;
            chars[current] = (char)(input.charAt(current) ^ oddKey);
            if (index >= 0) {
               current = index--;
               chars[current] = (char)(input.charAt(current) ^ evenKey);
               continue;
            }
         }

         return new String(chars);
      }
   }
}
