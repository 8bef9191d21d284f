package unnamed;

public final class TextSink implements ComponentSink {
    public static final TextSink INSTANCE = new TextSink();

    private static final String EMPTY = "";
    private StringBuffer buffer = new StringBuffer();

    @Override
    public SinkStructure getStructure() {
        return SinkProvider.getDefault().getStructure();
    }

    @Override
    public SinkComponent getComponentType() {
        return new NamedComponent(this.getName());
    }

    @Override
    public String getName() {
        return SinkText.decodeString(EMPTY);
    }

    @Override
    public void addChild(SinkComponent component) {
        this.buffer.append(component.getText());
    }

    @Override
    public SinkResult createResult() {
        return new SinkResult(0, 0, 0);
    }

    @Override
    public boolean containsTag(int type, String tag) {
        return true;
    }
}
