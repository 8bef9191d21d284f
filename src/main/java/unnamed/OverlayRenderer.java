/*
 * Contract for overlays: a hover test over a rectangle, a background draw, and a title draw that
 * is given a VertexBuilder.
 */
package unnamed;

public interface OverlayRenderer {
	public abstract boolean isHovered(int x, int y, int z, int minY, int keyCode, int itemHidden);

	public abstract void drawBackground(int mouseX, int mouseY, int entityId, int isMounted, int partialTicks,
			int width);

	public abstract void drawTitle(int min, int sizeY, int cornerY, int max, int sizeX, VertexBuilder tessellator,
			int displayItem, int text, boolean toolHasPassenger);
}
