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
    public boolean canBeRidden() {
        return false;
    }

    /**
     * Retrieves the speed at which the entity should move around.
     *
     * @return The speed.
     */
    private double getMoveSpeed() {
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
    public boolean handleWallCollision(double x, double y, double z) {
        // Don't handle collisions.
        return false;
    }

    @Override
    public boolean canSwim() {
        return false;
    }

    @Override
    public void tick() {
        super.tick();

        if (controlled) {
            flying = true;
            motionX = motionY = motionZ = 0.0;  // Clear the motion

            if (settings.inGame) {
                if (Keyboard.isKeyDown(settings.gameSettings.keyForward.getKeyCode())) {
                    motionY = getMoveSpeed();
                }

                if (Keyboard.isKeyDown(settings.gameSettings.keyBack.getKeyCode())) {
                    motionY = -getMoveSpeed();
                }
            }
        } else {
            flying = false;  // Disable custom controls
        }
    }

    @Override
    public void moveFlying(double f, double f1, double f2) {
        if (controlled) {
            f *= getMoveSpeed() * 10.0;
            f2 *= getMoveSpeed() * 10.0;
            onGround = true;
        }
        super.moveFlying(f, f1, f2);
        if (controlled) {
            onGround = true;
        }
    }

}
