/*
 * A pushable, persistent mob base that tracks air: submerged without underwater breathing it loses
 * one air per update and takes 2 drowning damage whenever air hits -20, then restarts at 0. Out of
 * water air refills to 300, and spawning needs a bounding box free of entities.
 */
package unnamed;

abstract public class BreathingMob extends PathingEntity
        implements Marker3 {
    private static final String EMPTY_STRING = "";

    @Override
    public int getExperiencePoints(PlayerEntity3 player) {
        return (1 + ((World) this.world).rand.nextInt(3));
    }

    @Override
    public int getTalkInterval() {
        return 120;
    }

    public BreathingMob(World world) {
        super(world);
    }

    @Override
    public boolean canBePushed() {
        return true;
    }

    @Override
    public void updateEntity() {
        // Air is read before super.updateEntity, so in water any air change made by that call is
        // overwritten; with no other changes, 300 air gives the first hit after 320 submerged
        // updates, then one every 20.
        int previousAir = this.getAir();
        super.updateEntity();
        if (this.isInWater() && !this.canBreatheUnderwater()) {
            previousAir--;
            this.setAir(previousAir);
            if (this.getAir() == -20) {
                this.setAir(0);
                this.attackEntityFrom(DamageSource.DROWN, 2.0F);
            }
        } else {
            this.setAir(300);
        }

    }

    @Override
    public boolean canSpawnHere() {
        return world.checkNoEntityCollision(this.boundingBox);
    }

    @Override
    public boolean isPersistent() {
        return true;
    }
}
