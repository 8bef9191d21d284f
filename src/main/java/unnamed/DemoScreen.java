package unnamed;

public final class DemoScreen extends Screen {
    public static void main(String[] args) {
        try {
            GameDriver container;
            (container = new GameDriver(new DemoScreen()))
                    .setDisplayMode(800, 600, false);
            container.start();
        } catch (EngineException ex) {
            ex.printStackTrace();
        }
    }

    public DemoScreen() {
        super(ScreenText.decodeString(""));
    }

    // Draws the same pair of shapes twice, first with smoothing on and then with it off.
    @Override
    public void drawScene(GameContext state, Canvas platform) throws EngineException {
        platform.setSmoothing(true);
        platform.setColor(Palette.FOREGROUND);
        platform.drawOutline(100.0F, 100.0F, 100.0F, 100.0F);
        platform.fillShape(300.0F, 100.0F, 100.0F, 100.0F);
        platform.setSmoothing(false);
        platform.setColor(Palette.FOREGROUND);
        platform.drawOutline(100.0F, 300.0F, 100.0F, 100.0F);
        platform.fillShape(300.0F, 300.0F, 100.0F, 100.0F);
    }

    @Override
    public void onUpdate(GameContext state, int dt) throws EngineException {
    }

    @Override
    public void onEnter(GameContext state) throws EngineException {
        state.getGraphics().setBackground(Palette.BACKGROUND);
    }
}
