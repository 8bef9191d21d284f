/*
 * Opens an 800x600 window on a green background and on each frame draws a red outlined circle and
 * a red filled circle in two rows, the top row smoothed and the bottom row not. update does
 * nothing, so every frame is the same.
 */
package unnamed;

import org.newdawn.slick.AppGameContainer;
import org.newdawn.slick.BasicGame;
import org.newdawn.slick.Color;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.SlickException;

public final class DemoScreen extends BasicGame {
    public static void main(String[] args) {
        try {
            AppGameContainer container;
            (container = new AppGameContainer(new DemoScreen()))
                    .setDisplayMode(800, 600, false);
            container.start();
        } catch (SlickException ex) {
            ex.printStackTrace();
        }
    }

    public DemoScreen() {
        super(ScreenText.decodeString(""));
    }

    // Draws the same pair of shapes twice, first with smoothing on and then with it off.
    @Override
    public void render(GameContainer state, Graphics platform) throws SlickException {
        platform.setAntiAlias(true);
        platform.setColor(Color.red);
        platform.drawOval(100.0F, 100.0F, 100.0F, 100.0F);
        platform.fillOval(300.0F, 100.0F, 100.0F, 100.0F);
        // Anti-aliasing is state kept on the Graphics object, so it stays off after this frame
        // until the next render turns it back on.
        platform.setAntiAlias(false);
        platform.setColor(Color.red);
        platform.drawOval(100.0F, 300.0F, 100.0F, 100.0F);
        platform.fillOval(300.0F, 300.0F, 100.0F, 100.0F);
    }

    @Override
    public void update(GameContainer state, int dt) throws SlickException {
    }

    @Override
    public void init(GameContainer state) throws SlickException {
        state.getGraphics().setBackground(Color.green);
    }
}
