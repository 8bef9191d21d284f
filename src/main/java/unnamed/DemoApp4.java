/*
 * Runs a Slick2D window of 800 by 600, not fullscreen, that draws a stack of grey squares each
 * frame, either by calling the drawing task directly or through a CachedRender built from it. The
 * key with code 57 toggles between the two, and each mode draws its own label at y = 100.
 */
package unnamed;

import org.newdawn.slick.AppGameContainer;
import org.newdawn.slick.BasicGame;
import org.newdawn.slick.CachedRender;
import org.newdawn.slick.Color;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.SlickException;

public final class DemoApp4 extends BasicGame {
	private boolean paused;
	private CachedRender timer;
	private Runnable updateTask;
	public DemoApp4() {
		super(TitleStrings.unscramble(""));
	}
	public static void main(String[] args) {
		try {
			final AppGameContainer application = new AppGameContainer(new DemoApp4());
			application.setDisplayMode(800, 600, false);
			application.start();
		} catch(SlickException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void init(final GameContainer ctx) throws SlickException {
		updateTask = new Runnable() {
			@Override
public void run() {
				// Draws 100 squares of 100 pixels, each 5 pixels right and 3 down from the last,
				// with grey level and alpha rising from 100 to 199.
				for(int i = 0; i < 100; i++) {
					int c = i + 100;
					ctx.getGraphics().setColor(new Color(c, c, c, c));
					ctx.getGraphics().fillRect(50 + i * 5, 50 + i * 3, 100, 100);
				}
			}
		};
		timer = new CachedRender(updateTask);
	}
	@Override
	public void update(GameContainer ctx, int key) throws SlickException {
		if(ctx.getInput().isKeyPressed(57)) {
			paused = !paused;
		}
	}
	@Override
	public void render(GameContainer ctx, Graphics g2d) throws SlickException {
		g2d.setColor(Color.white);
		g2d.drawString(DemoStrings.unscramble(""), 10, 130);
		if(paused) {
			g2d.drawString(TitleStrings.unscramble(""), 10, 100);
			timer.render();
		}
		else {
			g2d.drawString(DemoStrings.unscramble(""), 10, 100);
			updateTask.run();
		}
	}
}
