package unnamed;

public final class OptionsScreen4 extends AbstractEventAdapter {
    private String[] labels = new String[]{TextRenderer.decodeText(""), DistanceComparator.decodeString(""), TextRenderer.decodeText(""), DistanceComparator.decodeString(""), TextRenderer.decodeText("")};

    private GameFont fontRenderer;

    private int selectedIndex;

    public final static int MENU_ROWS = 3;

    private AbstractLayerContainer container;

    @Override
    public void handleKeyInput(int KeyCode, char character) {
        if (KeyCode == 208) {
            selectedIndex++;

            if (selectedIndex >= labels.length) {
                selectedIndex = 0;
            }
        }

        if (KeyCode == 200) {
            selectedIndex--;

            if (selectedIndex < 0) {
                selectedIndex = labels.length - 1;
            }
        }

        if (KeyCode == 2) {
            container.attachChildren(1, new ProgressTracker(Game.defaultColor), new CooldownBehavior(Game.defaultColor));
        }

        if (KeyCode == 3) {
            container.attachChildren(2, new ProgressTracker(Game.defaultColor), new CooldownBehavior(Game.defaultColor));
        }
    }

    @Override
    public void onInteract(EventContext container, AbstractLayerContainer state, Color2 graphics) {
        graphics.setFont(fontRenderer);
        graphics.setColor(Game.titleColor);
        graphics.drawString(DistanceComparator.decodeString(""), 200F, 50F);

        graphics.setColor(Game.highlightColor);
        int y = 0;

        for (y = 0; y < labels.length; y++) {
            graphics.drawString(labels[y], 400 - fontRenderer.getStringWidth(labels[y]) / 2, 200 + y * 50);

            if (selectedIndex == y) {

                graphics.fillRect(200F, 190 + y * 50, 400F, 50F);
            }
        }
    }

    @Override
    public void onUse(EventContext container, AbstractLayerContainer state) throws LaunchException {
        fontRenderer = new TextRenderer2(DistanceComparator.decodeString(""), TextRenderer.decodeText(""));
        this.container = state;
    }

    @Override
    public void onPlace(EventContext container, AbstractLayerContainer state, int delta) {
    }

    @Override
    public int getPriority() {
        return 3;
    }

}
