/*
 * Storage contract: init, settings read and write, files by id, directory, save, a per-Dimension
 * ChunkStorage, and state export.
 */
package unnamed;

import java.io.File;

public interface FileStorage {
    void initialize() throws RenderException;

    ItemStack5 getSettings();

    File getFile(String blockId);

    void setSettings(ItemStack5 settings);

    File getDirectory();

    void save();

    ChunkStorage openTransaction(Dimension biomes);

    String getName();

    ChunkGenerator3 getSelf();

    void saveStateTo(ItemStack5 info, CompoundTag data);
}
