/*
 * Player entity that keeps its own skin and cape texture locations, which arrive through the
 * TextureCallback.setTexture callback after the constructor asks the skin manager to load the
 * profile's textures. The skin is read through getSkinOrDefault, which falls back to the shared
 * DEFAULT_TEXTURE. The cape is read through getCape, which can return null. Each tick also updates
 * values that are interpolated at render time: last tick's limb swing, a point that trails the
 * player by a quarter of the remaining gap per tick, and the offset the body is drawn from while
 * in a bed.
 */
package unnamed;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.minecraft.MinecraftProfileTexture;

public abstract class AbstractTexturedPlayer extends PlayerEntity3 implements TextureCallback {

   /**
    * Null until setTexture delivers a SKIN location; getSkinOrDefault substitutes DEFAULT_TEXTURE
    * while it is null.
    */
   private ResourceLocation skin;
   /**
    * Null until setTexture delivers a CAPE location; hasCape reports whether one has arrived.
    */
   private ResourceLocation cape;

   public boolean hasCape() {
      return this.cape != null;
   }

   public static ResourceLocation fromHash(final String s) {
      // Builds a location by appending the given string, after TextUtils.removeMatches, to a fixed
      // prefix.
      return new ResourceLocation(new StringBuilder(TextDecodeException.decode("")).append(TextUtils.removeMatches(s)).toString());
   }

   @Override public void setTexture(final MinecraftProfileTexture.Type type, final ResourceLocation resourceLocation) {
      // Texture types other than SKIN and CAPE are ignored and leave both fields unchanged.
      switch (type) {
         case SKIN: {
            this.skin = resourceLocation;
            break;
         }
         case CAPE: {
            this.cape = resourceLocation;
            break;
         }
      }
   }

   public static final ResourceLocation DEFAULT_TEXTURE;

   /**
    * Returns the texture already registered under the location, or creates one and registers it,
    * so later calls with the same location get the same object. A registered entry of another type
    * makes the cast throw ClassCastException.
    */
   public static CachedImageTexture getOrCreate(final ResourceLocation resourceLocation, String s) {
      EntityTaskManager gameTaskManager;
      GlHandle glHandle;
      if ((glHandle = (gameTaskManager = DrawContext.getInstance().getTextureManager()).findEntry(resourceLocation)) == null) {
         // The new texture gets DEFAULT_TEXTURE as its fallback and a LegacySkinConverter, with
         // the second argument formatted into its source string.
         glHandle = new CachedImageTexture(null, String.format(FontRenderer.decode(""), TextUtils.removeMatches(s)), AbstractTexturedPlayer.DEFAULT_TEXTURE, new LegacySkinConverter());
         gameTaskManager.process(resourceLocation, glHandle);
      }
      return (CachedImageTexture) glHandle;
   }

   public AbstractTexturedPlayer(final World world, final GameProfile gameProfile) {
      super(world, gameProfile);
      // A null or empty profile name skips the texture request, so both fields stay null and the
      // default skin is used. Passing this as the callback is what lets setTexture fill the
      // fields.
      if (!this.getProfileName().isEmpty()) {
         DrawContext.getInstance().getSkinManager().loadProfileTextures(gameProfile, this, true);
      }
   }

   public ResourceLocation getCape() {
      return this.cape;
   }

   public boolean hasSkin() {
      return this.skin != null;
   }

   public ResourceLocation getSkinOrDefault() {
      return (this.skin == null) ? AbstractTexturedPlayer.DEFAULT_TEXTURE : this.skin;
   }

   static {
      DEFAULT_TEXTURE = new ResourceLocation(FontRenderer.decode(""));
   }

   /**
    * Counts down by one per living update and stops at 0.
    */
   public int flyToggleTimer;
   public float animationSpeed;

   public String getProfileName() {
      // A null profile name becomes an empty string, so callers such as the constructor can call
      // isEmpty safely.
      return this.getGameProfile().getName() == null ? "" : this.getGameProfile().getName();
   }

   @Override
   public boolean isServerSide() {
      // True whenever isClientWorld is true; otherwise the superclass decides.
      return this.isClientWorld() || super.isServerSide();
   }

   @Override
   public void onLivingUpdate() {
      // Decremented before the superclass update, so that update already sees the reduced value.
      if (this.flyToggleTimer > 0) {
         --this.flyToggleTimer;
      }

      super.onLivingUpdate();
   }

   public boolean isEating() {
      return this.getFlag(4);
   }

   public void sendMessage(String text) {
      this.sendMessage(new NamedNode(text));
   }

   public float getProgress(float partialTicks) {
      return this.getSwingProgress(partialTicks);
   }

   public void setProgress(float progress) {
      // Setting both to the same value makes any interpolation between previous and current swing
      // return exactly progress.
      this.swingProgress = progress;
      this.prevSwingProgress = progress;
   }

   // limb swing of the previous tick, and a point that trails the player (the cape swings by its distance): the
   // player renderer interpolates both
   public float prevLimbSwing;
   public double prevTickPosX;
   public double prevTickPosY;
   public double prevTickPosZ;
   // where the body is drawn from while lying in a bed (feet towards the foot of the bed)
   public double sleepOffsetX;
   public double sleepOffsetY;
   public double sleepOffsetZ;

   @Override
   public void tick() {
      // Copied before super.tick changes limbSwing, so the field holds last tick's value.
      this.prevLimbSwing = this.limbSwing;
      super.tick();
      double dx = this.posX - this.prevTickPosX;
      double dy = this.posY - this.prevTickPosY;
      double dz = this.posZ - this.prevTickPosZ;
      // A jump of more than 10 blocks on any axis snaps the trailing point onto the player.
      // Otherwise it closes a quarter of the gap: a player 4 blocks ahead on X pulls it 1 block
      // closer.
      if (Math.abs(dx) > 10.0D || Math.abs(dy) > 10.0D || Math.abs(dz) > 10.0D) {
         this.prevTickPosX = this.posX;
         this.prevTickPosY = this.posY;
         this.prevTickPosZ = this.posZ;
      } else {
         this.prevTickPosX += dx * 0.25D;
         this.prevTickPosY += dy * 0.25D;
         this.prevTickPosZ += dz * 0.25D;
      }

      if (this.isSleeping() && this.isInBed()) {
         // The bed facing indexes an offset pair that is pushed 1.35 blocks the opposite way and
         // raised 0.3. A pair (1, 0) gives (-1.35, 0.3, 0).
         int[] facing = TripwireHook.facingOffsets[this.getBedFacing()];
         this.sleepOffsetX = -facing[0] * 1.35D;
         this.sleepOffsetY = 0.3D;
         this.sleepOffsetZ = -facing[1] * 1.35D;
      } else {
         // Zeroed outside a bed, so adding the offset at render time changes nothing.
         this.sleepOffsetX = 0.0D;
         this.sleepOffsetY = 0.0D;
         this.sleepOffsetZ = 0.0D;
      }
   }

   // the bed's facing (0..3, index into TripwireHook.facingOffsets: from its foot to its head)
   private int getBedFacing() {
      // Looks up the bed at the player's block position and converts its direction into a rotation
      // index.
      return FacingBlockBase.getRotationIndex(this.world.getBedDirection(this.position.x, this.position.y, this.position.z));
   }

   // yaw that turns the lying body's head towards the head of the bed
   public float getBedOrientation() {
      if (!this.isInBed()) {
         return 0.0F;
      }
      // Facing 0 gives 90, 1 gives 0, 2 gives 270, and any other index gives 180.
      switch (this.getBedFacing()) {
         case 0:
            return 90.0F;
         case 1:
            return 0.0F;
         case 2:
            return 270.0F;
         default:
            return 180.0F;
      }
   }

   // ticks of the item in use still to go (above 0 while an item is being used)
   public int getContainerTimer() {
      return this.getItemInUseCount();
   }

   public ResourceLocation getSkinLocation() {
      return this.getSkinOrDefault();
   }

   public ResourceLocation getCapeTexture() {
      return this.getCape();
   }

   public String getUsername() {
      return this.getProfileName();
   }

   // an invisible player shows no cape
   public boolean isInvisibleCape() {
      return this.isInvisible();
   }

   public ServerRegistry getServerRegistry() {
      return this.getScoreboard();
   }
}
