package unnamed;

public final class MenuScene extends AbstractEventAdapter
{
    private MenuElement label;
    private AbstractLayerContainer container;
    public static final int SCENE_ID = 1;
    
    @Override
    public void onEvent(final int button, final char key) {
        if (button == 3) {
            final BlockActionHandler handler = this.container.getLayer(2);
            final long startTime = System.currentTimeMillis();
            final AbstractDispatcher behavior = new AbstractDispatcher(handler) {
                @Override
                public void onStateChange(final BlockActionHandler old, final BlockActionHandler newID) {
                }
                
                @Override
                public boolean isReady() {
                    return System.currentTimeMillis() - startTime > 2000L;
                }
            };
            this.container.attachChildren(2, behavior, new Listener());
        }
        if (button == 4) {
            this.container.attachChildren(3, new ProgressTracker(Game.FADE), new CooldownBehavior(Game.FADE));
        }
    }
    
    @Override
    public int getId() {
        return 1;
    }
    
    @Override
    public void render(final Context engine, final AbstractLayerContainer container, final Canvas scan) {
        scan.drawElement(this.label);
        scan.setState(Game.PRIMARY);
        scan.drawText(AcceptanceCache.decryptString(""), 100.0f, 100.0f);
        scan.drawText(FlagSwitch.decodeString(""), 150.0f, 300.0f);
        scan.setState(Game.SECONDARY);
        scan.drawText(AcceptanceCache.decryptString(""), 200.0f, 50.0f);
    }
    
    @Override
    public void load(final Context engine, final AbstractLayerContainer container) throws LaunchException {
        this.container = container;
        this.label = new MenuLabel(FlagSwitch.decodeString(""), AcceptanceCache.decryptString(""));
    }
    
    @Override
    public void onUpdate(final Context engine, final AbstractLayerContainer container, final int game) {
    }
}
