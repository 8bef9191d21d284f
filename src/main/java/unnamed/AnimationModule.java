/*
 * A module that, on each tick event while active, resets the player's progress to 0; when
 * deactivated, it writes back the value getProgress(1.0f) returns.
 */
package unnamed;

public final class AnimationModule extends ClientModule {
    @Experimental
    public void onTickEvent(StateHolder event) {
        if (isActive()) {
            timer.player.setProgress(0.0f);
        }
    }

    @Override
    public void onDeactivated() {
        if (timer.player != null) {
            timer.player.setProgress(timer.player.getProgress(1.0f));
        }
    }

    public AnimationModule() {
        super(DebugInfo.decode(""), 39, SoundType.misc, false);
        setVisible(true);
        setActive(true);
    }
}
