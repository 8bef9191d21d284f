/*
 * Holds one PlayerEntity2, set at construction, and returns it through getState.
 */
package unnamed;

public final class StateHolder extends Module {
    private PlayerEntity2 state;

    public StateHolder(final PlayerEntity2 state) {
        super();
        this.state = state;
    }

    public PlayerEntity2 getState() {
        return this.state;
    }
}
