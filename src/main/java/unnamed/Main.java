package unnamed;

/**
 * Creates two large glyph caches while the game initialises.
 */
public final class Main extends BaseGame {

    public Main() {
        super(TitleCipher.decodeString(""));
    }

    @Override
    public void init(GameContext context) throws LaunchException {
        final int CacheWidth = 2400;
        final int CacheHeight = 2400;
        try {
            GlyphCache cache1 = new GlyphCache(CacheWidth, CacheHeight);
            cache1.load();
            cache1.upload();

            GlyphCache cache2 = new GlyphCache(CacheWidth, CacheHeight);
            cache2.load();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void render(GameContext context, Renderer renderer) {
    }

    @Override
    public void update(GameContext context, int dt) {
    }

    public static void main(String[] args) {
        try {
            GameLauncher launcher = new GameLauncher(new Main());
            launcher.open(800, 600, false);
            launcher.run();
        } catch (LaunchException e) {
            e.printStackTrace();
        }
    }
}
