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
      this.dimensionId = 1;
   }

   @Override
   public ChunkProvider createChunkProvider() {
      return new TerrainChunkProvider(this.world, this.world.getSeed());
   }

   @Override
   public float getSunlightFactor(long time, float partialTicks) {
      return 0.0F;
   }

   @Override
   public float[] getSunsetColors(float celestialAngle, float partialTicks) {
      return null;
   }

   @Override
   public Vec3 getFogColor(float angle, float partialTicks) {
      float brightness = MathHelper.cosLookup(angle * 3.1415927F * 2.0F) * 2.0F + 0.5F;
      if (brightness < 0.0F) {
         brightness = 0.0F;
      }
      if (brightness > 1.0F) {
         brightness = 1.0F;
      }
      float shade = brightness * 0.0F + 0.15F;
      return Vec3.of(0.627451F * shade, 0.5019608F * shade, 0.627451F * shade);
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
      return 8.0F;
   }

   @Override
   public boolean hasTileAt(int x, int z) {
      return this.world.getTopBlock(x, z).getMaterial().isSolid();
   }

   @Override
   public boolean isFogVisible(int x, int z) {
      return true;
   }
}
