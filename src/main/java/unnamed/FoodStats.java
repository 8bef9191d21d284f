/*
 * Tracks a food level, saturation and exhaustion, advanced once per call to onUpdate. Exhaustion
 * added through addExhaustion first drains saturation and then food, one step per update. The food
 * level then decides whether the player is healed or starved every hundred updates. Eating goes
 * through addStats, and readNBT/writeNBT carry the four values other than prevFoodLevel.
 */
package unnamed;

public final class FoodStats {
   private static final int MAX_FOOD = 20;
   // exhaustion that uses up one point of saturation (or of food)
   private static final float EXHAUSTION_STEP = 5.0F;
   // ticks between two heals (or two starving hits)
   private static final int FOOD_INTERVAL = 100;
   private int foodLevel = MAX_FOOD;
   /**
    * Integer division gives 10, half the maximum.
    */
   private float saturation = MAX_FOOD / 2;
   private float exhaustion;
   private int foodTimer;
   private int prevFoodLevel = MAX_FOOD;

   public void addStats(int food, float saturationModifier) {
      this.foodLevel = Math.min(food + this.foodLevel, MAX_FOOD);
      // After eating, saturation can never exceed the food level. For example, food 15 and
      // saturation 5, eating 4 at 0.6, gives food 19 and saturation min(7.4, 19) = 7.4.
      this.saturation = Math.min(this.saturation + (float) food * saturationModifier, (float) this.foodLevel);
   }

   public void addFood(int food, float saturationModifier) {
      this.addStats(food, saturationModifier);
   }

   public void onFoodEaten(SpawnChanceBehavior food, ItemStack4 stack) {
      // The food item's getLifetime and getWeight supply the food points and the saturation
      // modifier.
      this.addStats(food.getLifetime(stack), food.getWeight(stack));
   }

   public void onUpdate(PlayerEntity3 player) {
      int difficulty = player.world.difficulty;
      // Recorded before any change, so getPrevFoodLevel reports the level at the start of this
      // update.
      this.prevFoodLevel = this.foodLevel;
      // Only one step is consumed per update even when exhaustion holds several. Saturation is
      // drained first, and food drops only when difficulty is above 0.
      if (this.exhaustion > EXHAUSTION_STEP) {
         this.exhaustion -= EXHAUSTION_STEP;
         if (this.saturation > 0.0F) {
            this.saturation = Math.max(this.saturation - 1.0F, 0.0F);
         } else if (difficulty > 0) {
            this.foodLevel = Math.max(this.foodLevel - 1, 0);
         }
      }

      // 20 * 4 / 5 is 16. At 16 or more food the timer counts toward a heal, and the heal itself
      // adds a full exhaustion step.
      if (this.foodLevel >= MAX_FOOD * 4 / 5 && player.shouldHeal()) {
         ++this.foodTimer;
         if (this.foodTimer >= FOOD_INTERVAL) {
            player.heal(1.0F);
            this.addExhaustion(EXHAUSTION_STEP);
            this.foodTimer = 0;
         }
      } else if (this.foodLevel <= 0) {
         // At zero food the same 100-update timer drives starving hits instead of heals.
         ++this.foodTimer;
         if (this.foodTimer >= FOOD_INTERVAL) {
            // harder difficulties let hunger take more of the health: down to 10, 5 or 0 points
            if (player.getHealthValue() > (float) ((3 - difficulty) * 5)) {
               player.attackEntityFrom(DamageSource.starve, 1.0F);
            }

            this.foodTimer = 0;
         }
      } else {
         // Between 1 and 15 food, or when no heal is needed, the timer restarts, so a later heal
         // or hit waits a full interval.
         this.foodTimer = 0;
      }
   }

   public void readNBT(CompoundTag tag) {
      // Nothing is read unless foodLevel is present with the checked tag type; otherwise the
      // current values stay in place.
      if (tag.hasKeyOfType("foodLevel", 99)) {
         this.foodLevel = tag.getInteger("foodLevel");
         this.foodTimer = tag.getInteger("foodTimer");
         this.saturation = tag.getFloat("saturation");
         this.exhaustion = tag.getFloat("exhaustion");
      }
   }

   public void writeNBT(CompoundTag tag) {
      tag.setInteger("foodLevel", this.foodLevel);
      tag.setInteger("foodTimer", this.foodTimer);
      tag.setFloat("saturation", this.saturation);
      tag.setFloat("exhaustion", this.exhaustion);
   }

   public int getFoodLevel() {
      return this.foodLevel;
   }

   public int getPrevFoodLevel() {
      return this.prevFoodLevel;
   }

   public boolean needFood() {
      return this.foodLevel < MAX_FOOD;
   }

   public void addExhaustion(float amount) {
      // Capped at ten steps, which is 50.0.
      this.exhaustion = Math.min(this.exhaustion + amount, EXHAUSTION_STEP * 10.0F);
   }

   public float getSaturation() {
      return this.saturation;
   }

   public float getSaturationLevel() {
      return this.saturation;
   }

   public void setFoodLevel(int foodLevel) {
      this.foodLevel = foodLevel;
   }

   public void setSaturation(float saturation) {
      this.saturation = saturation;
   }

}
