/*
 * Access to the height bounds, plus light level and opacity by column, with a way to mark a column
 * dirty.
 */
package unnamed;

public interface WorldAccess {
   float getLightLevel(SizeProvider provider, int x, int z);

   int getMaxHeight();

   boolean isOpaqueAt(SizeProvider provider, int x, int z);

   void markDirty(int x, int z);

   int getMinHeight();
}
