/*
 * Simulates a large flying creature made of seven linked part entities, both on the client and on
 * the server. Each living update stores the yaw and height in a 64-slot ring buffer. The server
 * then steers toward a target point or a chosen player, while the client eases toward positions
 * the server sends. Every part is then placed from the current pose and from past ring entries.
 * Hits on parts arrive through place(), because hurt() refuses all damage. A 200-tick death
 * sequence spawns orbs, builds a block column at height 64 and removes the entity.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

public final class DragonEntity extends Mob2 implements Tickable, PlacementRule, Spawnable {
   /**
    * Together with targetX and targetY, this is the point the server steers toward. While
    * targetEntity is set, it is refreshed from that entity every tick.
    */
   public double targetZ;
   /**
    * Counts calls to onDeathUpdate. Reaching 200 ends the sequence and removes the entity.
    */
   public int deathTime;
   public Rider neck1;
   /**
    * Holds the seven Rider parts in constructor order. getParts returns this same array.
    */
   public Rider[] parts;
   public Rider neck3;
   /**
    * When set, targetX and targetZ follow this entity. pickNewTarget's random-point branch clears
    * it, and so does place.
    */
   private Entity targetEntity;
   public Rider body;
   public Rider neck2;
   public Rider head;
   /**
    * Holds the flapPhase of the previous tick, so the client can detect a wing-beat crossing.
    */
   public float prevFlapPhase;
   /**
    * Slot of the newest posHistory entry. It starts at -1 so that the first living update fills
    * every slot.
    */
   public int historyIndex;
   public double targetX;
   public double targetY;
   /**
    * A 64-entry ring buffer. Each entry holds yaw in degrees at [0] and posY at [1]. Its length
    * must stay a power of two because getHistoryAt wraps indexes with "& 63".
    */
   public double[][] posHistory = new double[64][3];
   /**
    * Set on the server when the head or body box touches blocks that stay in place. While set, it
    * halves the flap speed and scales each move to 80%.
    */
   public boolean charging;
   /**
    * The nearest StationaryMob found by findTarget. While it lives, it heals this entity; its
    * death costs the head 10 damage.
    */
   public StationaryMob owner;
   public float flapPhase;
   public Rider rightWing;
   private static final String EMPTY_STRING = "";
   public Rider leftWing;
   /**
    * Forces pickNewTarget on the next server update. pickNewTarget clears it again.
    */
   public boolean needsNewTarget;

   @Override
   public float getSoundVolume() {
      return 5.0F;
   }

   @Override
   public void entityInit() {
      super.entityInit();
   }

   @Override
   public boolean canDespawn() {
      return false;
   }

   @Override
   public void onDeathUpdate() {
      ++this.deathTime;
      if(this.deathTime >= 180 && this.deathTime <= 200) {
         float offsetX = (this.rand.nextFloat() - 0.5F) * 8.0F;
         float offsetY = (this.rand.nextFloat() - 0.5F) * 4.0F;
         float offsetZ = (this.rand.nextFloat() - 0.5F) * 8.0F;
         // The particle lands within ±4 blocks horizontally and ±2 vertically around a point 2
         // blocks above the entity.
         this.world.spawnParticle(StringCipherA.decode(""), this.posX + (double)offsetX, this.posY + 2.0D + (double)offsetY, this.posZ + (double)offsetZ, 0.0D, 0.0D, 0.0D);
      }

      if(!this.world.isRemote) {
         // Fires on ticks 155, 160, and so on up to 200, which is ten drops of 1000 each. Tick 200
         // also adds the 2000 drop below.
         if(this.deathTime > 150 && this.deathTime % 5 == 0) {
            int remaining = 1000;

            // Splits the total into orbs sized by floorThreshold. The loop ends only if every
            // share is positive and no larger than what remains.
            while(remaining > 0) {
               int share = LeveledMob.floorThreshold(remaining);
               remaining -= share;
               LeveledMob orb = new LeveledMob(this.world, this.posX, this.posY, this.posZ, share);
               this.world.spawnEntity(orb);
            }
         }

         if(this.deathTime == 1) {
            // Played once, at the first death tick, and only on the server.
            this.world.playBroadcastSound(1018, (int)this.posX, (int)this.posY, (int)this.posZ, 0);
         }
      }

      // Asks to move up 0.1 per tick, which comes to about 20 blocks over the sequence.
      this.move(0.0D, 0.10000000149011612D, 0.0D);
      // Spins 20 degrees per tick and keeps bodyYaw equal to rotationYaw.
      this.bodyYaw = this.rotationYaw += 20.0F;
      if(this.deathTime == 200 && !this.world.isRemote) {
         int remaining = 2000;

         while(remaining > 0) {
            int share = LeveledMob.floorThreshold(remaining);
            remaining -= share;
            LeveledMob orb = new LeveledMob(this.world, this.posX, this.posY, this.posZ, share);
            this.world.spawnEntity(orb);
         }

         // The structure is centred on the floored X and Z. buildCore fixes its height at 64
         // whatever posY is.
         this.buildCore(MathHelper.floor(this.posX), MathHelper.floor(this.posZ));
         this.setDead();
      }

   }

   @Override
   public void applyEntityAttributes() {
      super.applyEntityAttributes();
      this.getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(200.0D);
   }

   /**
    * Returns yaw, height and slot [2] from offset ticks back, blended toward the entry one tick
    * older by 1 - partialTicks. With partialTicks 1, the result is exactly the entry at offset.
    * With 0, it is the older entry. Once health is 0 or below, partialTicks is forced to 0, so the
    * older entry is always returned.
    */
   public double[] getHistoryAt(int offset, float partialTicks) {
      if(this.getHealth() <= 0.0F) {
         partialTicks = 0.0F;
      }

      partialTicks = 1.0F - partialTicks;
      // The mask wraps negative differences. For example, historyIndex 2 with offset 5 gives -3 &
      // 63, which is slot 61.
      int index = this.historyIndex - offset & 63;
      int prevIndex = this.historyIndex - offset - 1 & 63;
      double[] result = new double[3];
      double start = this.posHistory[index][0];
      // The yaw difference is wrapped first, so a blend from 350 to 10 degrees moves 20 degrees
      // through 0 instead of 340 degrees backwards.
      result[0] = start + MathHelper.wrapDegrees(this.posHistory[prevIndex][0] - start) * (double)partialTicks;
      start = this.posHistory[index][1];
      result[1] = start + (this.posHistory[prevIndex][1] - start) * (double)partialTicks;
      result[2] = this.posHistory[index][2] + (this.posHistory[prevIndex][2] - this.posHistory[index][2]) * (double)partialTicks;
      return result;
   }

   @Override
   public void onLivingUpdate() {
      if(this.world.isRemote) {
         float flap = MathHelper.cosLookup(this.flapPhase * 3.1415927F * 2.0F);
         // The sound plays when the cosine of the phase rises through -0.3 between the previous
         // tick and this one, so once per flap cycle.
         if(MathHelper.cosLookup(this.prevFlapPhase * 3.1415927F * 2.0F) <= -0.3F && flap >= -0.3F) {
            this.world.playLocalSound(this.posX, this.posY, this.posZ, StringDecoderA.decode(""), 5.0F, 0.8F + this.rand.nextFloat() * 0.3F, false);
         }
      }

      this.prevFlapPhase = this.flapPhase;
      // A dead entity only emits particles. Steering, history and part placement all stop here.
      if(this.getHealth() <= 0.0F) {
         float offsetX = (this.rand.nextFloat() - 0.5F) * 8.0F;
         float offsetY = (this.rand.nextFloat() - 0.5F) * 4.0F;
         float offsetZ = (this.rand.nextFloat() - 0.5F) * 8.0F;
         this.world.spawnParticle(StringCipherA.decode(""), this.posX + (double)offsetX, this.posY + 2.0D + (double)offsetY, this.posZ + (double)offsetZ, 0.0D, 0.0D, 0.0D);
         return;
      }

      this.findTarget();
      // The flap rate is 0.2 / (10 × horizontal speed + 1) × 2^motionY. With no motion it is 0.2
      // per tick, so a full cycle takes five ticks. A horizontal speed of 0.1 halves it to 0.1.
      float flapSpeed = 0.2F / (MathHelper.sqrt(this.motionX * this.motionX + this.motionZ * this.motionZ) * 10.0F + 1.0F);
      flapSpeed *= (float)Math.pow(2.0D, this.motionY);
      if(this.charging) {
         this.flapPhase += flapSpeed * 0.5F;
      } else {
         this.flapPhase += flapSpeed;
      }

      this.rotationYaw = MathHelper.wrapDegreesFloat(this.rotationYaw);
      // Fills all 64 slots on the first update, so early lookups read the current pose instead of
      // zeros.
      if(this.historyIndex < 0) {
         for(int index = 0; index < this.posHistory.length; ++index) {
            this.posHistory[index][0] = (double)this.rotationYaw;
            this.posHistory[index][1] = this.posY;
         }
      }

      if(++this.historyIndex == this.posHistory.length) {
         this.historyIndex = 0;
      }

      this.posHistory[this.historyIndex][0] = (double)this.rotationYaw;
      this.posHistory[this.historyIndex][1] = this.posY;
      if(this.world.isRemote) {
         // super.targetX, super.targetY and super.targetZ are the superclass's fields, which this
         // class's own target fields hide. Each step covers 1/interpolationSteps of the remaining
         // gap to them.
         if(this.interpolationSteps > 0) {
            double newX = this.posX + (super.targetX - this.posX) / (double)this.interpolationSteps;
            double newY = this.posY + (super.targetY - this.posY) / (double)this.interpolationSteps;
            double newZ = this.posZ + (super.targetZ - this.posZ) / (double)this.interpolationSteps;
            double yawChange = MathHelper.wrapDegrees(this.targetYaw - (double)this.rotationYaw);
            this.rotationYaw = (float)((double)this.rotationYaw + yawChange / (double)this.interpolationSteps);
            this.rotationPitch = (float)((double)this.rotationPitch + (this.targetPitch - (double)this.rotationPitch) / (double)this.interpolationSteps);
            --this.interpolationSteps;
            this.setPosition(newX, newY, newZ);
            this.setRotation(this.rotationYaw, this.rotationPitch);
         }
      } else {
         // These deltas are taken before the target is refreshed from targetEntity, so the
         // distance test, climb and yaw below use last tick's target.
         double deltaX = this.targetX - this.posX;
         double deltaY = this.targetY - this.posY;
         double deltaZ = this.targetZ - this.posZ;
         double distanceSq = deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ;
         if(this.targetEntity != null) {
            this.targetX = this.targetEntity.posX;
            this.targetZ = this.targetEntity.posZ;
            double entityDeltaX = this.targetX - this.posX;
            double entityDeltaZ = this.targetZ - this.posZ;
            // The height above the target's feet is 0.4 + horizontal distance / 80 - 1, capped at
            // 10. At 24 blocks this gives -0.3; at 80 blocks it gives 0.4; the cap is reached at
            // 848 blocks.
            double heightOffset = 0.4000000059604645D + Math.sqrt(entityDeltaX * entityDeltaX + entityDeltaZ * entityDeltaZ) / 80.0D - 1.0D;
            if(heightOffset > 10.0D) {
               heightOffset = 10.0D;
            }

            this.targetY = this.targetEntity.boundingBox.minY + heightOffset;
         } else {
            // With no entity, the target point drifts by a Gaussian step with a standard deviation
            // of 2 blocks on each axis every tick.
            this.targetX += this.rand.nextGaussian() * 2.0D;
            this.targetZ += this.rand.nextGaussian() * 2.0D;
         }

         // A new target is picked when flagged, when nearer than 10 blocks (100 squared), when
         // farther than 150 blocks (22500 squared), or on any collision.
         if(this.needsNewTarget || distanceSq < 100.0D || distanceSq > 22500.0D || this.isCollidedHorizontally || this.isCollided) {
            this.pickNewTarget();
         }

         // The climb is the ratio of vertical to horizontal offset, clamped to ±0.6. For example,
         // deltaY 30 over 40 blocks gives 0.75, clamped to 0.6, which adds 0.06 to motionY.
         double climb = deltaY / (double)MathHelper.sqrt(deltaX * deltaX + deltaZ * deltaZ);
         float maxClimb = 0.6F;
         if(climb < (double)(-maxClimb)) {
            climb = (double)(-maxClimb);
         }

         if(climb > (double)maxClimb) {
            climb = (double)maxClimb;
         }

         this.motionY += climb * 0.10000000149011612D;
         this.rotationYaw = MathHelper.wrapDegreesFloat(this.rotationYaw);
         // steer towards the current target, limited to 50 degrees per tick
         double targetYaw = 180.0D - Math.atan2(deltaX, deltaZ) * 180.0D / 3.141592653589793D;
         double yawDiff = MathHelper.wrapDegrees(targetYaw - (double)this.rotationYaw);
         if(yawDiff > 50.0D) {
            yawDiff = 50.0D;
         }

         if(yawDiff < -50.0D) {
            yawDiff = -50.0D;
         }

         // Unlike the deltas above, this vector uses the refreshed target.
         Vec3 toTarget = Vec3.of(this.targetX - this.posX, this.targetY - this.posY, this.targetZ - this.posZ).normalize();
         Vec3 facing = Vec3.of(MathHelper.sinLookup(this.rotationYaw * 3.1415927F / 180.0F), this.motionY, -MathHelper.cosLookup(this.rotationYaw * 3.1415927F / 180.0F)).normalize();
         // Maps the dot product to a thrust weight. Facing straight at the target gives 1,
         // perpendicular gives about 0.33, and a dot product of -0.5 or less gives 0.
         float alignment = (float)(facing.dot(toTarget) + 0.5D) / 1.5F;
         if(alignment < 0.0F) {
            alignment = 0.0F;
         }

         // The turn rate decays by 20% each tick, then gains yawDiff × 0.7 / cappedSpeed / speed.
         // With no horizontal motion both divisors are 1, so a 50-degree error adds 35, which
         // turns the yaw by 3.5 degrees this tick.
         this.randomYawVelocity *= 0.8F;
         float speed = MathHelper.sqrt(this.motionX * this.motionX + this.motionZ * this.motionZ) * 1.0F + 1.0F;
         double cappedSpeed = Math.sqrt(this.motionX * this.motionX + this.motionZ * this.motionZ) * 1.0D + 1.0D;
         if(cappedSpeed > 40.0D) {
            cappedSpeed = 40.0D;
         }

         this.randomYawVelocity = (float)((double)this.randomYawVelocity + yawDiff * (0.699999988079071D / cappedSpeed / (double)speed));
         this.rotationYaw += this.randomYawVelocity * 0.1F;
         // speedFactor is 2 / (cappedSpeed + 1). At rest it is 1, so thrust is 0.06 × alignment.
         // At cappedSpeed 3 it is 0.5, giving 0.06 × (0.5 × alignment + 0.5).
         float speedFactor = (float)(2.0D / (cappedSpeed + 1.0D));
         this.moveFlying(0.0F, -1.0F, 0.06F * (alignment * speedFactor + (1.0F - speedFactor)));
         if(this.charging) {
            this.move(this.motionX * 0.800000011920929D, this.motionY * 0.800000011920929D, this.motionZ * 0.800000011920929D);
         } else {
            this.move(this.motionX, this.motionY, this.motionZ);
         }

         Vec3 motionDir = Vec3.of(this.motionX, this.motionY, this.motionZ).normalize();
         // Horizontal drag runs from 0.8 when motion opposes the facing vector to 0.95 when it
         // matches it. Vertical motion always keeps 0.91.
         float drag = 0.8F + 0.15F * ((float)(motionDir.dot(facing) + 1.0D) / 2.0F);
         this.motionX *= (double)drag;
         this.motionZ *= (double)drag;
         this.motionY *= 0.9100000262260437D;
      }

      this.bodyYaw = this.rotationYaw;
      // These sizes are set again on every living update, so the sizes given in the constructor
      // last only until the first one.
      this.head.width = this.head.height = 3.0F;
      this.neck1.width = this.neck1.height = 2.0F;
      this.neck2.width = this.neck2.height = 2.0F;
      this.neck3.width = this.neck3.height = 2.0F;
      this.body.width = 3.0F;
      this.body.height = 5.0F;
      this.leftWing.width = 2.0F;
      this.leftWing.height = 4.0F;
      this.rightWing.width = 3.0F;
      this.rightWing.height = 4.0F;
      // place the body parts relative to the dragon's position and recorded movement
      float neckPitch = (float)(this.getHistoryAt(5, 1.0F)[1] - this.getHistoryAt(10, 1.0F)[1]) * 10.0F / 180.0F * 3.1415927F;
      float pitchCos = MathHelper.cosLookup(neckPitch);
      float pitchSin = -MathHelper.sinLookup(neckPitch);
      float yawRad = this.rotationYaw * 3.1415927F / 180.0F;
      float yawSin = MathHelper.sinLookup(yawRad);
      float yawCos = MathHelper.cosLookup(yawRad);
      // Each part ticks before it is moved, so its previous position is last tick's placement.
      this.body.tick();
      // The body sits 0.5 blocks along the facing vector (sin, -cos) used in steering.
      this.body.setLocationAndAngles(this.posX + (double)(yawSin * 0.5F), this.posY, this.posZ - (double)(yawCos * 0.5F), 0.0F, 0.0F);
      this.leftWing.tick();
      // The wings sit 4.5 blocks to either side, at right angles to the facing vector, and 2
      // blocks up.
      this.leftWing.setLocationAndAngles(this.posX + (double)(yawCos * 4.5F), this.posY + 2.0D, this.posZ + (double)(yawSin * 4.5F), 0.0F, 0.0F);
      this.rightWing.tick();
      this.rightWing.setLocationAndAngles(this.posX - (double)(yawCos * 4.5F), this.posY + 2.0D, this.posZ - (double)(yawSin * 4.5F), 0.0F, 0.0F);
      // Only on the server and only while hurtTime is 0. The wing boxes are widened by 4
      // horizontally and 2 vertically, then lowered by 2, to push nearby mobs; the head box,
      // widened by 1, damages them.
      if(!this.world.isRemote && this.hurtTime == 0) {
         this.pushCreatures(this.world.getEntitiesExcluding(this, this.leftWing.boundingBox.expand(4.0D, 2.0D, 4.0D).offset(0.0D, -2.0D, 0.0D)));
         this.pushCreatures(this.world.getEntitiesExcluding(this, this.rightWing.boundingBox.expand(4.0D, 2.0D, 4.0D).offset(0.0D, -2.0D, 0.0D)));
         this.hurtCreatures(this.world.getEntitiesExcluding(this, this.head.boundingBox.expand(1.0D, 1.0D, 1.0D)));
      }

      double[] bodyHistory = this.getHistoryAt(5, 1.0F);
      double[] headHistory = this.getHistoryAt(0, 1.0F);
      // The head's yaw lags the body by 1% of the turn rate, in radians.
      float headSin = MathHelper.sinLookup(this.rotationYaw * 3.1415927F / 180.0F - this.randomYawVelocity * 0.01F);
      float headCos = MathHelper.cosLookup(this.rotationYaw * 3.1415927F / 180.0F - this.randomYawVelocity * 0.01F);
      this.head.tick();
      // The head sits 5.5 blocks forward, scaled by the pitch cosine. Its height adds the Y change
      // over the last 5 ticks plus the pitch sine × 5.5.
      this.head.setLocationAndAngles(this.posX + (double)(headSin * 5.5F * pitchCos), this.posY + (headHistory[1] - bodyHistory[1]) * 1.0D + (double)(pitchSin * 5.5F), this.posZ - (double)(headCos * 5.5F * pitchCos), 0.0F, 0.0F);

      for(int index = 0; index < 3; ++index) {
         Rider part = null;
         if(index == 0) {
            part = this.neck1;
         }

         if(index == 1) {
            part = this.neck2;
         }

         if(index == 2) {
            part = this.neck3;
         }

         // The three segments read history 12, 14 and 16 ticks back.
         double[] partHistory = this.getHistoryAt(12 + index * 2, 1.0F);
         // The segment's yaw is the current yaw plus the wrapped change between its history yaw
         // and the yaw of 5 ticks ago.
         float partYaw = this.rotationYaw * 3.1415927F / 180.0F + this.toFloat(partHistory[0] - bodyHistory[0]) * 3.1415927F / 180.0F * 1.0F;
         float partSin = MathHelper.sinLookup(partYaw);
         float partCos = MathHelper.cosLookup(partYaw);
         float bodyOffset = 1.5F;
         float neckOffset = (float)(index + 1) * 2.0F;
         part.tick();
         // Segments run opposite the facing vector, at 1.5 + 2, 4 and 6 blocks, each scaled by the
         // pitch cosine.
         double partX = this.posX - (double)((yawSin * bodyOffset + partSin * neckOffset) * pitchCos);
         double partY = this.posY + (partHistory[1] - bodyHistory[1]) * 1.0D - (double)((neckOffset + bodyOffset) * pitchSin) + 1.5D;
         double partZ = this.posZ + (double)((yawCos * bodyOffset + partCos * neckOffset) * pitchCos);
         part.setLocationAndAngles(partX, partY, partZ, 0.0F, 0.0F);
      }

      if(!this.world.isRemote) {
         // The non-short-circuit | makes sure both boxes are scanned, and cleared of blocks, even
         // when the head box already reports blocked.
         this.charging = this.checkBoxBlocks(this.head.boundingBox) | this.checkBoxBlocks(this.body.boundingBox);
      }

   }

   /**
    * Builds at a fixed base Y of 64 within a 9×9 area bounded by a circle of radius 3.5. At Y 63
    * only the inner circle of radius 2.5 is filled. At Y 64 the outer ring and the inner disc get
    * different blocks. From Y 65 to 96 the full disc is filled. PlantBlock7.enabled3 is set back
    * to false only if every setBlock returns normally.
    */
   private void buildCore(int centerX, int centerZ) {
      int baseY = 64;
      PlantBlock7.enabled3 = true;
      int radius = 4;

      for(int y = baseY - 1; y <= baseY + 32; ++y) {
         for(int x = centerX - radius; x <= centerX + radius; ++x) {
            for(int z = centerZ - radius; z <= centerZ + radius; ++z) {
               double offsetX = (double)(x - centerX);
               double offsetZ = (double)(z - centerZ);
               double distanceSq = offsetX * offsetX + offsetZ * offsetZ;
               // For example, (3, 1) has a squared distance of 10, which is within 12.25, so it is
               // included; (3, 2) has 13, so it is skipped.
               if(distanceSq <= ((double)radius - 0.5D) * ((double)radius - 0.5D)) {
                  if(y < baseY) {
                     if(distanceSq <= ((double)(radius - 1) - 0.5D) * ((double)(radius - 1) - 0.5D)) {
                        this.world.setBlock(x, y, z, KeywordTokens.elseKeyword);
                     }
                  } else if(y > baseY) {
                     this.world.setBlock(x, y, z, KeywordTokens.instanceofKeyword);
                  } else if(distanceSq > ((double)(radius - 1) - 0.5D) * ((double)(radius - 1) - 0.5D)) {
                     this.world.setBlock(x, y, z, KeywordTokens.elseKeyword);
                  } else {
                     this.world.setBlock(x, y, z, KeywordTokens.trueKeyword);
                  }
               }
            }
         }
      }

      // These placements overwrite the loop's blocks in the centre column from Y 64 to 68,
      // including the four side blocks at Y 66.
      this.world.setBlock(centerX, baseY + 0, centerZ, KeywordTokens.elseKeyword);
      this.world.setBlock(centerX, baseY + 1, centerZ, KeywordTokens.elseKeyword);
      this.world.setBlock(centerX, baseY + 2, centerZ, KeywordTokens.elseKeyword);
      this.world.setBlock(centerX - 1, baseY + 2, centerZ, KeywordTokens.tokHc);
      this.world.setBlock(centerX + 1, baseY + 2, centerZ, KeywordTokens.tokHc);
      this.world.setBlock(centerX, baseY + 2, centerZ - 1, KeywordTokens.tokHc);
      this.world.setBlock(centerX, baseY + 2, centerZ + 1, KeywordTokens.tokHc);
      this.world.setBlock(centerX, baseY + 3, centerZ, KeywordTokens.elseKeyword);
      this.world.setBlock(centerX, baseY + 4, centerZ, KeywordTokens.switchKeyword);
      PlantBlock7.enabled3 = false;
   }

   @Override
   public boolean hurt(DamageSource source, float amount) {
      return false;
   }

   /**
    * Each mob is pushed horizontally away from the body centre with a speed of 4 / distance, plus
    * 0.2 upward. At 2 blocks this gives 2 outward.
    */
   private void pushCreatures(List entities) {
      double centerX = (this.body.boundingBox.minX + this.body.boundingBox.maxX) / 2.0D;
      double centerZ = (this.body.boundingBox.minZ + this.body.boundingBox.maxZ) / 2.0D;
      Iterator iterator = entities.iterator();

      while(iterator.hasNext()) {
         Entity entity = (Entity)iterator.next();
         if(entity instanceof Mob) {
            double offsetX = entity.posX - centerX;
            double offsetZ = entity.posZ - centerZ;
            double distanceSq = offsetX * offsetX + offsetZ * offsetZ;
            entity.addVelocity(offsetX / distanceSq * 4.0D, 0.20000000298023224D, offsetZ / distanceSq * 4.0D);
         }
      }

   }

   /**
    * Half the time, if any players exist, a random player becomes targetEntity; the target point
    * then follows them from the next update. Otherwise the point is X and Z in [-60, 60) around
    * the world origin and Y in [70, 120), redrawn until it is more than 10 blocks away.
    */
   private void pickNewTarget() {
      this.needsNewTarget = false;
      if(this.rand.nextInt(2) == 0 && !this.world.playerEntities.isEmpty()) {
         this.targetEntity = (Entity)this.world.playerEntities.get(this.rand.nextInt(this.world.playerEntities.size()));
      } else {
         double offsetX;
         double offsetY;
         double offsetZ;
         do {
            this.targetX = 0.0D;
            this.targetY = (double)(70.0F + this.rand.nextFloat() * 50.0F);
            this.targetZ = 0.0D;
            this.targetX += (double)(this.rand.nextFloat() * 120.0F - 60.0F);
            this.targetZ += (double)(this.rand.nextFloat() * 120.0F - 60.0F);
            offsetX = this.posX - this.targetX;
            offsetY = this.posY - this.targetY;
            offsetZ = this.posZ - this.targetZ;
         } while(!(offsetX * offsetX + offsetY * offsetY + offsetZ * offsetZ > 100.0D));

         this.targetEntity = null;
      }

   }

   /**
    * Scans every block in the floored box, bounds included. Blocks that are not among the three
    * kept types are removed, but only while the looked-up game rule is true; otherwise they count
    * as blocking. Only the blocked result is returned. Any removal spawns one particle at a random
    * point in the box.
    */
   private boolean checkBoxBlocks(BoundingBox box) {
      int minX = MathHelper.floor(box.minX);
      int minY = MathHelper.floor(box.minY);
      int minZ = MathHelper.floor(box.minZ);
      int maxX = MathHelper.floor(box.maxX);
      int maxY = MathHelper.floor(box.maxY);
      int maxZ = MathHelper.floor(box.maxZ);
      boolean blocked = false;
      boolean destroyed = false;

      for(int x = minX; x <= maxX; ++x) {
         for(int y = minY; y <= maxY; ++y) {
            for(int z = minZ; z <= maxZ; ++z) {
               BlockBase block;
               if((block = this.world.getBlock(x, y, z)).getWorld() != Blocks.classMaterial) {
                  if(block != KeywordTokens.tokRC && block != KeywordTokens.tokNC && block != KeywordTokens.elseKeyword && this.world.getGameRules().getBoolean(StringDecoderA.decode(""))) {
                     // Equivalent to destroyed = setBlockToAir(...) || destroyed. Once true, it
                     // stays true.
                     destroyed = !this.world.setBlockToAir(x, y, z) && !destroyed?false:true;
                  } else {
                     blocked = true;
                  }
               }
            }
         }
      }

      if(destroyed) {
         double particleX = box.minX + (box.maxX - box.minX) * (double)this.rand.nextFloat();
         double particleY = box.minY + (box.maxY - box.minY) * (double)this.rand.nextFloat();
         double particleZ = box.minZ + (box.maxZ - box.minZ) * (double)this.rand.nextFloat();
         this.world.spawnParticle(StringCipherA.decode(""), particleX, particleY, particleZ, 0.0D, 0.0D, 0.0D);
      }

      return blocked;
   }

   @Override
   public String getName() {
      return StringDecoderA.decode("");
   }

   private float toFloat(double value) {
      // Wraps an angle in degrees and narrows it to float, for the part yaw calculation.
      return (float)MathHelper.wrapDegrees(value);
   }

   @Override
   public String getHurtSound() {
      return StringCipherA.decode("");
   }

   @Override
   public World getWorld() {
      return this.world;
   }

   /**
    * historyIndex -1 makes the first living update fill the history. The target starts at X 0, Y
    * 100, Z 0 until the first re-pick.
    */
   public DragonEntity(World world) {
      super(world);
      this.historyIndex = -1;
      this.parts = new Rider[]{this.head = new Rider(this, StringDecoderA.decode(""), 6.0F, 6.0F), this.body = new Rider(this, StringCipherA.decode(""), 8.0F, 8.0F), this.neck1 = new Rider(this, StringDecoderA.decode(""), 4.0F, 4.0F), this.neck2 = new Rider(this, StringCipherA.decode(""), 4.0F, 4.0F), this.neck3 = new Rider(this, StringDecoderA.decode(""), 4.0F, 4.0F), this.leftWing = new Rider(this, StringCipherA.decode(""), 4.0F, 4.0F), this.rightWing = new Rider(this, StringDecoderA.decode(""), 4.0F, 4.0F)};
      this.setHealth(this.getMaxHealth());
      this.setSize(16.0F, 8.0F);
      this.noClip = true;
      this.isImmuneToFire = true;
      this.targetY = 100.0D;
      this.ignoreFrustumCheck = true;
   }

   @Override
   public Entity[] getParts() {
      return this.parts;
   }

   public boolean hurtDirect(DamageSource source, float amount) {
      // Skips this class's hurt override, which always refuses, and calls the superclass directly.
      return super.hurt(source, amount);
   }

   @Override
   public boolean place(Rider part, DamageSource source, float amount) {
      if(part != this.head) {
         amount = amount / 4.0F + 1.0F;
      }

      float yawSin = MathHelper.sinLookup(this.rotationYaw * 3.1415927F / 180.0F);
      float yawCos = MathHelper.cosLookup(this.rotationYaw * 3.1415927F / 180.0F);
      this.targetX = this.posX + (double)(yawSin * 5.0F) + (double)((this.rand.nextFloat() - 0.5F) * 2.0F);
      this.targetY = this.posY + (double)(this.rand.nextFloat() * 3.0F) + 1.0D;
      this.targetZ = this.posZ - (double)(yawCos * 5.0F) + (double)((this.rand.nextFloat() - 0.5F) * 2.0F);
      this.targetEntity = null;
      if(source.getSourceEntity() instanceof PlayerEntity3 || source.isExplosion()) {
         this.hurtDirect(source, amount);
      }

      return true;
   }

   @Override
   public void despawnEntity() {
   }

   /**
    * If the owner has died, the server sends 10 explosion damage to the head through place, and
    * the owner is cleared on both sides. While the owner lives, 1 health is restored every 10
    * ticks until the maximum. Then, with a 1-in-10 chance per call, the owner is replaced by the
    * nearest StationaryMob within 32 blocks, or by null if there is none.
    */
   private void findTarget() {
      if(this.owner != null) {
         if(this.owner.isDead) {
            if(!this.world.isRemote) {
               this.place(this.head, DamageSource.explosion(null), 10.0F);
            }

            this.owner = null;
         } else if(this.ticksExisted % 10 == 0 && this.getHealth() < this.getMaxHealth()) {
            this.setHealth(this.getHealth() + 1.0F);
         }
      }

      if(this.rand.nextInt(10) == 0) {
         float range = 32.0F;
         List nearby = this.world.getEntitiesWithinAABB(StationaryMob.class, this.boundingBox.expand((double)range, (double)range, (double)range));
         StationaryMob closest = null;
         double closestDistance = Double.MAX_VALUE;
         Iterator iterator = nearby.iterator();

         while(iterator.hasNext()) {
            StationaryMob candidate = (StationaryMob)iterator.next();
            double distance = candidate.getDistanceSqToEntity(this);
            if(distance < closestDistance) {
               closestDistance = distance;
               closest = candidate;
            }
         }

         this.owner = closest;
      }

   }

   /**
    * Deals 10 mob-attack damage to each Mob in the list and ignores everything else.
    */
   private void hurtCreatures(List entities) {
      for(int index = 0; index < entities.size(); ++index) {
         Entity entity;
         if((entity = (Entity)entities.get(index)) instanceof Mob) {
            entity.hurt(DamageSource.mobAttack(this), 10.0F);
         }
      }
   }

   // a past position of the body (the neck and tail segments trail through them)
   public double[] getPartRotation(int offset, float partialTicks) {
      // Delegates unchanged, so offset and partialTicks follow getHistoryAt's rules, including the
      // forced older entry once health reaches 0.
      return this.getHistoryAt(offset, partialTicks);
   }
}
