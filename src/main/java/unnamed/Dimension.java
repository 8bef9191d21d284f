/*
 * Base class for a world dimension. bind ties it to a World: it copies the world's kind and custom
 * name, then builds the sky sampler and the 16-level lightmap. Most other methods branch on
 * whether that kind is FLAT, for example the chunk size, coordinate scale and chunk generator. The
 * day-cycle helpers (sunlight factor, sunset colours and fog colour) turn a time or celestial
 * angle into values through cosine curves. createForId maps a numeric id to a concrete subclass.
 */
package unnamed;

public abstract class Dimension {
   private static final String unusedLabel = "";
   /**
    * Eight values that fall from full to zero and climb back, in quarter steps.
    */
   public static final float[] brightnessRamp = new float[]{1.0F, 0.75F, 0.5F, 0.25F, 0.0F, 0.25F, 0.5F, 0.75F};
   public World world;
   public PlayerState type;
   public boolean hasNoSky;
   /**
    * Indexed by light level 0..15 and filled by initLightmap; lightBrightnessTable is the same
    * array, so a write through either name shows in both.
    */
   public float[] lightmap = new float[16];
   public final float[] lightBrightnessTable = this.lightmap;
   public int dimensionId;
   public boolean isFlat;
   /**
    * Reused by every getSunsetColors call, so a returned array is overwritten by the next call and
    * callers must copy it to keep it.
    */
   private float[] sunsetColors = new float[4];
   public String name;
   public TerrainSampler skyRenderer;


   public abstract String getName();

   public boolean isSurfaceWorld() {
      return type == PlayerState.FLAT ? false : !this.isFlat;
   }

   public int getChunkSize() {
      return type == PlayerState.FLAT ? 4 : 64;
   }

   public boolean canRespawnHere() {
      return true;
   }

   // index into the eight-entry brightnessRamp, one step per 24000 ticks
   public int getDayCycleIndex(long marching) {
      // Adding 8 before the second modulo keeps negative times in range: -24000 gives -1, then 7.
      int phase = (int)(marching / 24000L % 8L + 8L) % 8;
      return phase;
   }

   /**
    * type and name must be set before anything reads them; createChunkProvider, getChunkSize and
    * the other FLAT checks all depend on this call having run.
    */
   public final void bind(World world) {
      this.world = world;
      this.type = world.getWorldInfo().getKind();
      this.name = world.getWorldInfo().getCustomName();
      this.initSkyRenderer();
      this.initLightmap();
   }

   public float[] getSunsetColors(float celestialAngle, float marching) {
      float sunsetStrength = 0.4F;
      // Only cosines within ±0.4 of zero (near sunrise or sunset) produce colours. At
      // celestialAngle 0.25 the cosine is 0 and positionOnSunset is 0.5, so alpha = 1, red = 0.85,
      // green = 0.375 and blue = 0.2. Outside the window the method returns null.
      float sunsetPosition = MathHelper.cosLookup(celestialAngle * 3.1415927F * 2.0F) - 0.0F;
      float threshold = -0.0F;
      if(sunsetPosition >= threshold - sunsetStrength && sunsetPosition <= threshold + sunsetStrength) {
         float positionOnSunset = (sunsetPosition - threshold) / sunsetStrength * 0.5F + 0.5F;
         float alpha = 1.0F - (1.0F - MathHelper.sinLookup(positionOnSunset * 3.1415927F)) * 0.99F;
         alpha *= alpha;
         this.sunsetColors[0] = positionOnSunset * 0.3F + 0.7F;
         this.sunsetColors[1] = positionOnSunset * positionOnSunset * 0.7F + 0.2F;
         this.sunsetColors[2] = positionOnSunset * positionOnSunset * 0.0F + 0.2F;
         this.sunsetColors[3] = alpha;
         return this.sunsetColors;
      } else {
         return null;
      }
   }

   public float[] getSunriseColor(float celestialAngle, float partialTicks) {
      return this.getSunsetColors(celestialAngle, partialTicks);
   }

   public boolean hasSkyLight(int x, int z) {
      return this.isFogVisible(x, z);
   }

   public static Dimension createForId(int id) {
      // Ids -1, 0 and 1 give the three concrete dimensions; any other id gives null.
      return id == -1?new DimensionSettings():(id == 0?new OverworldDimension():(id == 1?new EndDimension():null));
   }

   public boolean isFogVisible(int x, int z) {
      return false;
   }

   public BlockPosition2 getSpawnPoint() {
      return null;
   }

   // fraction of the day, eased towards a cosine curve by one third
   public float getSunlightFactor(long time, float marching) {
      // Trace: time 6000 gives angle 0, then 0. Time 18000 gives 0.5, which stays 0.5. Time 0
      // gives -0.25, wrapped to 0.75; the cosine curve gives about 0.854, and easing a third of
      // the way from 0.75 gives about 0.785.
      int dayTicks = (int)(time % 24000L);
      float angle = ((float)dayTicks + marching) / 24000.0F - 0.25F;
      // The 0.25 shift and the added fraction can push the value just outside 0..1; these two
      // steps wrap it back by one.
      if(angle < 0.0F) {
         ++angle;
      }

      if(angle > 1.0F) {
         --angle;
      }

      float linear = angle;
      angle = 1.0F - (float)((Math.cos((double)angle * 3.141592653589793D) + 1.0D) / 2.0D);
      angle = linear + (angle - linear) / 3.0F;
      return angle;
   }

   public void initSkyRenderer() {
      if(world.getWorldInfo().getKind() == PlayerState.FLAT) {
         // Flat worlds parse their custom name into settings whose rating picks the single tile
         // used by a uniform sampler.
         BlockSpec settings = BlockSpec.parse(world.getWorldInfo().getCustomName());
         this.skyRenderer = new UniformTileProvider(Tile.fromId(settings.getRating()), 0.5F);
      } else {
         this.skyRenderer = new TerrainSampler(this.world);
      }

   }

   public boolean hasTileAt(int x, int y) {
      return this.world.getTopBlock(x, y) == KeywordTokens.newKeyword;
   }

   public void initLightmap() {
      float minLight = 0.0F;

      // Level 15 maps to 1, level 0 to 0, and level 5 to (1/3) / 3 ≈ 0.111, so brightness rises
      // steeply towards the top levels.
      for(int level = 0; level <= 15; ++level) {
         float inverse = 1.0F - (float)level / 15.0F;
         this.lightmap[level] = (1.0F - inverse) / (inverse * 3.0F + 1.0F) * (1.0F - minLight) + minLight;
      }

   }

   public boolean isPrecipitating() {
      return true;
   }

   public ChunkProvider createChunkProvider() {
      // Flat worlds also pass the custom name to their generator; both generators take the world
      // seed and the stackable flag.
      return this.type == PlayerState.FLAT ? new ChunkGenerator2(this.world, this.world.getSeed(), this.world.getWorldInfo().isStackable(), this.name) : new ChunkGenerator(this.world, this.world.getSeed(), this.world.getWorldInfo().isStackable());
   }

   public Vec3 getFogColor(float celestialAngle, float marching) {
      // Clamped to 0..1. At celestialAngle 0 the value is 2.5, clamped to 1, giving the full base
      // colour. At 0.5 it is -1.5, clamped to 0, leaving only the floors of about 0.045, 0.051 and
      // 0.09.
      float brightness = MathHelper.cosLookup(celestialAngle * 3.1415927F * 2.0F) * 2.0F + 0.5F;
      if(brightness < 0.0F) {
         brightness = 0.0F;
      }

      if(brightness > 1.0F) {
         brightness = 1.0F;
      }

      float red = 0.7529412F;
      float green = 0.84705883F;
      float blue = 1.0F;
      red *= brightness * 0.94F + 0.06F;
      green *= brightness * 0.94F + 0.06F;
      blue *= brightness * 0.91F + 0.09F;
      return Vec3.of(red, green, blue);
   }

   public float getCloudHeight() {
      return 128.0F;
   }

   public boolean hasVisibleSky() {
      return true;
   }

   public double getCoordinateScale() {
      // Non-flat worlds scale by 1/32.
      return this.type == PlayerState.FLAT?1.0D:0.03125D;
   }

   public boolean isSurface() {
      return this.isSurfaceWorld();
   }

   // fog thickens towards the bottom of the world by this much per block of height
   public double getBlockFogDensity() {
      return this.getCoordinateScale();
   }

   // the dark fog near the bottom of the world: surface worlds other than flat ones
   public boolean hasFog() {
      return this.type != PlayerState.FLAT && this.isSurfaceWorld();
   }
}
