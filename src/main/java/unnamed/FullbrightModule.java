/*
 * Only registers itself with ClientModule, passing its name and SoundType.RENDER; it holds no
 * other code.
 */
package unnamed;

/**
 * While enabled, GameRenderer fills the lightmap with full white, so every block and entity is drawn fully lit.
 */
public final class FullbrightModule extends ClientModule {
    public FullbrightModule() {
        super("FullbrightModule", SoundType.RENDER);
    }
}
