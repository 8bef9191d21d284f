package unnamed;

public abstract class AbstractEntity implements StatusProvider {
   private static final String EMPTY_TEXT = "";
   public float volume;
   public final ResourceLocation location;
   public float y = 1.0F;
   public int repeatDelay = 0;
   public float pitch = 1.0F;
   public float z;
   public boolean repeat = false;
   public EntityState currentState;
   public float x;

   @Override
   public ResourceLocation getOwner() {
      return this.location;
   }

   @Override
   public boolean isActive() {
      return this.repeat;
   }

   @Override
   public float getMaxHealth() {
      return this.x;
   }

   @Override
   public float getRotation() {
      return this.y;
   }

   @Override
   public float getHealth() {
      return this.pitch;
   }

   @Override
   public float getSpeed() {
      return this.z;
   }

   public AbstractEntity(ResourceLocation location) {
      this.currentState = EntityState.IDLE;
      this.location = location;
   }

   @Override
   public float getScale() {
      return this.volume;
   }

   @Override
   public EntityState getState() {
      return this.currentState;
   }

   @Override
   public int getLevel() {
      return this.repeatDelay;
   }
}
