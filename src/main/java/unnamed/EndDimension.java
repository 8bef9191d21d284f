/*
 * initSkyRenderer sets the id to 1 and the skyless flag. The other overrides answer with
 * constants, except hasTileAt, which reads the world's top block.
 */
package unnamed;

// The dimension of floating islands: no sky light, no day cycle, one tile, its own island generator
public final class EndDimension extends Dimension {

   @Override
   public String getName() {
      return Widget.decodeString("");
   }

   @Override
   public void initSkyRenderer() {
      this.skyRenderer = new UniformTileProvider(Tile.SKY, 0.0F);
      this.hasNoSky = true;
      // The id is only fixed once this method runs.
      this.dimensionId = 1;
   }

   @Override
   public ChunkProvider createChunkProvider() {
      // Each call builds a new provider from this world and its seed.
      return new TerrainChunkProvider(this.world, this.world.getSeed());
   }

   @Override
   public float getSunlightFactor(long time, float partialTicks) {
      return 0.0F;
   }

   @Override
   public float[] getSunsetColors(float celestialAngle, float partialTicks) {
      // Gives null for every angle.
      return null;
   }

   @Override
   public Vec3 getFogColor(float angle, float partialTicks) {
      // a dim violet that does not follow the time of day
      float shade = 0.2F;
      // Always (0.1, 0.08, 0.1), whatever the angle or partialTicks.
      return Vec3.of(0.5F * shade, 0.4F * shade, 0.5F * shade);
   }

   @Override
   public boolean hasVisibleSky() {
      return false;
   }

   @Override
   public boolean canRespawnHere() {
      return false;
   }

   @Override
   public boolean isSurfaceWorld() {
      return false;
   }

   @Override
   public float getCloudHeight() {
      return 16.0F;
   }

   @Override
   public boolean hasTileAt(int x, int z) {
      // True only where the world's top block at x, z has a solid material.
      return this.world.getTopBlock(x, z).getMaterial().isSolid();
   }

   @Override
   public boolean isFogVisible(int x, int z) {
      return true;
   }
}
