/*
 * A content source that also registers reload listeners and reloads from a list of packs.
 */
package unnamed;

import java.util.List;

public interface IResourceManager extends ContentSource {

    void registerReloadListener(PacketHandler listener);

    void reloadResources(List packs);
}
