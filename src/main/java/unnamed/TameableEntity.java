/*
 * Base for mobs a player can tame. The tamed and sitting states are bits of one tracked byte in
 * data slot 16, and the owner's UUID is a string in slot 17. The NBT methods save and load the
 * owner and sitting state, and set the tamed bit again whenever a non-empty owner string is found.
 * Owner lookups parse slot 17 and ask the world for that player; team and alliance checks defer to
 * that owner when tamed. entityInit must register both slots before any getter or setter reads
 * them.
 */
package unnamed;

import java.util.UUID;

public abstract class TameableEntity extends HostileMob3 implements Ownable {
   private static final String emptyTextSix = "";
   /**
    * Created in the constructor with this mob; readEntityFromNBT pushes the saved sitting flag
    * into it as well as into the tracked byte.
    */
   public ConditionalTask sitGoal;
   
   // Tracker slot 16 holds flags: bit 1 = sitting, bit 4 = tamed
   public boolean isSitting() {
      return (this.dataWatcher.getByte(16) & 1) != 0;
   }
   
   @Override
   public void writeEntityToNBT(CompoundTag nbtCompound) {
      super.writeEntityToNBT(nbtCompound);
      if (this.getOwnerUuid() == null) {
         nbtCompound.putString(StringVault.decode(""), "");
      } else {
         nbtCompound.putString(StringStore.decode(""), this.getOwnerUuid());
      }

      nbtCompound.putBoolean(StringVault.decode(""), this.isSitting());
   }
   
   @Override
   public void readEntityFromNBT(CompoundTag nbtCompound) {
      super.readEntityFromNBT(nbtCompound);
      String string = "";
      String ownerUuid;
      // Type 8 is the NBT string tag id; when that key is absent, the other key's value goes
      // through NameConverter to get the owner string.
      if (nbtCompound.contains(StringStore.decode(""), 8)) {
         ownerUuid = nbtCompound.getString(StringVault.decode(""));
         string = ownerUuid;
      } else {
         String string2 = nbtCompound.getString(StringStore.decode(""));
         ownerUuid = NameConverter.convert(string2);
         string = ownerUuid;
      }

      // An empty string means no owner, so the tamed bit is left as it was.
      if (ownerUuid.length() > 0) {
         this.setOwnerUuid(string);
         this.setTamed(true);
      }

      this.sitGoal.setSitting(nbtCompound.getBoolean(StringVault.decode("")));
      this.setSitting(nbtCompound.getBoolean(StringStore.decode("")));
   }
   
   public boolean isTamed() {
      return (this.dataWatcher.getByte(16) & 4) != 0;
   }
   
   public boolean canAttackEntity(Mob target, Mob owner) {
      return true;
   }
   
   @Override
   public String getOwnerUuid() {
      return this.dataWatcher.getString(17);
   }
   
   // 7: taming succeeded, 6: taming failed
   @Override
   public void handleStatusUpdate(byte status) {
      if (status == 7) {
         this.spawnTameParticles(true);
      } else if (status == 6) {
         this.spawnTameParticles(false);
      } else {
         super.handleStatusUpdate(status);
      }

   }
   
   public ConditionalTask getSitGoal() {
      return this.sitGoal;
   }
   
   @Override
   public boolean isAlliedTo(Mob other) {
      if (this.isTamed()) {
         Mob lv = this.getOwner();
         // The owner itself counts as allied; otherwise the owner's own alliance rules decide, so
         // a tamed mob shares its player's allies.
         if (other == lv) {
            return true;
         }

         if (lv != null) {
            return lv.isAlliedTo(other);
         }
      }

      return super.isAlliedTo(other);
   }
   
   @Override
   public Mob getOwner() {
      // UUID.fromString throws IllegalArgumentException on a malformed string, including the empty
      // default set in entityInit, so an untamed mob yields null here.
      try {
         UUID uuid = UUID.fromString(this.getOwnerUuid());
         if (uuid == null) {
            return null;
         }

         return this.world.getPlayerByUuid(uuid);
      } catch (IllegalArgumentException e) {
         return null;
      }
   }
   
   public boolean isOwner(Mob entity) {
      return entity == this.getOwner();
   }
   
   @Override
   public Group getTeam() {
      // Only a tamed mob whose owner is found in the world takes the owner's team; otherwise the
      // inherited team applies.
      if (this.isTamed()) {
         Mob lv = this.getOwner();
         if (lv != null) {
            return lv.getTeam();
         }
      }

      return super.getTeam();
   }
   
   public void setOwnerUuid(String uuid) {
      this.dataWatcher.set(17, uuid);
   }
   
   @Override
   public void entityInit() {
      super.entityInit();
      this.dataWatcher.addObject(16, (byte)0);
      this.dataWatcher.addObject(17, "");
   }
   
   public void setTamed(boolean tamed) {
      byte b = this.dataWatcher.getByte(16);
      if (tamed) {
         this.dataWatcher.set(16, (byte)(b | 4));
      } else {
         // -5 is binary 11111011, which clears only bit 4 and keeps the sitting bit; for example 5
         // & -5 = 1.
         this.dataWatcher.set(16, (byte)(b & -5));
      }

   }
   
   public void spawnTameParticles(boolean positive) {
      String string = StringVault.decode("");
      if (!positive) {
         string = StringStore.decode("");
      }

      // Seven particles, each placed at random within the mob's width on X and Z and from 0.5 to
      // 0.5 plus height above its feet, with Gaussian velocities of standard deviation 0.02.
      for(int i = 0; i < 7; ++i) {
         double d = this.random.nextGaussian() * 0.02;
         double e = this.random.nextGaussian() * 0.02;
         double f = this.random.nextGaussian() * 0.02;
         this.world.addParticle(string, this.posX + (double)(this.random.nextFloat() * this.width * 2.0F) - (double)this.width, this.posY + 0.5 + (double)(this.random.nextFloat() * this.height), this.posZ + (double)(this.random.nextFloat() * this.width * 2.0F) - (double)this.width, d, e, f);
      }

   }
   
   public TameableEntity(World world) {
      super(world);
      this.sitGoal = new ConditionalTask(this);
   }
   
   public void setSitting(boolean sitting) {
      byte b = this.dataWatcher.getByte(16);
      if (sitting) {
         this.dataWatcher.set(16, (byte)(b | 1));
      } else {
         // -2 clears only bit 1, so 5 becomes 4 and the tamed bit survives.
         this.dataWatcher.set(16, (byte)(b & -2));
      }

   }

   // the cat's stances, kept in the entity flags: running = sprinting, crouched = sneaking
   public boolean isRunning() {
      return this.isSprinting();
   }

   public boolean isLyingDown() {
      return this.isSneaking();
   }
}
