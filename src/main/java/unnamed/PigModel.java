/*
 * A humanoid model that holds both arms raised a quarter turn, swings them with attack progress
 * and adds a slow idle sway. The head is built from one 8x6x8 box on a 64x32 texture for the baby
 * variant. Otherwise it is an 8x10x8 box plus a small 2x4x2 box at texture row 32.
 */
package unnamed;

public final class PigModel extends ModelHumanoid
{
    private static final String EMPTY_STRING = "";

    /**
     * Sets up the arm rotations.
     */
    @Override
    public void drawLayer(float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale, Entity entity)
    {
    	super.drawLayer(limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale, entity);
    	
        // f peaks mid-swing, and f1 follows an eased curve of the same progress; at swingProgress
        // 0.5, f = 1 and f1 is about 0.707.
        float f = MathHelper.sinLookup(this.swingProgress * (float)Math.PI);
        float f1 = MathHelper.sinLookup((1.0F - (1.0F - this.swingProgress) * (1.0F - this.swingProgress)) * (float)Math.PI);
        this.rightArm.rotateZ = 0.0F;
        this.leftArm.rotateZ = 0.0F;
        this.rightArm.rotateY = -(0.1F - f * 0.6F);
        this.leftArm.rotateY = 0.1F - f * 0.6F;
        // Both arms start at -pi/2 about X, then the swing lifts them further by f*1.2 - f1*0.4.
        this.rightArm.rotateX = -((float)Math.PI / 2F);
        this.leftArm.rotateX = -((float)Math.PI / 2F);
        this.rightArm.rotateX -= f * 1.2F - f1 * 0.4F;
        this.leftArm.rotateX -= f * 1.2F - f1 * 0.4F;
        // The idle sway depends only on ageInTicks, with opposite signs for the left arm so the
        // two arms mirror each other.
        this.rightArm.rotateZ += MathHelper.cosLookup(ageInTicks * 0.09F) * 0.05F + 0.05F;
        this.leftArm.rotateZ -= MathHelper.cosLookup(ageInTicks * 0.09F) * 0.05F + 0.05F;
        this.rightArm.rotateX += MathHelper.sinLookup(ageInTicks * 0.067F) * 0.05F;
        this.leftArm.rotateX -= MathHelper.sinLookup(ageInTicks * 0.067F) * 0.05F;
    }

    public PigModel()
    {
        this(0.0F, 0.0F, false);
    }

    public PigModel(float scale, float anotherOffset, boolean baby)
    {
        // The baby variant uses a texture height of 32 instead of 64.
        super(scale, 0.0F, 64, baby ? 32 : 64);

        if (baby)
        {
            this.head = new ModelPart(this, 0, 0);
            this.head.addInflatedBox(-4.0F, -10.0F, -4.0F, 8, 6, 8, scale);
            this.head.setPosition(0.0F, 0.0F + anotherOffset, 0.0F);
        }
        else
        {
            this.head = new ModelPart(this);
            this.head.setPosition(0.0F, 0.0F + anotherOffset, 0.0F);
            this.head.setTextureOffset(0, 32).addInflatedBox(-4.0F, -10.0F, -4.0F, 8, 10, 8, scale);
            this.head.setTextureOffset(24, 32).addInflatedBox(-1.0F, -3.0F, -6.0F, 2, 4, 2, scale);
        }
    }

    public int getHeadOffset()
    {
        return 10;
    }
}
