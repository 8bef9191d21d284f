/*
 * Makes a mob look in a random horizontal direction for a short while. checkReady starts it with a
 * 2% chance per call, initialize picks an angle in [0, 2π) and a lifetime of 20 to 39, and tick
 * counts down while aiming the look control one unit away at eye height.
 */
package unnamed;

public final class SmokeComponent
extends AbstractComponent {
    private Mob2 mob;
    private double cosAngle;
    private double sinAngle;
    private int lifetime;
    private static final String EMPTY_STRING = "";

    @Override
    public void initialize() {
        final double angle = 6.283185307179586 * this.mob.getRandom().nextDouble();
        this.cosAngle = Math.cos(angle);
        this.sinAngle = Math.sin(angle);
        this.lifetime = 20 + this.mob.getRandom().nextInt(20);
    }

    @Override
    public boolean checkReady() {
        return this.mob.getRandom().nextFloat() < 0.02f;
    }

    @Override
    public boolean isReady() {
        return this.lifetime >= 0;
    }

    public SmokeComponent(final Mob2 mob) {
        this.mob = mob;
        this.setPriority(3);
    }

    @Override
    public void tick() {
        // isReady stays true until lifetime drops below 0, so a lifetime of 20 lasts 21 calls to
        // tick.
        --this.lifetime;
        this.mob.getLookControl().lookAt(this.mob.posX + this.cosAngle, this.mob.posY + this.mob.getEyeHeight(), this.mob.posZ + this.sinAngle, 10.0f, this.mob.getParticleSpeed());
    }
}
