/*
 * Slick2D demo game hosted on a Canvas inside an AWT frame. init loads the images once. update
 * turns a rotation angle with elapsed time. render draws the images scaled, mirrored, tiled and
 * rotated. A key press swaps which of two images is selected, and render reads that choice each
 * frame.
 */
package unnamed;

import org.newdawn.slick.BasicGame;
import org.newdawn.slick.CanvasGameContainer;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;

import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public final class GraphicsDemo extends BasicGame{
    private Image firstButton;
    private Image secondButton;
    private Image thirdButton;
    private float rotationAngle;
    private Image labelRow;
    private Image selectedItem;
    private Image alternateItem;

    @Override
    public void keyPressed(int keyCode, char keyChar) {
        // Key code 57 toggles between firstButton and alternateItem. Since init selects
        // alternateItem, the first press switches to firstButton.
        if (keyCode == 57) {
            if (selectedItem == firstButton) {
                selectedItem = alternateItem;
            } else {
                selectedItem = firstButton;
            }
        }

    }

    @Override
    public void render(GameContainer graphics, Graphics canvas) {
        selectedItem.draw(0, 0);
        selectedItem.draw(500, 0, 200, 100);
        thirdButton.draw(500, 100, 200, 100);
        secondButton.draw(400, 500);
        // secondButton is 120x120, so copies at x=520 and y=380 meet its edges at 400,500. The
        // three flips (horizontal, then both axes, then vertical only) build a 2x2 mirrored block.
        Image linked = secondButton.getFlippedCopy(true, false);
        linked.draw(520, 500);
        linked = linked.getFlippedCopy(false, true);
        linked.draw(520, 380);
        linked.getFlippedCopy(true, false).draw(400, 380);

        for (int i = 0; i < 3; ++i) {
            // Copies land at x=200, 230 and 260, and the strip is 70 wide, so neighbours overlap
            // by 40 pixels.
            labelRow.draw(200 + i * 30, 300);
        }

        canvas.translate(500, 200);
        // The rotation pivot (50,50) is taken after the translate, so it sits at screen point
        // 550,250 before scaling shrinks the image to 30%.
        canvas.rotate(50, 50, rotationAngle);
        canvas.scale(0.3F, 0.3F);
        selectedItem.draw();
        // Without the reset, the transform would carry into later drawing and build up across
        // frames.
        canvas.resetTransform();
    }

    @Override
    public void update(GameContainer graphics, int deltaMillis) {
        // The angle grows 0.1 degrees per millisecond, which is 100 degrees per second. For
        // example, 359 plus a 20 ms frame gives 361, which wraps to 1.
        rotationAngle += 0.1F * (float)deltaMillis;
        if (rotationAngle > 360.0F) {
            rotationAngle -= 360.0F;
        }

    }

    @Override
    public void init(GameContainer graphics) throws SlickException {
        alternateItem = new Image(AiGoal.decodeString(""));
        selectedItem = alternateItem;
        // This image is loaded with the flip flag set and filter value 2, unlike the other two
        // loads.
        thirdButton = new Image(StringDecoder.decodeString(""), true, 2);
        firstButton = new Image(AiGoal.decodeString(""));
        secondButton = firstButton.getScaledCopy(120, 120);
        // The sub-image is cut from alternateItem, because selectedItem still points to it here.
        // It is a 70x260 strip starting at x=200.
        labelRow = selectedItem.getSubImage(200, 0, 70, 260);
        rotationAngle = 0.0F;
    }

    public GraphicsDemo() {
        super(StringDecoder.decodeString(""));
    }

    public static void main(String[] args) {
        try {
            CanvasGameContainer host = new CanvasGameContainer(new GraphicsDemo());
            Frame frame = new Frame(StringDecoder.decodeString(""));
            // The one-row, two-column grid holds only the game canvas.
            frame.setLayout(new GridLayout(1, 2));
            frame.setSize(500, 500);
            frame.add(host);
            frame.addWindowListener(new WindowAdapter() {
                @Override
                public void windowClosing(WindowEvent event) {
                    // Closing the window ends the whole JVM rather than only hiding the frame.
                    System.exit(0);
                }
            });
            frame.setVisible(true);
            // The game loop starts only after the frame containing the canvas is shown.
            host.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
