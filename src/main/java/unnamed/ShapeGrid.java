/*
 * A shaped recipe: a width-by-height pattern of expected stacks that must appear somewhere in a
 * 3x3 crafting grid, either as given or flipped left to right. matches tries every offset at which
 * the pattern fits. For each cell, matchesAt compares the item, and the damage unless the pattern
 * uses the wildcard. Once withCache or configure has been called, getCraftingResult also carries a
 * tag from the ingredients onto a copy of the output.
 */
package unnamed;

public class ShapeGrid implements Matcher2 {
   private static final String EMPTY = "";
   private int width;
   private int height;
   /**
    * Row-major pattern of length width * height. A null entry means that cell must be empty.
    */
   private ItemStack4[] nodes;
   private ItemStack4 root;
   /**
    * When true, crafting copies ingredient tags onto the result.
    */
   private boolean cached;

   @Override
   public ItemStack4 getCraftingResult(CachedSlotArray slots) {
      ItemStack4 result = this.getOutput().copy();
      if(this.cached) {
         // Every tagged stack overwrites the result's tag, so the last tagged slot in index order
         // decides which tag is kept.
         for(int index = 0; index < slots.getSize(); ++index) {
            ItemStack4 stack = slots.getStackInSlot(index);
            if(stack != null && stack.hasTagCompound()) {
               result.setTagCompound(stack.getTagCompound().copy());
            }
         }
      }

      return result;
   }

   public ShapeGrid configure() {
      return this.withCache();
   }

   public ShapeGrid withCache() {
      this.cached = true;
      return this;
   }

   // Checks the 3x3 grid against the pattern placed at the given offset, optionally mirrored horizontally.
   private boolean matchesAt(CachedSlotArray slots, int offsetX, int offsetY, boolean mirrored) {
      for(int x = 0; x < 3; ++x) {
         for(int y = 0; y < 3; ++y) {
            int patternX = x - offsetX;
            int patternY = y - offsetY;
            ItemStack4 expected = null;
            // Grid cells outside the placed pattern expect null, so any stray item outside the
            // pattern makes the match fail.
            if(patternX >= 0 && patternY >= 0 && patternX < this.width && patternY < this.height) {
               if(mirrored) {
                  // Mirroring reverses the column within the row. With width 3, pattern column 0
                  // reads node 2 + patternY * 3.
                  expected = this.nodes[this.width - patternX - 1 + patternY * this.width];
               } else {
                  expected = this.nodes[patternX + patternY * this.width];
               }
            }

            ItemStack4 actual = slots.getAtOffset(x, y);
            if(actual != null || expected != null) {
               // Going past this check means both stacks are non-null, so the getItem calls below
               // cannot see null.
               if(actual == null && expected != null || actual != null && expected == null) {
                  return false;
               }

               if(expected.getItem() != actual.getItem()) {
                  return false;
               }

               // 32767 acts as a wildcard damage value
               if(expected.getDamage() != 32767 && expected.getDamage() != actual.getDamage()) {
                  return false;
               }
            }
         }
      }

      return true;
   }

   @Override
   public boolean matches(CachedSlotArray slots, World world) {
      // A pattern of width 2 is tried at column offsets 0 and 1, and one of width 3 only at offset
      // 0. Each offset is tried mirrored first and then as given.
      for(int offsetX = 0; offsetX <= 3 - this.width; ++offsetX) {
         for(int offsetY = 0; offsetY <= 3 - this.height; ++offsetY) {
            if(this.matchesAt(slots, offsetX, offsetY, true)) {
               return true;
            }

            if(this.matchesAt(slots, offsetX, offsetY, false)) {
               return true;
            }
         }
      }

      return false;
   }

   @Override
   public int getPriority() {
      // Larger patterns report a higher priority, found by area. A 3x3 pattern gives 9, and 1x2
      // and 2x1 patterns both give 2.
      return this.width * this.height;
   }

   @Override
   public ItemStack4 getOutput() {
      // Returns the stored stack itself. getCraftingResult copies it before adding a tag, so that
      // stack is never changed.
      return this.root;
   }

   public ShapeGrid(int width, int height, ItemStack4[] nodes, ItemStack4 root) {
      this.width = width;
      this.height = height;
      this.nodes = nodes;
      this.root = root;
   }
}
