/*
 * Interface with six abstract accessors whose default methods only forward to them under other
 * names: sendMessage to addChild, getPosition to getStructure, getWorld to getMetadata, and both
 * getName and getSenderName to getTag.
 */
package unnamed;

public interface TreeContainer {

    boolean containsTag(int index, String tag);

    void addChild(TextComponent child);

    TextComponent getChild();

    String getTag();

    BlockPosition2 getStructure();

    World getMetadata();

    default void sendMessage(TextComponent message) {
        this.addChild(message);
    }

    default BlockPosition2 getPosition() {
        return this.getStructure();
    }

    default World getWorld() {
        return this.getMetadata();
    }

    default String getName() {
        return this.getTag();
    }

    default String getSenderName() {
        return this.getTag();
    }

    default boolean canUseCommand(int level, String command) {
        // Passes level and command on as containsTag's index and tag.
        return this.containsTag(level, command);
    }

    // Hidden strings are not decoded here.
    public static String unscramble(String s)
    {
        return s;
    }
}
