/*
 * Invisible emitter that drops its own motion and, for a fixed number of ticks, spawns six
 * particles a tick scattered around itself. It then removes itself, and its billboard renderer
 * draws nothing.
 */
package unnamed;

public final class ParticleEmitter2 extends Particle2 {
    private int tickCount;
    private int tickLimit;
    private static final String EMPTY_STRING;

    static {
        EMPTY_STRING = "";
    }

    public ParticleEmitter2(final World world, final double x, final double y, final double z, final double motionX, final double motionY, final double motionZ) {
        super(world, x, y, z, 0.0, 0.0, 0.0);
        // With eight ticks at six particles each, one emitter spawns 48 particles in total.
        this.tickLimit = 8;
    }

    @Override
    public int getRenderPass() {
        return 1;
    }

    // Spawns six particles around the emitter every tick and removes it once tickLimit is reached
    @Override
    public void tick() {
        for (int j = 0; j < 6; ++j) {
            // Each axis offset is the difference of two uniform values times 4, so it lies between
            // -4 and 4 and clusters near zero. The last argument rises 0, 0.125, up to 0.875 over
            // the ticks.
            this.world.spawnParticle(ParticleStrings.decodeXor(ParticleEmitter2.EMPTY_STRING), this.posX + (this.rand.nextDouble() - this.rand.nextDouble()) * 4.0, this.posY + (this.rand.nextDouble() - this.rand.nextDouble()) * 4.0, this.posZ + (this.rand.nextDouble() - this.rand.nextDouble()) * 4.0, this.tickCount / (float)this.tickLimit, 0.0, 0.0);
        }
        ++this.tickCount;
        // Equality is tested after the increment, so with the limit of 8 the particle dies at the
        // end of its eighth tick.
        if (this.tickCount == this.tickLimit) {
            this.setDead();
        }
    }

    @Override
    public void renderBillboard(final VertexBuilder tessellator, final float partialTicks, final float rotX, final float rotZ, final float rotYZ, final float rotXY, final float rotXZ) {
    }
}
