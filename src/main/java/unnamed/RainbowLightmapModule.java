/*
 * Only registers a client module named RainbowLightmapModule with SoundType.RENDER and adds no
 * other behaviour.
 */
package unnamed;

/**
 * While enabled, GameRenderer cycles the lightmap entries through the hues instead of the world's light colours.
 */
public final class RainbowLightmapModule extends ClientModule {
    public RainbowLightmapModule() {
        super("RainbowLightmapModule", SoundType.RENDER);
    }
}
