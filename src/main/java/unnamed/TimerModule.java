/*
 * A client module that sets the game timer speed to 0.5 whenever its subscribed event fires, and
 * restores 1.0 on deactivation if a world is loaded.
 */
package unnamed;

public final class TimerModule extends ClientModule {
    @Override
    public void onDeactivated() {
        if (this.timer.world != null) {
            this.timer.timer.speed = 1.0F;
        }
    }

    @Experimental
    public void onEvent(StateHolder event) {
        this.timer.timer.speed = 0.5F;
    }

    public TimerModule() {
        super(TimerText.unscramble(""), 48, SoundType.WORLD);
        this.setVisible(true);
    }
}
