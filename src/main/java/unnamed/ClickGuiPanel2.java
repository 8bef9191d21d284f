/*
 * Builds a panel that draws a collapsible header box, a two-button header strip and three kinds of
 * setting controls: check boxes, drop-down selection lists and sliders. The constructor registers
 * one renderer per widget class through the inherited registerRenderer. Each renderer's apply
 * casts the BaseWidget it receives to that class, so a renderer must only be handed widgets of the
 * class it was registered for. Renderers report fixed sizes and paddings through overrides. The
 * selection-list renderer is the only one whose height changes, and it changes as a side effect of
 * drawing. Text goes through one shared font built when the panel is created, except the header
 * button glyphs, which use the draw context's text renderer.
 */
package unnamed;

import java.text.DecimalFormat;

import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.GL11;

public final class ClickGuiPanel2 extends ComponentHolder {
    /**
     * Holds the same header renderer instance that the constructor registers for Widget2.
     */
    private AbstractGlyphLayout contentElement;
    /**
     * Built once per panel at construction; the header label and the check box, selection list and
     * slider renderers all draw through it.
     */
    private FontRenderer font = FontFactory.getInstance()
            .createFont(Localization.decodeString(""), 16, 1, true, true, false)
            .build();

    public ClickGuiPanel2() {
        super(TextCipher.xorText(""));
        Class selectionListType = StringSelectionList.class;

        Class checkBoxType = CheckBox.class;

        Class sliderType = DraggableSlider.class;


        this.registerRenderer(Widget2.class, this.contentElement = new AbstractGlyphLayout() {
            @Override
            public void apply(float xPos, float yPos, BaseWidget component) {
                Widget2 contentElement;
                contentElement = (Widget2) component;
                TextureFontRenderer fontRenderer;
                fontRenderer = DrawContext.getInstance().textRenderer;

                // The outline starts 10 units above yPos, which is the header strip. It reaches
                // the full content height when expanded, or only 2 units below yPos when
                // collapsed, so a collapsed panel shows little more than its header.
                RenderUtil.drawCornerBracketsPadded(xPos, yPos - 10.0f,
                        xPos + contentElement.getContentSize()[0],
                        yPos + (contentElement.isExpanded() ? contentElement.getContentSize()[1] : 2.0f),
                        -16777216, -1355599053, -1358954496);
                font.drawString(contentElement.getLabel(), xPos + 3.0f, yPos - 9.5f, 16777215);
                float[] components;
                // Indices 0 to 3 are the first button's x, y, width and height, and 4 to 7 the
                // second's. All are computed from the widget's own getX and getY rather than from
                // xPos and yPos.
                components = this.getGlyphWidths(contentElement);
                RenderUtil.drawCornerBracketsPadded(
                        components[0],
                        components[1],
                        components[0] + components[2],
                        components[1] + components[3],
                        -16777216, -1087163597, -1090519040);
                // The half-unit shift nudges the glyph and is reversed right after the draw, so
                // later drawing is not offset.
                GL11.glTranslatef(0.5f, 0.5f, 0.0f);
                // The first button's glyph depends on whether the panel is expanded
                fontRenderer.drawString(contentElement.isExpanded() ? TextEntry2.unscramble("") : NetUtils.decodeString(""),
                        (int) components[0] + 2, (int) components[1] + 1, 16777215);
                GL11.glTranslatef(-0.5f, -0.5f, 0.0f);
                RenderUtil.drawCornerBracketsPadded(
                        components[4],
                        components[5],
                        components[4] + components[6],
                        components[5] + components[7],
                        -16777216, -1087163597, -1090519040);
                // Only a checked widget gets the three glyph rows in the second button, drawn 2
                // units apart at y −1, +1 and +3 from the button's top, inside their own translate
                // pair.
                if (contentElement.isChecked()) {
                    GL11.glTranslatef(0.5f, 0.5f, 0.0f);
                    fontRenderer.drawString(TextEntry2.unscramble(""),
                            (int) components[4] + 2, (int) components[5] - 1, 16777215);
                    fontRenderer.drawString(NetUtils.decodeString(""),
                            (int) components[4] + 2, (int) components[5] + 1, 16777215);
                    fontRenderer.drawString(TextEntry2.unscramble(""),
                            (int) components[4] + 2, (int) components[5] + 3, 16777215);
                    GL11.glTranslatef(-0.5f, -0.5f, 0.0f);
                }
            }

            @Override
            public float getPaddingX() {
                return 2.0f;
            }

            @Override
            public float getPaddingY() {
                return 2.0f;
            }

            /**
             * Returns the bounds of the two header buttons as {x, y, width, height} pairs.
             */
            @Override
            public float[] getGlyphWidths(BaseWidget component) {
                Widget2 contentElement;
                contentElement = (Widget2) component;
                // With getX 100, width 120 and getY 50, the first button sits at x 209.5 and the
                // second at 199.5, both 9 square and spanning y 41.5 to 50.5. That leaves a 1-unit
                // gap between them, against a header running from y 40 to 50.
                float buttonSize = 9.0f, PADDING = 1.5f, OFFSET = -0.5f;
                return new float[]{contentElement.getX() + contentElement.getContentSize()[0] - buttonSize - PADDING,
                        contentElement.getY() - OFFSET - buttonSize, buttonSize, buttonSize,
                        contentElement.getX() + contentElement.getContentSize()[0] - buttonSize - buttonSize - PADDING - 1.0f,
                        contentElement.getY() - OFFSET - buttonSize, buttonSize, buttonSize};
            }

            /**
             * Returns the header bounds as {left, top, right, bottom}.
             */
            @Override
            public float[] getGlyphHeights(BaseWidget component) {
                Widget2 contentElement;
                contentElement = (Widget2) component;
                // This is the same 10-unit strip above getY that apply draws the label into.
                return new float[]{contentElement.getX(), contentElement.getY() - 10.0f,
                        contentElement.getX() + contentElement.getContentSize()[0],
                        contentElement.getY()};
            }
        });
        
        // The check-box renderer has a fixed 90 by 11 size; its three outline branches give
        // pressed, hovered and idle looks, each with separate colors for enabled and disabled
        // settings.
        this.registerRenderer(checkBoxType, new AbstractAnimationState() {
            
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
                return 90.0f;
            }

           
            public void renderCheckBox(float posX, float posY, CheckBox content) {
                boolean checked = content.getSetting().isEnabled();
                // Mouse.isButtonDown(0) polls the live left-button state, so the pressed look
                // lasts only while the button is held over the box. This test must come before the
                // plain hover test or it would never be reached.
                if (content.isHovered() && Mouse.isButtonDown(0)) {
                    RenderUtil.drawCornerBracketsPadded(posX, posY, posX + content.getWidth(), posY + content.getHeight(), -16777216, checked ? -1358954241 : -1358954496, checked ? -1358915073 : -1355599053);
                } else if (content.isHovered()) {
                    RenderUtil.drawCornerBracketsPadded(posX, posY, posX + content.getWidth(), posY + content.getHeight(), -16777216, checked ? -1356678145 : -1353362091, checked ? -1357835777 : -1357836015);
                } else {
                    RenderUtil.drawCornerBracketsPadded(posX, posY, posX + content.getWidth(), posY + content.getHeight(), -16777216, checked ? -1358915073 : -1356717534, checked ? -1358954241 : -1357967601);
                }
                ClickGuiPanel2.this.font.drawStringWithShadow(content.getSetting().getName(), posX * 2.0f + content.getWidth() + this.getTextOffsetX(), posY + this.getTextOffsetY(), 16777215);
            }

            
            @Override
            public float getHeight() {
                return 11.0f;
            }

           
            @Override
            public void apply(float xPos, float yPos, BaseWidget instance) {
                this.renderCheckBox(xPos, yPos, (CheckBox) instance);
            }
        });
        
        // Drop-down renderer; the list's isEnabled is used as its open state throughout.
        this.registerRenderer(selectionListType, new AbstractAnimationState() {
            // Extra height added by getHeight. It is written only inside renderSelection, so
            // layout code reading getHeight sees the size from the last frame drawn.
            private float scrollOffset;

            @Override
            public float getPaddingY() {
                return 3.0f;
            }
            
            /**
             * Renders the selected option and, when open, the list of the other options.
             */
            public void renderSelection(float xPos, float yPos, StringSelectionList content) {
                // Reset first so the getHeight calls in the row loop return the bare 11-unit row
                // height rather than the grown total.
                this.scrollOffset = 0.0f;
                // The hover tint applies only while the list is closed.
                RenderUtil.drawCornerBracketsPadded(xPos, yPos, xPos + content.getWidth(), yPos + content.getHeight(), -16777216, content.isHovered() && !content.isEnabled() ? -1353362091 : -1355599053, content.isHovered() && !content.isEnabled() ? -1357836015 : -1358954496);
                font.drawColoredString(content.getSelectedOption(), xPos + 2.0f, yPos, 16777215);
                // Two stacked triangles, a larger one and then a smaller one on top, point
                // according to the open state; the outer one moves up 1 unit when open.
                RenderUtil.drawTriangleWithColor(xPos + content.getWidth() - 9.0f, content.isEnabled() ? yPos + 8.5f : yPos + 9.5f,
                        7.0, content.isEnabled(), -16777216);
                RenderUtil.drawTriangleWithColor(xPos + content.getWidth() - 8.0f, content.isEnabled() ? yPos + 8.0f : yPos + 8.0f,
                        5.0, content.isEnabled(), -1);
                if (content.isEnabled()) {
                    // Rows start directly below the header box, and each one advances by
                    // getHeight, which is 11 here because of the reset.
                    float scope = yPos + content.getHeight();
                    for (String i : content.getOptions()) {
                        // The selected option is already shown in the header
                        if (i.equals(content.getSelectedOption())) continue;
                        RenderUtil.drawFilledRect(xPos, scope, xPos + content.getWidth(), scope + this.getHeight(), content.getOptions().indexOf(i) == content.getSelectedIndex() ? -1357836015 : -1358954496);
                        font.drawColoredString(i, xPos + 2.0f, scope, 16777215);
                        scope += this.getHeight();
                    }
                    // Grows the renderer's height to cover the open rows. With a widget height of
                    // 11 and four options, the offset is 33 and getHeight returns 44, the header
                    // plus three rows. A closed list keeps offset 0 and height 11.
                    this.scrollOffset = content.getHeight() * (content.getOptions().size() - 1);
                }
            }

           
            @Override
            public void apply(float xPos, float yPos, BaseWidget instance) {
                this.renderSelection(xPos, yPos, (StringSelectionList) instance);
            }

            
            @Override
            public float getWidth() {
                return 90.0f;
            }

          
            @Override
            public float getPaddingX() {
                return 1.0f;
            }

            
            @Override
            public float getHeight() {
                return 11.0f + this.scrollOffset;
            }
        });
       
        // The slider renderer draws a bar 90 wide and 11 high, with the label and value drawn 10
        // units above it.
        this.registerRenderer(sliderType, new AbstractAnimationState() {
            /**
             * Renders the slider's label, its formatted value and the filled bar.
             */
            public void renderSlider(float xPos, float yPos, DraggableSlider content) {
                // Integer settings and all other types get different number patterns.
                DecimalFormat formatter = new DecimalFormat(content.getSetting().getType() == SettingType.INTEGER ? "" : CryptoUtil.decodeString(""));
                // Fill width in units: with min 0, max 10 and value 5, it is 90 × 5 / 10 = 45.
                // Only the upper end is clamped, so a value below min gives a negative width.
                double percent = this.getWidth() * (content.getSetting().getCurrentValue() - content.getMinValue()) / (content.getMaxValue() - content.getMinValue());
                if (percent > this.getWidth()) {
                    percent = this.getWidth();
                }
                ClickGuiPanel2.this.font.drawString(content.getName(), xPos, yPos - 10.0f, 16777215);
                // Right-aligns the value: its x offset is the widget width minus the formatted
                // text width, less 1 unit.
                ClickGuiPanel2.this.font.drawString(formatter.format(content.getSetting().getValue()), xPos + (content.getWidth() - ClickGuiPanel2.this.font.getStringWidth(formatter.format(content.getSetting().getValue()))) - 1.0f, yPos - 10.0f, 16777215);
                RenderUtil.drawCornerBracketsPadded(xPos, yPos, xPos + this.getWidth(), yPos + this.getHeight(), -16777216, -1357967601, -1356717534);
                // The fill is skipped for widths under 3.87, which covers the zero and negative
                // widths that values at or below min produce.
                if (percent >= 3.87) {
                    // The fill is inset 1 unit from the outline on each side, ending at xPos − 1 +
                    // width.
                    RenderUtil.drawCornerBracketsPadded(xPos + 1.0f, yPos + 1.0f, xPos - 1.0f + percent, yPos - 1.0f + this.getHeight(), -16777216, -1358915073, -1358954241);
                }
            }

           
            @Override
            public float getWidth() {
                return 90.0f;
            }

           
            @Override
            public float getMarginBottom() {
                return 9.0f;
            }

            
            @Override
            public void apply(float xPos, float yPos, BaseWidget instance) {
                this.renderSlider(xPos, yPos, (DraggableSlider) instance);
            }

            
            @Override
            public float getMarginLeft() {
                return 0.5f;
            }

           
            @Override
            public float getPaddingY() {
                return 3.0f;
            }

           
            @Override
            public float getPaddingX() {
                return 0.0f;
            }

            
            @Override
            public float getHeight() {
                return 11.0f;
            }
        });
    }

    @Override
    public float getPower() {
        return 12.0f;
    }

    @Override
    public float getPadding() {
        return 2.0f;
    }
    
}
