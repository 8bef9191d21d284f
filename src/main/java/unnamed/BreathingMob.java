package unnamed;

abstract public class BreathingMob extends PathingEntity
        implements Marker3 {
    private static final String EMPTY_STRING = "";

    @Override
    public int getRandomBonus(PlayerEntity3 player) {
        return (1 + ((World) this.world).rand.nextInt(3));
    }

    @Override
    public int getMaxLifetime() {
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
    public void updateAir() {
        int previousAir = this.getAir();
        super.updateAir();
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
    public boolean shouldRecalculate() {
        return world.isChunkLoaded(spawnChunk);
    }

    @Override
    public boolean isPersistent() {
        return true;
    }
}
