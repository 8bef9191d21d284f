package unnamed;

import org.lwjgl.input.Keyboard;

public final class KeyboardMovement
extends ClientModule {
    private SettingValue flagSetting;
    private SettingValue speedSetting;

    @Experimental
    public void applyKeyboardMotion(StateHolder stateHolder) {
        stateHolder.getState().getMotion().moving = true;
        if (this.timer.inGame) {
            if (Keyboard.isKeyDown(this.timer.gameSettings.keyForward.getKeyCode())) {
                stateHolder.getState().moveForward = (float) this.speedSetting.getDoubleValue();
            }
            if (Keyboard.isKeyDown(this.timer.gameSettings.keyBack.getKeyCode())) {
                stateHolder.getState().moveForward = (float) -this.speedSetting.getDoubleValue();
            }
        }
    }

    public static SettingValue getFlagSetting(KeyboardMovement keyboardMovement) {
        return keyboardMovement.flagSetting;
    }

    public static SettingValue getSpeedSetting(KeyboardMovement keyboardMovement) {
        return keyboardMovement.speedSetting;
    }

    @Experimental
    public void updateMotion(Sprite sprite) {
        if (sprite.getAnchor() == EventStage.PRE) {
            if (sprite.getState().isSprinting()) {
                sprite.getState().setSprinting(false);
            }
            sprite.x *= this.speedSetting.getDoubleValue() * 5.0;
            sprite.z *= this.speedSetting.getDoubleValue() * 5.0;
            if (sprite.x != 0.0 || sprite.z != 0.0) {
                if (this.flagSetting.getBooleanValue()) {
                    // Vertical motion follows the view angle while moving
                    sprite.y = this.speedSetting.getDoubleValue() * 2.0 * -(sprite.getState().rotationPitch / 180.0f) * (int)sprite.getState().playerInput.moveForward;
                }
            }
        }
        if (sprite.getAnchor() == EventStage.POST) {
            sprite.getState().onGround = true;
            sprite.getState().fallDistance = 0.0f;
        }
    }

    public KeyboardMovement() {
        super(IntBounds.decodeText(""), 19, SoundType.MOVEMENT);
        this.speedSetting = new SettingValue(DisplayListBatch.decodeString(""), SettingType.DOUBLE, 1.0, 0.5, 10.0);
        this.flagSetting = new SettingValue(IntBounds.decodeText(""), SettingType.BOOLEAN, false);
        this.setVisible(true);
        this.registerComponent(new LoggableComponent(this, DisplayListBatch.decodeString(""), IntBounds.decodeText("")){

            @Override
            public void dispatch(String string, String[] stringArray) {
                try {
                    double d = Double.parseDouble(stringArray[1]);
                    KeyboardMovement.getSpeedSetting(KeyboardMovement.this).setValue(d);
                    this.logMessage(new StringBuilder().append(IdCache.decodeXorString("")).append(d).toString());
                }
                catch (Exception exception) {
                    this.logError(exception);
                }
            }
        });
        this.registerComponent(new LoggableComponent(this, DisplayListBatch.decodeString(""), IntBounds.decodeText("")){

            @Override
            public void dispatch(String string, String[] stringArray) {
                try {
                    if (stringArray[1].toLowerCase().trim().equalsIgnoreCase(GridPosition2.decryptString(""))) {
                        KeyboardMovement.getFlagSetting(KeyboardMovement.this).setValue(true);
                        this.logMessage(JsonUtil.decodeString(""));
                    } else if (stringArray[1].toLowerCase().trim().equalsIgnoreCase(GridPosition2.decryptString(""))) {
                        KeyboardMovement.getFlagSetting(KeyboardMovement.this).setValue(false);
                        this.logMessage(JsonUtil.decodeString(""));
                    } else {
                        this.logError(null);
                    }
                }
                catch (Exception exception) {
                    this.logError(exception);
                }
            }
        });
    }

}
