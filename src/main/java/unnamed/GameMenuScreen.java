/*
 * Shows an overlay that offers to respawn the player or to open a LabeledButtonPanel that gets
 * this screen as its listener, and it displays the player's score. initGui places the buttons
 * disabled, and drawBackground enables them all once ticks reaches 20. Button 0 respawns directly
 * and button 1 opens the panel. onKeyboardState acts on a true/false answer: true drops the world
 * and opens MainMenu, and false respawns.
 */
package unnamed;

import java.util.Iterator;

import org.lwjgl.opengl.GL11;

public final class GameMenuScreen extends GuiOverlayScreen
    implements ScreenEventListener
{

    private int ticks;
    private boolean loaded;
    private static final String EMPTY = "";

    @Override
    public void actionPerformed(TextButton button)
    {
        switch (button.buttonId)
        {
        case 0:
            game.player.respawnPlayer();
            game.displayGuiScreen(null);
            break;

        case 1:
            LabeledButtonPanel guiyesno = new LabeledButtonPanel(this, FormatterHolder.format(CipherCodec.decodeXor("")), "", FormatterHolder.format(StringCodec.xorDecode("")), FormatterHolder.format(CipherCodec.decodeXor("")), 0);
            game.displayGuiScreen(guiyesno);
            guiyesno.lockButtons(20);
            break;

        default:
            break;
        }
    }

    @Override
    public void initGui()
    {
        widgets.clear();
        Iterator iterator;
        // In hardcore worlds only button 1 is offered, at height2/4 + 96, with one of two labels
        // chosen by multiplayer; otherwise button 0 sits 24 pixels above it.
        if (game.world.getWorldInfo().isHardcore())
        {
            if (game.isMultiplayer())
            {
                widgets.add(new TextButton(1, width / 2 - 100, height2 / 4 + 96, FormatterHolder.format(StringCodec.xorDecode(""))));
            } else
            {
                widgets.add(new TextButton(1, width / 2 - 100, height2 / 4 + 96, FormatterHolder.format(CipherCodec.decodeXor(""))));
            }
        } else
        {
            widgets.add(new TextButton(0, width / 2 - 100, height2 / 4 + 72, FormatterHolder.format(StringCodec.xorDecode(""))));
            widgets.add(new TextButton(1, width / 2 - 100, height2 / 4 + 96, FormatterHolder.format(CipherCodec.decodeXor(""))));
            if (game.getSession() == null)
            {
                ((TextButton)widgets.get(1)).enabled = false;
            }
        }
        // Every button, including any just added, starts disabled, so nothing can be clicked until
        // drawBackground counts 20 ticks.
        for (iterator = widgets.iterator(); iterator.hasNext(); )
        {
            TextButton guibutton = (TextButton)iterator.next();
            guibutton.enabled = false;
        }

    }

    @Override
    public void drawBackground()
    {
        super.drawBackground();
        // ticks is never reset, so the enabling pass runs at most once per instance.
        ticks++;
        // Buttons become usable after 20 ticks
        if (ticks == 20)
        {
            Iterator iterator = widgets.iterator();
            do
            {
                if (!iterator.hasNext())
                {
                    return;
                }
                TextButton guibutton = (TextButton)iterator.next();
                guibutton.enabled = true;
            } while (true);
        }
    }

    /**
     * The empty override drops key presses, so the base screen's key handling does not run.
     */
    @Override
    public void keyTyped(char par1, int par2)
    {
    }

    @Override
    public void onKeyboardState(boolean flag, int i)
    {
        if (flag)
        {
            // A true answer ticks the chunk provider before clearing the level and opening
            // MainMenu; false respawns the same way button 0 does.
            game.world.tickChunkProvider();
            game.setLevel(null);
            game.displayGuiScreen(new MainMenu());
        } else
        {
            game.player.respawnPlayer();
            game.displayGuiScreen(null);
        }
    }

    @Override
    public boolean doesPauseGame()
    {
        return false;
    }

    @Override
    public void drawScreen(int par1, int par2, float par3)
    {
        drawGradientRect(0, 0, width, height2, 0x60500000, 0xa0803030);
        GL11.glPushMatrix();
        // Under the 2x scale, width / 2 / 2 centres the title and y 30 lands at 60 on screen; the
        // matrix is popped before the unscaled lines are drawn.
        GL11.glScalef(2.0F, 2.0F, 2.0F);
        boolean flag = game.world.getWorldInfo().isHardcore();
        String s = flag ? FormatterHolder.format(StringCodec.xorDecode("")) : FormatterHolder.format(CipherCodec.decodeXor(""));
        drawCenteredString(fontRenderer, s, width / 2 / 2, 30, 0xffffff);
        GL11.glPopMatrix();
        if (flag)
        {
            drawCenteredString(fontRenderer, FormatterHolder.format(StringCodec.xorDecode("")), width / 2, 144, 0xffffff);
        }
        // The score line joins the formatted text, the decoded suffix, ChatConstants.separator and
        // the score, at y 100.
        drawCenteredString(fontRenderer, (new StringBuilder(String.valueOf(FormatterHolder.format(CipherCodec.decodeXor(""))))).append(StringCodec.xorDecode("")).append(ChatConstants.separator).append(game.player.getScore()).toString(), width / 2, 100, 0xffffff);
        // Widgets are drawn last, on top of the gradient and the text.
        super.drawScreen(par1, par2, par3);
    }

    public GameMenuScreen()
    {
        loaded = false;
    }
}
