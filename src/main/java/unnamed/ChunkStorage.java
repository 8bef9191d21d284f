/*
 * Interface for loading and saving a world's chunks, with extra chunk data, a flush step and a
 * save for all entities.
 */
package unnamed;

import java.io.IOException;

public interface ChunkStorage {
    Chunk loadChunk(World world, int x, int z) throws IOException;

    void saveChunk(World world, Chunk chunk) throws RenderException, IOException;

    void saveExtraChunkData(World world, Chunk chunk);

    void flush();

    void saveEntitiesAll();
}
