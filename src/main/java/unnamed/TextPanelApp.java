package unnamed;

import java.util.ArrayList;

public final class TextPanelApp extends Screen
{
    private ArrayList lines;
    private TextFont font;
    private boolean showLines = true;

    private String currentText = "";

    @Override
    public void drawLines(Graphics2 g, Painter p)
    {
        p.setFont(font);

        if(!showLines)
        {
            return;
        }

        for(int i = 0; i < lines.size(); i++)
        {
            font.drawString(10.0F, 50 + i * 20, (String)lines.get(i), i > 10 ? Color2.HIGHLIGHT : Color2.NORMAL);
        }
    }

    @Override
    public void initScreen(Graphics2 g) throws LaunchException
    {
        font = new TextFont(Box.decodeString(""), RenderOptions.decodeString(""));

        for(int i = 0; i < 2; i++)
        {
            int chars = 90;

            for(int j = 0; j < currentText.length(); j += chars)
            {
                if(j + chars > currentText.length())
                {
                    chars = currentText.length() - j;
                }

                lines.add(currentText.substring(j, j + chars));
            }

            lines.add("");
        }
    }

    @Override
    public void onKeyTyped(int key, char ch)
    {
        if(key == 1)
        {
            System.exit(0);
        }

        if(key == 57)
        {
            showLines = !showLines;
        }
    }

    public static void main(String[] args)
    {
        try
        {
            GameLauncher launcher = new GameLauncher(new TextPanelApp());
            launcher.open(800, 600, false);
            launcher.run();
        } catch(LaunchException e)
        {
            e.printStackTrace();
        }
    }

    public TextPanelApp()
    {
        super(Box.decodeString(""));
        lines = new ArrayList();
    }

    @Override
    public void update(Graphics2 g, int delta) throws LaunchException
    {
    }
}
