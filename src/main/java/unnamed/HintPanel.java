package unnamed;

public final class HintPanel extends AbstractScreen {

    private Element2 icon;
    public static final int HINT_TYPE = 2;
    private AbstractLayerContainer menu;
    private TextRenderer2 label;
    private float phase;

    @Override
    public int getPriority() {
        return 2;
    }

    @Override
    public void onUse(final Graphics2 graphics, final AbstractLayerContainer layerElement) throws DecodeException {
        this.menu = layerElement;
        this.label = new HintLabel(ResourcePaths.decodeString(""), UiStrings.decryptString(""));
        this.icon = new Element2(ResourcePaths.decodeString(""));
    }

    @Override
    public void onEvent(final int eventType, final char event) {
        if (eventType == 2) {
            this.menu.attachChildren(1, new ArrowLayer(MoveDirection.FORWARD), new BackgroundLayer(MoveDirection.FORWARD));
        }
        if (eventType == 4) {
            this.menu.attachChildren(3, new ArrowLayer(MoveDirection.FORWARD), new BackgroundLayer(MoveDirection.FORWARD));
        }
    }

    @Override
    public void onInteract(final Graphics2 graphics, final AbstractLayerContainer layerElement, final Color2 renderer) {
        renderer.drawLabel(this.label);
        renderer.setDirection(MoveDirection.BACKWARD);
        renderer.drawString(UiStrings.decryptString(""), 200.0f, 50.0f);
        renderer.drawAt(400.0f, 300.0f, this.phase);
        renderer.drawElement(this.icon, 400 - this.icon.getWidth() / 2, 300 - this.icon.getHeight() / 2);
    }

    @Override
    public void onPlace(final Graphics2 graphics, final AbstractLayerContainer layerElement, final int n) {
        this.phase += n * 0.1f;
    }
}
