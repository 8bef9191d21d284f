/*
 * Defines a fire-immune Creeper variant that turns on any player who hits it, together with every
 * other mob of its type nearby. Being attacked sets a target, a random explosionStrength and a
 * random delay for a sound. tick attaches or removes a shared attribute modifier whenever the
 * target changes, and plays the sound when the delay runs out. explosionStrength is saved to and
 * loaded from NBT, and while it is 0 getTargetShape reports no target. The remaining overrides set
 * base attributes, drops, spawn conditions and starting equipment.
 */
package unnamed;

import java.util.List;
import java.util.UUID;

public final class MobEntity2 extends Creeper {
   private static final UUID ATTACK_MODIFIER_ID = UUID.fromString(iIiiiiiIIiiI.XenoniiIIIiiIiIiI(""));
   /**
    * A single instance, shared by every mob of this class, is built from ATTACK_MODIFIER_ID with
    * amount 0.45 and hidden through setVisible(false).
    */
   private static final PlayerProfile ATTACK_PROFILE = (new PlayerProfile(ATTACK_MODIFIER_ID, iIIIIIiiiiii.XenoniiIIIiiIiIiI(""), 0.45D, 0)).setVisible(false);
   private int failedMoveCounter;
   private int explosionStrength;

   public MobEntity2(World world) {
      super(world);
      this.isImmuneToFire = true;
   }

   @Override
   public String getHurtSound() {
      return iIIIIIiiiiii.XenoniiIIIiiIiIiI("");
   }

   @Override
   public String getDeathSound() {
      return iIiiiiiIIiiI.XenoniiIIIiiIiIiI("");
   }

   private void becomeAngryAt(Entity attackTarget) {
      this.attackTarget = attackTarget;
      // explosionStrength lands in 400..799 and the sound delay in 0..39. A delay of 0 means the
      // sound never plays.
      this.explosionStrength = 400 + this.random.nextInt(400);
      this.failedMoveCounter = this.random.nextInt(40);
   }

   @Override
   public void readEntityFromNBT(CompoundTag nbt) {
      super.readEntityFromNBT(nbt);
      this.explosionStrength = nbt.getInt(iIIIIIiiiiii.XenoniiIIIiiIiIiI(""));
   }

   @Override
   public Entity getTargetShape() {
      return this.explosionStrength == 0 ? null : super.getTargetShape();
   }

   @Override
   public boolean isAiEnabled() {
      return false;
   }

   @Override
   public void writeEntityToNBT(CompoundTag nbt) {
      super.writeEntityToNBT(nbt);
      // The value is stored as a short; values set by becomeAngryAt are at most 799 and fit.
      nbt.setShort(iIiiiiiIIiiI.XenoniiIIIiiIiIiI(""), (short)this.explosionStrength);
   }

   private Entity lastTarget;

   @Override
   public void tick() {
      // This runs only on the server and only when the target has changed since the previous tick.
      // The modifier is removed first and re-added only while a target exists, so losing the
      // target leaves it off.
      if (this.lastTarget != this.attackTarget && !this.world.isClient) {
         EntityManager attributemodifiable = this.getAttribute(Attributes.MAX_HEALTH);
         attributemodifiable.removeEntity(ATTACK_PROFILE);
         if (this.attackTarget != null) {
            attributemodifiable.addEntity(ATTACK_PROFILE);
         }
      }

      this.lastTarget = this.attackTarget;
      // The pre-decrement plays the sound on the tick the counter reaches 0. Pitch is 0.8 to 1.2
      // times 1.8, about 1.44 to 2.16, at twice getSoundVolume.
      if (this.failedMoveCounter > 0 && --this.failedMoveCounter == 0) {
         this.playSound(iIIIIIiiiiii.XenoniiIIIiiIiIiI(""), this.getSoundVolume() * 2.0F, ((this.random.nextFloat() - this.random.nextFloat()) * 0.2F + 1.0F) * 1.8F);
      }

      super.tick();
   }

   @Override
   public void dropLoot(boolean recentlyHitFlag, int lootingModifier) {
      // nextInt(2 + lootingModifier) gives 0 to 1 + lootingModifier items, for example 0 to 3 with
      // a looting value of 2. Gunpowder and bone are rolled separately.
      int l = this.random.nextInt(2 + lootingModifier);

      for(int i1 = 0; i1 < l; ++i1) {
         this.dropItem(KeywordTokens2.GUNPOWDER, 1);
      }

      l = this.random.nextInt(2 + lootingModifier);

      for(int j1 = 0; j1 < l; ++j1) {
         this.dropItem(KeywordTokens2.BONE, 1);
      }

   }

   @Override
   public void dropRareLoot(int i) {
      this.dropItem(KeywordTokens2.STRING, 1);
   }

   @Override
   public boolean interact(PlayerEntity3 entityplayer) {
      return false;
   }

   @Override
   public SpawnData onSpawn(SpawnData data) {
      super.onSpawn(data);
      this.setCanPickUpLoot(false);
      return data;
   }

   @Override
   public void entityInit() {
      super.entityInit();
      // After the parent's initialization, the attack attribute is set to 0, MAX_HEALTH to 0.5 and
      // FOLLOW_RANGE to 5.0.
      this.getAttribute(attackAttribute).setTimeScale(0.0D);
      this.getAttribute(Attributes.MAX_HEALTH).setTimeScale(0.5D);
      this.getAttribute(Attributes.FOLLOW_RANGE).setTimeScale(5.0D);
   }

   @Override
   public String getLivingSound() {
      return iIiiiiiIIiiI.XenoniiIIIiiIiIiI("");
   }

   @Override
   public boolean attackEntityFrom(DamageSource damagesource, float f) {
      // An invulnerable mob neither takes damage nor angers nearby mobs.
      if (this.isInvulnerable()) {
         return false;
      } else {
         Entity entity = damagesource.getAttacker();
         if (entity instanceof PlayerEntity3) {
            // A player hit: every mob of this kind within 32 blocks turns on the attacker
            List list = this.world.getEntitiesWithin(this, this.boundingBox.expand(32.0D, 32.0D, 32.0D));

            for(int i = 0; i < list.size(); ++i) {
               Entity entity1 = (Entity)list.get(i);
               if (entity1 instanceof MobEntity2) {
                  MobEntity2 mob = (MobEntity2)entity1;
                  mob.becomeAngryAt(entity);
               }
            }

            // The struck mob is angered directly as well, rather than relying on the area query to
            // include it.
            this.becomeAngryAt(entity);
         }

         // Damage from any source, player or not, still goes through the parent.
         return super.attackEntityFrom(damagesource, f);
      }
   }

   @Override
   public boolean canSpawnHere() {
      // Spawning needs a non-peaceful difficulty, no overlapping entities, no block collisions and
      // no liquid inside the bounding box.
      return this.world.difficulty != FilterFormat.PEACEFUL.getId() && this.world.checkNoEntityCollision(this.boundingBox) && this.world.getCollidingBoxes(this, this.boundingBox).isEmpty() && !this.world.isAnyLiquid(this.boundingBox);
   }

   @Override
   public void addRandomArmor() {
      // Equipment slot 0 always gets the WEAPON item.
      int flameId = 0;
      ItemStack4 is = new ItemStack4(KeywordTokens2.WEAPON);
      this.setEquipment(flameId, is);
   }
}
