package unnamed;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.minecraft.MinecraftProfileTexture;

public abstract class AbstractTexturedPlayer extends PlayerEntity3 implements TextureCallback {

   private ResourceLocation skin;
   private ResourceLocation cape;

   public boolean hasCape() {
      return this.cape != null;
   }

   public static ResourceLocation fromHash(final String s) {
      return new ResourceLocation(new StringBuilder(TextDecodeException.decode("")).append(TextUtils.removeMatches(s)).toString());
   }

   @Override public void setTexture(final MinecraftProfileTexture.Type type, final ResourceLocation resourceLocation) {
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

   public static CachedImageTexture getOrCreate(final ResourceLocation resourceLocation, String s) {
      EntityTaskManager gameTaskManager;
      GlHandle glHandle;
      if ((glHandle = (gameTaskManager = DrawContext.getInstance().getTextureManager()).findEntry(resourceLocation)) == null) {
         glHandle = new CachedImageTexture(null, String.format(FontRenderer.decode(""), TextUtils.removeMatches(s)), AbstractTexturedPlayer.DEFAULT_TEXTURE, new LegacySkinConverter());
         gameTaskManager.process(resourceLocation, glHandle);
      }
      return (CachedImageTexture) glHandle;
   }

   public AbstractTexturedPlayer(final World world, final GameProfile gameProfile) {
      super(world, gameProfile);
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

   public int flyToggleTimer;
   public float animationSpeed;

   public String getProfileName() {
      return this.getGameProfile().getName() == null ? "" : this.getGameProfile().getName();
   }

   @Override
   public boolean isServerSide() {
      return this.isClientWorld() || super.isServerSide();
   }

   @Override
   public void onLivingUpdate() {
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
      this.swingProgress = progress;
      this.prevSwingProgress = progress;
   }
}
