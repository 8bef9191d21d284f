package unnamed;

public final class HeadModel4 extends HumanoidModel4 {
    private static final String EMPTY = "";

    public boolean sneaking;

    private ModelPart head = new ModelPart(this).setTextureSize(64, 128);
    private ModelPart torso;

    /**
     * Used for setting the rotations of various parts of the model.
     */
    @Override
    public void drawLayer(float f, float f1, float f2, float f3, float f4, float f5, Entity entity) {
        super.drawLayer(f, f1, f2, f3, f4, f5, entity);

        // Reset defaults for the model.
        nose.pivotX = nose.pivotY = nose.pivotZ = 0f;

        float rotation = (float) (entity.getTicks() % 10) * 0.01f;

        // Swing the head around.
        nose.rotateX = MathUtil.sin(entity.ticksExisted * rotation) * 4.5F * 3.1415927F / 180F;
        nose.rotateY = 0.0F;
        nose.rotateZ = MathUtil.cos(entity.ticksExisted * rotation) * 2.5F * 3.1415927F / 180F;

        // Simulate the head nodding when the player is sneaking.
        if (sneaking) {
            nose.rotateX = -0.9F;
            nose.pivotZ = -0.09375F;
            nose.pivotY = 0.1875F;
        }
    }

    /**
     * Builds the extra parts attached to the head.
     */
    public HeadModel4(float f) {
        super(f, 0.0f, 64, 128);
        head.setPosition(0f, -2f, 0f);  // Position

        // Texture offset, box
        head.setTextureOffset(0, 0).addInflatedBox(0f, 3f, -6.75f, 1, 1, 1, -0.25F);
        nose.addChild(head);

        torso = new ModelPart(this).setTextureSize(64, 128);
        torso.setPosition(-5f, -10.03125f, -5f);  // Position
        torso.setTextureOffset(0, 64).addBox(0f, 0f, 0f, 10, 2, 10);  // Texture offset, box
        super.head.addChild(torso);

        ModelPart part = new ModelPart(this).setTextureSize(64, 128);
        part.setPosition(1.75f, -4f, 2f);  // Position
        part.setTextureOffset(0, 76).addBox(0f, 0f, 0f, 7, 4, 7);  // Texture offset, box
        part.rotateX = -0.05235988F;
        part.rotateZ = 0.02617994F;
        torso.addChild(part);

        ModelPart part2 = new ModelPart(this).setTextureSize(64, 128);
        part2.setPosition(1.75f, -4f, 2f);  // Position
        part2.setTextureOffset(0, 87).addBox(0f, 0f, 0f, 4, 4, 4);  // Texture offset, box
        part2.rotateX = -0.10471976F;
        part2.rotateZ = 0.05235988F;
        part.addChild(part2);

        ModelPart part3 = new ModelPart(this).setTextureSize(64, 128);
        part3.setPosition(1.75f, -2f, 2f);  // Position
        part3.setTextureOffset(0, 95).addInflatedBox(0f, 0f, 0f, 1, 2, 1, 0.25F);  // Texture offset, box
        part3.rotateX = -0.20943952F;
        part3.rotateZ = 0.10471976F;
        part2.addChild(part3);
    }

}
