package unnamed;

public interface ChunkGenerator4 {

   BlockBase getTerrainAt(int x, int y, int z);

   int getHeight(int x, int y, int z);

   Tile getTile(int x, int z);

   boolean isSolid(int x, int y, int z);

   int getLightLevel(int x, int y, int z, int level);

   TileEntityBase getMaterial(int x, int y, int z);

   int getBrightness(int x, int y, int z, int level);

   boolean hasSkyLight();

   int getSeaLevel();
}
