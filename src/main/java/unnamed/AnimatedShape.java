/*
 * Drives the inherited volume from the horizontal speed of the cart a player rides, and sets
 * finished once that ride ends; the constructor turns repeat on with a zero delay.
 */
package unnamed;

public final class AnimatedShape extends ToggleableComponent {
    private final RailCart cart;
    private final PlayerEntity3 player;
    private static final String EMPTY = "";

    public AnimatedShape(PlayerEntity3 player, RailCart playerHeldShape) {
        super(new ResourceLocation(AbstractRegistry.decodeString("")));

        this.player = player;
        this.cart = playerHeldShape;
        this.currentState = EntityState.NONE;
        this.repeat = true;
        this.repeatDelay = 0x0;
    }

    @Override
    public void run() {
        // A dead cart, a dead player, or the player riding anything other than this cart ends the
        // component.
        if ((!this.cart.isDead) && (this.player.isAlive()) && (this.player.ridingEntity == this.cart)) {
            float swingSpeed = MathHelper.sqrt(this.cart.motionX * this.cart.motionX + this.cart.motionZ * this.cart.motionZ);
            // Speeds under 0.01 give silence; otherwise speed is clamped to 0..1 and scaled by
            // 0.75, so motion (0.3, 0.4) gives speed 0.5 and volume 0.375.
            if (swingSpeed >= 0.01D) {
                this.volume = 0.0F + MathHelper.clamp(swingSpeed, 0.0F, 1.0F) * 0.75F;
            } else {
                this.volume = 0.0F;
            }
        } else {
            this.finished = true;
        }
    }
}
