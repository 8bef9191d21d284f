package unnamed;

/**
 * Draw some shapes.
 */
public final class ShapesDemo extends Demo
{

    public ShapesDemo()
    {
        super(WorldDecorator.decodeString(""));
    }

    @Override
    public void init(final GameContext context) throws LaunchException
    {
    }

    @Override
    public void update(final GameContext context, final int delta) throws LaunchException
    {
    }

    @Override
    public void render(final GameContext context, final Graphics2 g) throws LaunchException
    {
        // Example of custom colours.
        final Game background = new Game(0.4f, 0.6f, 0.8f);

        g.setColor(background);
        g.fillRect(0, 0, 1024, 568);

        // Drawing a rectangle.
        g.setColor(Game.DEFAULT);
        g.drawRect(5, 5, 1014, 558);

        // Writing some text
        g.setColor(Game.DEFAULT);
        g.drawString(context.getView().getWidth() + Point2.decodeString("")
                + context.getView().getHeight(), 10, 400);

        // Drawing an oval
        g.setColor(Game.DARK);
        g.fillOval(context.getView().getWidth() - 10, context.getView().getHeight() - 10, 20, 20);
    }

    public static void main(final String[] args)
    {
        try
        {
            final GameCanvas game = new GameCanvas(new ShapesDemo(), 1024, 568, true)
            {
                @Override
                public void renderOverlay(GameContext context, Graphics2 g)
                {
                    g.setColor(Game.DEFAULT);
                    g.drawString(ChatMessage2.decodeString(""), 350, 10);
                    g.drawString(context.getView().getWidth() + ItemStack2.decodeString("") + context.getView().getHeight(), 400, 20);
                }
            };
            final GameLauncher launcher = new GameLauncher(game);
            launcher.createWindow(800, 600, false);
            launcher.start();
        }
        catch (final LaunchException le)
        {
            le.printStackTrace();
        }
    }
}
