package unnamed;

public interface TreeContainer {

    boolean containsTag(int index, String tag);

    void addChild(TextComponent child);

    TextComponent getChild();

    String getTag();

    BlockPosition2 getStructure();

    World getMetadata();

    // Hidden strings are not decoded here.
    public static String unscramble(String s)
    {
        return s;
    }
}
