/*
 * Builds one head part and turns it by the given yaw and pitch before drawing it. applyBrush calls
 * drawLayer first, so the rotation is already set when head.render draws the part in the same
 * call.
 */
package unnamed;

public final class HumanoidHeadModel extends AbstractPool {
    public ModelPart head;
    private static final String EMPTY = "";

		@Override
    public void applyBrush(
    		final Entity dataHandler, 
    		final float animationTimer,
    		final float animationScale,
    		final float timerOffset,
    		final float brushYaw,
    		final float brushPitch,
    		final float worldScale
    ) {
        drawLayer(animationTimer, animationScale, timerOffset, brushYaw, brushPitch, worldScale, dataHandler);
        head.render(worldScale);
    }

    @Override
    public void drawLayer(
    		final float animationAngle,
    		final float animationOffset,
    		final float timerOffset,
    		final float brushYaw,
    		final float brushPitch,
    		final float worldScale,
    		final Entity dataHandler) {
        // Call super method
        super.drawLayer(animationAngle, animationOffset, timerOffset, brushYaw, brushPitch, worldScale, dataHandler);
        
        // Degrees become radians by dividing by 180/π; a yaw of 90 gives about 1.5708.
        head.rotateY = brushYaw / (180f / (float)Math.PI);
        head.rotateX = brushPitch / (180f / (float)Math.PI);
    }

    public HumanoidHeadModel() {
        this(0, 0, 32, 32);
    }

    /**
     * tW and tH are stored as maxEntries and batchSize before the part is built, and hO and vO go
     * to the ModelPart constructor.
     */
    public HumanoidHeadModel(final int hO, final int vO, final int tW, final int tH) {
    	maxEntries = tW;
    	batchSize = tH;
        head = new ModelPart(this, hO, vO);
        // The box starts at (-3, -6, -3) and is 6 × 8 × 6, with no inflation.
        head.addInflatedBox(-3f, -6f, -3f, 6, 8, 6, 0f);
        head.setPosition(0, 0, 0);
    }
    
}
