/*
 * Implements FileStorage with nothing behind it. initialize, setSettings, save and saveStateTo do
 * nothing. Every getter, getFile and openTransaction return null whatever their arguments, so
 * callers get null for settings, files, directory, name and transactions and must handle that.
 */
package unnamed;

import java.io.File;

public class ServerWorldSettings implements FileStorage {
    @Override
    public void initialize() throws RenderException {
    }

    @Override
    public ItemStack5 getSettings() {
        return null;
    }

    @Override
    public File getFile(String blockId) {
        return null;
    }

    @Override
    public void setSettings(ItemStack5 settings) {
    }

    @Override
    public File getDirectory() {
        return null;
    }

    @Override
    public void save() {
    }

    @Override
    public ChunkStorage openTransaction(Dimension biomes) {
        return null;
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public ChunkGenerator3 getSelf() {
        return null;
    }

    @Override
    public void saveStateTo(ItemStack5 info, CompoundTag data) {
    }
}
