/*
 * Maps entity classes to the renderer objects that draw them, and runs the drawing of each entity.
 * The single instance is built in the static initializer: it fills a class-to-renderer map and
 * gives itself to each renderer. setup has to run before each frame's drawing so the viewer
 * position, view angles and world references are current. renderEntity interpolates an entity's
 * position, yaw and light for the partial tick and makes the position camera-relative. doRender
 * then finds the renderer by walking the class hierarchy, runs two draw passes and an optional
 * hitbox, and wraps any failure in a crash report.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.lwjgl.opengl.GL11;

public final class EntityRenderDispatcher {
   public Wolf renderState;
   public VolumeSettings renderInfo;
   /**
    * Global toggle checked in doRender; outlines are drawn only for entities that are not
    * invisible and only when the force flag is false.
    */
   public static boolean renderHitboxes;
   private TextureFontRenderer lightMap;
   public EntityTaskManager renderWorld;
   /**
    * The constructor is private, so every caller shares this one renderer map.
    */
   public static EntityRenderDispatcher instance;
   /**
    * posX, posY and posZ form the interpolated viewer position written by setup; distanceSquared
    * measures from it.
    */
   public double posX;
   public float pitch;
   public double posZ;
   /**
    * Keyed by entity class; getRendererForClass also stores subclass lookups here, so the map
    * grows past the constructor's entries.
    */
   private Map renderers;
   /**
    * The camera coordinates are subtracted in renderEntity to turn world positions into offsets;
    * nothing in this class assigns them.
    */
   public static double cameraX;
   public static double cameraY;
   public World world;
   // the world seen as block access (BlockModelRenderer reads light through it)
   public ChunkGenerator4 generator;
   private static final String emptyKey = "";
   public Mob renderConfig;
   /**
    * Holds the same mob as renderConfig; setup writes both from one argument.
    */
   public Mob renderViewEntity;
   public double posY;
   public Entity entity;
   public float yaw;
   /**
    * After setup, playerViewY and playerViewX copy the final yaw and pitch, including any 180
    * degree turn.
    */
   public float playerViewY;
   public float playerViewX;
   public static double cameraZ;
   // the held-item renderer (the game renderer sets it)
   public ItemInHandRenderer itemRenderer;

   /**
    * Returns true without drawing when renderWorld is null. Returns false only when no renderer is
    * found while renderWorld is set. A hidden renderer is skipped unless var10 forces drawing.
    */
   public boolean doRender(Entity var1, double var2, double var4, double var6, float var8, float var9, boolean var10) {
      EntityRenderer var11 = null;

      try {
         var11 = this.getRenderer(var1);
         if (var11 == null || this.renderWorld == null) {
            return this.renderWorld == null;
         }

         if (var11.isHidden() && !var10) {
            return true;
         }

         // Each pass is wrapped on its own before the outer handler adds context.
         try {
            var11.renderEntity(var1, var2, var4, var6, var8, var9);
         } catch (Throwable var14) {
            throw new WrappedException(CrashReport.wrap(var14, JsonUtil.decodeString("")));
         }

         try {
            var11.doRender(var1, var2, var4, var6, var8, var9);
         } catch (Throwable var13) {
            throw new WrappedException(CrashReport.wrap(var13, xorDecodeHelper.decodeString("")));
         }

         if (renderHitboxes && !var1.isInvisible() && !var10) {
            try {
               this.renderHitbox(var1, var2, var4, var6, var8, var9);
            } catch (Throwable var12) {
               throw new WrappedException(CrashReport.wrap(var12, JsonUtil.decodeString("")));
            }
         }

         return true;
      } catch (Throwable var16) {
         CrashReport var15 = CrashReport.wrap(var16, xorDecodeHelper.decodeString(""));
         CrashReport var17 = var15;
         var1.addCrashInfo(var15.addSection(JsonUtil.decodeString("")));
         StackTraceReport var18 = var15.addSection(xorDecodeHelper.decodeString(""));
         var18.addEntry(JsonUtil.decodeString(""), var11);
         var18.addEntry(xorDecodeHelper.decodeString(""), StackTraceReport.formatPosition(var2, var4, var6));
         var18.addEntry(JsonUtil.decodeString(""), var8);
         var18.addEntry(xorDecodeHelper.decodeString(""), var9);
         throw new WrappedException(var17);
      }
   }

   /**
    * Squared distance avoids a square root; with the viewer at the origin, the point (3, 4, 0)
    * gives 25.
    */
   public double distanceSquared(double var1, double var3, double var5) {
      double var7 = var1 - this.posX;
      double var9 = var3 - this.posY;
      double var11 = var5 - this.posZ;
      return var7 * var7 + var9 * var9 + var11 * var11;
   }

   /**
    * Blends the previous and current tick by var2; with var2 0.5, prevPosX 10 and posX 12, the
    * entity is drawn at x 11.
    */
   public boolean renderEntity(Entity var1, float var2, boolean var3) {
      // On the first tick the previous position is set to the current one, so interpolation yields
      // the current spot instead of blending with whatever prevPos held.
      if (var1.ticksExisted == 0) {
         var1.prevPosX = var1.posX;
         var1.prevPosY = var1.posY;
         var1.prevPosZ = var1.posZ;
      }

      double var4 = var1.prevPosX + (var1.posX - var1.prevPosX) * (double)var2;
      double var6 = var1.prevPosY + (var1.posY - var1.prevPosY) * (double)var2;
      double var8 = var1.prevPosZ + (var1.posZ - var1.prevPosZ) * (double)var2;
      float var10 = var1.prevRotationYaw + (var1.rotationYaw - var1.prevRotationYaw) * var2;
      int var11 = var1.getPackedLight(var2);
      if (var1.isBurning()) {
         var11 = 15728880;
      }

      // The packed light is split into two 16-bit parts: the remainder by 65536 is the first
      // lightmap coordinate and the quotient is the second. A burning entity's 15728880 splits
      // into 240 and 240.
      int var12 = var11 % 65536;
      int var13 = var11 / 65536;
      RenderHelper.setLightmap(RenderHelper.texture1Unit, (float)var12 / 1.0F, (float)var13 / 1.0F);
      // Resets the colour to opaque white so a tint left by earlier drawing does not carry into
      // this entity.
      GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
      // Subtracting the camera coordinates gives doRender offsets relative to the camera.
      return this.doRender(var1, var4 - cameraX, var6 - cameraY, var8 - cameraZ, var10, var2, var3);
   }

   public boolean renderEntityNoForce(Entity var1, float var2) {
      return this.renderEntity(var1, var2, false);
   }

   /**
    * Looks up by runtime class, so a subclass with no entry of its own uses its nearest mapped
    * ancestor's renderer.
    */
   public EntityRenderer getRenderer(Entity var1) {
      return this.getRendererForClass(var1.getClass());
   }

   /**
    * Walks up superclasses until a class has an entry, then caches that result under every class
    * it passed, so the next lookup is one map read. The Entity entry ends the walk for any entity
    * subclass.
    */
   public EntityRenderer getRendererForClass(Class var1) {
      EntityRenderer var2 = (EntityRenderer)this.renderers.get(var1);
      if (var2 == null && var1 != Entity.class) {
         var2 = this.getRendererForClass(var1.getSuperclass());
         this.renderers.put(var1, var2);
      }

      return var2;
   }

   /**
    * Never forces drawing, so hidden renderers are skipped and hitboxes may be drawn.
    */
   public boolean render(Entity var1, double var2, double var4, double var6, float var8, float var9) {
      return this.doRender(var1, var2, var4, var6, var8, var9, false);
   }

   /**
    * Depth writes and four capabilities are turned off while the outline is drawn; afterwards
    * depth writing and three of them are turned back on.
    */
   private void renderHitbox(Entity var1, double var2, double var4, double var6, float var8, float var9) {
      GL11.glDepthMask(false);
      GL11.glDisable(3553);
      GL11.glDisable(2896);
      GL11.glDisable(2884);
      GL11.glDisable(3042);
      // The box is centred on x and z and rises from y; with width 0.6 it spans x minus 0.3 to x
      // plus 0.3.
      float var10 = var1.width / 2.0F;
      BoundingBox var11 = BoundingBox.create(var2 - (double)var10, var4, var6 - (double)var10, var2 + (double)var10, var4 + (double)var1.height, var6 + (double)var10);
      WorldRenderer.drawOutline(var11, 16777215);
      GL11.glEnable(3553);
      GL11.glEnable(2896);
      GL11.glEnable(2884);
      GL11.glDisable(3042);
      GL11.glDepthMask(true);
   }

   /**
    * Passes var1 to each renderer's postRender. Cached subclass entries point to the same renderer
    * objects, so one renderer can receive it more than once.
    */
   public void register(Resolver var1) {
      Iterator var2 = this.renderers.values().iterator();

      while(var2.hasNext()) {
         EntityRenderer var3 = (EntityRenderer)var2.next();
         var3.postRender(var1);
      }

   }

   static {
      // Builds the single shared dispatcher when the class loads.
      instance = new EntityRenderDispatcher();
   }

   private EntityRenderDispatcher() {
      // Classes not listed here fall back to their nearest listed superclass through
      // getRendererForClass.
      this.renderers = new HashMap();
      this.renderers.put(HealingPlant.class, new ScaledModelRenderer());
      this.renderers.put(Spider.class, new BlendRenderer());
      this.renderers.put(WolfLikeAnimalEntity.class, new IdleAction(new ExtraBoxModel(), new ExtraBoxModel(0.5F), 0.7F));
      this.renderers.put(Sheep.class, new RainbowTextRenderer(new QuadrupedModel3(), new QuadrupedModel3(0.25F, 0.5F, 1.5F), 0.7F));
      this.renderers.put(PassiveAnimal.class, new EmptyResolver(new DragonHeadModel(), 0.7F));
      this.renderers.put(Wolf.class, new StatusIconRenderer(new HumanoidModel(), new HumanoidModel(), 0.5F));
      this.renderers.put(Chicken.class, new ArrowCurveRenderer(new ChickenModel(), 0.3F));
      this.renderers.put(OcelotEntity.class, new ItemModelRenderer2(new ModelQuadruped(), 0.4F));
      this.renderers.put(PetEntity2.class, new EnchantmentGlintLayer());
      this.renderers.put(WanderingCreature.class, new EndermanRenderer());
      this.renderers.put(GuardianMob.class, new SnowGolemRenderer());
      this.renderers.put(Skeleton.class, new MobRenderer2());
      this.renderers.put(HostileMob2.class, new WitchRenderer());
      this.renderers.put(HostileMob.class, new ShadowedEntityRenderer());
      this.renderers.put(Creeper.class, new RenderController());
      this.renderers.put(SplittingBlob.class, new ScaleRenderer());
      this.renderers.put(CreatureEntity.class, new MagmaCubeRenderer());
      this.renderers.put(AbstractTexturedPlayer.class, new PlayerHeldItemLayer());
      this.renderers.put(ScaledEntity.class, new ScaledItemRenderer(new ZombieModel(), 0.5F, 6.0F));
      this.renderers.put(PathingMobEntity.class, new PathingMobRenderer());
      this.renderers.put(FlyingMob.class, new LimbRenderer(new SpiderRingModel(), 0.7F));
      this.renderers.put(Villager.class, new ScaledRenderer());
      this.renderers.put(PetEntity.class, new HeldItemRenderer4());
      this.renderers.put(WanderingMob.class, new RenderHumanoid());
      this.renderers.put(DragonEntity.class, new CreatureRenderer());
      this.renderers.put(StationaryMob.class, new EffectRenderer());
      this.renderers.put(SegmentedMob.class, new EnergyLayer());
      // This entry stops the superclass walk in getRendererForClass, so every Entity subclass
      // resolves to some renderer.
      this.renderers.put(Entity.class, new ParticleRenderer());
      this.renderers.put(TerrainGenerator.class, new BlockModelRenderer());
      this.renderers.put(FishingBobber.class, new FishingBobberRenderer());
      this.renderers.put(Lure.class, new ProjectileRenderer());
      this.renderers.put(SeekingEntity.class, new ArrowRenderer());
      this.renderers.put(PlayerEntity.class, new BookRenderer(Items.snowball));
      this.renderers.put(ParticleEntity.class, new BookRenderer(Item.getItemById(368)));
      this.renderers.put(BoatEntity.class, new BookRenderer(Item.getItemById(381)));
      this.renderers.put(AttractorEntity.class, new BookRenderer(Items.potion, 16384));
      this.renderers.put(ExperienceOrbEntity.class, new BookRenderer(Item.getItemById(384)));
      this.renderers.put(AnimalEntity.class, new BookRenderer(Item.getItemById(401)));
      this.renderers.put(Critter.class, new FireballRenderer(2.0F));
      this.renderers.put(WalkingEntity.class, new FireballRenderer(0.5F));
      this.renderers.put(ShieldedMob.class, new WitherSkullRenderer());
      this.renderers.put(ItemEntity.class, new ItemStackRenderer());
      this.renderers.put(LeveledMob.class, new BillboardRenderer());
      this.renderers.put(DebrisEntity.class, new PrimedTntRenderer());
      this.renderers.put(ChasingMob.class, new TileEntityRenderer());
      this.renderers.put(PrimedTnt.class, new TntMinecartRenderer());
      this.renderers.put(RailCart.class, new MinecartRenderer());
      this.renderers.put(Boat.class, new BoatRenderer());
      this.renderers.put(NoiseGeneratorPerlin.class, new LeashRenderer());
      this.renderers.put(DomesticAnimal.class, new HorseRenderer(new FlyingCreatureModel(), 0.75F));
      // Runs after all entries are added, so each renderer has its back-reference to this
      // dispatcher before its first draw.
      Iterator var1 = this.renderers.values().iterator();

      while(var1.hasNext()) {
         EntityRenderer var2 = (EntityRenderer)var1.next();
         var2.setRenderManager(this);
      }

   }

   /**
    * Stores the world, task manager, font renderer and view settings. It then derives the view
    * angles and viewer position from var4, interpolated by var7.
    */
   public void setup(World var1, EntityTaskManager var2, TextureFontRenderer var3, Mob var4, Entity var5, VolumeSettings var6, float var7) {
      this.world = var1;
      this.generator = var1;
      this.renderWorld = var2;
      this.renderInfo = var6;
      this.renderConfig = var4;
      this.renderViewEntity = var4;
      this.entity = var5;
      this.lightMap = var3;
      // A sleeping viewer on the block equal to KeywordTokens.tokRLower takes its yaw from the low
      // two meta bits; meta 1 gives 1 * 90 + 180 = 270. If the block differs, the earlier yaw and
      // pitch are kept.
      if (var4.isSleeping()) {
         int var8 = MathHelper.floor(var4.posX);
         int var9 = MathHelper.floor(var4.posY);
         int var10 = MathHelper.floor(var4.posZ);
         if (var1.getBlock(var8, var9, var10) == KeywordTokens.tokRLower) {
            this.yaw = (float)((var1.getMeta(MathHelper.floor(var4.posX), MathHelper.floor(var4.posY), MathHelper.floor(var4.posZ)) & 3) * 90 + 180);
            this.pitch = 0.0F;
         }
      } else {
         this.yaw = var4.prevRotationYaw + (var4.rotationYaw - var4.prevRotationYaw) * var7;
         this.pitch = var4.prevRotationPitch + (var4.rotationPitch - var4.prevRotationPitch) * var7;
      }

      // View mode 2 adds 180 degrees; for example, yaw 30 becomes 210.
      if (var6.thirdPersonView == 2) {
         this.yaw += 180.0F;
      }

      this.playerViewY = this.yaw;
      this.playerViewX = this.pitch;
      this.posX = var4.prevPosX + (var4.posX - var4.prevPosX) * (double)var7;
      this.posY = var4.prevPosY + (var4.posY - var4.prevPosY) * (double)var7;
      this.posZ = var4.prevPosZ + (var4.posZ - var4.prevPosZ) * (double)var7;
   }

   /**
    * Keeps world and generator pointing at the same object, as setup does.
    */
   public void setWorld(World var1) {
      this.world = var1;
      this.generator = var1;
   }

   public TextureFontRenderer getLightMap() {
      return this.lightMap;
   }

   // draws an entity at the given offset without the hitbox (item frames draw their item through it)
   public boolean renderHeldItemBase(Entity entity, double x, double y, double z, float yaw, float partialTicks) {
      // Goes through render, so the force flag is false and a hidden renderer draws nothing.
      return this.render(entity, x, y, z, yaw, partialTicks);
   }
}
