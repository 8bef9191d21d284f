package unnamed;

import org.lwjgl.opengl.GL11;

/**
 * A simple button with a centred label.
 */
public class TextButton extends GuiRenderer {
        /**
         * The width of this button
         */
        public int width1 = 200;
        public int height1;

        public int x;
        public int y;
        
        private static final String emptyMarker = "";

        /**
         * The displayString of this button
         */
        public String label;

        /**
         * The id of this button
         */
        public int buttonId;
        /**
         * True if this button is enabled
         */
        public boolean enabled;

        /**
         * Whether this button is drawn
         */
        public boolean visible;
        /**
         * Determines whether this button is being hovered over or not
         */
        public boolean hovered;

        /**
         * The button texture page.
         */
        public static final ResourceLocation buttonTexture = new ResourceLocation(ResourcePaths.xorDecode(""));

        public TextButton(int id, int x, int y, String displayString) {
                this(id, x, y, 200, 20, displayString);
        }

        public TextButton(int id, int x, int y, int width, int height, String displayString) {
                this.height1 = 20;
                this.enabled = true;
                this.visible = true;
                this.buttonId = id;
                this.x = x;
                this.y = y;
                this.width1 = width;
                this.height1 = height;
                this.label = displayString;
        }

        public int getHeight() {
                return this.height1;
        }

        /**
         * Draws this button to the screen.
         */
        public void drawButton(DrawContext gh, int mouseX, int mouseY) {
                if (this.visible) {
                        TextureFontRenderer fontrenderer = gh.textRenderer;
                        gh.getTextureManager().bindTexture(buttonTexture);
                        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
                        this.hovered = mouseX >= this.x && mouseY >= this.y && mouseX < this.x + this.width1 && mouseY < this.y + this.height1;
                        int k = this.getHoverState(this.hovered);

                        GL11.glEnable(GL11.GL_BLEND);
                        RenderHelper.blendFuncSeparate(770, 771, 1, 0);
                        GL11.glBlendFunc(770, 771);

                        this.drawTexturedRect(this.x, this.y, 0, 46 + k * 20, this.width1 / 2, this.height1);
                        this.drawTexturedRect(this.x + this.width1 / 2, this.y, 200 - this.width1 / 2, 46 + k * 20, this.width1 / 2, this.height1);
                        this.mouseDragged(gh, mouseX, mouseY);
                        int l = 14737632;

                        if (!this.enabled) {
                                l = 10526880;
                        } else if (this.hovered) {
                                l = 16777120;
                        }

                        this.drawCenteredString(fontrenderer, this.label, this.x + this.width1 / 2, this.y + (this.height1 - 8) / 2, l);
                }
        }

        /**
         * Returns 0 if the button is disabled, 1 if the mouse is NOT hovering over this button and 2 if it IS hovering over this button.
         */
        public int getHoverState(boolean mouseOver) {
                byte b0 = 1;

                if (!this.enabled) {
                        b0 = 0;
                } else if (mouseOver) {
                        b0 = 2;
                }

                return b0;
        }

        /**
         * Called while the button is drawn; does nothing by default.
         */
        public void mouseDragged(DrawContext gh, int mouseX, int mouseY) {
        }

        public void mouseReleased(int mouseX, int mouseY) {
        }

        /**
         * Returns true if the button is enabled, drawn and the given point lies inside it.
         */
        public boolean mousePressed(DrawContext gh, int mouseX, int mouseY) {
                return this.enabled && this.visible && mouseX >= this.x && mouseY >= this.y && mouseX < this.x + this.width1 && mouseY < this.y + this.height1;
        }

        public void mouseClicked(int mouseX, int mouseY) {
        }

        public void playClickSound(GameStateManager soundhandler) {
                soundhandler.playSource(ShapeSpec.createThin(new ResourceLocation(TextEntry.unscramble("")), 1.0F));
        }

        public int getWidth() {
                return this.width1;
        }

        public boolean isHovered() {
                return this.hovered;
        }
}
