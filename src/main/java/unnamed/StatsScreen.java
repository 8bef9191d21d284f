/*
 * Statistics screen that owns four lists (HistoryList, BlockStatsList, ItemStatsList and
 * SummaryList) and switches between them with a row of tab buttons. The initialized flag starts
 * true and means the lists are not built yet. While it is set, drawScreen shows a loading message
 * and doesPauseGame returns false. initialize builds the lists once, selects the history list,
 * creates the buttons and clears the flag, after which drawScreen delegates to the selected list.
 * Static accessors let the list classes reach this screen's game, text renderer, StatTracker and
 * drawing helpers.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public final class StatsScreen extends GuiOverlayScreen implements ActionHandler {

    private BlockStatsList blockListTab;
    private boolean initialized;
    private ScrollList selectedList;
    private SummaryList summaryListTab;
    /**
     * Screen shown again when button 0 is pressed.
     */
    public GuiOverlayScreen parentScreen;
    public String title;
    private ItemStatsList itemListTab;
    private static final String EMPTY_STRING = "";
    /**
     * One renderer shared by every instance, used to draw item icons in the block and item tables.
     */
    private static ItemStackRenderer renderState = new ItemStackRenderer();
    /**
     * StatTracker given to the constructor; getFontRenderer returns this rather than the text
     * renderer, and every list scores its statistics with it.
     */
    private StatTracker fontRenderer2;
    private HistoryList historyListTab;

    public void initButtons() {
        // Button 0 along the bottom goes back to parentScreen. Ids 1 to 4 form a row of 80-pixel
        // tabs starting 160 px left of centre.
        widgets.add(new TextButton(0, width / 2 + 4, height2 - 28, 150, 20,
                FormatterHolder.format(StringDecoder.decodeString(EMPTY_STRING))));
        widgets.add(new TextButton(1, width / 2 - 160, height2 - 52, 80, 20,
                FormatterHolder.format(StatTracker.decodeText(EMPTY_STRING))));
        TextButton button;
        widgets.add(button = new TextButton(2, width / 2 - 80, height2 - 52, 80, 20,
                FormatterHolder.format(StringDecoder.decodeString(EMPTY_STRING))));
        TextButton button1;
        widgets.add(button1 = new TextButton(3, width / 2, height2 - 52, 80, 20,
                FormatterHolder.format(StatTracker.decodeText(EMPTY_STRING))));
        TextButton button2;
        widgets.add(button2 = new TextButton(4, width / 2 + 80, height2 - 52, 80, 20,
                FormatterHolder.format(StringDecoder.decodeString(EMPTY_STRING))));
        // The block (id 2), item (id 3) and summary (id 4) tabs are disabled when that list has no
        // rows, so actionPerformed ignores them. The history tab (id 1) always stays enabled.
        if(blockListTab.getSlotCount() == 0)
            button.enabled = false;
        if(itemListTab.getSlotCount() == 0)
            button1.enabled = false;
        if(summaryListTab.getSlotCount() == 0)
            button2.enabled = false;
    }

    @Override
    public void initGui() {
        title = FormatterHolder.format(StatTracker.decodeText(EMPTY_STRING));
        game.getSoundManager().playSource(ShapeSpec.createThin(new ResourceLocation(TextEntry.unscramble("")), 1.0F));
    }

    public static void drawIconRect(StatsScreen statsscreen, int i, int j, int k, int l) {
        statsscreen.drawIconRectImpl(i, j, k, l);
    }

    private void drawItemSlot(int i, int j, Item item) {
        // Draws the slot frame 1 px inside the given point, then the item 2 px inside it as a
        // stack of count 1 with damage 0.
        drawSortHeader(i + 1, j + 1);
        // GL_RESCALE_NORMAL
        GL11.glEnable(32826);
        // Lighting and normal rescaling are turned on only around the item render and turned off
        // right after, so they do not stay on for later drawing.
        LightingHelper.enableRotatedLighting();
        renderState.renderItem(fontRenderer, game.getTextureManager(), new ItemStack4(item, 1, 0), i + 2, j + 2);
        LightingHelper.disableLighting();
        GL11.glDisable(32826);
    }

    public static DrawContext getGame(StatsScreen statsscreen) {
        return statsscreen.game;
    }

    @Override
    public void initialize() {
        // Runs once, because clearing the flag at the end makes later calls do nothing.
        if(initialized) {
            historyListTab = new HistoryList(this);
            historyListTab.setButtonIds(1, 1);
            itemListTab = new ItemStatsList(this);
            itemListTab.setButtonIds(1, 1);
            blockListTab = new BlockStatsList(this);
            blockListTab.setButtonIds(1, 1);
            summaryListTab = new SummaryList(this);
            summaryListTab.setButtonIds(1, 1);
            selectedList = historyListTab;
            // initButtons reads each list's slot count, so the lists must be built before it runs.
            initButtons();
            initialized = false;
        }
    }

    public static void drawGradient(StatsScreen statsscreen, int i, int j, int k, int l, int i1, int j1) {
        statsscreen.drawGradientRect(i, j, k, l, i1, j1);
    }

    @Override
    public void actionPerformed(TextButton button) {
        // Disabled buttons do nothing. Ids 0 to 4 are handled here, and any other id goes to the
        // current list's handleScrollButton.
        if(!button.enabled)
            return;
        if(button.buttonId == 0) {
            game.displayGuiScreen(parentScreen);
            return;
        }
        if(button.buttonId == 1) {
            selectedList = historyListTab;
            return;
        }
        if(button.buttonId == 3) {
            selectedList = itemListTab;
            return;
        }
        if(button.buttonId == 2) {
            selectedList = blockListTab;
            return;
        }
        if(button.buttonId == 4) {
            selectedList = summaryListTab;
            return;
        } else {
            selectedList.handleScrollButton(button);
            return;
        }
    }

    public static TextureFontRenderer getTextRenderer(StatsScreen statsscreen) {
        return statsscreen.fontRenderer;
    }

    private void drawIconRectImpl(int i, int j, int k, int l) {
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        game.getTextureManager().bindTexture(fontChar);
        // 0.0078125 is 1/128, so k and l are pixel offsets into a 128-pixel-square texture: k = 18
        // maps u to 0.140625 through 0.28125.
        float f = 0.0078125F;
        float f1 = 0.0078125F;
        int i1 = 1;
        int j1 = 1;
        VertexBuilder tessellator = VertexBuilder.defaultBuilder;
        // Draws one 18 by 18 quad at (i, j), textured with the 18 by 18 cell whose top-left corner
        // is (k, l).
        tessellator.beginQuads();
        tessellator.addVertexWithUV(i + 0, j + 18, zLevel, (float)(k + 0) * f, (float)(l + 18) * f1);
        tessellator.addVertexWithUV(i + 18, j + 18, zLevel, (float)(k + 18) * f, (float)(l + 18) * f1);
        tessellator.addVertexWithUV(i + 18, j + 0, zLevel, (float)(k + 18) * f, (float)(l + 0) * f1);
        tessellator.addVertexWithUV(i + 0, j + 0, zLevel, (float)(k + 0) * f, (float)(l + 0) * f1);
        tessellator.draw();
    }

    public StatsScreen(GuiOverlayScreen guiscreen, StatTracker statTracker) {
        title = "";
        initialized = true;
        parentScreen = guiscreen;
        fontRenderer2 = statTracker;
    }

    @Override
    public boolean doesPauseGame() {
        // Returns false only while the lists are still unbuilt.
        if(initialized)
            return false;
        else
            return true;
    }

    @Override
    public void drawScreen(int i, int j, float f) {
        if(initialized) {
            resetMouse();
            drawCenteredString(fontRenderer, FormatterHolder.format(StringDecoder.decodeString(EMPTY_STRING)), width / 2, height2 / 2, 0xffffff);
            // The loading frame advances every 150 units of getAnimationTick: at tick 450 with 4
            // frames it shows frame 450 / 150 % 4 = 3.
            drawCenteredString(fontRenderer, loadingFrames[(int) (DrawContext.getAnimationTick() / 150L % (long)loadingFrames.length)], width / 2, height2 / 2 + fontRenderer.lineHeight * 2, 0xffffff);
            return;
        } else {
            // The selected list draws first, then the title at y 20, then the inherited screen
            // drawing.
            selectedList.drawScreen(i, j, f);
            drawCenteredString(fontRenderer, title, width / 2, 20, 0xffffff);
            super.drawScreen(i, j, f);
            return;
        }
    }

    public static StatTracker getFontRenderer(StatsScreen statsscreen) {
        return statsscreen.fontRenderer2;
    }

    public static void drawItem(StatsScreen statsscreen, int i, int j, Item item) {
        statsscreen.drawItemSlot(i, j, item);
    }

    private void drawSortHeader(int i, int j) {
        // Uses the texture cell at (0, 0), the same cell SortableStatsList draws for a pressed
        // header.
        drawIconRectImpl(i, j, 0, 0);
    }
}
