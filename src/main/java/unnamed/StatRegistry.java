/*
 * All three constant maps are one shared HashMap under three names, and getName, isLocked and
 * mergeCounts only forward to getRegistryName, isHidden and getSortOrder.
 */
package unnamed;

import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

public interface StatRegistry {
    Map entries = Maps.newHashMap();
    Map statsById = entries;
    Map stats = entries;

    String getRegistryName();

    boolean isHidden();

    int getSortOrder(List scores);

    default String getName() {
        return this.getRegistryName();
    }

    default boolean isLocked() {
        return this.isHidden();
    }

    default int mergeCounts(List scores) {
        return this.getSortOrder(scores);
    }
}
