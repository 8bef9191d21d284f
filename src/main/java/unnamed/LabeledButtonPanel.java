/*
 * A two-button confirmation screen that draws a title and a description, then reports which button
 * was clicked to the ScreenEventListener it was given, together with slotIndex. lockButtons can
 * keep both buttons disabled for a set number of background redraws.
 */
package unnamed;

public class LabeledButtonPanel extends GuiOverlayScreen {

    // message to display above buttons
    public String title;
    private String description;
    public ScreenEventListener screen;
    public String yesLabel;
    public String noLabel;
    private static final String EMPTY_STRING = "";
    private int lockCount;
    public int slotIndex;

    /**
     * Disables every widget and starts a countdown. drawBackground decrements it once per call and
     * re-enables the buttons on the call where it reaches exactly zero, so lockButtons(20) turns
     * them back on during the 20th redraw.
     */
    public void lockButtons(int lockCount) {
        this.lockCount = lockCount;

        for(Object button : this.widgets) {
            ((TextButton)button).enabled = false;
        }
    }

    public LabeledButtonPanel(ScreenEventListener screen, String title, String description, String yesLabel, String noLabel, int slotIndex) {
        this.screen = screen;
        this.title = title;
        this.description = description;
        this.yesLabel = yesLabel;
        this.noLabel = noLabel;
        this.slotIndex = slotIndex;
    }

    public LabeledButtonPanel(ScreenEventListener screen, String title, String description, int slotIndex) {
        this.screen = screen;
        this.title = title;
        this.description = description;
        this.yesLabel = FormatterHolder.format(ModelPart.xorString(EMPTY_STRING));
        this.noLabel = FormatterHolder.format(TypedKey.decodeString(EMPTY_STRING));
        this.slotIndex = slotIndex;
    }

    @Override
    public void initGui() {
        // Button id 0 sits at width/2-155 and id 1 sits 160 pixels to its right. actionPerformed
        // treats id 0 as the yes choice.
        this.widgets.add(new TextButton(0, this.width / 2 - 155, this.height2 / 6 + 96, this.yesLabel));
        this.widgets.add(new TextButton(1, this.width / 2 - 155 + 160, this.height2 / 6 + 96, this.noLabel));
    }

    @Override
    public void actionPerformed(TextButton button) {
        // Sends true for the yes button (id 0) and false for any other id.
        this.screen.onKeyboardState(button.buttonId == 0, this.slotIndex);
    }

    @Override
    public void drawScreen(int x, int y, float partialTicks) {
        this.resetMouse();
        // Both lines are centred and drawn white (0xFFFFFF), 20 pixels apart, before the buttons
        // are drawn.
        this.drawCenteredString(this.fontRenderer, this.title, this.width / 2, 70, 16777215);
        this.drawCenteredString(this.fontRenderer, this.description, this.width / 2, 90, 16777215);
        super.drawScreen(x, y, partialTicks);
    }

    @Override
    public void drawBackground() {
        super.drawBackground();
        // If lockButtons was never called, the counter starts at 0 and goes negative here, so the
        // re-enable loop does not run.
        --this.lockCount;
        if(this.lockCount == 0) {
            for(Object button : this.widgets) {
                ((TextButton)button).enabled = true;
            }

        }
    }
}
