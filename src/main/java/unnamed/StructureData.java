/*
 * writeChunk files each structure's compound in one CompoundTag under a key such as "[3,-2]" for
 * chunk 3, -2. readData and writeData move that tag in and out of the save under one shared key.
 * writeChunk leaves the dirty flag alone, so flush is what sets it.
 */
package unnamed;

// The saved starts of one kind of structure: one compound per structure, keyed by its chunk
public class StructureData extends ClusterBase {
    private CompoundTag structures = new CompoundTag();

    public StructureData(String key) {
        super(key);
    }

    @Override
    public void readData(CompoundTag tag) {
        this.structures = tag.getCompound(decode(""));
    }

    @Override
    public void writeData(CompoundTag tag) {
        tag.put(decode(""), this.structures);
    }

    public void writeChunk(CompoundTag structure, int chunkX, int chunkZ) {
        this.structures.put("[" + chunkX + "," + chunkZ + "]", structure);
    }

    public CompoundTag getTag() {
        return this.structures;
    }

    // Marks the data as changed, so the next save writes it
    public void flush() {
        this.setDirty(true);
    }
}
