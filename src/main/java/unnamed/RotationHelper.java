/*
 * Turns a mob's head yaw and pitch toward a point or an entity in limited steps per tick. Each
 * setTarget overload, and each wrapper calling one, records the target and speeds and raises
 * hasTarget. tick consumes that flag, so a target must be set again before each tick to keep
 * tracking; without one, the head eases back toward the body's yaw.
 */
package unnamed;

public final class RotationHelper {
	private double targetX, targetY, targetZ;
    private float pitchSpeed, yawSpeed;
    private boolean hasTarget;
    private Mob2 entity;
    private static final String EMPTY = "";

    // XORs the characters from the end backwards, alternating between two keys
    public static String decryptString(String obfuscated) {
        int unusedKey = (3 ^ 5) << 4 ^ 4 << 1;
        int length = obfuscated.length();
        char[] decrypted = new char[length];
        int secondKey = (3 ^ 5) << 4 ^ 1 << 1;
        int i = length - 1;
        int firstKey = 2 << 3 ^ 5;
        while (i >= 0) {
            decrypted[i] = (char) (obfuscated.charAt(i) ^ firstKey);
            i--;
            if (i < 0) {
                break;
            }
            decrypted[i] = (char) (obfuscated.charAt(i) ^ secondKey);
            i--;
        }

        return new String(decrypted);
    }

    public void tick() {
        // Pitch is reset to 0 every tick, so the smoothed pitch below starts from 0 and moves at
        // most pitchSpeed from it.
        this.entity.rotationPitch = 0.0F;
        RotationHelper self;
        if (hasTarget) {
            hasTarget = false;
            self = this;
            double dx = (self.targetX - entity.posX);
            double dy = (self.targetY - (entity.posY + entity.getEyeHeight()));
            double dz = (targetZ - entity.posZ);
            double distXZ = MathHelper.sqrt(dx * dx + dz * dz);
            // Converts to degrees and subtracts 90: a target along +Z (dx 0, dz 1) gives atan2 =
            // 90, so yaw 0.
            float targetYaw = (float) (Math.atan2(dz, dx) * 180.0D / Math.PI) - 90.0F;
            // Negated so a target above gives a negative pitch: dy 1 at horizontal distance 1
            // gives -45.
            float targetPitch = -((float) (Math.atan2(dy, distXZ) * 180.0D / Math.PI));
            entity.rotationPitch = smoothAngle(entity.rotationPitch, targetPitch, pitchSpeed);
            entity.headYaw = smoothAngle(entity.headYaw, targetYaw, yawSpeed);
        } else {
            // Without a target the head returns toward the body yaw by at most 10 degrees per
            // tick.
            entity.headYaw = smoothAngle(entity.headYaw, entity.rotationYaw, 10.0F);
            self = this;
        }
        float yawDiff = MathHelper.wrapDegreesFloat(self.entity.headYaw - entity.rotationYaw);
        // The head is held within 75 degrees of the body yaw only while the navigator has a path.
        if (!entity.getNavigator().noPath()) {
            if (yawDiff < -75.0F) {
                entity.headYaw = entity.rotationYaw - 75.0F;
            }
            if (yawDiff > 75.0F) {
                entity.headYaw = entity.rotationYaw + 75.0F;
            }
        }
    }

    public RotationHelper(Mob2 entity) {
        this.entity = entity;
    }

    public void setTarget(Entity entity, float xzSpeed, float ySpeed) {
        targetX = entity.posX;
        if (entity instanceof Mob) {
            // Mobs are aimed at eye height; other entities at the vertical middle of their
            // bounding box.
            targetY = (entity.posY + entity.getEyeHeight());
        } else {
            targetY = ((entity.boundingBox.minY + entity.boundingBox.maxY) / 2.0D);
        }
        RotationHelper self = this;
        self.targetZ = (entity.posZ);
        // xzSpeed limits yaw steps and ySpeed limits pitch steps.
        self.yawSpeed = (xzSpeed);
        pitchSpeed = (ySpeed);
        hasTarget = true;
    }

    private float smoothAngle(float current, float target, float maxStep) {
        // Wrapping makes the turn take the short way: current 170 and target -170 give 20, not
        // -340; with maxStep 10 the clamp then yields 180.
        float diff = MathHelper.wrapDegreesFloat(target - current);
        if (diff > maxStep) {
            diff = maxStep;
        }

        if (diff < -maxStep) {
            diff = -maxStep;
        }

        float targetAngle = current + diff;
        return targetAngle;
    }

    public void setTarget(double x, double y, double z, float xzSpeed, float ySpeed) {
        targetX = (x);
        targetY = (y);
        targetZ = (z);
        yawSpeed = (xzSpeed);
        pitchSpeed = (ySpeed);
        hasTarget = true;
    }

    /**
     * lookAt, lookAtEntity and faceEntity all only call the matching setTarget.
     */
    public void lookAt(Entity entity, float xzSpeed, float ySpeed) {
        this.setTarget(entity, xzSpeed, ySpeed);
    }

    public void lookAtEntity(Entity entity, float xzSpeed, float ySpeed) {
        this.setTarget(entity, xzSpeed, ySpeed);
    }

    public void faceEntity(Entity entity, float xzSpeed, float ySpeed) {
        this.setTarget(entity, xzSpeed, ySpeed);
    }

    public void lookAt(double x, double y, double z, float xzSpeed, float ySpeed) {
        this.setTarget(x, y, z, xzSpeed, ySpeed);
    }

    /**
     * Only records a look target, like lookAt; the entity itself is not moved here.
     */
    public void moveTo(double x, double y, double z, float xzSpeed, float ySpeed) {
        this.setTarget(x, y, z, xzSpeed, ySpeed);
    }
}
