/*
 * Options screen: initGui lays out one slider per OptionSetting in two columns under a full-width
 * VOLUME slider, plus a button with id 200 that saves options and reopens the owner screen.
 * Sliders get this screen and read volumes through getManager and getPercentText.
 */
package unnamed;

public final class SettingsScreen
extends GuiOverlayScreen {
    private final GuiOverlayScreen owner;
    private final VolumeSettings manager;
    private String label;
    public String subtitle = "";
    private static final String EMPTY_TEXT = "";

    /**
     * Static accessor so sliders can reach the private manager.
     */
    public static VolumeSettings getManager(SettingsScreen screen) {
        return screen.manager;
    }

    public String getPercentText(OptionSetting setting) {
        float value = this.manager.getVolume(setting);
        // Zero shows label instead of a number; otherwise the percentage is truncated, e.g. 0.456
        // gives 45, then the suffix is appended.
        return value == 0.0f ? this.label : new StringBuilder(String.valueOf((int)(value * 100.0f))).append(TrigUtil.decryptString("")).toString();
    }

    @Override
    public void actionPerformed(TextButton button) {
        // Id 200 is the button added last in initGui.
        if (button.enabled && button.buttonId == 200) {
            this.game.gameSettings.saveOptions();
            this.game.openScreen(this.owner);
        }
    }

    @Override
    public void initGui() {
        this.subtitle = FormatterHolder.format(KeyValue.decryptString(""));
        this.label = FormatterHolder.format(TrigUtil.decryptString(""));
        int n = 0;
        // Columns are 160 pixels apart, starting 155 left of centre; the row is n>>1, 24 pixels
        // per row.
        this.widgets.add(new VolumeSlider(this, OptionSetting.VOLUME.getId(), this.width / 2 - 155 + n % 2 * 160, this.height2 / 6 - 12 + 24 * (n >> 1), OptionSetting.VOLUME, true));
        // the first slider is full width and takes up both columns
        n += 2;
        for (OptionSetting setting : OptionSetting.values()) {
            if (setting == OptionSetting.VOLUME) continue;
            // For example n=3 lands in the right column at x width/2+5, row 1.
            this.widgets.add(new VolumeSlider(this, setting.getId(), this.width / 2 - 155 + n % 2 * 160, this.height2 / 6 - 12 + 24 * (n >> 1), setting, false));
            ++n;
        }
        this.widgets.add(new TextButton(200, this.width / 2 - 100, this.height2 / 6 + 168, FormatterHolder.format(KeyValue.decryptString(""))));
    }

    public SettingsScreen(GuiOverlayScreen owner, VolumeSettings manager) {
        this.owner = owner;
        this.manager = manager;
    }

    @Override
    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
        this.resetMouse();
        this.drawCenteredString(this.fontRenderer, this.subtitle, this.width / 2, 15, 16777215);
        // The subtitle is drawn first, then the superclass pass draws the widgets.
        super.drawScreen(mouseX, mouseY, partialTicks);
    }
}
