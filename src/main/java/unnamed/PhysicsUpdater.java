package unnamed;

public final class PhysicsUpdater extends ToggleableComponent {
    private final RailCart input;
    private static final String emptyLabel = "";
    private float ramp = 0.0F;

    public PhysicsUpdater(RailCart cart) {
        super(new ResourceLocation(ScrollList.decodeString("")));
        this.input = cart;
        this.enabled = true;
        this.tickCount = 0;
    }

    @Override
    public final void run() {
        if (this.input.ended) {
            this.finished = true;
        } else {
            this.inputX = (float)this.input.x;
            this.inputY = (float)this.input.y;
            this.inputZ = (float)this.input.z;
            float velocityMag;
            if ((velocityMag = MathHelper.sqrt(this.input.dx * this.input.dx + this.input.dz * this.input.dz)) >= 0.01D) {
                this.ramp = MathHelper.clamp(this.ramp + 0.0025F, 0.0F, 1.0F);
                this.tilt = 0.0F + MathHelper.clamp(velocityMag, 0.0F, 0.5F) * 0.7F;
            } else {
                this.ramp = 0.0F;
                this.tilt = 0.0F;
            }

        }
    }
}
