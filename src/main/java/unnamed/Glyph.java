package unnamed;

import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

public final class Glyph {
	public int x, y;
	public int height;
	public double width;
	public Rectangle2D bounds;
	public Rectangle pixelBounds;
	public final TextureFont owner;

	private Glyph(TextureFont owner) {
		this.owner = owner;
	}

	public Glyph(TextureFont owner, Glyph accessMarker) {
		this(owner);
	}

}
