package unnamed;

public final class GameMain2 extends Screen {

    public static void main(String args[]) {
        GameLauncher gamecontainer = null;
        try {
            gamecontainer = new GameLauncher(new GameMain2());
            gamecontainer.setup(800, 600, false);
            gamecontainer.start();
            return;
        }
        catch(LaunchException serverlaunchexception) {
            serverlaunchexception.printStackTrace();
        }
    }

    public GameMain2() {
        super(FontDataParser.decodeString(""));
        shape = new Polygon();
    }

    @Override
    public void initScene(Graphics2 container) throws LaunchException {
        shape.addPoint(100F, 100F);
        shape.addPoint(120F, 100F);
        shape.addPoint(120F, 120F);
        shape.addPoint(100F, 120F);
        glyphCache = new GlyphCache(BlockRegistrar.decodeString(""));
    }

    @Override
    public void onTick(Graphics2 container, int i)
        throws LaunchException {
    }

    @Override
    public void render(Graphics2 container, Context g)
        throws LaunchException {
        g.setColor(Game.forFlag);
        g.drawShape(shape, glyphCache);
    }

    private Polygon shape;
    private GlyphCache glyphCache;
}
