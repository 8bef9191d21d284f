/*
 * A horizontal slider widget. It stores its knob position as a fraction in [0, 1] and maps that
 * fraction to a value in [minValue, maxValue], rounded to step when step is positive. onScroll
 * places the knob at the mouse and starts a drag. onResize keeps following the mouse while
 * dragging and draws the knob. onMove ends the drag. Each new value goes to setValue, and the
 * label is refreshed from getText.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public final class SliderButton extends Widget {
    public float value;
    public boolean dragging;
    private int step;
    private final float minValue;
    private final float maxValue;
    private static final String EMPTY_STRING;

    public SliderButton(final int x, final int y, final int width, final int height, final int value, final int min) {
        this(x, y, width, height, min, 0, 1.0f, value);
    }

    @Override
    public void onResize(final int mouseX, final int mouseY) {
        if (this.getDelegate().visible) {
            if (this.dragging) {
                // Offsets by the 4-pixel half-width of the 8-pixel knob. For x 0, width 208 and
                // mouse 104, the position is (104-4)/200 = 0.5.
                this.value = (mouseX - (this.getDelegate().x + 4)) / (float)(this.getDelegate().getWidth() - 8);
                if (this.value < 0.0f) {
                    this.value = 0.0f;
                }
                if (this.value > 1.0f) {
                    this.value = 1.0f;
                }
                float f;
                this.setValue(f = this.denormalize(this.value));
                // The position is recomputed from the stepped value, so the knob snaps to the
                // rounded value instead of the raw mouse spot.
                this.value = this.toSliderPosition(f);
                this.getDelegate().label = this.getText();
            }
            GL11.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
            // The knob is drawn as two 4-pixel slices of the texture, at u 0 and u 196, both at v
            // 66 and 20 pixels tall.
            this.drawTexturedRect(this.getDelegate().x + (int)(this.value * (this.getDelegate().getWidth() - 8)), this.getDelegate().y, 0, 66, 4, 20);
            this.drawTexturedRect(this.getDelegate().x + (int)(this.value * (this.getDelegate().getWidth() - 8)) + 4, this.getDelegate().y, 196, 66, 4, 20);
        }
    }

    public void setValue(final float value) {
    }

    @Override
    public int measure(final boolean selected) {
        return 0;
    }

    public String getText() {
        return SliderButton.EMPTY_STRING;
    }

    // maps a value in [minValue, maxValue] to a slider position in [0, 1]
    public float toSliderPosition(final float value) {
        // With min 0 and max 10, the value 2.5 maps to 0.25. The value is stepped and clamped
        // before it is divided.
        return MathUtil.clamp((this.clampValue(value) - this.minValue) / (this.maxValue - this.minValue), 0.0f, 1.0f);
    }

    public SliderButton(final int x, final int y, final int width, final int height, final int value, final int precision, final float min, final float max) {
        super(x, y, width, height, 20, SliderButton.EMPTY_STRING);
        this.value = 1.0f;
        this.minValue = min;
        this.maxValue = max;
        // The initial knob position comes from the precision argument, mapped into the range.
        this.value = this.toSliderPosition(precision);
        this.getDelegate().label = this.getText();
    }

    @Override
    public void onScroll(final int mouseX, final int mouseY) {
        // Unlike onResize, this runs without checking visibility.
        this.value = (mouseX - (this.getDelegate().x + 4)) / (float)(this.getDelegate().getWidth() - 8);
        if (this.value < 0.0f) {
            this.value = 0.0f;
        }
        if (this.value > 1.0f) {
            this.value = 1.0f;
        }
        this.setValue(this.denormalize(this.value));
        this.getDelegate().label = this.getText();
        // Setting dragging makes later onResize calls keep tracking the mouse until onMove clears
        // it.
        this.dragging = true;
    }

    @Override
    public void onMove(final int mouseX, final int mouseY) {
        this.dragging = false;
    }

    public float clampValue(float value) {
        // Rounding runs before clamping, so a value rounded past either end is pulled back into
        // range.
        value = this.roundToStep(value);
        return MathUtil.clamp(value, this.minValue, this.maxValue);
    }

    public float roundToStep(float value) {
        if (this.step > 0) {
            // With step 3, the value 7.4 becomes 3 * round(2.47) = 6. While step is 0, values pass
            // through unchanged.
            value = this.step * Math.round(value / this.step);
        }
        return value;
    }

    // maps a slider position in [0, 1] back to a stepped value in range
    public float denormalize(final float n) {
        // With min 0 and max 10, the fraction 0.25 gives 2.5. The fraction is clamped first, so a
        // slider position outside [0, 1] cannot leave the range.
        return this.clampValue(this.minValue + (this.maxValue - this.minValue) * MathUtil.clamp(n, 0.0f, 1.0f));
    }

    static {
        EMPTY_STRING = "";
    }
}
