package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;

public class CoreClientPlayTest {
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();

    private static DrawContext client;
    private ModuleRegistry2 registry;

    // the modules' fonts need a GL context
    @BeforeClass
    public static void openClientWindow() throws Exception {
        WindowTestSupport.assumeWindow();
        client = WindowTestSupport.clientIn(folder.getRoot());
        Display.setDisplayMode(new DisplayMode(64, 64));
        Display.create();
    }

    @AfterClass
    public static void closeClientWindow() {
        if (client != null && Display.isCreated()) {
            Display.destroy();
        }
    }

    @Before
    public void startClientModules() {
        registry = ModuleRegistry2.getInstance();
        registry.initialize();
    }

    @Test
    public void clickGuiKeyShowsTheClickGui() {
        EventBus.getInstance().post(new IntStorage(registry.keyBoundItem.getLevel()));
        assertTrue(client.currentScreen instanceof DragScreen);
        assertFalse(registry.keyBoundItem.isActive());
    }

    @Test
    public void keyBindingScreenFromTheClickGuiBindsAKeyThatTogglesTheModule() {
        ModuleManager.getInstance().fireEvent();
        GuiOverlayScreen clickGui = client.currentScreen;
        new CheckBox(registry.unboundItem, new Widget2("") {
        }).mouseClicked(0, 0, 0);
        assertTrue(client.currentScreen instanceof OptionsScreen3);

        OptionsScreen3 bindings = (OptionsScreen3) client.currentScreen;
        ClientModule selected = (ClientModule) registry.getEntries().get(0);
        boolean wasActive = selected.isActive();
        bindings.actionPerformed((TextButton) bindings.widgets.get(0));
        bindings.keyTyped('k', Keyboard.KEY_K);
        bindings.actionPerformed((TextButton) bindings.widgets.get(2));
        assertSame(clickGui, client.currentScreen);

        EventBus.getInstance().post(new IntStorage(Keyboard.KEY_K));
        assertEquals(!wasActive, selected.isActive());
    }
}
