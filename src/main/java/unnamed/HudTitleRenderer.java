/*
 * Overlay that draws a centred two-line title, with a translated heading and then a grey status
 * line that cycles with the clock; it never reports a hover and draws no background.
 */
package unnamed;

public final class HudTitleRenderer implements OverlayRenderer {

	private final DrawContext gui = DrawContext.getInstance();

	@Override
	public boolean isHovered(int currentX, int currentY, int startX, int startY, int width, int height) {
		return false;
	}

	@Override
	public void drawTitle(int sizeX, int sizeY, int cornerX, int cornerY, int width, VertexBuilder tessellator, int sizeZ,
			int text, boolean toolHasPassenger) {

		// Vertical position of the first line: half the given width past cornerX, less half a line
		// height.
		int centerTextY = cornerX + width / 2 - this.gui.fontRenderer.lineHeight / 2;
		this.gui.fontRenderer.drawString(Translator.translate(StringTableC.unscramble("")),
				this.gui.currentScreen.width / 2 - this.gui.fontRenderer.getStringWidth(Translator.translate(UiScreen.unscramble(""))) / 2,
				centerTextY, 0xffffff);
		String toolStatus;
		// Clock divided by 300 and taken mod 4 gives phase 0 to 3, so time 650 gives phase 2;
		// phases 1 and 3 share a string.
		switch ((int) (DrawContext.getTime() / 300L % 4L)) {

			case 1:
			case 3:
				toolStatus = UiScreen.unscramble("");
				break;
			case 2:
				toolStatus = StringTableC.unscramble("");
				break;
			default:
				toolStatus = StringTableC.unscramble("");
				break;
		}
		this.gui.fontRenderer.drawString(toolStatus,
				this.gui.currentScreen.width / 2 - this.gui.fontRenderer.getStringWidth(toolStatus) / 2,
				centerTextY + this.gui.fontRenderer.lineHeight, 0x808080);
	}

	@Override
	public void drawBackground(int minX, int minY, int maxX, int maxY, int zLevel, int buttonHeight) {

	}
}
