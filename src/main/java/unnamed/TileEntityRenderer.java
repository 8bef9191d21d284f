/*
 * Renders an entity as the block it carries, at the entity's position. renderEntity and
 * getEntityTexture cast to ChasingMob. renderTileEntity draws nothing when the block is null or
 * already equals the world block at the entity's floored cell. Directional and plant blocks are
 * built into the shared VertexBuilder, and other blocks go through setupBlock and renderBlock.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public final class TileEntityRenderer extends EntityRenderer
{
    private final BlockRenderer dispatcher = new BlockRenderer();
    private static final String EMPTY = "";

    public ResourceLocation getTextureLocation(ChasingMob entity)
    {
        // Returns the same location for every entity.
        return AnimatedSprite.MISSING_LOCATION;
    }

    @Override
    public ResourceLocation getEntityTexture(Entity entity)
    {
        return this.getTextureLocation((ChasingMob)entity);
    }

    public TileEntityRenderer ()
    {
        this.shadowSize = 0.5F;
    }

    @Override
    public void renderEntity(Entity entity, double x, double y, double z, float yaw, float pitch)
    {
        this.renderTileEntity((ChasingMob)entity, x, y, z, yaw, pitch);
    }

    public void renderTileEntity(ChasingMob entity, double translateX, double translateY, double translateZ, float yaw, float sizeFactor)
    {
        World world = entity.getWorld();
        BlockBase block = entity.getType();
        int i = MathHelper.floor(entity.posX);
        int j = MathHelper.floor(entity.posY);
        int k = MathHelper.floor(entity.posZ);

        // Skipping a matching world block avoids drawing the same block twice in one cell.
        if (block != null && block != world.getBlock(i, j, k))
        {
            GL11.glPushMatrix();
            GL11.glTranslatef((float)translateX, (float)translateY, (float)translateZ);
            this.bindEntityTexture(entity);
            // Lighting is off while drawing and is turned back on before the matrix is popped.
            GL11.glDisable(2896 /*GL_LIGHTING*/);

            if (block instanceof DirectionalBlock)
            {
                this.dispatcher.world = world;
                VertexBuilder tessellator = VertexBuilder.defaultBuilder;
                tessellator.beginQuads();
                // The offset moves world coordinates to the translated origin: with i = 5, the x
                // edges 5 and 6 become -0.5 and 0.5, centring the block.
                tessellator.setOffset((double)((float) - i - 0.5F), (double)((float) - j - 0.5F), (double)((float) - k - 0.5F));
                this.dispatcher.renderDirectional((DirectionalBlock)block, i, j, k, entity.rotationBits);
                // The offset is reset before draw so the shared default builder is not left
                // shifted.
                tessellator.setOffset(0.0D, 0.0D, 0.0D);
                tessellator.draw();
            }
            else if (block instanceof PlantBlock4)
            {
                this.dispatcher.world = world;
                VertexBuilder tessellator1 = VertexBuilder.defaultBuilder;
                tessellator1.beginQuads();
                tessellator1.setOffset((double)((float) - i - 0.5F), (double)((float) - j - 0.5F), (double)((float) - k - 0.5F));
                this.dispatcher.renderPlant((PlantBlock4)block, i, j, k);
                tessellator1.setOffset(0.0D, 0.0D, 0.0D);
                tessellator1.draw();
            }
            else
            {
                this.dispatcher.setupBlock(block);
                this.dispatcher.renderBlock(block, world, i, j, k, entity.rotationBits);
            }

            GL11.glEnable(2896 /*GL_LIGHTING*/);
            GL11.glPopMatrix();
        }
    }
}
