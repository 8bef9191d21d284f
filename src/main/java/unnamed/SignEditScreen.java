/*
 * A screen for editing the four text lines of a SlotSettings. initGui adds the Done button, turns
 * on key repeat and marks the settings not editable. keyTyped moves between lines and edits the
 * current one, and drawScreen renders the sign in 3D with a blinking cursor. onGuiClosed sends the
 * coordinates and lines in an UpdateSignPacket when a net handler exists, then marks the settings
 * editable again.
 */
package unnamed;

import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.GL11;

public final class SignEditScreen extends GuiOverlayScreen
{
    private SlotSettings settings;

    /**
     * Counts the number of screen updates.
     */
    private int cursorTick;
    private static final String emptyText = "";

    /**
     * Index of the line that is being edited.
     */
    private int currentLine;

    /**
     * "Done" button for the GUI.
     */
    private TextButton doneButton;

    public SignEditScreen(SlotSettings slotSettings)
    {
        settings = slotSettings;
    }

    @Override
    public void onGuiClosed()
    {
        Keyboard.enableRepeatEvents(false);
        SessionJoin netHandler;

        if ((netHandler = game.getNetHandler()) != null)
        {
            netHandler.sendPacket(new UpdateSignPacket(settings.x, settings.y, settings.z, settings.slotNames));
        }

        settings.setEditable(true);
    }

    @Override
    public void drawBackground()
    {
        // Counts frames for the cursor blink in drawScreen.
        ++cursorTick;
    }

    @Override
    public void drawScreen(int mouseX, int mouseY, float partialTicks)
    {
        resetMouse();
        drawCenteredString(fontRenderer, FormatterHolder.format(RingBuffer.unscramble("")), width / 2, 40, 16777215);
        GL11.glPushMatrix();
        GL11.glTranslatef((float)(width / 2), 0.0F, 50.0F);
        float f1 = 93.75F;
        // Negative scaling on all three axes mirrors the model, and the following 180° turn about
        // y faces it back toward the viewer.
        GL11.glScalef(-f1, -f1, -f1);
        GL11.glRotatef(180.0F, 0.0F, 1.0F, 0.0F);

        if (settings.getMode() == KeywordTokens.doubleKeyword)
        {
            // Rotation is in sixteenths of a turn, e.g. 4 × 360 / 16 = 90°.
            float f2 = (float)(settings.getRotation() * 360) / 16.0F;
            GL11.glRotatef(f2, 0.0F, 1.0F, 0.0F);
            GL11.glTranslatef(0.0F, -1.0625F, 0.0F);
        }
        else
        {
            // In the other mode, rotation 2 gives 180°, 4 gives 90°, 5 gives −90° and any other
            // value 0°.
            int k = settings.getRotation();
            float f3 = 0.0F;

            if (k == 2)
            {
                f3 = 180.0F;
            }

            if (k == 4)
            {
                f3 = 90.0F;
            }

            if (k == 5)
            {
                f3 = -90.0F;
            }

            GL11.glRotatef(f3, 0.0F, 1.0F, 0.0F);
            GL11.glTranslatef(0.0F, -1.0625F, 0.0F);
        }

        // The cursor shows for six counts and hides for six: counts 0–5 show it, 6–11 hide it.
        if (cursorTick / 6 % 2 == 0)
        {
            settings.selectedSlot = currentLine;
        }

        RenderManager.INSTANCE.renderSign(settings, -0.5D, -0.75D, -0.5D, 0.0F);
        // Reset to −1 after rendering so no other draw of these settings shows a cursor.
        settings.selectedSlot = -1;
        GL11.glPopMatrix();
        super.drawScreen(mouseX, mouseY, partialTicks);
    }

    @Override
    public void actionPerformed(TextButton button)
    {
        if (button.enabled)
        {
            if (button.buttonId == 0)
            {
                settings.save();
                game.displayGuiScreen((GuiOverlayScreen)null);
            }
        }
    }

    @Override
    public void initGui()
    {
        widgets.clear();
        Keyboard.enableRepeatEvents(true);
        widgets.add(doneButton = new TextButton(0, width / 2 - 100, height2 / 4 + 120, FormatterHolder.format(LabelDecoder.unscramble(""))));
        settings.setEditable(false);
    }

    @Override
    public void keyTyped(char typedChar, int keyCode)
    {
        if (keyCode == Keyboard.KEY_UP)
        {
            currentLine = currentLine - 1 & 3;
        }

        if (keyCode == Keyboard.KEY_DOWN || keyCode == Keyboard.KEY_RETURN || keyCode == Keyboard.KEY_NUMPADENTER)
        {
            // From the last line, (3 + 1) & 3 = 0, back to the first.
            currentLine = currentLine + 1 & 3;
        }

        if (keyCode == Keyboard.KEY_BACK && settings.slotNames[currentLine].length() > 0)
        {
            settings.slotNames[currentLine] = settings.slotNames[currentLine].substring(0, settings.slotNames[currentLine].length() - 1);
        }

        // Each line is capped at 15 characters; any longer input is ignored.
        if (FileNameSanitizer.isValidChar(typedChar) && settings.slotNames[currentLine].length() < 15)
        {
            settings.slotNames[currentLine] = settings.slotNames[currentLine] + typedChar;
        }

        if (keyCode == Keyboard.KEY_ESCAPE)
        {
            // Escape acts as the Done button, saving and closing the screen.
            actionPerformed(doneButton);
        }
    }
}
