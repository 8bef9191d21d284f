/*
 * Handles an egg's impact: any entity hit gets a zero-damage thrown hit credited to the thrower,
 * and only the server rolls for a chick and removes the egg.
 */
package unnamed;

// A thrown egg: it knocks what it hits (no harm), and now and then a chick hatches where it breaks.
public final class SpawnTask extends PhysicsEntity {
   public SpawnTask(World world) {
      super(world);
   }

   public SpawnTask(World world, Mob thrower) {
      super(world, thrower);
   }

   public SpawnTask(World world, double x, double y, double z) {
      super(world, x, y, z);
   }

   @Override
   public void onImpact(RenderSettings hit) {
      if (hit.sprite != null) {
         hit.sprite.attackEntityFrom(DamageSource.causeThrownDamage(this, this.getThrower()), 0.0F);
      }

      if (!this.world.isRemote) {
         // nextInt(10) is 0 for one value in ten, so a chick hatches on about one impact in ten.
         if (this.rand.nextInt(10) == 0) {
            Chicken chick = new Chicken(this.world);
            chick.setAge(-24000);
            chick.setLocationAndAngles(this.posX, this.posY, this.posZ, this.rotationYaw, 0.0F);
            this.world.spawnEntity(chick);
         }

         this.setDead();
      }
   }
}
