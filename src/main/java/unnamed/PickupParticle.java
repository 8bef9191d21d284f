package unnamed;

import org.lwjgl.opengl.GL11;

public final class PickupParticle extends Particle2 {

    private final Entity item;
    private final Entity collector;
    private final float yOffset2;
    private final int lifetime;
    private int ticks;

    public PickupParticle(World world, Entity item, Entity collector, float yOffset) {
        super(world, item.posX, item.posY, item.posZ, item.motionX, item.motionY, item.motionZ);
        this.item = item;
        this.collector = collector;
        this.yOffset2 = yOffset;
        this.lifetime = 3;
    }

    @Override
    public void renderBillboard(VertexBuilder vb, float partialTicks, float offX, float offY, float offZ, float sideX, float sideZ) {
        float progress = ((float) this.ticks + partialTicks) / (float) this.lifetime;
        progress *= progress;
        double fromX = this.item.posX;
        double fromY = this.item.posY;
        double fromZ = this.item.posZ;
        double toX = this.collector.lastTickPosX + (this.collector.posX - this.collector.lastTickPosX) * (double) partialTicks;
        double toY = this.collector.lastTickPosY + (this.collector.posY - this.collector.lastTickPosY) * (double) partialTicks + (double) this.yOffset2;
        double toZ = this.collector.lastTickPosZ + (this.collector.posZ - this.collector.lastTickPosZ) * (double) partialTicks;
        double x = fromX + (toX - fromX) * (double) progress;
        double y = fromY + (toY - fromY) * (double) progress;
        double z = fromZ + (toZ - fromZ) * (double) progress;
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        EntityRenderDispatcher.instance.render(this.item, x - EntityRenderDispatcher.cameraX, y - EntityRenderDispatcher.cameraY, z - EntityRenderDispatcher.cameraZ, this.item.rotationYaw, partialTicks);
    }

    public int getRenderPass() {
        return 3;
    }

    @Override
    public void tick() {
        if (++this.ticks >= this.lifetime) {
            this.setDead();
        }
    }
}
