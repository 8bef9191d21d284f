/*
 * A screen with a title field and a value field that adds a TextEntry2 built from them to
 * WebClient.entries, saves the list and returns to the parent screen. initGui creates the fields
 * and both buttons, so any method that touches the fields needs initGui to have run first. Key
 * repeat is switched on in initGui and off in onGuiClosed.
 */
package unnamed;

import org.lwjgl.input.Keyboard;

public final class TextInputScreen
        extends GuiOverlayScreen
{

    public GuiTextField titleField;
    public GuiTextField valueField;
    public GuiOverlayScreen parentScreen;

    @Override
    public void mouseClicked(int x, int y, int button)
    {
        this.titleField.mouseClicked(x, y, button);
        this.valueField.mouseClicked(x, y, button);

        super.mouseClicked(x, y, button);
    }

    @Override
    public void initGui()
    {
        Keyboard.enableRepeatEvents(true);

        this.widgets.add(new TextButton(1, this.width / 2 - 100, this.height2 / 4 + 96 + 12,
                StringDecoder.decodeString("")));

        this.widgets.add(new TextButton(2, this.width / 2 - 100, this.height2 / 4 + 96 + 36,
                Explosion.decryptString("")));

        // Each label in drawScreen sits just above its field, at 63 over 76 and 104 over 116.
        this.titleField = new GuiTextField(this.fontRenderer, this.width / 2 - 100, 76, 200, 20);
        this.valueField = new GuiTextField(this.fontRenderer, this.width / 2 - 100, 116, 200, 20);

        this.titleField.setMaxLength(200);
        this.valueField.setMaxLength(128);
    }

    @Override
    public void drawScreen(int x, int y, float ticks)
    {
        this.drawDefaultBackground();

        this.drawString(this.fontRenderer, StringDecoder.decodeString(""), this.width / 2 - 100,
                63, 10526880);

        this.drawString(this.fontRenderer, Explosion.decryptString(""),
                this.width / 2 - 100, 104, 10526880);

        // A failure while drawing the fields is printed and dropped, so the superclass still draws
        // the buttons.
        try
        {
            this.titleField.drawTextBox();
            this.valueField.drawTextBox();
        }

        catch (final Exception e)
        {
            e.printStackTrace();
        }

        super.drawScreen(x, y, ticks);

    }

    @Override
    public void updateScreen()
    {
        this.titleField.updateCursorCounter();
        this.valueField.updateCursorCounter();
    }

    public TextInputScreen(GuiOverlayScreen parent)
    {
        this.parentScreen = parent;
    }

    @Override
    public void keyTyped(char character, int key)
    {
        titleField.keyTyped(character, key);
        valueField.keyTyped(character, key);

        // Tab moves focus from title to value. From any other state, including neither field
        // focused, it moves focus to title.
        if (character == '\t')
        {
            if (this.titleField.isFocused())
            {
                this.titleField.setFocused(false);
                this.valueField.setFocused(true);
            }

            else
            {
                this.titleField.setFocused(true);
                this.valueField.setFocused(false);
            }
        }

        if (character == '\r')
        {
            // Enter acts as the first widget, which is button 1 when initGui's additions are the
            // only ones, so it saves just as clicking would.
            this.actionPerformed((TextButton) this.widgets.get(0));
        }
    }

    @Override
    public void actionPerformed(TextButton button)
    {
        TextEntry2 entry;

        // A blank title saves nothing, and a blank value gives a title-only entry. An entry that
        // contains already reports is not added again, and saveEntries runs only after an add.
        // Button 1 returns to the parent in every case.
        if (button.buttonId == 1)
        {
            if (!this.titleField.getText().trim().isEmpty())
            {
                if (this.valueField.getText().trim().isEmpty())
                {
                    entry = new TextEntry2(this.titleField.getText().trim());

                    if (!WebClient.entries.contains(entry))
                    {
                        WebClient.entries.add(entry);
                        WebClient.saveEntries();
                    }
                }

                else
                {
                    entry = new TextEntry2(this.titleField.getText().trim(),
                            this.valueField.getText().trim());

                    if (!WebClient.entries.contains(entry))
                    {
                        WebClient.entries.add(entry);
                        WebClient.saveEntries();
                    }

                }

            }

            this.game.displayGuiScreen(this.parentScreen);
        }

        else if (button.buttonId == 2)
        {
            // Button 2 leaves without saving.
            this.game.displayGuiScreen(this.parentScreen);
        }
    }

    @Override
    public void onGuiClosed()
    {
        Keyboard.enableRepeatEvents(false);
    }
}
