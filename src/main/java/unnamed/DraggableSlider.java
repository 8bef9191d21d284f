/*
 * Slider widget that edits a SettingValue of integer, float or double type. A click toggles
 * dragging; while dragging with the left button held, mouseDragged maps the mouse x, measured from
 * the owning widget, onto the setting's min to max range and writes the value cast to the
 * setting's type. Moving past either edge writes max or min directly. Releasing the button ends
 * dragging on the next drag event.
 */
package unnamed;

import java.awt.Point;

import org.lwjgl.input.Mouse;

public final class DraggableSlider extends AbstractWidget {

    /**
     * Flipped by every click; cleared once button 0 is found released during a drag.
     */
    private boolean dragging;
    private SettingValue setting;

    public double getMinValue() {
        return this.setting.getMin();
    }

    public double getMaxValue() {
        return this.setting.getMax();
    }

    public DraggableSlider(final SettingValue settingValue, final String s, final Widget2 widget2) {
        super(0, widget2, s);
        this.setting = settingValue;
    }

    public SettingValue getSetting() {
        return this.setting;
    }

    @Override
    public void mouseDragged(final int x, final int y) {
        if (!this.dragging) {
            return;
        }
        if (!Mouse.isButtonDown(0)) {
            this.dragging = false;
            return;
        }
        final int xX = x;
        // Past the right edge, the value is pinned to the maximum, cast to the setting's type.
        if (xX > this.getX() + this.getWidth()) {
            try {
                if (this.setting.getType() == SettingType.INTEGER) {
                    this.setting.setValue((int) this.getMaxValue());
                } else if (this.setting.getType() == SettingType.FLOAT) {
                    this.setting.setValue((float) this.getMaxValue());
                } else if (this.setting.getType() == SettingType.DOUBLE) {
                    this.setting.setValue(this.getMaxValue());
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // Left of the widget, the value is pinned to the minimum.
        if (xX < this.getX()) {
            try {
                if (this.setting.getType() == SettingType.INTEGER) {
                    this.setting.setValue((int) this.getMinValue());
                } else if (this.setting.getType() == SettingType.FLOAT) {
                    this.setting.setValue((float) this.getMinValue());
                } else if (this.setting.getType() == SettingType.DOUBLE) {
                    this.setting.setValue(this.getMinValue());
                }
            } catch (Exception ex2) {
                ex2.printStackTrace();
            }
        }
        final Point mouse = new Point(RenderUtil.getMouseX(), RenderUtil.getMouseY());
        // Makes the mouse position relative to the owning widget's origin before it is scaled by
        // this slider's width.
        mouse.x -= this.getOwner().getX();
        mouse.y -= this.getOwner().getY();
        final Point point = mouse;
        final double nan = point.x / this.getWidth();
        final double val = this.getMinValue() + nan * (this.getMaxValue() - this.getMinValue());
        try {
            // Values outside the range are not written, so overshoot is handled only by the edge
            // branches above; any setValue failure is printed and the previous value stays.
            if (val >= this.getMinValue() && val <= this.getMaxValue()) {
                if (this.setting.getType() == SettingType.INTEGER) {
                    this.setting.setValue((int) val);
                } else if (this.setting.getType() == SettingType.FLOAT) {
                    this.setting.setValue((float) val);
                } else if (this.setting.getType() == SettingType.DOUBLE) {
                    this.setting.setValue(val);
                }
            }
        } catch (Exception ex3) {
            ex3.printStackTrace();
        }
    }

    @Override
    public void mouseClicked(final int mouseX, final int mouseY, final int mouseButton) {
        // A second click stops dragging even while the button is still held.
        this.dragging = !this.dragging;
    }
}
