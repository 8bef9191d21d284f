/*
 * Carries the deltas as public mutable fields, so listeners change a move by assigning x, y or z,
 * while the player and the stage from getAnchor stay fixed from construction.
 */
package unnamed;

// Posted around one movement step of a player: PRE before the move (listeners may change the deltas x, y, z),
// POST after it.
public final class Sprite extends Module {
    public double x;
    public double y;
    public double z;
    private final PlayerEntity2 state;
    private final EventStage anchor;

    public Sprite(PlayerEntity2 state, EventStage anchor, double x, double y, double z) {
        this.state = state;
        this.anchor = anchor;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public PlayerEntity2 getState() {
        return this.state;
    }

    public EventStage getAnchor() {
        return this.anchor;
    }
}
