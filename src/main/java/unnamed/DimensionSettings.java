/*
 * A dimension with no sky, a fixed id of -1 and a uniform tile provider set at sky setup. Sunlight
 * is fixed at 0.5, fog is dark red and shows everywhere, and respawning here is refused. Its
 * lightmap rises from a floor of 0.1.
 */
package unnamed;

public final class DimensionSettings extends Dimension {

   private static final String EMPTY_STRING = "";

   @Override
   public String getName() {
      return Widget.decodeString("");
   }

   @Override
   public void initLightmap() {
      float minimum = 0.1F;

      // The bound includes 15, so the lightmap must hold 16 entries.
      for(int level = 0; level <= 15; ++level) {
         float ratio = 1.0F - (float)level / 15.0F;
         // Level 0 gives ratio 1 and value 0.1; level 15 gives ratio 0 and value 1.0; level 7
         // gives ratio about 0.533 and value about 0.26, so dim levels stay near the floor.
         this.lightmap[level] = (1.0F - ratio) / (ratio * 3.0F + 1.0F) * (1.0F - minimum) + minimum;
      }

   }

   @Override
   public boolean isFogVisible(int x, int z) {
      return true;
   }

   @Override
   public ChunkProvider createChunkProvider() {
      return new ChunkProviderGenerator(this.world, this.world.getSeed());
   }

   @Override
   public void initSkyRenderer() {
      this.skyRenderer = new UniformTileProvider(Tile.NETHER, 0.0F);
      this.hasNoSky = true;
      this.isFlat = true;
      this.dimensionId = -1;
   }

   @Override
   public float getSunlightFactor(long time, float partialTicks) {
      return 0.5F;
   }

   @Override
   public boolean hasTileAt(int x, int z) {
      return false;
   }

   @Override
   public boolean isSurfaceWorld() {
      return false;
   }

   @Override
   public Vec3 getFogColor(float angle, float partialTicks) {
      // Red 0.2 against 0.03 green and blue gives a dark red fog.
      return Vec3.of(0.20000000298023224D, 0.029999999329447746D, 0.029999999329447746D);
   }

   @Override
   public boolean canRespawnHere() {
      return false;
   }
}
