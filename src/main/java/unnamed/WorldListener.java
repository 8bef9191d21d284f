package unnamed;

/**
 * Implementations must supply all three callbacks, as none has a default.
 */
public interface WorldListener {

    void onChunkLoad(TextComponent chunk);
    void onChunkUnload();
    void onBlockUpdate(BlockPos oldPos, BlockPos newPos);

}
