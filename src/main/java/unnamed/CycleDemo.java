package unnamed;

public final class CycleDemo extends AbstractLayerContainer {
    public static void main(String[] args) {
        try {
            GameDriver container;
            (container = new GameDriver(new CycleDemo()))
                    .setDisplayMode(800, 600, false);
            container.start();
        } catch (EngineException ex) {
            ex.printStackTrace();
        }
    }

    private Class[][] levelClasses = new Class[][]{
        new Class[]{null, FirstStepLayer.class},
        new Class[]{SecondStepLeaveLayer.class, SecondStepEnterLayer.class},
        new Class[]{null, ThirdStepLayer.class},
        new Class[]{null, FourthStepLayer.class},
        new Class[]{null, FifthStepLayer.class},
        new Class[]{null, SixthStepLayer.class},
    };
    private int level;

    public CycleDemo() {
        super(DemoText.decodeString(""));
    }

    // Builds the leave and enter layers of the current step, then moves on to the next step, wrapping around.
    public Layer[] nextLayers() {
        Layer[] layers = new Layer[2];
        Class[] classes = this.levelClasses[this.level];
        try {
            if (classes[0] != null) {
                layers[0] = (Layer) classes[0].newInstance();
            }
            if (classes[1] != null) {
                layers[1] = (Layer) classes[1].newInstance();
            }
        } catch (Throwable ex) {
            ErrorLog.error(ex);
        }
        ++this.level;
        if (this.level >= this.levelClasses.length) {
            this.level = 0;
        }
        return layers;
    }

    @Override
    public void setup(final GameContext state) throws EngineException {
        final class LayerState extends AbstractEventAdapter {
            private int target;
            private String pendingLayer;
            private int activeLayer;
            private Sprite layers;

            LayerState(int activeLayer, String pendingLayer, int target) {
                this.pendingLayer = pendingLayer;
                this.activeLayer = activeLayer;
                this.target = target;
            }

            @Override
            public int getPriority() {
                return activeLayer;
            }

            @Override
            public void onInteract(GameContext state, AbstractLayerContainer world, Canvas platform) throws EngineException {
                this.layers.draw(0.0F, 0.0F, 800.0F, 600.0F);
                platform.setColor(Palette.FOREGROUND);
                platform.fillArea(-50.0F, 200.0F, 50.0F, 50.0F);
            }

            @Override
            public void onUpdate(GameContext state, AbstractLayerContainer scheduler, int dt) throws EngineException {
                if (state.getInput().isKeyPressed(57)) {
                    Layer[] newLayers = CycleDemo.this.nextLayers();
                    scheduler.switchTo(this.target, newLayers[0], newLayers[1]);
                }
            }

            @Override
            public void onEnter(GameContext state, AbstractLayerContainer world) throws EngineException {
                this.layers = new Sprite(this.pendingLayer);
            }
        }

        this.attachChildren(new LayerState(0, CycleText.decodeString(""), 1));
        this.attachChildren(new LayerState(1, DemoText.decodeString(""), 2));
        this.attachChildren(new LayerState(2, CycleText.decodeString(""), 0));
    }
}
