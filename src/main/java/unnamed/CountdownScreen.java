/*
 * Shows a screen with two buttons and two centered text lines. The cancel button stays disabled
 * and displays a running seconds count until a background countdown expires. The first drawn frame
 * starts the countdown thread, and drawBackground polls it on each frame to relabel and enable the
 * cancel button.
 */
package unnamed;

import org.lwjgl.Sys;

public final class CountdownScreen extends GuiOverlayScreen {
    private final ScreenHost parentScreen;

    private TextButton openButton;

    private TextButton cancelButton;

    private final TextureFontRenderer fontRenderer3;

    private CountdownThread countdown;

    @Override
    public void initGui() {
        super.initGui();

        // Clears the widgets first so repeated initGui calls do not stack duplicate buttons; each
        // call also replaces the countdown with a fresh 10-second one.
        widgets.clear();

        openButton = new TextButton(1, width / 2 - 100, height2 / 2, 95, 20, StringDecryptException.decryptString(""));
        widgets.add(openButton);

        cancelButton = new TextButton(2, width / 2 + 5, height2 / 2, 95, 20, TerrainSampler.decodeString(""));
        widgets.add(cancelButton);

        openButton.enabled = true;
        cancelButton.enabled = false;
        countdown = new CountdownThread(10);
    }

    /**
     * Discards every key press without passing it to the parent handler.
     */
    @Override
    public void keyTyped(final char typedChar, final int keyCode) {
    }

    @Override
    public void actionPerformed(final TextButton button) {
        super.actionPerformed(button);
        switch (button.buttonId) {
            case 2:
                parentScreen.showScreen(null);
                break;
            case 1:
                // Opens the decoded address in the system browser through LWJGL, then closes the
                // screen through the host.
                Sys.openURL(StringDecryptException.decryptString(""));
                parentScreen.closeScreen();
                break;
        }
    }

    @Override
    public void drawScreen(final int mouseX, final int mouseY, final float partialTicks) {
        // The expired check keeps a finished thread from being started again, which Thread.start
        // would reject with IllegalThreadStateException.
        if (!countdown.isAlive() && !countdown.isExpired()) {
            countdown.start();
        }

        super.resetMouse();
        super.drawScreen(mouseX, mouseY, partialTicks);

        drawCenteredString(fontRenderer3, TerrainSampler.decodeString(""), width / 2, height2 / 2 - 30, 16777215);
        drawCenteredString(fontRenderer3, StringDecryptException.decryptString(""), width / 2, height2 / 2 - 20, 16777215);

    }

    public CountdownScreen(final ScreenHost host) {
        parentScreen = host;
        fontRenderer3 = host.fontRenderer;
    }

    @Override
    public void drawBackground() {
        super.drawBackground();

        // Skips the update when initGui has not yet created the button and the countdown.
        if ((cancelButton != null) && (countdown != null)) {
            if (countdown.isExpired()) {
                cancelButton.label = TerrainSampler.decodeString("");
                cancelButton.enabled = true;
            } else {
                cancelButton.label = new StringBuilder(StringDecryptException.decryptString("")).append(countdown.getSecondsLeft()).append(TerrainSampler.decodeString("")).toString();
                cancelButton.enabled = false;
            }
        }
    }
}
