/*
 * Creates specs that pair a resource location with a volume, a pitch, repeat settings, a state and
 * an x, y, z position, all held in inherited fields.
 */
package unnamed;

public class ShapeSpec extends AbstractEntity {

    public static ShapeSpec createThin(ResourceLocation location, float pitch) {
        // Volume is fixed at 0.25 with the caller's pitch, no repeat, state NONE, at the origin.
        return new ShapeSpec(location, 0.25F, pitch, false, 0, EntityState.NONE, 0.0F, 0.0F, 0.0F);
    }

    public static ShapeSpec createDefault(ResourceLocation location) {
        return new ShapeSpec(location, 1.0F, 1.0F, false, 0, EntityState.NONE, 0.0F, 0.0F, 0.0F);
    }

    public ShapeSpec(ResourceLocation location, float volume, float pitch, float x, float y, float z) {
        // Unlike the two factories, which use NONE, this starts in state IDLE, and it never
        // repeats.
        this(location, volume, pitch, false, 0, EntityState.IDLE, x, y, z);
    }

    private ShapeSpec(ResourceLocation location, float volume, float pitch, boolean repeat, int repeatDelay,
            EntityState state, float x, float y, float z) {
        // Every constructor path ends here, so it alone fills in the inherited fields.
        super(location);
        this.volume = volume;
        this.pitch = pitch;
        this.x = x;
        this.y = y;
        this.z = z;
        this.repeat = repeat;
        this.repeatDelay = repeatDelay;
        this.currentState = state;
    }
}
