package unnamed;

public abstract class AbstractEntity implements StatusProvider {
   private static final String EMPTY_TEXT = "";
   public float maxHealth;
   public final ResourceLocation context;
   public float fallDistance = 1.0F;
   public int ticks = 0;
   public float health = 1.0F;
   public float motionX;
   public boolean onGround = false;
   public EntityState currentState;
   public float speed;

   @Override
   public ResourceLocation getOwner() {
      return this.context;
   }

   @Override
   public boolean isActive() {
      return this.onGround;
   }

   @Override
   public float getMaxHealth() {
      return this.speed;
   }

   @Override
   public float getRotation() {
      return this.fallDistance;
   }

   @Override
   public float getHealth() {
      return this.health;
   }

   @Override
   public float getSpeed() {
      return this.motionX;
   }

   public AbstractEntity(ResourceLocation owner) {
      this.currentState = EntityState.IDLE;
      this.context = owner;
   }

   @Override
   public float getScale() {
      return this.maxHealth;
   }

   @Override
   public EntityState getState() {
      return this.currentState;
   }

   @Override
   public int getLevel() {
      return this.ticks;
   }
}
