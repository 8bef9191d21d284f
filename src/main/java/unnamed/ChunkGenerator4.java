/*
 * Read-only access to the blocks, metadata, tiles, tile entities, light and power of a region. Its
 * default methods are alias names that forward to the core lookups, so an implementer supplies
 * only the abstract methods.
 */
package unnamed;

public interface ChunkGenerator4 {

   BlockBase getTerrainAt(int x, int y, int z);

   int getBlockMetadata(int x, int y, int z);

   Tile getTile(int x, int z);

   boolean isAirBlock(int x, int y, int z);

   int getLightLevel(int x, int y, int z, int level);

   TileEntityBase getTileEntity(int x, int y, int z);

   int getStrongPower(int x, int y, int z, int side);

   boolean isEmpty();

   int getMaxHeight();

   /**
    * getBlock and getBlockAt both return getTerrainAt, as getMetadata and getData both return
    * getBlockMetadata.
    */
   default BlockBase getBlock(int x, int y, int z) {
      return this.getTerrainAt(x, y, z);
   }

   default BlockBase getBlockAt(int x, int y, int z) {
      return this.getTerrainAt(x, y, z);
   }

   default int getMetadata(int x, int y, int z) {
      return this.getBlockMetadata(x, y, z);
   }

   default Tile getBiome(int x, int z) {
      return this.getTile(x, z);
   }

   default int getData(int x, int y, int z) {
      return this.getBlockMetadata(x, y, z);
   }

   default TileEntityBase getBlockEntity(int x, int y, int z) {
      return this.getTileEntity(x, y, z);
   }
}
