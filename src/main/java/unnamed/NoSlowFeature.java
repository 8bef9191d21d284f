/*
 * A client module registered under the name NoSlow with SoundType.MOVEMENT.
 */
package unnamed;

public final class NoSlowFeature extends ClientModule {

    public NoSlowFeature() {
        super("NoSlow", SoundType.MOVEMENT);
    }
}
