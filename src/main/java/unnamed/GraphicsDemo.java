package unnamed;

import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public final class GraphicsDemo extends Screen{
    private GlyphCache firstButton;
    private GlyphCache secondButton;
    private GlyphCache thirdButton;
    private float rotationAngle;
    private GlyphCache labelRow;
    private GlyphCache selectedItem;
    private GlyphCache alternateItem;

    @Override
    public void keyPressed(int keyCode, char keyChar) {
        if (keyCode == 57) {
            if (selectedItem == firstButton) {
                selectedItem = alternateItem;
            } else {
                selectedItem = firstButton;
            }
        }

    }

    @Override
    public void paint(Graphics2 graphics, Canvas canvas) {
        selectedItem.setPosition(0, 0);
        selectedItem.setBounds(500, 0, 200, 100);
        thirdButton.setBounds(500, 100, 200, 100);
        secondButton.setPosition(400, 500);
        GlyphCache linked = secondButton.link(true, false);
        linked.setPosition(520, 500);
        linked = linked.link(false, true);
        linked.setPosition(520, 380);
        linked.link(true, false).setPosition(400, 380);

        for (int i = 0; i < 3; ++i) {
            labelRow.setPosition(200 + i * 30, 300);
        }

        canvas.moveTo(500, 200);
        canvas.rotate(50, 50, rotationAngle);
        canvas.scale(0.3F, 0.3F);
        selectedItem.render();
        canvas.restore();
    }

    @Override
    public void update(Graphics2 graphics, int deltaMillis) {
        rotationAngle += 0.1F * (float)deltaMillis;
        if (rotationAngle > 360.0F) {
            rotationAngle -= 360.0F;
        }

    }

    @Override
    public void init(Graphics2 graphics) throws LaunchException {
        alternateItem = new GlyphCache(AiGoal.decodeString(""));
        selectedItem = alternateItem;
        thirdButton = new GlyphCache(StringDecoder.decodeString(""), true, 2);
        firstButton = new GlyphCache(AiGoal.decodeString(""));
        secondButton = firstButton.createChild(120, 120);
        labelRow = selectedItem.createRegion(200, 0, 70, 260);
        rotationAngle = 0.0F;
    }

    public GraphicsDemo() {
        super(StringDecoder.decodeString(""));
    }

    public static void main(String[] args) {
        try {
            AppletHost host = new AppletHost(new GraphicsDemo());
            Frame frame = new Frame(StringDecoder.decodeString(""));
            frame.setLayout(new GridLayout(1, 2));
            frame.setSize(500, 500);
            frame.add(host);
            frame.addWindowListener(new WindowAdapter() {
                @Override
                public void windowClosing(WindowEvent event) {
                    System.exit(0);
                }
            });
            frame.setVisible(true);
            host.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
