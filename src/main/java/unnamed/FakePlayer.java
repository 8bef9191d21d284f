/*
 * Built from the DrawContext singleton's world, session and current player's dimension, so a
 * player must exist at construction; the setters write inherited fields directly.
 */
package unnamed;

// A copy of the local player put into the world; it moves by the movement input it is handed.
public final class FakePlayer extends PlayerEntity2 {
    public FakePlayer() {
        super(DrawContext.getInstance(), DrawContext.getInstance().world, DrawContext.getInstance().getSession(), DrawContext.getInstance().player.dimension);
    }

    public void setMovementInput(MovementInput input) {
        this.playerInput = input;
    }

    public void setFlying(boolean flying) {
        this.abilities.flying = flying;
    }
}
