package unnamed;

import java.nio.FloatBuffer;
import java.nio.IntBuffer;

import org.lwjgl.opengl.GL11;
import org.lwjgl.util.glu.GLU;

public final class CameraProjection {
	/**
	 * View direction to world coordinate translation utility
	 */
	
	// View properties
    private static FloatBuffer modelviewMatrix = DisplayListCache.newFloatBuffer(16);
    private static FloatBuffer projectionMatrix = DisplayListCache.newFloatBuffer(16);
    private static IntBuffer viewport = DisplayListCache.newIntBuffer(16);
    private static FloatBuffer worldPosBuffer = DisplayListCache.newFloatBuffer(3);

    public static float lookZ = 0, lookY = 0, sinPitch = 0;
    public static float cosYaw, sinYaw;
    public static float worldX, worldY, worldZ;

	private final static String emptyString = "";
    
    public static Vec3 interpolatePosition(final Mob player, final double partialTicks) {
        final double x = player.prevPosX + (player.posX - player.prevPosX) * partialTicks, 
        		y = player.prevPosY + (player.posY - player.prevPosY) * partialTicks + player.getEyeHeight(),
        		z = player.prevPosZ + (player.posZ - player.prevPosZ) * partialTicks;
		return Vec3.of(x + worldX * 1.0F,
				y + worldY * 1.0F,
				z + worldZ * 1.0F);
    }
    
    /**
     * Retrieves the block at the interpolated camera position of the specified player
     * @param level The World instance to consult block data from
     * @param player The Mob instance whose camera position is used
     * @param interpolationOffset The partial tick to use when interpolating the player's position
     */
    public static BlockBase getBlockAtCamera(final World level, final Mob player, final float interpolationOffset) {
    	// Camera position in world coordinates
    	final Vec3
    		objPosApprox = interpolatePosition(player, interpolationOffset);
    	final IntVec3 targetIndices = new IntVec3(objPosApprox);
    	// BlockBase containing the camera position
    	BlockBase targetBlock = level.getBlock(targetIndices.posX, targetIndices.posY, targetIndices.posZ);
    	if (targetBlock.getWorld().isLiquid()) {
    		// Above the block's surface height the block above is used instead
			final float blockHeight = LiquidBlock.getFlowLevelFraction(level.getBlockMeta(targetIndices.posX, targetIndices.posY, targetIndices.posZ)) - 1/9.0f;
			final float blockHeightScaled = targetIndices.posY + 1 - blockHeight;
			if (objPosApprox.y >= blockHeightScaled) {
				targetBlock = level.getBlock(targetIndices.posX, targetIndices.posY + 1, targetIndices.posZ);
			}
    	}
    	
    	return targetBlock;
    }
	
	public static void update(final PlayerEntity3 player, final boolean flip) {
        // Get view properties 
        GL11.glGetFloat(GL11.GL_MODELVIEW_MATRIX, modelviewMatrix); 
        GL11.glGetFloat(GL11.GL_PROJECTION_MATRIX, projectionMatrix); 
        GL11.glGetInteger(GL11.GL_VIEWPORT, viewport);

        // Find world central point 
        GLU.gluUnProject(
        		(viewport.get(0) + viewport.get(2)) / 2, 
        		(viewport.get(1) + viewport.get(3)) / 2, 
        		0, 
        		modelviewMatrix, 
        		projectionMatrix, 
        		viewport, 
        		worldPosBuffer); 
        worldX = worldPosBuffer.get(0); 
        worldY = worldPosBuffer.get(1);
        worldZ = worldPosBuffer.get(2); 
		
		// Calculate look direction (each dimension is in [1,-1]) 
		final int flipSign = flip ? 1 : 0;
		final float pitch = player.rotationPitch;
		final float yaw = player.rotationYaw;
		cosYaw = MathHelper.cosLookup(yaw * (float)Math.PI / 180f) * (1 - 2 * flipSign);
		sinYaw = MathHelper.sinLookup(yaw * (float)Math.PI / 180f) * (1 - 2 * flipSign);
		lookZ = -sinYaw * MathHelper.sinLookup(pitch * (float)Math.PI / 180f) * (1 - 2 * flipSign);
		lookY = cosYaw * MathHelper.sinLookup(pitch * (float)Math.PI / 180f) * (1 - 2 * flipSign);
		sinPitch = MathHelper.cosLookup(pitch * (float)Math.PI / 180f);
	}
}
