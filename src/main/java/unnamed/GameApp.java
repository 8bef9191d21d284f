package unnamed;

import org.newdawn.slick.AngelCodeFont;
import org.newdawn.slick.AppGameContainer;
import org.newdawn.slick.BasicGame;
import org.newdawn.slick.Font;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;

/**
 * Demo screen that draws a background and two lines of text.
 */
public final class GameApp extends BasicGame {
	private static AppGameContainer launcher;

	private Font label;

	private Image background;

	@Override
	public void init(GameContainer context) throws SlickException {
		// load basic assets
		background = new Image(Button.decodeXorString(""));
		label = new AngelCodeFont(TextDecodeException.decode(""), Button.decodeXorString(""));
	}

	@Override
	public void keyPressed(int key, char unicode) {
		// key code 1 quits
		if (key == 1)
			System.exit(0);
	}

	// nothing to update
	public void update(GameContainer context, int delta) throws SlickException {
	}

	public static void main(String[] args) {
		try {
			// Game loop, display a window (800x600)
			launcher = new AppGameContainer(new GameApp());
			launcher.setDisplayMode(800, 600, false);
			launcher.start();
		} catch (SlickException e) {
			e.printStackTrace();
		}
	}

	/*
	 * Draws the background and the two lines of text
	 */
	@Override
	public void render(GameContainer context, Graphics time) {
		background.draw(0.0F, 0.0F, 800.0F, 600.0F);
		label.drawString(100.0F, 32.0F, TextDecodeException.decode(""));
		label.drawString(100.0F, 80.0F, Button.decodeXorString(""));
	}

	public GameApp() {
		super(TextDecodeException.decode(""));
	}

}
