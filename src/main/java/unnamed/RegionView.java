/*
 * Gives block, light, metadata and tile-entity reads over a box of world chunks cached when the
 * view is built. The constructor stores chunk references in a 2D array indexed relative to the
 * origin chunk and marks the view empty unless a chunk inside the unpadded box has content in the
 * Y range. Lookups turn block coordinates into a cell with >> 4 and a local position with & 15.
 * getLightLevel packs the results of getMaxLevel, which for opaque blocks reads neighbours through
 * getLevel.
 */
package unnamed;

public final class RegionView implements ChunkGenerator4 {
   private World world;
   private static final String EMPTY = "";
   private int originX;
   private Chunk[][] chunks;
   private boolean empty;
   private int originZ;

   public RegionView(World world, int minX, int minY, int minZ, int maxX, int maxY, int maxZ, int margin) {
      this.world = world;
      // Subtraction binds tighter than the shift, so this is (minX - margin) >> 4; e.g. minX 20,
      // margin 8 gives 12 >> 4 = 0, and the arithmetic shift floors negatives, so -1 >> 4 = -1.
      this.originX = minX - margin >> 4;
      this.originZ = minZ - margin >> 4;
      int maxChunkX = maxX + margin >> 4;
      int maxChunkZ = maxZ + margin >> 4;
      // Both ends are inclusive, so origin chunk 0 and max chunk 2 give 3 columns.
      this.chunks = new Chunk[maxChunkX - this.originX + 1][maxChunkZ - this.originZ + 1];
      this.empty = true;

      for (int chunkX = this.originX; chunkX <= maxChunkX; chunkX++) {
         for (int chunkZ = this.originZ; chunkZ <= maxChunkZ; chunkZ++) {
            Chunk chunk;
            // Chunks the world does not return stay null in the array.
            if ((chunk = world.getChunkFromChunkCoords(chunkX, chunkZ)) != null) {
               this.chunks[chunkX - this.originX][chunkZ - this.originZ] = chunk;
            }
         }
      }

      // Only the unpadded box decides emptiness, so margin chunks never clear the flag, and a
      // missing chunk counts as empty.
      for (int chunkX = minX >> 4; chunkX <= maxX >> 4; chunkX++) {
         for (int chunkZ = minZ >> 4; chunkZ <= maxZ >> 4; chunkZ++) {
            Chunk chunk;
            if ((chunk = this.chunks[chunkX - this.originX][chunkZ - this.originZ]) != null && !chunk.isAreaEmpty(minY, maxY)) {
               this.empty = false;
            }
         }
      }
   }

   @Override
   public int getStrongPower(int x, int y, int z, int side) {
      return this.getTerrainAt(x, y, z).getStrongPower(this, x, y, z, side);
   }

   @Override
   public Tile getTile(int x, int z) {
      return this.world.getTile(x, z);
   }

   @Override
   public BlockBase getTerrainAt(int x, int y, int z) {
      // Fallback returned for heights outside 0..255 and for positions outside the cached array or
      // in a null chunk.
      BlockBase block = KeywordTokens.instanceofKeyword;
      if (y >= 0 && y < 256) {
         int chunkX = (x >> 4) - this.originX;
         int chunkZ = (z >> 4) - this.originZ;
         Chunk chunk;
         // Only this lookup bounds-checks the array; getTileEntity, getBlockMetadata and getLevel
         // index it directly, so their coordinates must fall in a cached, non-null chunk.
         if (chunkX >= 0 && chunkX < this.chunks.length && chunkZ >= 0 && chunkZ < this.chunks[chunkX].length && (chunk = this.chunks[chunkX][chunkZ]) != null) {
            block = chunk.getBlock(x & 15, y, z & 15);
         }
      }

      return block;
   }

   @Override
   public int getLightLevel(int x, int y, int z, int minBlockLight) {
      int skyLight = this.getMaxLevel(LightType.SKY, x, y, z);
      int blockLight;
      if ((blockLight = this.getMaxLevel(LightType.BLOCK, x, y, z)) < minBlockLight) {
         blockLight = minBlockLight;
      }

      // Sky light goes at bit 20 and block light at bit 4; e.g. sky 15 and block 7 give 15728640 |
      // 112 = 15728752, and minBlockLight raises the block part to at least that floor.
      return skyLight << 20 | blockLight << 4;
   }

   @Override
   public TileEntityBase getTileEntity(int x, int y, int z) {
      int chunkX = (x >> 4) - this.originX;
      int chunkZ = (z >> 4) - this.originZ;
      return this.chunks[chunkX][chunkZ].getTileEntity(x & 15, y, z & 15);
   }

   @Override
   public int getBlockMetadata(int x, int y, int z) {
      if (y < 0) {
         return 0;
      } else if (y >= 256) {
         return 0;
      } else {
         int chunkX = (x >> 4) - this.originX;
         int chunkZ = (z >> 4) - this.originZ;
         return this.chunks[chunkX][chunkZ].getBlockMeta(x & 15, y, z & 15);
      }
   }

   @Override
   public int getMaxHeight() {
      return 256;
   }

   @Override
   public boolean isAirBlock(int x, int y, int z) {
      return this.getTerrainAt(x, y, z).getMaterial() == BlockSettings.classMaterial;
   }

   @Override
   public boolean isEmpty() {
      return this.empty;
   }

   public int getLevel(LightType type, int x, int y, int z) {
      if (y < 0) {
         y = 0;
      }

      if (y >= 256) {
         y = 255;
      }

      // Y is already clamped here, so only the horizontal limits can send a position to the light
      // type's own value.
      if (y >= 0 && y < 256 && x >= -30000000 && z >= -30000000 && x < 30000000 && z <= 30000000) {
         int chunkX = (x >> 4) - this.originX;
         int chunkZ = (z >> 4) - this.originZ;
         return this.chunks[chunkX][chunkZ].getLightFor(type, x & 15, y, z & 15);
      } else {
         return type.value;
      }
   }

   public int getMaxLevel(LightType type, int x, int y, int z) {
      if (y < 0) {
         y = 0;
      }

      if (y >= 256) {
         y = 255;
      }

      if (y >= 0 && y < 256 && x >= -30000000 && z >= -30000000 && x < 30000000 && z <= 30000000) {
         // Dimensions without sky report no sky light at all.
         if (type == LightType.SKY && this.world.dimension.hasNoSky) {
            return 0;
         } else {
            // Neighbours are read through getLevel, which returns stored values, so an opaque
            // neighbour is not expanded further and the search stays one step deep; the block
            // below is not sampled.
            if (this.getTerrainAt(x, y, z).isOpaque()) {
               // take the brightest neighbour (above and the four sides)
               int level = this.getLevel(type, x, y + 1, z);
               int east = this.getLevel(type, x + 1, y, z);
               int west = this.getLevel(type, x - 1, y, z);
               int south = this.getLevel(type, x, y, z + 1);
               int north = this.getLevel(type, x, y, z - 1);
               if (east > level) {
                  level = east;
               }

               if (west > level) {
                  level = west;
               }

               if (south > level) {
                  level = south;
               }

               if (north > level) {
                  level = north;
               }

               return level;
            } else {
               int chunkX = (x >> 4) - this.originX;
               int chunkZ = (z >> 4) - this.originZ;
               return this.chunks[chunkX][chunkZ].getLightFor(type, x & 15, y, z & 15);
            }
         }
      } else {
         return type.value;
      }
   }
}
