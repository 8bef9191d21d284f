/*
 * EXPLORE_BIOMES is fixed when the class loads. The other three fields are not final and hold null
 * until something assigns them.
 */
package unnamed;

// The achievements the server player awards itself (dimension travel, biome exploring).
// Only the exploring one can be told from the files (its progress is a JsonStringSet of biome names);
// no file says which achievement nodes the three travel ones are, so they stay unset and award nothing.
public final class SleepResult {
    public static final MapNode EXPLORE_BIOMES = Keywords.floatNode;
    public static MapNode END_EXIT;
    public static MapNode END_ENTER;
    public static MapNode PORTAL;

    private SleepResult() {
    }
}
