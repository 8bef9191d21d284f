package unnamed;

public final class DemoGame extends Game
{


    @Override
    public void onRender(Graphics graphics, Camera camera)
    {
        _view.setPosition(50F, 50F);
    }

    @Override
    public void onMouse(Graphics x, int index)
    {
    }

    @Override
    public void onKey(int index, char x)
    {
        if (index == 1)
            System.exit(0);
    }

    @Override
    public void generateWorld(Graphics graphics)
        throws LaunchException
    {
        ImageBuffer buffer = new ImageBuffer(320, 200);
        for (int x = 0; x < 320; x++)
        {
            for (int y = 0; y < 200; y++)
                if (y == 20)
                    buffer.setPixel(x, y, 255, 255, 255, 255);
                else
                    buffer.setPixel(x, y, x, y, 0, 255);

        }

        _view = buffer.createView();
    }

    public DemoGame()
    {
        super(DemoGameStrings.decodeString(""));
    }

    private ImageView _view;

    public static void main(String args[])
    {
        try
        {
            GameContainer launcher = new GameContainer(new DemoGame());
            launcher.createWindow(800, 600, false);
            launcher.start();
        }
        catch (LaunchException ex)
        {
            ex.printStackTrace();
        }
    }
}
