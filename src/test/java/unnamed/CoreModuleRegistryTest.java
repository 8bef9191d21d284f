/*
 * Drives client modules, the click GUI and font drawing against a real LWJGL display of 64 by 64
 * pixels, created once for the class after WindowTestSupport builds the shared client. Tests act
 * by posting IntStorage key events and StateHolder events on the EventBus singleton. They then
 * read client state such as timer.speed and currentScreen. Module tests call initialize on the
 * singleton registry before use. Drawing tests read pixels back with glReadPixels after setting a
 * one-unit-per-pixel projection.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Robot;
import java.awt.event.InputEvent;
import java.nio.ByteBuffer;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.lwjgl.BufferUtils;
import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;
import org.lwjgl.opengl.GL11;

public class CoreModuleRegistryTest {
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();

    private static DrawContext client;

    @BeforeClass
    public static void openClientWindow() throws Exception {
        WindowTestSupport.assumeWindow();
        client = WindowTestSupport.clientIn(folder.getRoot());
        Display.setDisplayMode(new DisplayMode(64, 64));
        Display.create();
    }

    @AfterClass
    public static void closeClientWindow() {
        // The display is destroyed only if setup got far enough to build the client and create the
        // display.
        if (client != null && Display.isCreated()) {
            Display.destroy();
        }
    }

    @Test
    public void keyPressTogglesTheBoundModuleAndItsHandlerRuns() {
        ModuleRegistry2 registry = ModuleRegistry2.getInstance();
        registry.initialize();
        // Before any key press, defaultActiveItem is on, is the registry's instance of its own
        // class, and the DefaultEntry module starts off.
        ClientModule speed = registry.getItemOfClass(DefaultEntry.class);
        assertSame(registry.defaultActiveItem, registry.getItemOfClass(registry.defaultActiveItem.getClass()));
        assertTrue(registry.defaultActiveItem.isEnabled());
        assertFalse(speed.isEnabled());

        registry.getItemOfClass(AnimationModule.class).setEnabled(false);
        // Posting the module's key level turns it on and adds it to getAllEntries. The following
        // StateHolder event applies its effect, setting the timer speed to 1.2.
        EventBus.getInstance().post(new IntStorage(speed.getLevel()));
        assertTrue(speed.isEnabled());
        assertTrue(registry.getAllEntries().contains(speed));
        EventBus.getInstance().post(new StateHolder(null));
        assertEquals(1.2F, client.timer.speed, 1.0E-6F);

        // A second press turns the module off, drops it from the list and sets the speed back to
        // 1.0 at once. A hand-set speed of 0.25 then survives a StateHolder event, so the module
        // no longer writes the timer.
        EventBus.getInstance().post(new IntStorage(speed.getLevel()));
        assertFalse(speed.isEnabled());
        assertFalse(registry.getAllEntries().contains(speed));
        assertEquals(1.0F, client.timer.speed, 0.0F);
        client.timer.speed = 0.25F;
        EventBus.getInstance().post(new StateHolder(null));
        assertEquals(0.25F, client.timer.speed, 0.0F);
    }

    @Test
    public void theTimerModuleSlowsTheGameWhileOnAndDisablingItInAWorldRestoresNormalSpeed() {
        ModuleRegistry2 registry = ModuleRegistry2.getInstance();
        registry.initialize();
        ClientModule timer = registry.getItemOfClass(TimerModule.class);
        // With the timer module on, a StateHolder event sets speed 0.5.
        timer.setEnabled(true);
        EventBus.getInstance().post(new StateHolder(null));
        assertEquals(0.5F, client.timer.speed, 0.0F);

        // A world exists only while the module is being disabled. Normal speed 1.0 must already be
        // restored when the assertion runs after the world is cleared.
        client.world = new ClientWorld(null, new RenderOptions(0L, null, false, false, null), 0, 0, new Profiler());
        timer.setEnabled(false);
        client.world = null;
        assertEquals(1.0F, client.timer.speed, 0.0F);
    }

    @Test
    public void clickGuiKeyShowsTheClickGui() {
        ModuleRegistry2 registry = ModuleRegistry2.getInstance();
        registry.initialize();
        // Pressing the key of keyBoundItem opens a DragScreen, and that module itself stays
        // inactive.
        EventBus.getInstance().post(new IntStorage(registry.keyBoundItem.getLevel()));
        assertTrue(client.currentScreen instanceof DragScreen);
        assertFalse(registry.keyBoundItem.isActive());
    }

    @Test
    public void keyBindingScreenFromTheClickGuiBindsAKeyThatTogglesTheModule() {
        ModuleRegistry2 registry = ModuleRegistry2.getInstance();
        registry.initialize();
        // fireEvent opens the click GUI; its screen is kept so the test can check it is current
        // again after binding.
        ModuleManager.getInstance().fireEvent();
        GuiOverlayScreen clickGui = client.currentScreen;
        // Clicking a CheckBox built for unboundItem opens the binding screen.
        new CheckBox(registry.unboundItem, new Widget2("") {
        }).mouseClicked(0, 0, 0);
        assertTrue(client.currentScreen instanceof OptionsScreen3);

        OptionsScreen3 bindings = (OptionsScreen3) client.currentScreen;
        ClientModule selected = (ClientModule) registry.getEntries().get(0);
        boolean wasActive = selected.isActive();
        // The sequence presses widget 0, types K and presses widget 2. After that the click GUI
        // must be current, and a K key event must flip the first entry's active state.
        bindings.actionPerformed((TextButton) bindings.widgets.get(0));
        bindings.keyTyped('k', Keyboard.KEY_K);
        bindings.actionPerformed((TextButton) bindings.widgets.get(2));
        assertSame(clickGui, client.currentScreen);

        EventBus.getInstance().post(new IntStorage(Keyboard.KEY_K));
        assertEquals(!wasActive, selected.isActive());
    }

    @Test
    public void aPanelPressedOnItsTitleFollowsTheMouse() throws Exception {
        // The drag starts 8 pixels right of and 5 above the panel's origin and ends 10 pixels
        // further along each axis.
        ModuleRegistry2.getInstance().initialize();
        ClientLauncher.getInstance().buildTree();
        ModuleManager.getInstance().fireEvent();
        DragScreen clickGui = (DragScreen) client.currentScreen;
        Widget2 panel = (Widget2) ModuleManager.getInstance().getLayers().get(0);
        int x = (int) panel.getX();
        int y = (int) panel.getY();
        Robot robot = new Robot();
        // Robot works in screen coordinates, so the window's position from Display is added to the
        // panel's coordinates.
        robot.mouseMove(Display.getX() + x + 8, Display.getY() + y - 5);
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        try {
            // Each wait lets LWJGL catch up with the OS mouse event before the screen handles
            // input.
            pollMouseUntil(() -> Mouse.isButtonDown(0));
            clickGui.handleInput();
            clickGui.updateScreen();
            robot.mouseMove(Display.getX() + x + 18, Display.getY() + y + 5);
            pollMouseUntil(() -> Mouse.getX() == x + 18);
            clickGui.drawScreen(0, 0, 0.0F);
        } finally {
            // The release is in finally so that a failing step does not leave the OS button held.
            robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
            pollMouseUntil(() -> !Mouse.isButtonDown(0));
        }
        // The press at (x+8, y-5) and the move to (x+18, y+5) differ by 10 on each axis, so the
        // panel must shift by exactly 10 in x and in y.
        assertEquals(x + 10, panel.getX(), 0.0F);
        assertEquals(y + 10, panel.getY(), 0.0F);
    }

    @Test
    public void aCheckBoxLabelIsDrawnInsideItsBox() {
        ModuleManager.getInstance();
        CheckBox box = new CheckBox(new ClientModule("WW", SoundType.misc) {
        }, new Widget2("") {
        });
        viewA64PixelSquare();
        GL11.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
        GL11.glClear(GL11.GL_COLOR_BUFFER_BIT);
        // Only the CheckBox constructor and setLocation run between the clear and the read, so one
        // of them must draw. A pixel counts as bright when its red, green and blue are all above
        // 200 against the black clear.
        box.setLocation(0.0F, 20.0F);
        ByteBuffer pixels = BufferUtils.createByteBuffer(64 * 64 * 4);
        GL11.glReadPixels(0, 0, 64, 64, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, pixels);
        int bright = 0;
        for (int i = 0; i < 64 * 64; i++) {
            if ((pixels.get(i * 4) & 0xFF) > 200 && (pixels.get(i * 4 + 1) & 0xFF) > 200 && (pixels.get(i * 4 + 2) & 0xFF) > 200) {
                bright++;
            }
        }
        assertTrue(bright > 0);
    }

    /**
     * glOrtho with top 0 and bottom 64 gives a top-left origin with y growing downward, and one
     * unit per pixel over the 64x64 viewport.
     */
    private static void viewA64PixelSquare() {
        GL11.glViewport(0, 0, 64, 64);
        GL11.glMatrixMode(GL11.GL_PROJECTION);
        GL11.glLoadIdentity();
        GL11.glOrtho(0.0D, 64.0D, 64.0D, 0.0D, -1.0D, 1.0D);
        GL11.glMatrixMode(GL11.GL_MODELVIEW);
        GL11.glLoadIdentity();
    }

    @Test
    public void aWordIsMeasuredAndDrawnAsWideAsItsLettersSideBySide() {
        TextureFont font = new TextureFont(new java.awt.Font("SansSerif", java.awt.Font.PLAIN, 20), true, true);
        // The width of WW must be exactly twice the width of W, with no kerning or extra spacing.
        assertEquals(font.getStringWidth("W") * 2.0F, font.getStringWidth("WW"), 0.0F);
        viewA64PixelSquare();
        GL11.glClear(GL11.GL_COLOR_BUFFER_BIT);
        font.drawString("WW", 0.0F, 10.0F, 0xFFFFFFFF);
        ByteBuffer pixels = BufferUtils.createByteBuffer(64 * 64 * 4);
        GL11.glReadPixels(0, 0, 64, 64, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, pixels);
        int right = 0;
        for (int i = 0; i < 64 * 64; i++) {
            // The buffer is row-major, so i % 64 is the pixel's column. The rightmost column with
            // red above 100 must reach the measured width minus one.
            if ((pixels.get(i * 4) & 0xFF) > 100) {
                right = Math.max(right, i % 64);
            }
        }
        assertTrue(right >= font.getStringWidth("WW") - 1.0F);
    }

    @Test
    public void theChatIsOpenWhileItsInputScreenIsShownInSinglePlayer() {
        ChatGui chat = new ChatGui(client);
        GuiOverlayScreen before = client.currentScreen;
        try {
            client.currentScreen = new ChatInputScreen();
            // The visible line count is the chat height scaled to pixels divided by 9. The focused
            // height applies while a ChatInputScreen is showing and the unfocused height
            // otherwise.
            assertEquals(ChatGui.scaleToHeight(client.settings.chatHeightFocused) / 9, chat.getVisibleLineCount());
            client.currentScreen = null;
            assertEquals(ChatGui.scaleToHeight(client.settings.chatHeightUnfocused) / 9, chat.getVisibleLineCount());
        } finally {
            client.currentScreen = before;
        }
    }

    @Test
    public void theStandInViewTurnedOnWithNoWorldStaysOff() {
        // With no world in the client, setEnabled(true) on a FleeGoal leaves it disabled.
        FleeGoal freecam = new FleeGoal();
        freecam.setEnabled(true);
        assertFalse(freecam.isEnabled());
    }

    @Test
    public void panelsWrappedOntoManyRowsDoNotOverlap() {
        ModuleManager manager = ModuleManager.getInstance();
        // disableAll runs before the layout is built and again in finally, so the shared manager
        // is left with nothing on.
        manager.disableAll();
        try {
            ClientLauncher.getInstance().buildTree();
            float lastX = Float.MAX_VALUE;
            float rowBottom = 0.0F;
            int rows = 0;
            for (Object layer : manager.getLayers()) {
                Widget2 panel = (Widget2) layer;
                AbstractGlyphLayout gui2D = (AbstractGlyphLayout) panel.getPanel();
                // Starting lastX at Float.MAX_VALUE makes the first panel open a row. A panel at
                // or left of the previous one starts a new row, which must begin at or below the
                // lowest bottom so far. A bottom is y plus the content height plus glyph height 3
                // minus glyph height 1.
                if (panel.getX() <= lastX) {
                    assertTrue(panel.getY() >= rowBottom);
                    rows++;
                }
                lastX = panel.getX();
                rowBottom = Math.max(rowBottom, panel.getY() + panel.getContentSize()[1] + gui2D.getGlyphHeights(panel)[3] - gui2D.getGlyphHeights(panel)[1]);
            }
            assertTrue(rows >= 3);
        } finally {
            manager.disableAll();
        }
    }

    private static void pollMouseUntil(BooleanSupplier done) throws InterruptedException {
        // Stops when the condition holds or after 100 rounds of 10 ms, about one second. It does
        // not fail on timeout, leaving that to later assertions.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            Display.processMessages();
            Mouse.poll();
        }
    }
}
