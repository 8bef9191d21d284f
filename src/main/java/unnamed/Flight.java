/*
 * onUpdate is found by EventBus through its @Experimental annotation and sets flying on every
 * update while the module is enabled. Deactivation clears flying unless the player is in creative
 * mode.
 */
package unnamed;

// Keeps the local player flying while enabled.
public final class Flight extends ClientModule {
    public Flight() {
        super("Flight", SoundType.MOVEMENT);
        this.setVisible(true);
    }

    @Experimental
    public void onUpdate(StateHolder event) {
        event.getState().abilities.flying = true;
    }

    @Override
    public void onDeactivated() {
        if (this.mc.player != null && !this.mc.player.abilities.creativeMode) {
            this.mc.player.abilities.flying = false;
        }
    }
}
