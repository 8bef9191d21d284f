package unnamed;

public final class InputTestGame extends BasicGameBase
{
    private String message = "";

    public static void main(String[] args)
    {
        try
        {
            AppContainer container = new AppContainer(new InputTestGame());
            container.setDisplayMode(800, 600, false);
            container.start();
        }
        catch (GameException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void update(GameWindow window, int delta) throws GameException {}

    @Override
    public void init(GameWindow window) throws GameException {}

    @Override
    public void handleInput(int first, int second, int third, int type)
    {
        if (type == 1)
        {
            message = new StringBuilder(PrimaryLabels.decodeString("")).append(first)
                    .append(SecondaryLabels.decodeString("")).append(second)
                    .append(PrimaryLabels.decodeString("")).append(third).toString();
        }
        if (type == 2)
        {
            message = new StringBuilder(SecondaryLabels.decodeString("")).append(first)
                    .append(PrimaryLabels.decodeString("")).append(second)
                    .append(SecondaryLabels.decodeString("")).append(third).toString();
        }
    }

    public InputTestGame()
    {
        super(PrimaryLabels.decodeString(""));
    }

    @Override
    public void render(GameWindow window, RenderContext context) throws GameException
    {
        context.drawString(message, 100.0F, 100.0F);
    }
}
