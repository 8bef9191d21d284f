/*
 * Runs the world-creation screen: it collects a world name, seed, game mode and generator
 * settings, and on confirm builds a RenderOptions and hands it to game.createWorld. initGui
 * rebuilds every widget and text field from the fields, so typed text is mirrored into
 * defaultWorldName and seedText to survive a rebuild. setMoreOptions switches between two pages
 * that share screen space: the name and game-mode page, and the seed and world-settings page.
 * Every button press goes through actionPerformed, which changes fields by button id and then
 * calls updateButtonLabels to redraw labels and hints from that state.
 */
package unnamed;

import java.util.Random;

import org.lwjgl.input.Keyboard;

public final class CreateWorldScreen extends GuiOverlayScreen {
    /**
     * Shown again by the cancel button (id 1); the screen also passes itself as parent to
     * EntryListScreen.
     */
    private GuiOverlayScreen parentScreen;
    private GuiTextField worldNameField;
    /**
     * Folder name computed by updateWorldName; it can differ from the trimmed display name that
     * createWorld also receives.
     */
    private String worldName;
    /**
     * Index into PlayerState.generatorTypes; it must point at a non-null slot, because
     * updateButtonLabels, drawScreen and actionPerformed dereference it without checking.
     */
    private int generatorIndex;
    private String gameModeName = "";
    /**
     * Public so it can be read or set from outside; it is handed to EntryListScreen, cleared
     * whenever the generator type changes and applied with options.withLabel on creation.
     */
    public String generatorOptions;
    /**
     * While set, bonus chest and commands are left out of the created world and shown as off in
     * their labels.
     */
    private boolean hardcore;
    private boolean generateStructures;
    private boolean bonusChest;
    private boolean allowCommands;
    /**
     * Set once the user presses the commands button; after that, cycling the game mode no longer
     * overwrites allowCommands.
     */
    private boolean allowCommandsChanged;
    /**
     * Stops a second creation, for example when Enter reaches actionPerformed again after the
     * first submit.
     */
    private boolean submitted;
    /**
     * True shows the seed field and world-settings buttons; false shows the name field and
     * game-mode button.
     */
    private boolean showMoreOptions;
    private TextButton gameModeButton;
    private TextButton moreOptionsButton;
    private TextButton generateStructuresButton;
    private TextButton bonusChestButton;
    private TextButton generatorTypeButton;
    private TextButton allowCommandsButton;
    private TextButton customizeButton;
    private GuiTextField seedField;
    /**
     * These keep field text between initGui calls, because initGui replaces both GuiTextField
     * objects.
     */
    private String seedText;
    private String defaultWorldName;
    /**
     * Two hint lines drawn under the game-mode button on the main page, rebuilt in
     * updateButtonLabels.
     */
    private String gameModeHintTop;
    private String gameModeHintBottom;
    private static final String emptyString4 = "";
    /**
     * Compared case-insensitively against the folder name in makeUniqueFolderName.
     */
    private static final String[] reservedNames = new String[]{ReplacementUtil.decodeString(""), CharDecoder.decodeString(""), ReplacementUtil.decodeString(""), CharDecoder.decodeString(""), ReplacementUtil.decodeString(""), CharDecoder.decodeString(""), ReplacementUtil.decodeString(""), CharDecoder.decodeString(""), ReplacementUtil.decodeString(""), CharDecoder.decodeString(""), ReplacementUtil.decodeString(""), CharDecoder.decodeString(""), ReplacementUtil.decodeString(""), CharDecoder.decodeString(""), ReplacementUtil.decodeString(""), CharDecoder.decodeString(""), ReplacementUtil.decodeString(""), CharDecoder.decodeString(""), ReplacementUtil.decodeString(""), CharDecoder.decodeString(""), ReplacementUtil.decodeString(""), CharDecoder.decodeString(""), ReplacementUtil.decodeString(""), CharDecoder.decodeString("")};

    /**
     * Runs before initGui. generateStructures starts true, the other flags start false and
     * generatorIndex starts at 0.
     */
    public CreateWorldScreen(GuiOverlayScreen parentScreen) {
        this.generatorOptions = emptyString4;
        this.generateStructures = true;
        this.parentScreen = parentScreen;
        this.seedText = emptyString4;
        this.defaultWorldName = FormatterHolder.format(ReplacementUtil.decodeString(""));
    }

    @Override
    public void updateScreen() {
        // Both fields tick every update, including the hidden one.
        this.worldNameField.tick();
        this.seedField.tick();
    }

    @Override
    public void initGui() {
        // Key repeat stays on while this screen is open and is switched off again in onGuiClosed.
        Keyboard.enableRepeatEvents(true);
        // Clearing the list lets initGui run again, for example on resize, without duplicate
        // buttons; actionPerformed dispatches on the ids given here.
        this.widgets.clear();
        this.widgets.add(new TextButton(0, this.width / 2 - 155, this.height2 - 28, 150, 20, FormatterHolder.format(CharDecoder.decodeString(""))));
        this.widgets.add(new TextButton(1, this.width / 2 + 5, this.height2 - 28, 150, 20, FormatterHolder.format(ReplacementUtil.decodeString(""))));
        // The game-mode button and the settings buttons overlap in position; setMoreOptions keeps
        // only one page's buttons visible at a time.
        this.widgets.add(this.gameModeButton = new TextButton(2, this.width / 2 - 75, 115, 150, 20, FormatterHolder.format(CharDecoder.decodeString(""))));
        this.widgets.add(this.moreOptionsButton = new TextButton(3, this.width / 2 - 75, 187, 150, 20, FormatterHolder.format(ReplacementUtil.decodeString(""))));
        this.widgets.add(this.generateStructuresButton = new TextButton(4, this.width / 2 - 155, 100, 150, 20, FormatterHolder.format(CharDecoder.decodeString(""))));
        this.generateStructuresButton.visible = false;
        this.widgets.add(this.bonusChestButton = new TextButton(7, this.width / 2 + 5, 151, 150, 20, FormatterHolder.format(ReplacementUtil.decodeString(""))));
        this.bonusChestButton.visible = false;
        this.widgets.add(this.generatorTypeButton = new TextButton(5, this.width / 2 + 5, 100, 150, 20, FormatterHolder.format(CharDecoder.decodeString(""))));
        this.generatorTypeButton.visible = false;
        this.widgets.add(this.allowCommandsButton = new TextButton(6, this.width / 2 - 155, 151, 150, 20, FormatterHolder.format(ReplacementUtil.decodeString(""))));
        this.allowCommandsButton.visible = false;
        this.widgets.add(this.customizeButton = new TextButton(8, this.width / 2 + 5, 120, 150, 20, FormatterHolder.format(CharDecoder.decodeString(""))));
        this.customizeButton.visible = false;
        // Both fields use the same rectangle; only the one for the current page is drawn and
        // receives clicks.
        this.worldNameField = new GuiTextField(this.fontRenderer, this.width / 2 - 100, 60, 200, 20);
        this.worldNameField.setFocused(true);
        this.worldNameField.setText(this.defaultWorldName);
        this.seedField = new GuiTextField(this.fontRenderer, this.width / 2 - 100, 60, 200, 20);
        this.seedField.setText(this.seedText);
        // Reapplies page visibility to the new buttons and sets the more-options label, keeping
        // the current page across rebuilds.
        this.setMoreOptions(this.showMoreOptions);
        // Order matters: updateWorldName needs the name field, and updateButtonLabels needs every
        // button to exist.
        this.updateWorldName();
        this.updateButtonLabels();
    }

    private void updateWorldName() {
        // Trims the typed name and replaces each character listed in INVALID_FILENAME_CHARS with
        // '_'; if ':' were listed, " My:World " would become "My_World".
        this.worldName = this.worldNameField.getText().trim();
        for(char invalidChar : FileNameSanitizer.INVALID_FILENAME_CHARS) {
            this.worldName = this.worldName.replace(invalidChar, '_');
        }
        // A name of only spaces is empty after the trim and falls back to the default here.
        if (MathHelper.isNullOrEmpty(this.worldName)) {
            this.worldName = emptyString4;
        }
        // The save list is checked so the new world never takes the folder of an existing save.
        this.worldName = makeUniqueFolderName(this.game.getSaveList(), this.worldName);
    }

    @Override
    public void onGuiClosed() {
        Keyboard.enableRepeatEvents(false);
    }

    @Override
    public void actionPerformed(TextButton button) {
        // Disabled buttons are ignored; keyTyped disables the create button while the name field
        // is empty.
        if (button.enabled) {
            if (button.buttonId == 1) {
                this.game.displayGuiScreen(this.parentScreen);
            } else if (button.buttonId == 0) {
                this.game.displayGuiScreen(null);
                if (this.submitted) {
                    return;
                }
                this.submitted = true;
                // Seed rules: it starts random; numeric text replaces it unless it parses to 0,
                // which keeps the random seed. Text outside long range or non-numeric text uses
                // String.hashCode, for example "abc" gives 96354.
                long seed = new Random().nextLong();
                String seedInput = this.seedField.getText();
                if (!MathHelper.isNullOrEmpty(seedInput)) {
                    try {
                        long parsedSeed = Long.parseLong(seedInput);
                        if (parsedSeed != 0L) {
                            seed = parsedSeed;
                        }
                    }
                    catch (NumberFormatException numberFormatException) {
                        // non-numeric seed text falls back to its hash
                        seed = seedInput.hashCode();
                    }
                }
                RenderMode gameMode = RenderMode.fromName(this.gameModeName);
                RenderOptions options = new RenderOptions(seed, gameMode, this.generateStructures, this.hardcore, PlayerState.generatorTypes[this.generatorIndex]);
                options.withLabel(this.generatorOptions);
                // Both extras are dropped in hardcore even when the flags are set, for example by
                // loadWorldData.
                if (this.bonusChest && !this.hardcore) {
                    options.markTried();
                }
                if (this.allowCommands && !this.hardcore) {
                    options.markDone();
                }
                // The first argument is the unique folder name; the second is the trimmed name as
                // typed.
                this.game.createWorld(this.worldName, this.worldNameField.getText().trim(), options);
            } else if (button.buttonId == 3) {
                this.toggleMoreOptions();
            } else if (button.buttonId == 2) {
                // Cycles the game mode in three branches. One sets hardcore and disables the
                // commands and bonus-chest buttons; the other two clear hardcore and enable those
                // buttons again. Each branch resets allowCommands unless the user has already
                // toggled it.
                if (this.gameModeName.equals("")) {
                    if (!this.allowCommandsChanged) {
                        this.allowCommands = false;
                    }
                    this.hardcore = false;
                    this.gameModeName = "";
                    this.hardcore = true;
                    this.allowCommandsButton.enabled = false;
                    this.bonusChestButton.enabled = false;
                    this.updateButtonLabels();
                } else if (this.gameModeName.equals("")) {
                    if (!this.allowCommandsChanged) {
                        this.allowCommands = true;
                    }
                    this.hardcore = false;
                    this.gameModeName = "";
                    this.updateButtonLabels();
                    this.hardcore = false;
                    this.allowCommandsButton.enabled = true;
                    this.bonusChestButton.enabled = true;
                } else {
                    if (!this.allowCommandsChanged) {
                        this.allowCommands = false;
                    }
                    this.gameModeName = "";
                    this.updateButtonLabels();
                    this.allowCommandsButton.enabled = true;
                    this.bonusChestButton.enabled = true;
                    this.hardcore = false;
                }
                this.updateButtonLabels();
            } else if (button.buttonId == 4) {
                this.generateStructures = !this.generateStructures;
                this.updateButtonLabels();
            } else if (button.buttonId == 7) {
                this.bonusChest = !this.bonusChest;
                this.updateButtonLabels();
            } else if (button.buttonId == 5) {
                // Advances with wrap-around, so with three slots index 2 moves to 0. The loop then
                // skips slots that are null or whose isByte is false; at least one slot must
                // qualify or the loop never ends.
                ++this.generatorIndex;
                if (this.generatorIndex >= PlayerState.generatorTypes.length) {
                    this.generatorIndex = 0;
                }
                // skip empty and unselectable generator slots
                while (PlayerState.generatorTypes[this.generatorIndex] == null || !PlayerState.generatorTypes[this.generatorIndex].isByte()) {
                    ++this.generatorIndex;
                    if (this.generatorIndex >= PlayerState.generatorTypes.length) {
                        this.generatorIndex = 0;
                    }
                }
                // Options from the previous type are cleared; setMoreOptions runs again so the
                // customize button shows only for PlayerState.FLAT.
                this.generatorOptions = emptyString4;
                this.updateButtonLabels();
                this.setMoreOptions(this.showMoreOptions);
            } else if (button.buttonId == 6) {
                this.allowCommandsChanged = true;
                this.allowCommands = !this.allowCommands;
                this.updateButtonLabels();
            } else if (button.buttonId == 8) {
                // Opens EntryListScreen with this screen as parent and the current
                // generatorOptions.
                this.game.displayGuiScreen(new EntryListScreen(this, this.generatorOptions));
            }
        }
    }

    @Override
    public void keyTyped(char typedChar, int keyCode) {
        // Keys go only to the focused field of the visible page, and its text is copied into
        // defaultWorldName or seedText.
        if (this.worldNameField.isFocused() && !this.showMoreOptions) {
            this.worldNameField.keyTyped(typedChar, keyCode);
            this.defaultWorldName = this.worldNameField.getText();
        } else if (this.seedField.isFocused() && this.showMoreOptions) {
            this.seedField.keyTyped(typedChar, keyCode);
            this.seedText = this.seedField.getText();
        }
        // enter or numpad enter presses the create button
        if (keyCode == 28 || keyCode == 156) {
            this.actionPerformed((TextButton)this.widgets.get(0));
        }
        ((TextButton)this.widgets.get(0)).enabled = this.worldNameField.getText().length() > 0;
        // Recomputes the folder name on every key, including keys typed on the seed page.
        this.updateWorldName();
    }

    @Override
    public void mouseClicked(int mouseX, int mouseY, int mouseButton) {
        // super handles button clicks; then only the current page's field gets the click, so it
        // can take focus.
        super.mouseClicked(mouseX, mouseY, mouseButton);
        if (this.showMoreOptions) {
            this.seedField.mouseClicked(mouseX, mouseY, mouseButton);
        } else {
            this.worldNameField.mouseClicked(mouseX, mouseY, mouseButton);
        }
    }

    @Override
    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
        this.resetMouse();
        this.drawCenteredString(this.fontRenderer, FormatterHolder.format(CharDecoder.decodeString("")), this.width / 2, 20, -1);
        if (this.showMoreOptions) {
            this.drawString(this.fontRenderer, FormatterHolder.format(ReplacementUtil.decodeString("")), this.width / 2 - 100, 47, -6250336);
            this.drawString(this.fontRenderer, FormatterHolder.format(CharDecoder.decodeString("")), this.width / 2 - 100, 85, -6250336);
            this.drawString(this.fontRenderer, FormatterHolder.format(ReplacementUtil.decodeString("")), this.width / 2 - 150, 122, -6250336);
            this.drawString(this.fontRenderer, FormatterHolder.format(CharDecoder.decodeString("")), this.width / 2 - 150, 172, -6250336);
            this.seedField.drawTextBox();
            // When the generator type's isShort is true, its description is drawn 22 pixels below
            // the generator button, trimmed to the button width.
            if (PlayerState.generatorTypes[this.generatorIndex].isShort()) {
                this.fontRenderer.drawTrimmedString(FormatterHolder.format(PlayerState.generatorTypes[this.generatorIndex].getDescriptionKey()), ((TextButton)this.generatorTypeButton).x + 2, ((TextButton)this.generatorTypeButton).y + 22, this.generatorTypeButton.getWidth(), 10526880);
            }
        } else {
            this.drawString(this.fontRenderer, FormatterHolder.format(ReplacementUtil.decodeString("")), this.width / 2 - 100, 47, -6250336);
            // Shows the computed folder name, so the user sees the result of updateWorldName.
            this.drawString(this.fontRenderer, FormatterHolder.format(CharDecoder.decodeString("")) + ReplacementUtil.decodeString("") + this.worldName, this.width / 2 - 100, 85, -6250336);
            this.worldNameField.drawTextBox();
            this.drawString(this.fontRenderer, this.gameModeHintTop, this.width / 2 - 100, 137, -6250336);
            this.drawString(this.fontRenderer, this.gameModeHintBottom, this.width / 2 - 100, 149, -6250336);
        }
        // Widgets are drawn last, on top of the labels.
        super.drawScreen(mouseX, mouseY, partialTicks);
    }

    /**
     * Static: it strips the matches of a pattern with replaceAll, pads the name if it matches a
     * reserved name ignoring case, and then adds a suffix until the save list has no entry for it.
     */
    public static String makeUniqueFolderName(UserList saveList, String name) {
        name = name.replaceAll(CharDecoder.decodeString(""), emptyString4);
        for(String reservedName : reservedNames) {
            if (!name.equalsIgnoreCase(reservedName)) continue;
            name = emptyString4 + name + emptyString4;
        }
        // append a suffix until no existing save uses the name
        while(saveList.get(name) != null) {
            // Each pass adds one more suffix and checks again, so "World" can grow step by step
            // until saveList.get returns null.
            name = name + ReplacementUtil.decodeString("");
        }
        return name;
    }

    /**
     * The main page shows only the game-mode button. The settings page shows four buttons, plus
     * customize only when the selected type is PlayerState.FLAT.
     */
    private void setMoreOptions(boolean moreOptions) {
        this.showMoreOptions = moreOptions;
        this.gameModeButton.visible = !this.showMoreOptions;
        this.generateStructuresButton.visible = this.showMoreOptions;
        this.bonusChestButton.visible = this.showMoreOptions;
        this.generatorTypeButton.visible = this.showMoreOptions;
        this.allowCommandsButton.visible = this.showMoreOptions;
        this.customizeButton.visible = this.showMoreOptions && PlayerState.generatorTypes[this.generatorIndex] == PlayerState.FLAT;
        if (this.showMoreOptions) {
            this.moreOptionsButton.label = FormatterHolder.format(CharDecoder.decodeString(""));
        } else {
            this.moreOptionsButton.label = FormatterHolder.format(ReplacementUtil.decodeString(""));
        }
    }

    /**
     * Prefills settings from existing world info. It must run before initGui, since initGui reads
     * defaultWorldName and seedText into new fields. Game mode checks isFlagged first, then
     * survival, then creative; if none match, gameModeName stays unchanged. hardcore is not set
     * here.
     */
    public void loadWorldData(ItemStack5 worldInfo) {
        this.defaultWorldName = FormatterHolder.format(CharDecoder.decodeString(""), worldInfo.getLabel());
        this.seedText = worldInfo.getItemId() + emptyString4;
        this.generatorIndex = worldInfo.getState().getIndex();
        this.generatorOptions = worldInfo.getGeneratorOptions();
        this.generateStructures = worldInfo.isGenerateStructures();
        this.allowCommands = worldInfo.isAllowCommands();
        if (worldInfo.isFlagged()) {
            this.gameModeName = "";
        } else if (worldInfo.getQuality().isSurvivalMode()) {
            this.gameModeName = "";
        } else if (worldInfo.getQuality().isCreative()) {
            this.gameModeName = "";
        }
    }

    private void toggleMoreOptions() {
        this.setMoreOptions(!this.showMoreOptions);
    }

    /**
     * Rebuilds every label and hint from current state, so it must run after each state change.
     * Bonus chest and commands read as off whenever hardcore is set, matching what actionPerformed
     * applies.
     */
    private void updateButtonLabels() {
        this.gameModeButton.label = FormatterHolder.format(ReplacementUtil.decodeString("")) + CharDecoder.decodeString("") + FormatterHolder.format(ReplacementUtil.decodeString("") + this.gameModeName);
        this.gameModeHintTop = FormatterHolder.format(CharDecoder.decodeString("") + this.gameModeName + ReplacementUtil.decodeString(""));
        this.gameModeHintBottom = FormatterHolder.format(CharDecoder.decodeString("") + this.gameModeName + ReplacementUtil.decodeString(""));
        this.generateStructuresButton.label = FormatterHolder.format(CharDecoder.decodeString("")) + ReplacementUtil.decodeString("");
        this.generateStructuresButton.label = this.generateStructures ? this.generateStructuresButton.label + FormatterHolder.format(CharDecoder.decodeString("")) : this.generateStructuresButton.label + FormatterHolder.format(ReplacementUtil.decodeString(""));
        this.bonusChestButton.label = FormatterHolder.format(CharDecoder.decodeString("")) + ReplacementUtil.decodeString("");
        this.bonusChestButton.label = this.bonusChest && !this.hardcore ? this.bonusChestButton.label + FormatterHolder.format(CharDecoder.decodeString("")) : this.bonusChestButton.label + FormatterHolder.format(ReplacementUtil.decodeString(""));
        this.generatorTypeButton.label = FormatterHolder.format(CharDecoder.decodeString("")) + ReplacementUtil.decodeString("") + FormatterHolder.format(PlayerState.generatorTypes[this.generatorIndex].getDisplayName());
        this.allowCommandsButton.label = FormatterHolder.format(CharDecoder.decodeString("")) + ReplacementUtil.decodeString("");
        this.allowCommandsButton.label = this.allowCommands && !this.hardcore ? this.allowCommandsButton.label + FormatterHolder.format(CharDecoder.decodeString("")) : this.allowCommandsButton.label + FormatterHolder.format(ReplacementUtil.decodeString(""));
    }

}
