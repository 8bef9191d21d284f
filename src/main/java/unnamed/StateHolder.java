package unnamed;

public final class StateHolder extends Module {
    private BlockState state;

    public StateHolder(final BlockState state) {
        super();
        this.state = state;
    }

    public BlockState getState() {
        return this.state;
    }
}
