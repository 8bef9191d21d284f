/*
 * Client module whose handler sets the client timer speed from a double setting bounded 1.0 to 3.0
 * (default 1.2); deactivation puts the speed back to 1.0.
 */
package unnamed;

public final class DefaultEntry extends ClientModule {
    private SettingValue value = new SettingValue(TreeContainer.unscramble(""), SettingType.DOUBLE, Double.valueOf(1.2D), 1.0D, 3.0D);

    @Experimental
    public void syncPosition(StateHolder event) {
        client.timer.speed = value.getFloatValue();
    }

    public DefaultEntry() {
        super(Labels.decryptString(""), 77, SoundType.misc);
        setVisible(true);
    }

    @Override
    public void onDeactivated() {
        client.timer.speed = 1.0F;
    }
}
