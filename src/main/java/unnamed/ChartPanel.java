/*
 * Builds a settings panel renderer. The constructor builds two font renderers, at sizes 18 and 14,
 * then registers one drawing strategy per widget class through registerRenderer: a header layout
 * for Widget2 and fixed-size renderers for CheckBox, StringSelectionList and DraggableSlider. Each
 * strategy reports its width, height and padding, and draws its widget at the offsets passed to
 * apply. The anonymous classes reach the fonts through the static getTitleFont and getLabelFont
 * accessors, so both fonts are assigned before any renderer is registered.
 */
package unnamed;

import java.text.DecimalFormat;
import java.util.Iterator;

import org.lwjgl.opengl.GL11;

public final class ChartPanel extends ComponentHolder {
    private FontRenderer titleFont;
    private FontRenderer labelFont;
    private AbstractGlyphLayout layout;

    /**
     * Static accessor through which the anonymous renderers read the title font of the enclosing
     * panel, passed in as ChartPanel.this.
     */
    public static FontRenderer getTitleFont(ChartPanel param1) {
        return param1.titleFont;
    }

    public ChartPanel() {
        super(GridPosition2.decryptString(""));
        Class sliderClass = DraggableSlider.class;
        Class listClass = StringSelectionList.class;
        Class checkBoxClass = CheckBox.class;
        Class widgetClass = Widget2.class;
        // Both fonts are built once here and shared by every registered renderer: 18 is the size
        // argument of the title font and 14 that of the label font.
        this.titleFont = FontFactory.getInstance().createFont(StringDecoder.decryptString(""), 18, 0, true, true, false).build();
        this.labelFont = FontFactory.getInstance().createFont(GridPosition2.decryptString(""), 14, 0, true, true, false).build();
        // Header renderer for Widget2: a 12-unit strip sits just above the widget's Y, with two 9
        // by 9 boxes at its right end.
        this.layout = new AbstractGlyphLayout() {
            @Override
            public float getPaddingY() {
                return 2.0f;
            }

            @Override
            public float[] getGlyphHeights(BaseWidget param1) {
                // Returns corner coordinates (left, top, right, bottom) of the header strip, from
                // Y-13 to Y-1. getGlyphWidths instead returns positions and sizes.
                Widget2 button = (Widget2)param1;
                return new float[] {
                        button.getX(), button.getY() - 13.0f, button.getX() + button.getContentSize()[0], button.getY() - 1.0f
                };
            }

            @Override
            public void apply(float xOffset, float yOffset, BaseWidget element) {
                Widget2 button = (Widget2)element;
                TextureFontRenderer textRenderer = DrawContext.getInstance().textRenderer;
                // Draws the header frame and then the title 3 units in. The body frame is drawn
                // only when expanded and covers the full content size below yOffset.
                RenderUtil.drawCornerBrackets(xOffset, yOffset - 13.0f, xOffset + button.getContentSize()[0], yOffset - 1.0f, -16777216, -1892469965);
                ChartPanel.getTitleFont(ChartPanel.this).drawColoredString(button.getLabel(), xOffset + 3.0f, yOffset - 11.5f, 16777215);
                if (button.isExpanded()) {
                    RenderUtil.drawCornerBrackets(xOffset, yOffset, xOffset + button.getContentSize()[0], yOffset + button.getContentSize()[1], -16777216, -1892469965);
                }
                // The box rectangles are computed from the widget's own X and Y, not from the
                // xOffset and yOffset arguments.
                float[] dims = this.getGlyphWidths(button);
                RenderUtil.drawCornerBrackets(dims[0], dims[1], dims[0] + dims[2], dims[1] + dims[3], -16777216, -1895825408);
                // Half-unit shift for the glyph text, undone right after. The two calls must stay
                // paired, or every later draw is shifted.
                GL11.glTranslatef(0.5f, 0.5f, 0.0f);
                textRenderer.drawString(button.isExpanded() ? GlRenderer.decryptString("") : GridPosition2.decryptString(""), (int)dims[0] + 2, (int)dims[1] + 1, 16777215);
                GL11.glTranslatef(-0.5f, -0.5f, 0.0f);
                // Second box. When checked, three strings are stacked inside it, 2 units apart, at
                // its top -1, +1 and +3.
                RenderUtil.drawCornerBrackets(dims[4], dims[5], dims[4] + dims[6], dims[5] + dims[7], -16777216, -1895825408);
                if (button.isChecked()) {
                    GL11.glTranslatef(0.5f, 0.5f, 0.0f);
                    textRenderer.drawString(GlRenderer.decryptString(""), (int)dims[4] + 2, (int)dims[5] - 1, 16777215);
                    textRenderer.drawString(GridPosition2.decryptString(""), (int)dims[4] + 2, (int)dims[5] + 1, 16777215);
                    textRenderer.drawString(GlRenderer.decryptString(""), (int)dims[4] + 2, (int)dims[5] + 3, 16777215);
                    GL11.glTranslatef(-0.5f, -0.5f, 0.0f);
                }
            }

            @Override
            public float[] getGlyphWidths(BaseWidget param1) {
                // Returns two rectangles as x, y, width, height: the first flush right, the second
                // to its left. With X 0, Y 50 and content width 100, the first is at (89.5, 38.5).
                // The second is at x 100-9-9-1.5-1 = 79.5 with the same top of 38.5, leaving a
                // 1-unit gap.
                float width = 9.0f;
                float height = 9.0f;
                float rightInset = 1.5f;
                float gapAbove = 2.5f;
                Widget2 settingButton = (Widget2)param1;
                return new float[] {
                        settingButton.getX() + settingButton.getContentSize()[0] - width - rightInset, settingButton.getY() - gapAbove - height, width, height, settingButton.getX() + settingButton.getContentSize()[0] - width - height - rightInset - 1.0f, settingButton.getY() - gapAbove - width, height, width
                };
            }

            @Override
            public float getPaddingX() {
                return 2.0f;
            }
        };
        this.registerRenderer(widgetClass, this.layout);
        // Checkbox renderer: a fixed 30 by 9 slot with a 66-unit left margin.
        this.registerRenderer(checkBoxClass, new AbstractAnimationState() {
            @Override
            public float getPaddingY() {
                return 3.0f;
            }

            @Override
            public float getMarginLeft() {
                return 66.0f;
            }

            @Override
            public float getPaddingX() {
                return 1.0f;
            }

            @Override
            public void apply(float xOffset, float yOffset, BaseWidget element) {
                CheckBox checkBox = (CheckBox)element;
                this.drawCheckBox(xOffset, yOffset, checkBox);
            }

            @Override
            public float getHeight() {
                return 9.0f;
            }

            public void drawCheckBox(float xOffset, float yOffset, CheckBox widget) {
                boolean checked = widget.getSetting().isEnabled();
                boolean hoveringLabel = widget.isHovered();
                // The frame colour switches while hovered. The centered text is chosen by the
                // setting's enabled state.
                RenderUtil.drawCornerBrackets(xOffset, yOffset, widget.getWidth() + xOffset, widget.getHeight() + yOffset, -16777216, hoveringLabel ? -1358954496 : -1895825408);
                ChartPanel.getLabelFont(ChartPanel.this).drawCenteredString(checked ? StringUnmasker.decryptString("") : StringDescrambler.decryptString(""), widget.getWidth() + xOffset * 2.0f - 2.0f, yOffset + 1.0f, 16777215);
                // The setting name starts at the owning widget's X plus 2 rather than at xOffset,
                // and its colour follows the enabled state.
                ChartPanel.getTitleFont(ChartPanel.this).drawColoredString(widget.getSetting().getName(), widget.getOwner().getX() + 2.0f, yOffset - 0.5f, widget.getSetting().isEnabled() ? 65280 : 16777215);
            }

            @Override
            public float getWidth() {
                return 30.0f;
            }
        });
        // Dropdown renderer. listHeight carries the height of the open option list from a draw to
        // later getHeight calls, so layout sees the list grow only after it has been drawn once.
        this.registerRenderer(listClass, new AbstractAnimationState() {
            private float listHeight;

            @Override
            public float getHeight() {
                return 11.0f + listHeight;
            }

            @Override
            public float getPaddingX() {
                return 1.0f;
            }

            @Override
            public float getPaddingY() {
                return 3.0f;
            }

            @Override
            public float getWidth() {
                return 100.0f;
            }

            @Override
            public void apply(float xOffset, float yOffset, BaseWidget element) {
                StringSelectionList element2 = (StringSelectionList) element;
                this.drawList(xOffset, yOffset, element2);
            }

            public void drawList(float xOffset, float yOffset, StringSelectionList node) {
                // Reset first, so a collapsed list reports a height of 11 and the row height used
                // in the loop below is also 11.
                this.listHeight = 0.0f;
                RenderUtil.drawCornerBrackets(xOffset, yOffset, xOffset + node.getWidth(), yOffset + node.getHeight(), -16777216, node.isHovered() && !node.isExpanded() ? -1358954496 : -1895825408);
                ChartPanel.getTitleFont(ChartPanel.this).drawColoredString(node.getSelectedOption(), xOffset + 2.0f, yOffset + 1.0f, 16777215);
                // Two triangles form an outlined arrow: a 7-unit one behind a 5-unit one, both
                // flipped by the expanded state.
                RenderUtil.drawTriangleWithColor(xOffset + node.getWidth() - 9.0f, node.isExpanded() ? yOffset + 8.5f : yOffset + 9.5f, 7.0, node.isExpanded(), -16777216);
                RenderUtil.drawTriangleWithColor(xOffset + node.getWidth() - 8.0f, node.isExpanded() ? yOffset + 8.0f : yOffset + 8.0f, 5.0, node.isExpanded(), -1);
                if (node.isExpanded()) {
                    float sY = yOffset + node.getHeight();
                    // The currently selected option is shown in the header and skipped here
                    for (Iterator stateIterator = node.getOptions().iterator(); stateIterator.hasNext();) {
                        String key = (String)stateIterator.next();
                        if (key.equals(node.getSelectedOption())) continue;
                        // Each row is this.getHeight() tall, which is 11 here because listHeight
                        // stays 0 until after the loop.
                        RenderUtil.drawFilledRect(xOffset, sY, xOffset + node.getWidth(), sY + this.getHeight(), node.getOptions().indexOf(key) == node.getSelectedIndex() ? -1357836015 : -1358954496);
                        ChartPanel.getTitleFont(ChartPanel.this).drawColoredString(key, xOffset + 2.5f, sY, 16777215);
                        sY += this.getHeight();
                    }
                    // Example: 4 options with node height 11 give listHeight 33, so getHeight
                    // reports 44. One option is left out of the count because the selected one is
                    // skipped above.
                    this.listHeight = node.getHeight() * (float)(node.getOptions().size() - 1);
                    return;
                }
            }
        });
        // Slider renderer on a 100 by 12 track.
        this.registerRenderer(sliderClass, new AbstractAnimationState() {
            @Override
            public float getWidth() {
                return 100.0f;
            }

            @Override
            public float getPaddingY() {
                return 3.0f;
            }

            @Override
            public float getPaddingX() {
                return 1.0f;
            }

            @Override
            public float getHeight() {
                return 12.0f;
            }

            @Override
            public void apply(float xOffset, float yOffset, BaseWidget element) {
                DraggableSlider slider = (DraggableSlider)element;
                this.drawSlider(xOffset, yOffset, slider);
            }

            public void drawSlider(float xOffset, float yOffset, final DraggableSlider element) {
                // The format pattern depends on the setting type: INTEGER uses one pattern, every
                // other type another. The printed value comes from getValue, while the knob
                // position uses getCurrentValue.
                String val = new DecimalFormat(element.getSetting().getType() == SettingType.INTEGER ? "" : StringDeobfuscator.decryptString("")).format(element.getSetting().getValue());
                RenderUtil.drawCornerBrackets(xOffset, yOffset, xOffset + this.getWidth(), yOffset + this.getHeight(), -16777216, -1624034509);
                // Maps the current value onto 0..width. Example: min 0, max 10 and current 5 give
                // 50. When max equals min, the double division by zero does not throw.
                double sliderX = this.getWidth() * (element.getSetting().getCurrentValue() - element.getMinValue()) / (element.getMaxValue() - element.getMinValue());
                float knobHalfWidth = 4.5f;
                // Keep the knob inside the slider track
                if (xOffset + (sliderX - knobHalfWidth) < xOffset) {
                    sliderX = knobHalfWidth;
                }
                // Example: current 0 gives 0, clamped to 4.5; current 10 gives 100, clamped to
                // 95.5. The 9-unit knob therefore stays within the 100-unit track.
                if (xOffset + sliderX + knobHalfWidth > xOffset + this.getWidth()) {
                    sliderX = this.getWidth() - knobHalfWidth;
                }
                // The knob frame is inset one unit on each side within its 9-unit span.
                RenderUtil.drawCornerBrackets(xOffset + 1.0f + sliderX - knobHalfWidth, yOffset + 1.0f, xOffset - 1.0f + sliderX + knobHalfWidth, yOffset - 1.0f + this.getHeight(), -16777216, -1895825408);
                ChartPanel.getLabelFont(ChartPanel.this).drawCenteredString(StringRestorer.decryptString("") + element.getName() + StringDeobfuscator.decryptString("") + val, this.getWidth() + xOffset * 2.0f, yOffset + 2.5f, 65280);
            }
        });
    }

    @Override
    public float getPower() {
        return 14.0f;
    }

    @Override
    public float getPadding() {
        return 2.0f;
    }

    /**
     * Static accessor for the label font, used the same way as getTitleFont.
     */
    public static FontRenderer getLabelFont(ChartPanel param1) {
        return param1.labelFont;
    }
}
