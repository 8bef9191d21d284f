package unnamed;

import org.lwjgl.input.Keyboard;

public final class KeyboardMovementEntity extends PlayerEntity2{

    /**
     * The shared client settings.
     */
    private static DrawContext settings = DrawContext.getInstance();

    /**
     * Whether it is being controlled or not.
     */
    private boolean controlled = false;

    /**
     * KeyboardMovementEntity base class used for custom movement controls.
     */
    public KeyboardMovementEntity() {
        super(settings, settings.world, settings.getSession(), 420);
    }

    @Override
    public boolean canBePushed() {
        return false;
    }

    @Override
    public boolean canBeCollidedWith() {
        return false;
    }

    /**
     * Retrieves the speed at which the entity should move around.
     *
     * @return The speed.
     */
    private double getControlSpeed() {
        SettingValue kv = ModuleRegistry2.getInstance().findEntryByName(EncodedStrings.decodeString(""));
        return kv.getDoubleValue();
    }


    /**
     * Sets the control state of the entity.
     *
     * @param controlled Whether it should be controlled or not.
     */
    public void setControlled(boolean controlled) {
        this.controlled = controlled;
    }


    @Override
    public boolean pushOutOfBlocks(double x, double y, double z) {
        // Don't handle collisions.
        return false;
    }

    @Override
    public boolean isPushedByWater() {
        return false;
    }

    @Override
    public void tick() {
        super.tick();

        if (controlled) {
            abilities.flying = true;
            motionX = motionY = motionZ = 0.0;  // Clear the motion

            if (settings.inGame) {
                if (Keyboard.isKeyDown(settings.gameSettings.keyJump.getKeyCode())) {
                    motionY = getControlSpeed();
                }

                if (Keyboard.isKeyDown(settings.gameSettings.keySneak.getKeyCode())) {
                    motionY = -getControlSpeed();
                }
            }
        } else {
            abilities.flying = false;  // Disable custom controls
        }
    }

    @Override
    public void moveRelative(float f, float f1, float f2) {
        if (controlled) {
            f *= getControlSpeed() * 10.0;
            f2 *= getControlSpeed() * 10.0;
            onGround = true;
        }
        super.moveRelative(f, f1, f2);
        if (controlled) {
            onGround = true;
        }
    }

}
