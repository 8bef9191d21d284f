/*
 * A horizontal slider button that sets one sound category's volume in the range 0 to 1. A press
 * sets the value from the mouse position and starts a drag; while dragging it follows the mouse
 * and draws the knob; the release ends the drag and plays a sound. Each change goes through the
 * game settings and is saved immediately.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public final class VolumeSlider
extends TextButton {
    public final SettingsScreen owner;
    private final OptionSetting setting;
    private final String prefix;
    public float sliderValue = 1.0f;
    public boolean dragging;
    private static final String EMPTY = "";

    @Override
    public boolean mousePressed(DrawContext context, int mouseX, int mouseY) {
        if (super.mousePressed(context, mouseX, mouseY)) {
            // The 4-pixel margins leave width1 - 8 of travel; with x = 100, width1 = 150 and
            // mouseX = 175 this gives 71 / 142 = 0.5, and positions outside the track are clamped
            // to 0 or 1.
            this.sliderValue = (float)(mouseX - (this.x + 4)) / (float)(this.width1 - 8);
            if (this.sliderValue < 0.0f) {
                this.sliderValue = 0.0f;
            }
            if (this.sliderValue > 1.0f) {
                this.sliderValue = 1.0f;
            }
            context.gameSettings.setVolume(this.setting, this.sliderValue);
            // Every press and every drag step rewrites the settings file.
            context.gameSettings.saveOptions();
            this.label = new StringBuilder(String.valueOf(this.prefix)).append(ChunkSection2.decodeString("")).append(this.owner.getPercentText(this.setting)).toString();
            this.dragging = true;
            return true;
        }
        return false;
    }

    @Override
    public void playClickSound(GameStateManager manager) {
    }

    public VolumeSlider(SettingsScreen owner, int n, int n2, int n3, OptionSetting setting, boolean wide) {
        // A wide slider is 310 pixels across, otherwise 150; both are 20 high.
        super(n, n2, n3, wide ? 310 : 150, 20, "");
        this.owner = owner;
        this.setting = setting;
        this.prefix = FormatterHolder.format(new StringBuilder(ListHolder.decodeString("")).append(setting.getName()).toString());
        this.label = new StringBuilder(String.valueOf(this.prefix)).append(ChunkSection2.decodeString("")).append(owner.getPercentText(setting)).toString();
        // Starts at the stored volume, which is 1.0 for a category never set.
        this.sliderValue = SettingsScreen.getManager(owner).getVolume(setting);
    }

    @Override
    public void mouseDragged(DrawContext context, int mouseX, int mouseY) {
        if (this.visible) {
            if (this.dragging) {
                this.sliderValue = (float)(mouseX - (this.x + 4)) / (float)(this.width1 - 8);
                if (this.sliderValue < 0.0f) {
                    this.sliderValue = 0.0f;
                }
                if (this.sliderValue > 1.0f) {
                    this.sliderValue = 1.0f;
                }
                context.gameSettings.setVolume(this.setting, this.sliderValue);
                context.gameSettings.saveOptions();
                this.label = new StringBuilder(String.valueOf(this.prefix)).append(ListHolder.decodeString("")).append(this.owner.getPercentText(this.setting)).toString();
            }
            GL11.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
            // The knob is drawn as two 4-pixel halves from texture columns 0 and 196, together 8
            // wide, starting at x plus value times (width1 - 8); at value 1 it spans x + 142 to x
            // + 150.
            this.drawTexturedRect(this.x + (int)(this.sliderValue * (float)(this.width1 - 8)), this.y, 0, 66, 4, 20);
            this.drawTexturedRect(this.x + (int)(this.sliderValue * (float)(this.width1 - 8)) + 4, this.y, 196, 66, 4, 20);
        }
    }

    @Override
    public int getHoverState(boolean hovered) {
        // Returns 0 whatever the hover state.
        return 0;
    }

    @Override
    public void mouseClicked(int mouseX, int mouseY) {
        // The sound plays only when the release ends a drag begun by a press on this slider.
        if (this.dragging) {
            if (this.setting != OptionSetting.VOLUME) {
                SettingsScreen.getManager(this.owner).getVolume(this.setting);
            }
            this.owner.game.getSoundManager().playSource(ShapeSpec.createThin(new ResourceLocation(ChunkSection2.decodeString("")), 1.0f));
        }
        this.dragging = false;
    }
}
