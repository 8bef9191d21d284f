/*
 * A Slick GUI component base that keeps its own position and size in public fields and answers the
 * position and size getters from them; rendering is handed straight to the subclass's layout
 * method with the same context and graphics.
 */
package unnamed;

import org.newdawn.slick.Graphics;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.gui.AbstractComponent;
import org.newdawn.slick.gui.GUIContext;

public abstract class BaseTile extends AbstractComponent {

	@Override
	public void setLocation(final int posX, final int posY) {
		this.posX = posX;
		this.posY = posY;
	}

	@Override
	public int getX() {
		return this.posX;
	}

	public int posY;
	public int posX;

	@Override
	public int getY() {
		return this.posY;
	}

	@Override
	public void render(final GUIContext renderer, final Graphics cScreenBase)
			throws SlickException {
		// Draws nothing itself, so everything visible comes from layout.
		this.layout(renderer, cScreenBase);
	}

	public BaseTile(final GUIContext renderer) {
		super(renderer);
	}

	@Override
	public int getWidth() {
		return width;
	}

	@Override
	public int getHeight() {
		return height;
	}

	public int width;
	public int height;

	public abstract void layout(final GUIContext renderer,
			final Graphics cScreenBase);

}
