/*
 * A singleton that appends the text of each component passed to addChild to one StringBuffer. Its
 * other methods give fixed answers: world 0 from CacheManager, a new NamedNode on each getChild
 * call, a BlockPosition2 at zeros, and true for any containsTag query.
 */
package unnamed;

public final class TextSink implements TreeContainer {
    public static final TextSink INSTANCE = new TextSink();

    private static final String EMPTY = "";
    private StringBuffer buffer = new StringBuffer();

    @Override
    public World getMetadata() {
        return CacheManager.getInstance().getWorld(0);
    }

    @Override
    public TextComponent getChild() {
        return new NamedNode(this.getName());
    }

    @Override
    public String getTag() {
        return SinkText.decodeString(EMPTY);
    }

    @Override
    public void addChild(TextComponent component) {
        this.buffer.append(component.getText());
    }

    @Override
    public BlockPosition2 getStructure() {
        return new BlockPosition2(0, 0, 0);
    }

    @Override
    public boolean containsTag(int type, String tag) {
        return true;
    }
}
