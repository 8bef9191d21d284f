/*
 * Shows why a connection ended. The title is formatted once at construction, the reason is wrapped
 * into lines whenever the screen is laid out, and the single button returns to the parent screen.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

// The screen shown when a connection fails or is closed: a title, the reason, and a way back.
public class DisconnectPacket extends GuiOverlayScreen
{

    private final GuiOverlayScreen parent;
    private final String title;
    private final TextComponent reason;
    private List lines;

    public DisconnectPacket(GuiOverlayScreen parent, String title, TextComponent reason)
    {
        this.parent = parent;
        this.title = FormatterHolder.format(title);
        this.reason = reason;
    }

    /**
     * Keys are ignored, so the Back button is the only way off this screen.
     */
    @Override
    public void keyTyped(char keyChar, int keyCode)
    {
    }

    @Override
    public void initGui()
    {
        // Clearing first keeps repeated layout calls from stacking extra buttons.
        widgets.clear();
        widgets.add(new TextButton(0, width / 2 - 100, height2 / 4 + 120 + 12, "Back"));
        // A null reason yields no lines. Text wraps at the screen width less 50 pixels, which
        // leaves 25 on each side once centred.
        lines = fontRenderer.listFormattedStringToWidth(reason == null ? "" : reason.getFormattedText(), width - 50);
    }

    @Override
    public void actionPerformed(TextButton button)
    {
        if (button.buttonId == 0)
        {
            game.displayGuiScreen(parent);
        }
    }

    @Override
    public void drawScreen(int mouseX, int mouseY, float partialTicks)
    {
        resetMouse();
        drawCenteredString(fontRenderer, title, width / 2, height2 / 2 - 50, 0xaaaaaa);
        int y = height2 / 2 - 30;
        if (lines != null)
        {
            // Each line is drawn one font line below the previous one, starting 20 pixels below
            // the title.
            for (Iterator it = lines.iterator(); it.hasNext(); y += fontRenderer.lineHeight)
            {
                drawCenteredString(fontRenderer, (String) it.next(), width / 2, y, 0xffffff);
            }
        }
        // The base class draws after the text, so whatever it draws lands on top.
        super.drawScreen(mouseX, mouseY, partialTicks);
    }
}
