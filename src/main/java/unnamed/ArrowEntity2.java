/*
 * Sets up a tiny particle with gravity 0.04 that keeps the motion its superclass gave it, unless
 * it is given purely horizontal motion. In that case it takes that motion plus a small upward
 * push.
 */
package unnamed;

public final class ArrowEntity2 extends FallingParticle
{
    private static final String emptyText = "";

    public ArrowEntity2(World worldIn, double x, double y, double z, double motionXIn, double motionYIn, 
                      double motionZIn)
    {
        super(worldIn, x, y, z);
        this.gravity = 0.04F;
        this.setSize();
        
        // For example, input motion (0.2, 0, 0) becomes (0.2, 0.1, 0). An input of (0, 0, 0), or
        // any nonzero vertical input, leaves the superclass motion as it was.
        if (motionYIn == 0.0D && (motionXIn != 0.0D || motionZIn != 0.0D))
        {
            this.motionX = motionXIn;
            this.motionY = motionYIn + 0.1D;
            this.motionZ = motionZIn;
        }
    }

    private void setSize()
    {
        this.setSize(0.01F, 0.01F);
    }
}
