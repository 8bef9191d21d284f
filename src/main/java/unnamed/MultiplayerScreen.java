package unnamed;

import java.util.Collections;

import org.lwjgl.input.Keyboard;

/**
 * The multiplayer screen: the saved servers with their ping state, and buttons to join, add,
 * edit, delete and refresh them.
 */
public final class MultiplayerScreen extends GuiOverlayScreen implements ScreenEventListener
{
    private final GuiOverlayScreen parentScreen;
    private final ServerPinger pinger = new ServerPinger();
    private ItemStorage savedServerList;
    private ItemGridModel serverListSelector;
    private TextButton editButton;
    private TextButton selectButton;
    private TextButton deleteButton;
    private boolean deletingServer;
    private boolean addingServer;
    private boolean editingServer;
    private ComponentData selectedServer;
    private String hoveringText;
    private boolean initialized;

    public MultiplayerScreen(GuiOverlayScreen parentScreen)
    {
        this.parentScreen = parentScreen;
    }

    @Override
    public void initGui()
    {
        Keyboard.enableRepeatEvents(true);
        this.widgets.clear();
        if (!this.initialized)
        {
            this.initialized = true;
            this.savedServerList = new ItemStorage(this.game);
            this.savedServerList.load();
            this.serverListSelector = new ItemGridModel(this, this.game, this.width, this.height2, 32, this.height2 - 64, 36);
            this.serverListSelector.setRows(this.savedServerList);
            this.serverListSelector.setEntries(Collections.emptyList());
        }
        else
        {
            this.serverListSelector.setDimensions(this.width, this.height2, 32, this.height2 - 64);
        }
        this.createButtons();
    }

    private void createButtons()
    {
        this.widgets.add(this.editButton = new TextButton(7, this.width / 2 - 154, this.height2 - 28, 70, 20, Translator.format(ServerStrings.decodeString(""))));
        this.widgets.add(this.deleteButton = new TextButton(2, this.width / 2 - 74, this.height2 - 28, 70, 20, Translator.format(ServerStrings.decodeString(""))));
        this.widgets.add(this.selectButton = new TextButton(1, this.width / 2 - 154, this.height2 - 52, 150, 20, Translator.format(ServerStrings.decodeString(""))));
        this.widgets.add(new TextButton(3, this.width / 2 + 4, this.height2 - 52, 150, 20, Translator.format(ServerStrings.decodeString(""))));
        this.widgets.add(new TextButton(8, this.width / 2 + 4, this.height2 - 28, 70, 20, Translator.format(ServerStrings.decodeString(""))));
        this.widgets.add(new TextButton(0, this.width / 2 + 4 + 76, this.height2 - 28, 75, 20, Translator.format(ServerStrings.decodeString(""))));
        this.selectEntry(this.serverListSelector.getSelected());
    }

    @Override
    public void updateScreen()
    {
        super.updateScreen();
        this.pinger.tick();
    }

    @Override
    public void onGuiClosed()
    {
        Keyboard.enableRepeatEvents(false);
        this.pinger.sendDisconnects();
    }

    @Override
    public void actionPerformed(TextButton button)
    {
        if (!button.enabled)
        {
            return;
        }
        OverlayRenderer selected = this.serverListSelector.getSelected() < 0 ? null : this.serverListSelector.getChild(this.serverListSelector.getSelected());
        if (button.buttonId == 2 && selected instanceof ServerListEntry)
        {
            String name = ((ServerListEntry)selected).getEntryServerData().name;
            if (name != null)
            {
                this.deletingServer = true;
                String question = Translator.format(ServerStrings.decodeString(""));
                String warning = "'" + name + "' " + Translator.format(ServerStrings.decodeString(""));
                this.game.displayScreen(new LabeledButtonPanel(this, question, warning, Translator.format(ServerStrings.decodeString("")), Translator.format(ServerStrings.decodeString("")), this.serverListSelector.getSelected()));
            }
        }
        else if (button.buttonId == 1)
        {
            this.joinServer();
        }
        else if (button.buttonId == 3)
        {
            this.addingServer = true;
            this.selectedServer = new ComponentData(Translator.format(ServerStrings.decodeString("")), "", false);
            this.game.displayScreen(new ServerEditScreen(this, this.selectedServer));
        }
        else if (button.buttonId == 7 && selected instanceof ServerListEntry)
        {
            this.editingServer = true;
            ComponentData data = ((ServerListEntry)selected).getEntryServerData();
            this.selectedServer = new ComponentData(data.name, data.address, false);
            this.selectedServer.copyFrom(data);
            this.game.displayScreen(new ServerEditScreen(this, this.selectedServer));
        }
        else if (button.buttonId == 0)
        {
            this.game.displayScreen(this.parentScreen);
        }
        else if (button.buttonId == 8)
        {
            this.refreshServerList();
        }
    }

    private void refreshServerList()
    {
        this.game.displayScreen(new MultiplayerScreen(this.parentScreen));
    }

    @Override
    public void onKeyboardState(boolean result, int id)
    {
        this.confirmClicked(result, id);
    }

    @Override
    public void confirmClicked(boolean result, int id)
    {
        OverlayRenderer selected = this.serverListSelector.getSelected() < 0 ? null : this.serverListSelector.getChild(this.serverListSelector.getSelected());
        if (this.deletingServer)
        {
            this.deletingServer = false;
            if (result && selected instanceof ServerListEntry)
            {
                this.savedServerList.remove(this.serverListSelector.getSelected());
                this.savedServerList.save();
                this.serverListSelector.setSelected(-1);
                this.serverListSelector.setRows(this.savedServerList);
            }
            this.game.displayScreen(this);
        }
        else if (this.addingServer)
        {
            this.addingServer = false;
            if (result)
            {
                this.savedServerList.add(this.selectedServer);
                this.savedServerList.save();
                this.serverListSelector.setSelected(-1);
                this.serverListSelector.setRows(this.savedServerList);
            }
            this.game.displayScreen(this);
        }
        else if (this.editingServer)
        {
            this.editingServer = false;
            if (result && selected instanceof ServerListEntry)
            {
                ComponentData data = ((ServerListEntry)selected).getEntryServerData();
                data.copyFrom(this.selectedServer);
                this.savedServerList.save();
                this.serverListSelector.setRows(this.savedServerList);
            }
            this.game.displayScreen(this);
        }
    }

    @Override
    public void keyTyped(char typedChar, int keyCode)
    {
        int index = this.serverListSelector.getSelected();
        if (keyCode == Keyboard.KEY_UP && index > 0)
        {
            this.selectEntry(index - 1);
            this.serverListSelector.scrollBy(-this.serverListSelector.getSlotHeight());
        }
        else if (keyCode == Keyboard.KEY_DOWN && index < this.serverListSelector.getSlotCount() - 1)
        {
            this.selectEntry(index + 1);
            this.serverListSelector.scrollBy(this.serverListSelector.getSlotHeight());
        }
        else if (keyCode == Keyboard.KEY_RETURN || keyCode == Keyboard.KEY_NUMPADENTER)
        {
            this.actionPerformed((TextButton)this.widgets.get(2));
        }
        else
        {
            super.keyTyped(typedChar, keyCode);
        }
    }

    @Override
    public void drawScreen(int mouseX, int mouseY, float partialTicks)
    {
        this.hoveringText = null;
        this.resetMouse();
        this.serverListSelector.drawScreen(mouseX, mouseY, partialTicks);
        this.drawCenteredString(this.fontRenderer, Translator.format(ServerStrings.decodeString("")), this.width / 2, 20, 16777215);
        super.drawScreen(mouseX, mouseY, partialTicks);
        if (this.hoveringText != null)
        {
            this.drawHoveringText(this.fontRenderer.listFormattedStringToWidth(this.hoveringText, this.width / 2), mouseX, mouseY);
        }
    }

    @Override
    public void mouseClicked(int mouseX, int mouseY, int button)
    {
        super.mouseClicked(mouseX, mouseY, button);
        this.serverListSelector.tryInteract(mouseX, mouseY, button);
    }

    @Override
    public void mouseReleased(int mouseX, int mouseY, int button)
    {
        super.mouseReleased(mouseX, mouseY, button);
        this.serverListSelector.dispatchToChildren(mouseX, mouseY, button);
    }

    /**
     * Connects to the selected saved server.
     */
    public void joinServer()
    {
        int index = this.serverListSelector.getSelected();
        OverlayRenderer selected = index < 0 ? null : this.serverListSelector.getChild(index);
        if (selected instanceof ServerListEntry)
        {
            this.game.displayScreen(new HostResolver(this, this.game, ((ServerListEntry)selected).getEntryServerData()));
        }
        else if (selected instanceof SlotRenderer)
        {
            ItemDisplay display = ((SlotRenderer)selected).getDisplay();
            this.game.displayScreen(new HostResolver(this, this.game, new ComponentData(display.getName(), display.getDetail(), true)));
        }
    }

    public void selectEntry(int index)
    {
        this.serverListSelector.setSelected(index);
        OverlayRenderer selected = index < 0 ? null : this.serverListSelector.getChild(index);
        this.selectButton.enabled = false;
        this.editButton.enabled = false;
        this.deleteButton.enabled = false;
        if (selected instanceof ServerListEntry)
        {
            this.selectButton.enabled = true;
            this.editButton.enabled = true;
            this.deleteButton.enabled = true;
        }
        else if (selected instanceof SlotRenderer)
        {
            this.selectButton.enabled = true;
        }
    }

    public ServerPinger getPinger()
    {
        return this.pinger;
    }

    public void setTooltip(String text)
    {
        this.hoveringText = text;
    }

    public ItemStorage getServerList()
    {
        return this.savedServerList;
    }
}
