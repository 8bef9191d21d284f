package unnamed;

import org.newdawn.slick.AngelCodeFont;
import org.newdawn.slick.AppGameContainer;
import org.newdawn.slick.BasicGame;
import org.newdawn.slick.Color;
import org.newdawn.slick.Font;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.SlickException;

import java.util.ArrayList;

public final class TextPanelApp extends BasicGame
{
    private ArrayList lines;
    private Font font;
    private boolean showLines = true;

    private String currentText = "";

    @Override
    public void render(GameContainer g, Graphics p)
    {
        p.setFont(font);

        // The font is still set when lines are hidden; only the text drawing is skipped.
        if(!showLines)
        {
            return;
        }

        for(int i = 0; i < lines.size(); i++)
        {
            // Lines from index 11 on are drawn red; the first eleven are white.
            font.drawString(10.0F, 50 + i * 20, (String)lines.get(i), i > 10 ? Color.red : Color.white);
        }
    }

    @Override
    public void init(GameContainer g) throws SlickException
    {
        font = new AngelCodeFont(Box.decodeString(""), RenderOptions.decodeString(""));

        for(int i = 0; i < 2; i++)
        {
            int chars = 90;

            for(int j = 0; j < currentText.length(); j += chars)
            {
                // The last chunk shrinks to what remains: 200 characters give chunks of 90, 90 and
                // 20. chars is reset to 90 on each outer pass.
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
    public void keyPressed(int key, char ch)
    {
        // In Slick's key codes, 1 is Escape and 57 is Space.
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
            AppGameContainer launcher = new AppGameContainer(new TextPanelApp());
            launcher.setDisplayMode(800, 600, false);
            launcher.start();
        } catch(SlickException e)
        {
            e.printStackTrace();
        }
    }

    public TextPanelApp()
    {
        super(Box.decodeString(""));
        // lines is created here, before init adds to it.
        lines = new ArrayList();
    }

    @Override
    public void update(GameContainer g, int delta) throws SlickException
    {
    }
}
