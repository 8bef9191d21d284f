/*
 * A video options screen that shows a scrolling list of option rows and a single button. Button id
 * 200 saves the settings and reopens the parent screen. Mouse presses and releases go to the list.
 * If one of them changes guiScale, the screen is resized at the new scaled resolution. initGui
 * rebuilds the button and the list each time it runs.
 */
package unnamed;

public final class SelectionScreen extends GuiOverlayScreen {


    private AbstractSlotGrid slotGrid;
    private VolumeSettings settings;
    /**
     * The full set of 15 options, in display order.
     */
    private static final SliderOption[] FLAG_KEYWORDS = new SliderOption[]{SliderOption.graphics, SliderOption.renderDistance, SliderOption.ambientOcclusion, SliderOption.framerateLimit, SliderOption.anaglyph, SliderOption.viewBobbing, SliderOption.guiScale, SliderOption.advancedOpenGl, SliderOption.gamma, SliderOption.renderClouds, SliderOption.particles, SliderOption.fullscreen, SliderOption.vsync, SliderOption.mipmapLevels, SliderOption.anisotropicFiltering};
    private GuiOverlayScreen parent;

    public SelectionScreen(GuiOverlayScreen parent, VolumeSettings settings) {
        this.parent = parent;
        this.settings = settings;
    }
    public String title = "";

    @Override
    public void initGui() {
        this.title = Translator.translate(TitleDecoder.decode(""));
        this.widgets.clear();
        this.widgets.add(new TextButton(200, this.width / 2 - 100, this.height2 - 27, Translator.translate(ButtonLabelDecoder.decode(""))));
        if (GlCapabilities.advancedOpenGl) {
            // Rows fill the band from y 32 to height2 - 32, each 25 pixels tall.
            this.slotGrid = new OptionsRowList(this.game, this.width, this.height2, 32, this.height2 - 32, 25, FLAG_KEYWORDS);
        } else {
            // without support the advanced option is left out of the list
            SliderOption[] options = new SliderOption[FLAG_KEYWORDS.length - 1];
            // The array is one shorter because advancedOpenGl occurs exactly once in
            // FLAG_KEYWORDS. i counts the slots filled so far.
            int i = 0;
            for (SliderOption option : FLAG_KEYWORDS) {
                if (option == SliderOption.advancedOpenGl) {
                } else {
                    options[i++] = option;
                }
            }
            this.slotGrid = new OptionsRowList(this.game, this.width, this.height2, 32, this.height2 - 32, 25, options);
        }
    }

    @Override
    public void actionPerformed(TextButton button) {
        if (button.enabled) {
            if (button.buttonId == 200) {
                this.settings.save();
                this.game.openScreen(this.parent);
            }
        }
    }

    @Override
    public void mouseClicked(int x, int y, int state) {
        // guiScale is noted before the click is passed on, so a scale change made by a row is
        // detected and the layout is recomputed. Without this the screen would keep sizes from the
        // old scale.
        int oldScale = settings.guiScale;
        super.mouseClicked(x, y, state);
        this.slotGrid.tryInteract(x, y, state);
        if (settings.guiScale != oldScale) {
            ScaledResolution screen = new ScaledResolution(game, game.displayWidth, game.displayHeight);
            int widthX = screen.getScaledWidth();
            int heightY = screen.getScaledHeight();
            setGameAndSize(game, widthX, heightY);
        }
    }

    @Override
    public void mouseReleased(int x, int y, int state) {
        // The same scale check as for clicks, covering changes made when a slider is released.
        int oldScale = settings.guiScale;
        super.mouseReleased(x, y, state);
        this.slotGrid.dispatchToChildren(x, y, state);
        if (settings.guiScale != oldScale) {
            ScaledResolution screen = new ScaledResolution(game, game.displayWidth, game.displayHeight);
            int widthX = screen.getScaledWidth();
            int heightY = screen.getScaledHeight();
            setGameAndSize(game, widthX, heightY);
        }
    }

    @Override
    public void drawScreen(int mouseX, int mouseY, float partialTickTime) {
        // The list is drawn first, then the title centered at y 5 in white (16777215 is 0xFFFFFF),
        // then the superclass draws the button on top.
        this.resetMouse();
        this.slotGrid.drawScreen(mouseX, mouseY, partialTickTime);
        this.drawCenteredString(this.fontRenderer, this.title, this.width / 2, 5, 16777215);
        super.drawScreen(mouseX, mouseY,partialTickTime);
    }
    private static final String EMPTY_STRING = "";

}
