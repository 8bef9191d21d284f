/*
 * Interface for a chunk source addressed by x and z, with flushing, dirtiness, resizing, copying,
 * placement checks, a label, spawn lookup and creature listing. Only hasPendingLoads has a body,
 * and it reports false unless overridden.
 */
package unnamed;

import java.util.List;

public interface ChunkProvider {
    boolean tryInsert(boolean flag, Listener listener);

    boolean isEmpty();

    void flush();

    boolean isDirty();

    Chunk findSlot(int x, int z);

    Chunk getSlotAt(int x, int z);

    void resize(int x, int z);

    int getSize();

    void copyFrom(ChunkProvider source, int x, int z);

    boolean canPlace(int x, int z);

    String getLabel();

    IntVec3 spawn(World world, String name, int x, int y, int z);

    List findAll(CreatureType type, int x, int y, int z);

    default boolean hasPendingLoads() {
        return false;
    }
}
