/*
 * Steers a Mob2 toward a stored point. setTarget, moveTo and setMoveTo all record a target and
 * speed and arm the helper. Each update clears forward motion, and if armed, disarms and acts
 * once: it turns the yaw toward the target by at most 30 degrees and sets the flying speed. It
 * also starts a jump when the target is higher and horizontally close. An update must follow each
 * setTarget call for the target to take effect.
 */
package unnamed;

public final class RotationHelper2
{
    private double targetY;
    private double x;
    private static final String EMPTY = "";
    private double z;
    private Mob2 parentEntity;
    private boolean isActive;
    private double motionVertical;
    
    public void update() {
        // Reset on every call, so the mob only keeps moving while setTarget is called again before
        // each update.
        this.parentEntity.moveForward = 0.0f;
        if (this.isActive) {
            this.isActive = false;
            // Rounds the bounding-box bottom to the block level the mob stands on, for the height
            // comparison.
            final int floor_double = MathHelper.floor(this.parentEntity.boundingBox.minY + 0.5);
            final double x = this.x - this.parentEntity.posX;
            final double z = this.z - this.parentEntity.posZ;
            final double y = this.targetY - floor_double;
            // Squared distances under about 2.5e-7 mean the mob is already at the target, so it
            // neither turns nor changes speed.
            if (x * x + y * y + z * z >= 2.500000277905201E-7) {
                // atan2 gives the target's angle from +X. Subtracting 90 moves it into yaw terms,
                // so a target straight along +Z gives 90 − 90 = 0.
                final float n = (float)(Math.atan2(z, x) * 180.0 / 3.141592653589793) - 90.0f;
                this.parentEntity.rotationYaw = this.clampRotation(this.parentEntity.rotationYaw, n, 30.0f);
                // The flying speed is the stored speed multiplied by the value of the mob's
                // MAX_HEALTH attribute.
                this.parentEntity.setFlyingSpeed((float)(this.motionVertical * this.parentEntity.getAttribute(Attributes.MAX_HEALTH).getValue()));
                // A jump is requested only when the target is above foot level and less than one
                // block away horizontally.
                if (y > 0.0 && x * x + z * z < 1.0) {
                    this.parentEntity.getJumpHelper().setJumping();
                }
            }
        }
    }
    
    public void setTarget(final double x, final double targetY, final double z, final double motionVertical) {
        this.x = x;
        this.targetY = targetY;
        this.z = z;
        this.motionVertical = motionVertical;
        this.isActive = true;
    }
    
    public double getSpeed() { return this.motionVertical; }
    
    public boolean isActive() { return this.isActive; }
    
    // XORs the characters from the end, alternating between two keys
    public static String decodeString(final String s) {
        final char[] array = new char[s.length()];
        for (int i = array.length - 1; i >= 0; --i) {
            array[i] = (char)(s.charAt(i) ^ 3);
            if (--i < 0) {
                break;
            }
            array[i] = (char)(s.charAt(i) ^ ((3 ^ 5) << 4 ^ 3));
        }
        return new String(array);
    }
    
    /**
     * Moves current toward target by at most maxStep, after MathHelper.wrapDegreesFloat wraps the
     * difference. With current 10, target 80 and maxStep 30, the difference of 70 is cut to 30,
     * giving 40.
     */
    private float clampRotation(final float current, final float target, final float maxStep) {
        float wrapDegreesFloat = MathHelper.wrapDegreesFloat(target - current);
        if (wrapDegreesFloat > maxStep) {
            wrapDegreesFloat = maxStep;
        }
        if (wrapDegreesFloat < -maxStep) {
            wrapDegreesFloat = -maxStep;
        }
        return current + wrapDegreesFloat;
    }
    
    /**
     * The target starts at the mob's own position, and the helper stays inactive until setTarget
     * is called.
     */
    public RotationHelper2(final Mob2 parentEntity) {
        this.parentEntity = parentEntity;
        this.x = parentEntity.posX;
        this.targetY = parentEntity.posY;
        this.z = parentEntity.posZ;
    }

    public void moveTo(final double x, final double y, final double z, final double speed) {
        this.setTarget(x, y, z, speed);
    }

    public void setMoveTo(final Entity target, final double speed) {
        this.setTarget(target.posX, target.posY, target.posZ, speed);
    }

    public boolean isMoving() {
        return this.isActive;
    }
}
