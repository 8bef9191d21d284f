/*
 * Interface for saving a player, loading one player's tag, and listing saved names.
 */
package unnamed;

public interface ChunkGenerator3 {
    void save(PlayerEntity3 player);

    CompoundTag loadEntry(PlayerEntity3 player);

    String[] listSaveNames();
}
