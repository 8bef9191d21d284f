/*
 * Builds one font and registers a renderer per widget type with the holder: a header bar with two
 * small boxes for Widget2, a toggle for CheckBox, a dropdown for StringSelectionList and a slider
 * for DraggableSlider. Each renderer reports fixed sizes and paddings, then draws in apply at the
 * x and y it is given, using RenderUtil shapes and the shared font. The dropdown renderer keeps
 * state between calls: while open, it grows the height it reports to cover its option rows.
 */
package unnamed;

import java.text.DecimalFormat;

import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.GL11;

public final class TimelinePanel extends ComponentHolder
{

    /**
     * Holds the Widget2 renderer so that its apply can call back into its own box layout.
     */
    private AbstractGlyphLayout barRenderer;
    /**
     * Created once in the constructor; every renderer below draws its labels with this font.
     */
    private FontRenderer textStyle;

    @Override
    public float getPadding()
    {
        return 2.0f;
    }

    @Override
    public float getPower()
    {
        return 14.0f;
    }

    /**
     * The anonymous renderers reach the font through this accessor by passing TimelinePanel.this.
     */
    public static FontRenderer getTextStyle(final TimelinePanel timelinePanel) {
        return timelinePanel.textStyle;
    }

    public TimelinePanel() {
        super(StringVault.decodeXorString(""));
        // Font of size 15 with all three boolean flags set to true, built before any renderer is
        // registered.
        this.textStyle = FontFactory.getInstance().createFont(StringTable.decodeString(""), 15, 0, true, true, true).build();
        this.barRenderer = new AbstractGlyphLayout() {
            @Override
            public float[] getGlyphWidths(final BaseWidget element) {
                final float firstWidth = 9.0f;
                final float secondWidth = 9.0f;
                final float firstHeight = 9.0f;
                final float secondHeight = 9.0f;
                final float marginX = 1.5f;
                final float marginY = 1.0f;
                final Widget2 widget2 = (Widget2)element;
                return new float[] { widget2.getX() + widget2.getContentSize()[0] - firstWidth - marginX, widget2.getY() - marginY - firstHeight, firstWidth, firstHeight, widget2.getX() + widget2.getContentSize()[0] - firstWidth - secondWidth - marginX - 1.0f, widget2.getY() - marginY - secondHeight, secondWidth, secondHeight };
            }

            @Override
            public float[] getGlyphHeights(final BaseWidget element) {
                final Widget2 widget2 = (Widget2)element;
                return new float[] { widget2.getX(), widget2.getY() - 13.0f, widget2.getX() + widget2.getContentSize()[0], widget2.getY() - 1.0f };
            }

            @Override
            public float getPaddingX() {
                return 2.0f;
            }

            @Override
            public float getPaddingY() {
                return 2.0f;
            }

            @Override
            public void apply(final float x, final float y, final BaseWidget baseWidget) {
                final Widget2 widget2 = (Widget2)baseWidget;
                final TextureFontRenderer textRenderer = DrawContext.getInstance().textRenderer;
                // The header strip sits just above y, from y-11.5 to y+0.5, with the label inset
                // 2.5.
                RenderUtil.drawBoxFaces(x, y - 11.5, x + widget2.getContentSize()[0], y + 0.5f, -16777216, -1894706927);
                getTextStyle(TimelinePanel.this).drawColoredString(widget2.getLabel(), x + 2.5f, y - 11.0f, 16777215);
                // The body area is filled only while the widget is expanded.
                if (widget2.isExpanded()) {
                    RenderUtil.drawBoxFaces(x, y, x + widget2.getContentSize()[0], y + widget2.getContentSize()[1], -16777216, -1894706927);
                }
                // Box positions come from the widget's own coordinates rather than the x and y
                // passed in, so they match what getGlyphWidths reports.
                final float[] boxes = this.getGlyphWidths(widget2);
                RenderUtil.drawBoxFaces(boxes[0], boxes[1], boxes[0] + boxes[2], boxes[1] + boxes[3], -16777216, -1895825408);
                // This translate is undone by the opposite one after the text, so later drawing is
                // not left offset.
                GL11.glTranslatef(0.5f, 1.0f, 0.5f);
                // The first box's label depends on whether the widget is expanded
                textRenderer.drawString(widget2.isExpanded() ? StringStore.decodeString("") : StringBank.decodeString(""), (int)boxes[0] + 2, (int)boxes[1], 16777215);
                GL11.glTranslatef(-0.5f, -1.0f, -0.5f);
                RenderUtil.drawBoxFaces(boxes[4], boxes[5], boxes[4] + boxes[6], boxes[5] + boxes[7], -16777216, -1895825408);
                // When checked, three strings are stacked 2 units apart inside the second box,
                // inside another balanced translate pair.
                if (widget2.isChecked()) {
                    GL11.glTranslatef(-0.5f, -1.0f, 0.5f);
                    textRenderer.drawString((StringStore.decodeString("")), (int)boxes[4] + 3, (int)boxes[5], 16777215);
                    textRenderer.drawString((StringBank.decodeString("")), (int)boxes[4] + 3, (int)boxes[5] + 2, 16777215);
                    textRenderer.drawString((StringStore.decodeString("")), (int)boxes[4] + 3, (int)boxes[5] + 4, 16777215);
                    GL11.glTranslatef(0.5f, 1.0f, -0.5f);
                }
            }
        };
        this.registerRenderer(Widget2.class, this.barRenderer);
        // The toggle renderer is a fixed 80 by 12.
        this.registerRenderer(CheckBox.class, new AbstractAnimationState() {
            @Override
            public float getMarginLeft() {
                return 0.0f;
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
            public float getWidth() {
                return 80.0f;
            }

            @Override
            public void apply(final float x, final float y, final BaseWidget baseWidget) {
                this.drawCheckBox(x, y, (CheckBox)baseWidget);
            }

            public void drawCheckBox(final float x, final float y, final CheckBox checkBox) {
                final boolean toggled = checkBox.getSetting().isEnabled();
                final boolean hovered = checkBox.isHovered();
                // The pressed state (hovered with the left button held) is tested before plain
                // hover, and in each state the colours depend on whether the setting is enabled.
                if (hovered && Mouse.isButtonDown(0)) {
                    RenderUtil.drawCornerBracketsPadded(x, y, x + checkBox.getWidth(), y + checkBox.getHeight(), -16777216, toggled ? -6750208 : -1895825408, toggled ? -11206656 : -1358954496);
                }
                else if (hovered) {
                    RenderUtil.drawCornerBracketsPadded(x, y, x + checkBox.getWidth(), y + checkBox.getHeight(), -16777216, toggled ? -3407872 : 1863389457, toggled ? -6750208 : -1626271471);
                }
                else {
                    RenderUtil.drawCornerBracketsPadded(x, y, x + checkBox.getWidth(), y + checkBox.getHeight(), -16777216, toggled ? -5636096 : 1862270976, toggled ? -8978432 : -1627389952);
                }
                getTextStyle(TimelinePanel.this).drawColoredString(checkBox.getSetting().getName(), x + 3.0f, y + 0.5f, 16777215);
            }
        });
        // The dropdown renderer is 101 wide, with its height growing while the list is open.
        this.registerRenderer(StringSelectionList.class, new AbstractAnimationState() {
            // Height of the option rows drawn while the list is open, added to the base 11 in
            // getHeight.
            private float extraHeight;

            @Override
            public float getWidth() {
                return 101.0f;
            }

            @Override
            public float getHeight() {
                return 11.0f + this.extraHeight;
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
            public void apply(final float x, final float y, final BaseWidget baseWidget) {
                this.drawList(x, y, (StringSelectionList)baseWidget);
            }

            public void drawList(final float x, final float y, final StringSelectionList list) {
                // Reset first, so getHeight is 11 while drawing, each option row is 11 high, and a
                // closed list reports no extra height.
                this.extraHeight = 0.0f;
                // The hover colours are used only while the list is not open.
                RenderUtil.drawCornerBracketsPadded(x, y, x + list.getWidth(), y + list.getHeight(), -16777216, (list.isHovered() && !list.isEnabled()) ? 1863389457 : 1862270976, (list.isHovered() && !list.isEnabled()) ? -1894706927 : -1895825408);
                getTextStyle(TimelinePanel.this).drawColoredString(list.getSelectedOption(), x + 2.0f, y, 16777215);
                // A larger triangle is drawn first and a smaller one on top of it, and the larger
                // one shifts by one unit depending on isEnabled.
                RenderUtil.drawTriangleWithColor(x + list.getWidth() - 9.0f, list.isEnabled() ? (y + 8.5f) : (y + 9.5f), 7.0, list.isEnabled(), -16777216);
                RenderUtil.drawTriangleWithColor(x + list.getWidth() - 8.0f, list.isEnabled() ? (y + 8.0f) : (y + 8.0f), 5.0, list.isEnabled(), -1);
                if (list.isEnabled()) {
                    // The other options are listed below the box, and the renderer grows to cover them
                    float rowY = y + list.getHeight();
                    for (final String str : list.getOptions()) {
                        // The selected text is already shown in the box, so every entry equal to
                        // it is left out of the rows.
                        if (str.equals(list.getSelectedOption())) {
                            continue;
                        }
                        RenderUtil.drawFilledRect(x, rowY, x + list.getWidth(), rowY + this.getHeight(), (list.getOptions().indexOf(str) == list.getSelectedIndex()) ? -1357836015 : -1627389952);
                        getTextStyle(TimelinePanel.this).drawColoredString(str, x + 2.0f, rowY, 16777215);
                        rowY += this.getHeight();
                    }
                    // With four options and a list height of 11, this becomes 33, so the next
                    // getHeight reports 44.
                    this.extraHeight = list.getHeight() * (list.getOptions().size() - 1);
                }
            }
        });
        // The slider renderer is a fixed 101 by 12.
        this.registerRenderer(DraggableSlider.class, new AbstractAnimationState() {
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
            public float getWidth() {
                return 101.0f;
            }

            @Override
            public void apply(final float x, final float y, final BaseWidget baseWidget) {
                this.drawSlider(x, y, (DraggableSlider)baseWidget);
            }

            public void drawSlider(final float x, final float y, final DraggableSlider draggableSlider) {
                // The number format pattern depends on whether the setting type is INTEGER.
                final String valueText = new DecimalFormat((draggableSlider.getSetting().getType() == SettingType.INTEGER) ? "" : StringCache.decodeString("")).format(draggableSlider.getSetting().getValue());
                RenderUtil.drawCornerBracketsPadded(x, y, x + this.getWidth(), y + this.getHeight(), -16777216, -1895825408, -1893588446);
                // Maps the current value linearly onto the track width. With min 0, max 10 and
                // current 5, offset is 101*5/10 = 50.5.
                double offset = this.getWidth() * (draggableSlider.getSetting().getCurrentValue() - draggableSlider.getMinValue()) / (draggableSlider.getMaxValue() - draggableSlider.getMinValue());
                if (offset > this.getWidth()) {
                    offset = this.getWidth();
                }
                // Keep the knob inside the track
                final float halfKnob = 4.5f;
                // This is the same as offset < 4.5. At the minimum value, offset 0 becomes 4.5, so
                // the knob's left edge sits at x.
                if (x + (offset - halfKnob) < x) {
                    offset = halfKnob;
                }
                // Near the maximum value, any offset above 96.5 is pulled back so the knob's right
                // edge meets the track end.
                if (x + offset + halfKnob > x + this.getWidth()) {
                    offset = this.getWidth() - halfKnob;
                }
                // The knob is 9 wide and centred on offset, drawn 1 unit inside on every side.
                RenderUtil.drawCornerBracketsPadded(x + 1.0f + offset - halfKnob, y + 1.0f, x - 1.0f + offset + halfKnob, y - 1.0f + this.getHeight(), -16777216, -5636096, -8978432);
                getTextStyle(TimelinePanel.this).drawCenteredString(draggableSlider.getName() + StringRegistry.decodeString("") + valueText, this.getWidth() + x * 2.0f, y + 0.5f, 16777215);
            }
        });
    }
}
