/*
 * A rail cart that explodes when its 80-tick fuse runs out, on a fall of 3 or more, on a
 * horizontal collision at speed, or on onActivate from fire, an explosion or while moving. A
 * powered rail or status 10 starts the fuse, which is saved with the cart. Explosion strength
 * grows with the square root of the impact.
 */
package unnamed;

public final class PrimedTnt extends RailCart {
   private int fuse = -1;

   @Override
   public void fall(float fallDistance) {
      if (fallDistance >= 3.0f) {
         // A fall of 3 gives impact 0.09 and power 0.3; a fall of 60 gives 36 and power 6, which
         // is capped at 5.
         float f = fallDistance / 10.0f;
         this.explode(f * f);
      }
      super.fall(fallDistance);
   }

   @Override
   public void tick() {
      // Speed is sampled before super.tick moves the cart, so the collision check below uses the
      // speed before the move.
      double d = this.motionX * this.motionX + this.motionZ * this.motionZ;
      super.tick();
      if (this.fuse > 0) {
         --this.fuse;
         this.world.spawnParticle(AbstractRegistry.decode(""), this.posX, this.posY + 0.5, this.posZ, 0.0, 0.0, 0.0);
      } else if (this.fuse == 0) {
         this.explode(this.motionX * this.motionX + this.motionZ * this.motionZ);
      }
      // A squared speed of 0.01 is a horizontal speed of 0.1 per tick.
      if (this.isCollidedHorizontally && d >= 0.01f) {
         this.explode(d);
      }
   }

   @Override
   public void handleStatus(byte status) {
      // Status 10 is what prime broadcasts on the server, so clients start their own fuse when it
      // arrives.
      if (status == 10) {
         this.prime();
      } else {
         super.handleStatus(status);
      }
   }

   public PrimedTnt(World world) {
      super(world);
   }

   @Override
   public void onActivate(DamageSource entityPlayer) {
      super.onActivate(entityPlayer);
      double d = this.motionX * this.motionX + this.motionZ * this.motionZ;
      if (!entityPlayer.isExplosion()) {
         this.dropItem(new ItemStack4(BlockIds.TNT, 1), 0.0f);
      }

      if (entityPlayer.isFireDamage() || entityPlayer.isExplosion() || d >= 0.01f) {
         this.explode(d);
      }

   }

   @Override
   public void onRailStateChanged(int x, int y, int z, boolean powered) {
      // Only an unprimed cart is primed, so later powered signals don't reset the countdown.
      if (powered && this.fuse < 0) {
         this.prime();
      }

   }

   @Override
   public BlockBase getDefaultDisplayTile() {
      return BlockIds.TNT;
   }

   @Override
   public void readAdditional(CompoundTag tag) {
      super.readAdditional(tag);
      // Without the key the fuse keeps its default of -1, meaning unprimed.
      if (tag.contains(NbtKeys.decode(""), 99)) {
         this.fuse = tag.getInt(AbstractRegistry.decode(""));
      }
   }

   public int getFuse() {
      return this.fuse;
   }

   public boolean isPrimed() {
      if (this.fuse > -1) {
         return true;
      }
      return false;
   }

   @Override
   public void writeAdditional(CompoundTag tag) {
      super.writeAdditional(tag);
      tag.putInt(NbtKeys.decode(""), this.fuse);
   }

   public PrimedTnt(World world, double x, double y, double z) {
      super(world, x, y, z);
   }

   public void explode(double impact) {
      if (!this.world.isRemote) {
         double power;
         if ((power = Math.sqrt(impact)) > 5.0d) {
            power = 5.0d;
         }
         // With power capped at 5 the strength lies between 4 and 11.5, and only the non-remote
         // world explodes.
         this.world.createExplosion(this, this.posX, this.posY, this.posZ, (float)(4.0d + this.random.nextDouble() * 1.5d * power), true);
         this.dropAsItem();
      }
   }


   public void prime() {
      this.fuse = 80;
      if (!this.world.isRemote) {
         this.world.setEntityState(this, (byte) 10);
         this.world.playSoundAtEntity(this, AbstractRegistry.decode(""), 1.0F, 1.0F);
      }

   }

   @Override
   public boolean canDestroyBlock(Explosion explosion, World world, int x, int y, int z, BlockBase block, float f) {
      // While primed, blocks that pass either BlockPredicates check are not destroyed;
      // getBlastResistance reports 0 for the same set.
      if (this.isPrimed() && (BlockPredicates.isBlastImmune(block) || BlockPredicates.isSupportedAbove(world, x, y + 1, z))) {
         return false;
      }
      return super.canDestroyBlock(explosion, world, x, y, z, block, f);
   }

   @Override
   public int getCartType() {
      return 3;
   }

   @Override
   public float getBlastResistance(Explosion explosion, World world, int x, int y, int z, BlockBase block) {
      if (this.isPrimed() && (BlockPredicates.isBlastImmune(block) || BlockPredicates.isSupportedAbove(world, x, y + 1, z))) {
         return 0.0f;
      }
      return super.getBlastResistance(explosion, world, x, y, z, block);
   }
}
