/*
 * A base screen that holds two lists of drawable items, turns LWJGL mouse and keyboard events into
 * overridable hooks, and draws backgrounds and tooltip boxes. setGameAndSize must run first: it
 * stores the game context, font renderer and size, empties widgets, then calls initGui so a
 * subclass can refill it. handleInput drains the mouse queue and then the keyboard queue. A left
 * press goes to each widget under the pointer and to actionPerformed, and the matching release
 * goes back to the last widget hit. Tooltip drawing lifts this screen's zLevel and the shared
 * static renderState depth to 300, and afterwards sets both to 0.
 */
package unnamed;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.GL11;

public class GuiOverlayScreen extends GuiRenderer
{
    /**
     * TextButton items, drawn first and the only items tested for clicks; setGameAndSize clears
     * this list but not buttons.
     */
    public List widgets;
    /**
     * Widget hit by the latest left press; mouseReleased hands the release to it and then clears
     * it.
     */
    private TextButton focusedWidget;
    public static ItemStackRenderer renderState;
    /**
     * ScreenLabel items, drawn after widgets and never tested for clicks here.
     */
    public List buttons;
    public DrawContext game;
    public int width;
    public int height2;
    public TextureFontRenderer fontRenderer;
    /**
     * In touchscreen mode, counts presses still held, so only the first press and the last release
     * get through.
     */
    private int clickCount;
    public boolean hovered;
    private long lastClickTime;
    /**
     * Button held since the last press, or -1 after a release.
     */
    private int lastButton;
    private static final String LOOKUP_ID = "CL_00000710";
    
    static {
        GuiOverlayScreen.renderState = new ItemStackRenderer();
    }
    
    public GuiOverlayScreen() {
        this.widgets = new ArrayList();
        this.buttons = new ArrayList();
    }
    
    public void drawHoveringTextSingle(final String name, final int x, final int y) {
        this.drawHoveringText(Arrays.asList(name), x, y);
    }

    public void drawHoveringTextWithPrefix(final ItemStack4 itemStack, final int x, final int y) {
        final List tooltip = itemStack.getTooltip(this.game.player, this.game.gameSettings.advancedTooltips);
        for (int i = 0; i < tooltip.size(); ++i) {
            if (i == 0) {
                tooltip.set(i, itemStack.getRarity().color + (String)tooltip.get(i));
            }
            else {
                tooltip.set(i, ChatConstants.GRAY + (String)tooltip.get(i));
            }
        }
        this.drawHoveringText(tooltip, x, y);
    }
    
    /**
     * Key releases are dropped; only presses reach keyTyped.
     */
    public void handleKeyboardInput() {
        if (Keyboard.getEventKeyState()) {
            this.keyTyped(Keyboard.getEventCharacter(), Keyboard.getEventKey());
        }
        this.game.handleMouseInput();
    }
    
    public void handleInput() {
        if (Mouse.isCreated()) {
            while (Mouse.next()) {
                this.handleMouseInput();
            }
        }
        if (Keyboard.isCreated()) {
            while (Keyboard.next()) {
                this.handleKeyboardInput();
            }
        }
    }
    
    public void updateScreen() {
        this.drawBackground();
    }

    public void drawBackground() {
    }

    public void drawDefaultBackground() {
        this.resetMouse();
    }
    
    /**
     * Tiles the background texture over the whole screen: UV is screen units divided by 32, so a
     * width of 320 gives u up to 10, and offset shifts v to scroll the tiles.
     */
    public void drawDefaultBackground(final int offset) {
        GL11.glDisable(2896);
        GL11.glDisable(2912);
        final VertexBuilder instance = VertexBuilder.defaultBuilder;
        this.game.getTextureManager().bindTexture(backgroundTexture);
        GL11.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
        final float scale = 32.0f;
        instance.beginQuads();
        instance.setColorInt(4210752);
        instance.addVertexWithUV(0.0, this.height2, 0.0, 0.0, this.height2 / scale + offset);
        instance.addVertexWithUV(this.width, this.height2, 0.0, this.width / scale, this.height2 / scale + offset);
        instance.addVertexWithUV(this.width, 0.0, 0.0, this.width / scale, offset);
        instance.addVertexWithUV(0.0, 0.0, 0.0, 0.0, offset);
        instance.draw();
    }
    
    /**
     * buttons are drawn after widgets.
     */
    public void drawScreen(final int mouseX, final int mouseY, final float partialTicks) {
        for (int i = 0; i < this.widgets.size(); ++i) {
            ((TextButton)this.widgets.get(i)).drawButton(this.game, mouseX, mouseY);
        }
        for (int j = 0; j < this.buttons.size(); ++j) {
            ((ScreenLabel)this.buttons.get(j)).drawButton(this.game, mouseX, mouseY);
        }
    }
    
    public void resetMouse() {
        this.drawWorldBackground(0);
    }
    
    /**
     * Any failure to reach the clipboard is swallowed and nothing is set.
     */
    public static void setClipboardString(final String text) {
        try {
            Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(text), null);
        }
        catch (Exception ex) {}
    }
    
    /**
     * An empty list draws nothing and leaves GL state alone; otherwise the box starts 12 right of
     * and 12 above the cursor.
     */
    public void drawHoveringText(final List lines, int x, final int y) {
        if (!lines.isEmpty()) {
            GL11.glDisable(32826);
            LightingHelper.disableLighting();
            GL11.glDisable(2896);
            GL11.glDisable(2929);
            int maxWidth = 0;
            for (final Object line : lines) {
                final int stringWidth = this.fontRenderer.getStringWidth((String)line);
                if (stringWidth > maxWidth) {
                    maxWidth = stringWidth;
                }
            }
            int left = x + 12;
            int top = y - 12;
            int boxHeight = 8;
            // Height is 8 for one line, plus a 2 gap after the first line and 10 per further line:
            // 3 lines give 8 + 2 + 20 = 30.
            if (lines.size() > 1) {
                boxHeight += 2 + (lines.size() - 1) * 10;
            }
            // Flips the box to the cursor's left: left becomes x - 16 - maxWidth, so its outer
            // right edge lands at x - 12.
            if (left + maxWidth > this.width) {
                left -= 28 + maxWidth;
            }
            // Pulls the box up so its bottom plus a 6 margin stays on screen.
            if (top + boxHeight + 6 > this.height2) {
                top = this.height2 - boxHeight - 6;
            }
            this.zLevel = 300.0f;
            GuiOverlayScreen.renderState.renderZ = 300.0f;
            final int backgroundColor = -267386864;
            // Five fills form the background: top and bottom strips, the body, then the left and
            // right strips, leaving each outer corner pixel empty.
            this.drawGradientRect(left - 3, top - 4, left + maxWidth + 3, top - 3, backgroundColor, backgroundColor);
            this.drawGradientRect(left - 3, top + boxHeight + 3, left + maxWidth + 3, top + boxHeight + 4, backgroundColor, backgroundColor);
            this.drawGradientRect(left - 3, top - 3, left + maxWidth + 3, top + boxHeight + 3, backgroundColor, backgroundColor);
            this.drawGradientRect(left - 4, top - 3, left - 3, top + boxHeight + 3, backgroundColor, backgroundColor);
            this.drawGradientRect(left + maxWidth + 3, top - 3, left + maxWidth + 4, top + boxHeight + 3, backgroundColor, backgroundColor);
            final int borderStart = 1347420415;
            // darker border color: halves the RGB channels, keeps the alpha
            final int borderEnd = (borderStart & 0xFEFEFE) >> 1 | (borderStart & 0xFF000000);
            // Side borders fade from borderStart at the top to borderEnd at the bottom; the top
            // line uses borderStart only and the bottom line borderEnd only.
            this.drawGradientRect(left - 3, top - 3 + 1, left - 3 + 1, top + boxHeight + 3 - 1, borderStart, borderEnd);
            this.drawGradientRect(left + maxWidth + 2, top - 3 + 1, left + maxWidth + 3, top + boxHeight + 3 - 1, borderStart, borderEnd);
            this.drawGradientRect(left - 3, top - 3, left + maxWidth + 3, top - 3 + 1, borderStart, borderStart);
            this.drawGradientRect(left - 3, top + boxHeight + 2, left + maxWidth + 3, top + boxHeight + 3, borderEnd, borderEnd);
            for (int i = 0; i < lines.size(); ++i) {
                this.fontRenderer.drawStringWithShadow((String)lines.get(i), left, top, -1);
                // The extra 2 after the first line matches the 2 added to boxHeight.
                if (i == 0) {
                    top += 2;
                }
                top += 10;
            }
            this.zLevel = 0.0f;
            GuiOverlayScreen.renderState.renderZ = 0.0f;
            GL11.glEnable(2896);
            GL11.glEnable(2929);
            LightingHelper.enableStandardLighting();
            GL11.glEnable(32826);
        }
    }
    
    /**
     * A loaded world gets a translucent gradient overlay; otherwise the tiled texture is drawn.
     */
    public void drawWorldBackground(final int offset) {
        if (this.game.world != null) {
            this.drawGradientRect(0, 0, this.width, this.height2, -1072689136, -804253680);
        }
        else {
            this.drawDefaultBackground(offset);
        }
    }
    
    /**
     * Key code 1 closes this screen and hands focus back to the game, in that order.
     */
    public void keyTyped(final char typedChar, final int keyCode) {
        if (keyCode == 1) {
            this.game.displayScreen(null);
            this.game.setIngameFocus();
        }
    }
    
    public boolean doesPauseGame() {
        return true;
    }
    
    /**
     * Checks a different pair of key codes when DrawContext.isMacOs is set.
     */
    public static boolean isCtrlKeyDown() {
        if (DrawContext.isMacOs) {
            return Keyboard.isKeyDown(219) || Keyboard.isKeyDown(220);
        }
        return Keyboard.isKeyDown(29) || Keyboard.isKeyDown(157);
    }
    
    public void mouseClickMove(final int mouseX, final int mouseY, final int button, final long timeSinceClick) {
    }
    
    public void actionPerformed(final TextButton textButton) {
    }
    
    public static boolean isShiftKeyDown() {
        return Keyboard.isKeyDown(42) || Keyboard.isKeyDown(54);
    }
    
    /**
     * Scales display pixels to screen units and flips Y, which LWJGL counts from the bottom: with
     * displayHeight 480 and height2 240, event Y 479 gives 240 - 239 - 1 = 0.
     */
    public void handleMouseInput() {
        final int mouseX = Mouse.getEventX() * this.width / this.game.displayWidth;
        final int mouseY = this.height2 - Mouse.getEventY() * this.height2 / this.game.displayHeight - 1;
        final int eventButton = Mouse.getEventButton();
        if (Mouse.getEventButtonState()) {
            if (this.game.gameSettings.touchscreen && this.clickCount++ > 0) {
                return;
            }
            this.lastButton = eventButton;
            this.lastClickTime = DrawContext.getSystemTime();
            this.mouseClicked(mouseX, mouseY, this.lastButton);
        }
        else if (eventButton != -1) {
            if (this.game.gameSettings.touchscreen && --this.clickCount > 0) {
                return;
            }
            this.lastButton = -1;
            this.mouseReleased(mouseX, mouseY, eventButton);
        }
        else if (this.lastButton != -1 && this.lastClickTime > 0L) {
            this.mouseClickMove(mouseX, mouseY, this.lastButton, DrawContext.getSystemTime() - this.lastClickTime);
        }
    }
    
    /**
     * Only the left button acts, and every widget under the pointer fires, so focusedWidget ends
     * up as the last one hit.
     */
    public void mouseClicked(final int mouseX, final int mouseY, final int button) {
        if (button == 0) {
            for (int i = 0; i < this.widgets.size(); ++i) {
                final TextButton focusedWidget = (TextButton)this.widgets.get(i);
                if (focusedWidget.mousePressed(this.game, mouseX, mouseY)) {
                    this.focusedWidget = focusedWidget;
                    focusedWidget.playClickSound(this.game.getSoundManager());
                    this.actionPerformed(focusedWidget);
                }
            }
        }
    }
    
    public void confirmClicked(final boolean result, final int id) {
    }
    
    public void onScreenClosed() {
        this.onGuiClosed();
    }

    public void onGuiClosed() {
    }
    
    public void mouseReleased(final int mouseX, final int mouseY, final int button) {
        // Only a left release with a pressed widget is delivered.
        if (this.focusedWidget != null && button == 0) {
            this.focusedWidget.mouseClicked(mouseX, mouseY);
            this.focusedWidget = null;
        }
    }
    
    /**
     * Until this runs, game and fontRenderer are null, so drawing or input before it would fail.
     */
    public void setGameAndSize(final DrawContext game, final int width, final int height) {
        this.game = game;
        this.fontRenderer = game.fontRenderer;
        this.width = width;
        this.height2 = height;
        this.widgets.clear();
        this.initGui();
    }
    
    public void initGui() {
    }
    
    /**
     * Returns an empty string when the clipboard is empty, holds no text, or cannot be read.
     */
    public static String getClipboardString() {
        try {
            final Transferable contents = Toolkit.getDefaultToolkit().getSystemClipboard().getContents(null);
            return (contents != null && contents.isDataFlavorSupported(DataFlavor.stringFlavor)) ? ((String)contents.getTransferData(DataFlavor.stringFlavor)) : "";
        }
        catch (Exception ex) {
            return "";
        }
    }

    public void draw(final int mouseX, final int mouseY, final float partialTicks) {
        this.drawScreen(mouseX, mouseY, partialTicks);
    }

    // set by a screen that lets the game's own key presses through while it is open
    public boolean allowUserInput;

    public void renderToolTip(final ItemStack4 stack, final int x, final int y) {
        this.drawHoveringTextWithPrefix(stack, x, y);
    }

    public void drawHoverText(final String text, final int x, final int y) {
        this.drawHoveringTextSingle(text, x, y);
    }
}
