/*
 * Registers, in the constructor, one renderer per widget class; each draws its widget with filled
 * rectangles and one of the panel's two fonts and reports fixed sizes, paddings and margins. The
 * anonymous renderers reach the fonts through the static getters, passing ClickGuiPanel.this.
 */
package unnamed;

import java.text.DecimalFormat;

import org.lwjgl.input.Mouse;

public final class ClickGuiPanel extends ComponentHolder {
    /**
     * Title font at size 16, used for the panel title bar text.
     */
    private FontRenderer titleFont = FontFactory.getInstance()
            .createFont(InfoStrings.xorDecode(""), 16, 1, true,
                    true, false).build();
    private AbstractGlyphLayout entryRenderer;

    /**
     * Static accessor used by the anonymous renderers below, which pass ClickGuiPanel.this to
     * reach the text font.
     */
    public static FontRenderer getTextFont(ClickGuiPanel panel) {
        return panel.textFont;
    }

    /**
     * Java runs field initializers before the constructor body, so this font exists before any
     * renderer is registered, despite its place in the text.
     */
    private FontRenderer textFont = FontFactory.getInstance()
            .createFont(Settings.decodeString(""), 15, 0,
                    true, true, false).build();

    public ClickGuiPanel() {
        super(Settings.decodeString(""));

        // Renders Widget2 panels: a translucent body, the title, and two 9-unit boxes whose
        // positions come from getGlyphWidths.
        registerRenderer(Widget2.class, entryRenderer = new AbstractGlyphLayout() {

            @Override
            public void apply(float posX, float posY, BaseWidget widget) {
                Widget2 w = (Widget2) widget;
                TextureFontRenderer fr = DrawContext.getInstance().textRenderer;
                // The body starts 10 units above posY to cover the title bar and reaches the
                // content height when expanded, 2 units otherwise: with content [100, 60] and posY
                // 50 it spans y 40 to 110, or 40 to 52.
                RenderUtil.drawFilledRect(posX, posY - 10,
                        posX + w.getContentSize()[0],
                        posY + (w.isExpanded() ? w.getContentSize()[1] : 2),
                        0x7A000000);
                getTitleFont(ClickGuiPanel.this).drawColoredString(w.getLabel(), posX + 2, posY - 9.5f,
                        0xFFFFFF);
                float[] glyphs = getGlyphWidths(w);
                // The first box's fill follows isExpanded, the second's follows isChecked; both
                // read x, y, width, height from the packed array.
                RenderUtil.drawFilledRect(glyphs[0], glyphs[1],
                        glyphs[0] + glyphs[2], glyphs[1] + glyphs[3],
                        w.isExpanded() ? 0xCF158CC6 : 0x55000000);
                RenderUtil.drawFilledRect(glyphs[4], glyphs[5],
                        glyphs[4] + glyphs[6], glyphs[5] + glyphs[7],
                        w.isChecked() ? 0xCF158CC6 : 0x55000000);
            }

            @Override
            public float getPaddingY() {
                return 2f;
            }

            @Override
            public float[] getGlyphHeights(BaseWidget widget) {
                Widget2 w = (Widget2) widget;
                // Unlike getGlyphWidths, this returns corners (left, top, right, bottom) of the
                // 10-unit title bar above the widget's y.
                return new float[]{w.getX(), w.getY() - 10,
                        w.getX() + w.getContentSize()[0], w.getY()};
            }

            @Override
            public float[] getGlyphWidths(BaseWidget widget) {
                float size = 9;
                float offset = -0.5f;
                float spacing = 1.5f;
                Widget2 w = (Widget2) widget;

                // two square boxes at the right edge of the title bar
                float[] glyphs = new float[8];
                // Packed as x, y, width, height per box: with x 10 and content width 100, box one
                // starts at 99.5 and box two at 89.5, ending at 98.5 with a 1-unit gap; both tops
                // sit at y - 8.5.
                glyphs[0] = w.getX() + w.getContentSize()[0] - size - spacing;
                glyphs[1] = w.getY() - offset - size;
                glyphs[2] = size;
                glyphs[3] = size;
                glyphs[4] = w.getX() + w.getContentSize()[0] - size - size - spacing - 1;
                glyphs[5] = w.getY() - offset - size;
                glyphs[6] = size;
                glyphs[7] = size;
                return glyphs;
            }

            @Override
            public float getPaddingX() {
                return 2f;
            }
        });

        registerRenderer(CheckBox.class, new AbstractAnimationState() {
            @Override
            public void apply(float posX, float posY, BaseWidget widget) {
                renderCheckBox(posX, posY, (CheckBox) widget);
            }

            @Override
            public float getHeight() {
                return 11;
            }

            @Override
            public float getPaddingY() {
                return 3;
            }

            @Override
            public float getPaddingX() {
                return 1;
            }

            @Override
            public float getWidth() {
                return 90;
            }

            public void renderCheckBox(float x, float y, CheckBox checkBox) {
                boolean checked = checkBox.getSetting().isEnabled();
                boolean hovered = checkBox.isHovered();
                // Fill has three states: pressed (hovered with the left mouse button down),
                // hovered, and idle; each picks a brighter blue when the setting is enabled and a
                // grey otherwise.
                if (hovered && Mouse.isButtonDown(0))
                    RenderUtil.drawFilledRect(x, y, x + checkBox.getWidth(), y + checkBox.getHeight(),
                            checked ? 0xFF137EAF : 0x99616161);
                else if (hovered)
                    RenderUtil.drawFilledRect(x, y, x + checkBox.getWidth(), y + checkBox.getHeight(),
                            checked ? 0xFF158CC6 : 0x99B5B5B5);
                else
                    RenderUtil.drawFilledRect(x, y, x + checkBox.getWidth(), y + checkBox.getHeight(),
                            checked ? 0xCF158CC6 : 0x55B5B5B5);
                getTextFont(ClickGuiPanel.this).drawStringWithShadow(checkBox.getSetting().getName(),
                        checkBox.getWidth() + x * 2 + getTextOffsetX(),
                        y + getTextOffsetY(), 0xFFFFFF);
            }
        });

        registerRenderer(StringSelectionList.class, new AbstractAnimationState() {
            // Shared by every StringSelectionList this renderer draws: reset on each draw and read
            // by getHeight, so the reported height belongs to the most recently drawn list.
            private float listHeight;

            public void renderSelection(float posX, float posY, StringSelectionList selection) {
                listHeight = 0;
                RenderUtil.drawFilledRect(posX, posY + 1, posX + selection.getWidth(),
                        posY + selection.getHeight(), 0x55B5B5B5);
                getTextFont(ClickGuiPanel.this).drawColoredString(selection.getSelectedOption(), posX + 2, posY, 0xFFFFFF);

                if (selection.isEnabled()) {
                    float h = posY + selection.getHeight();

                    for (String s : selection.getOptions()) {
                        // The selected option already shows in the header row, so it is skipped
                        // here.
                        if (s.equals(selection.getSelectedOption()))
                            continue;
                        boolean selected = false;

                        if (selection.getOptions().indexOf(s) == selection.getSelectedIndex())
                            selected = true;
                        RenderUtil.drawFilledRect(posX, h, posX + selection.getWidth(),
                                h + getHeight(), selected ? 0x55B5B5B5 : 0xFFFFFF);
                        getTextFont(ClickGuiPanel.this).drawColoredString(s, posX + 2, h, 0xFFFFFF);
                        // listHeight was zeroed at the start of this draw, so getHeight() returns
                        // 11 here and each row is 11 units tall.
                        h += getHeight();
                    }

                    // Extra height for the open list: with four options and a selection height of
                    // 11 this is 33, so getHeight then returns 44. A closed list leaves it at 0.
                    listHeight = selection.getHeight() * (selection.getOptions().size() - 1);
                }

            }

            @Override
            public void apply(float posX, float posY, BaseWidget widget) {
                renderSelection(posX, posY, (StringSelectionList) widget);
            }

            @Override
            public float getHeight() {
                return 11 + listHeight;
            }

            @Override
            public float getPaddingY() {
                return 3;
            }

            @Override
            public float getPaddingX() {
                return 1;
            }

            @Override
            public float getMarginLeft() {
                return 1.5f;
            }

            @Override
            public float getWidth() {
                return 115;
            }
        });

        registerRenderer(DraggableSlider.class, new AbstractAnimationState() {
            public void renderSlider(float x, float y, DraggableSlider slider) {
                DecimalFormat decimalFormat =
                        new DecimalFormat(slider.getSetting().getType() == SettingType.INTEGER ? "" : MouseHelper.decode(""));
                String format = decimalFormat.format(slider.getSetting().getValue());
                RenderUtil.drawFilledRect(x, y, x + getWidth(), y + getHeight(), 0xDFA8A7A7);
                // Knob position is the value's fraction of the range times the 115-unit width: min
                // 0, max 10, current 5 gives 57.5.
                double renderPos = getWidth() * (slider.getSetting().getCurrentValue() - slider.getMinValue()) /
                        (slider.getMaxValue() - slider.getMinValue());
                if (renderPos > getWidth())
                    renderPos = getWidth();

                float pw = 4.5f;

                // Both bounds keep the 4.5-unit half-width knob inside the track: positions below
                // 4.5 become 4.5 and above 110.5 become 110.5, so a value of 0 puts the knob's
                // centre at 4.5.
                if (x + (renderPos - pw) < x) // Left bound
                    renderPos = 4.5f;
                if (x + renderPos + pw > x + getWidth()) // Right bound
                    renderPos = getWidth() - 4.5f;
                // The knob is inset 1 unit on each side, so it spans 7 units, from renderPos - 3.5
                // to renderPos + 3.5 past x.
                RenderUtil.drawFilledRect(x + 1 + renderPos - pw, y + 1, x - 1 + renderPos + pw, y - 1 + getHeight(),
                        0xFF158CC6);
                getTextFont(ClickGuiPanel.this).drawColoredString(slider.getName(), x + 3, y, 0xFFFFFF);
                // The value text ends 2 units before the slider's right edge, measured with the
                // text font.
                getTextFont(ClickGuiPanel.this).drawColoredString(format, x + (slider.getWidth()
                        - getTextFont(ClickGuiPanel.this).getStringWidth(format)) - 2, y, 0xFFFFFF);
            }

            @Override
            public float getHeight() {
                return 11;
            }

            @Override
            public float getMarginBottom() {
                return 0.5f;
            }

            @Override
            public float getMarginLeft() {
                return 0.5f;
            }

            @Override
            public float getPaddingY() {
                return 3;
            }

            @Override
            public float getPaddingX() {
                return 0;
            }

            @Override
            public float getWidth() {
                return 115;
            }

            @Override
            public void apply(float posX, float posY, BaseWidget widget) {
                renderSlider(posX, posY, (DraggableSlider) widget);
            }
        });
    }

    @Override
    public float getPadding() {
        return 2;
    }

    public static FontRenderer getTitleFont(ClickGuiPanel panel) {
        return panel.titleFont;
    }

    @Override
    public float getPower() {
        return 12f;
    }
}
