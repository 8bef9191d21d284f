/*
 * A 150x20 button that edits a SliderOption. Clicks and drags turn the mouse x position into a
 * 0..1 ratio, the option converts that ratio into a setting value stored through the options
 * object, and the label shows that option's display text. The constructor reads the current
 * setting to place the knob, and mouseDragged both updates the value while dragging and draws the
 * knob.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public final class OptionSlider extends TextButton {

    private SliderOption setting;
    private static final String EMPTY_STRING = "";
    /**
     * The value of the slider control.
     */
    private float sliderValue;
    public boolean dragging;
    private final float maximum;
    private final float minimum;

    /**
     * A press inside the button sets the value at once and starts dragging, so later mouseDragged
     * calls keep following the mouse.
     */
    @Override
    public boolean mousePressed(DrawContext minecraft, int mouseX, int mouseY) {
        if (super.mousePressed(minecraft, mouseX, mouseY)) {
            // The track is inset 4 pixels on each side. With x 10 and width1 150, mouseX 85 gives
            // (85-14)/142 = 0.5, and positions past either end are clamped to 0 or 1.
            this.sliderValue = (float)(mouseX - (this.x + 4)) / (float)(this.width1 - 8);
            if (this.sliderValue < 0.0F) {
                this.sliderValue = 0.0F;
            }

            if (this.sliderValue > 1.0F) {
                this.sliderValue = 1.0F;
            }

            minecraft.options.setSettingValue(this.setting, this.setting.toValue(this.sliderValue));
            this.label = minecraft.options.getDisplayValue(this.setting);
            this.dragging = true;
            return true;
        }
        return false;
    }

    /**
     * Any call here clears dragging, so mouseDragged stops changing the value and only redraws the
     * knob.
     */
    @Override public void mouseClicked(int mouseX, int mouseY) {
        this.dragging = false;
    }

    @Override
    public int getHoverState(boolean isHovered) {
        return 0;
    }

    /**
     * Fired when the mouse button is dragged.
     */
    @Override
    public void mouseDragged(DrawContext minecraft, int mouseX, int mouseY) {
        if (this.visible) {
            if (this.dragging) {
                this.sliderValue = (float)(mouseX - (this.x + 4)) / (float)(this.width1 - 8);
                if (this.sliderValue < 0.0F) {
                    this.sliderValue = 0.0F;
                }

                if (this.sliderValue > 1.0F) {
                    this.sliderValue = 1.0F;
                }

                float settingValue = this.setting.toValue(this.sliderValue);
                minecraft.options.setSettingValue(this.setting, settingValue);
                // Converting the stored value back into a ratio snaps the knob to the value the
                // option actually kept.
                this.sliderValue = this.setting.toRatio(settingValue);
                this.label = minecraft.options.getDisplayValue(this.setting);
            }

            GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
            // The knob is drawn as two 4-pixel halves, from texture columns 0 and 196 at row 66,
            // so it spans 8 pixels, which matches the total track inset.
            this.drawTexturedRect(this.x + (int)(this.sliderValue * (float)(this.width1 - 8)), this.y, 0, 66, 4, 20);
            this.drawTexturedRect(this.x + (int)(this.sliderValue * (float)(this.width1 - 8)) + 4, this.y, 196, 66, 4, 20);
        }
    }

    public OptionSlider(int id, int x, int y, SliderOption setting) {
        this(id, x, y, setting, 0.0F, 1.0F);
    }

    public OptionSlider(int id, int x, int y, SliderOption setting, float minimum, float maximum) {
        super(id, x, y, 150, 20, EMPTY_STRING);
        this.sliderValue = 1.0F;
        this.setting = setting;
        this.minimum = minimum;
        this.maximum = maximum;
        DrawContext minecraft = DrawContext.getInstance();
        // The knob starts at the setting's current ratio, replacing the 1.0 set above.
        this.sliderValue = setting.toRatio(minecraft.options.getSettingValue(setting));
        this.label = minecraft.options.getDisplayValue(setting);
    }
}
