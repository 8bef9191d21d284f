/*
 * A ClientModule named SliderModule with SoundType.WORLD; it adds no behaviour of its own.
 */
package unnamed;

public final class SliderModule extends ClientModule {

    public SliderModule() {
        super("SliderModule", SoundType.WORLD);
    }
}
