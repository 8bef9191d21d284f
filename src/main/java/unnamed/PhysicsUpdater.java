/*
 * Repeating component that follows one RailCart. Each run copies the cart's position into x, y and
 * z, then sets ramp and volume from the cart's horizontal speed. Once the cart is dead, it sets
 * finished instead.
 */
package unnamed;

public final class PhysicsUpdater extends ToggleableComponent {
    private final RailCart input;
    private static final String emptyLabel = "";
    private float ramp = 0.0F;

    public PhysicsUpdater(RailCart cart) {
        super(new ResourceLocation(ScrollList.decodeString("")));
        this.input = cart;
        this.repeat = true;
        this.repeatDelay = 0;
    }

    @Override
    public final void run() {
        if (this.input.isDead) {
            this.finished = true;
        } else {
            this.x = (float)this.input.posX;
            this.y = (float)this.input.posY;
            this.z = (float)this.input.posZ;
            float velocityMag;
            // Only horizontal speed counts here, taken as the square root of motionX squared plus
            // motionZ squared. At 0.01 or more, ramp grows by 0.0025 per run up to 1, and volume
            // is speed capped at 0.5 times 0.7. For example, a speed of 0.3 gives a volume of
            // 0.21, and any speed of 0.5 or more gives 0.35.
            if ((velocityMag = MathHelper.sqrt(this.input.motionX * this.input.motionX + this.input.motionZ * this.input.motionZ)) >= 0.01D) {
                this.ramp = MathHelper.clamp(this.ramp + 0.0025F, 0.0F, 1.0F);
                this.volume = 0.0F + MathHelper.clamp(velocityMag, 0.0F, 0.5F) * 0.7F;
            } else {
                // Below the threshold, both values drop straight to zero instead of fading.
                this.ramp = 0.0F;
                this.volume = 0.0F;
            }

        }
    }
}
