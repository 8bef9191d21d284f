package unnamed;

public final class CritParticle extends Particle2 {

    private final Entity target;
    private final String particleName;
    private final int lifetime;
    private int ticks;

    public CritParticle(World world, Entity target) {
        this(world, target, "crit");
    }

    public CritParticle(World world, Entity target, String particleName) {
        super(world, target.posX, target.boundingBox.minY + (double) (target.height / 2.0F), target.posZ, target.motionX, target.motionY, target.motionZ);
        this.target = target;
        this.particleName = particleName;
        this.lifetime = 3;
        this.tick();
    }

    @Override
    public void renderBillboard(VertexBuilder vb, float partialTicks, float offX, float offY, float offZ, float sideX, float sideZ) {
    }

    @Override
    public void tick() {
        for (int i = 0; i < 16; ++i) {
            double dx = (double) (this.rand.nextFloat() * 2.0F - 1.0F);
            double dy = (double) (this.rand.nextFloat() * 2.0F - 1.0F);
            double dz = (double) (this.rand.nextFloat() * 2.0F - 1.0F);

            if (dx * dx + dy * dy + dz * dz <= 1.0D) {
                double x = this.target.posX + dx * (double) this.target.width / 4.0D;
                double y = this.target.boundingBox.minY + (double) (this.target.height / 2.0F) + dy * (double) this.target.height / 4.0D;
                double z = this.target.posZ + dz * (double) this.target.width / 4.0D;
                this.world.spawnParticle(this.particleName, x, y, z, dx, dy + 0.2D, dz);
            }
        }

        if (++this.ticks >= this.lifetime) {
            this.setDead();
        }
    }
}
