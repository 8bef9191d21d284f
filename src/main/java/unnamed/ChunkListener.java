package unnamed;

/**
 * Receives a chunk's position, section and block entity data.
 */
public interface ChunkListener {

    void setChunkPosition(ItemStack4 chunkPos);

    void setChunkSection(TradeOffer chunkSection);

    void setBlockEntity(EffectList blockEntityNbt);

    void setBlockPosition(PlayerEntity3 blockEntityPos);

    EffectList getBlockEntity(PlayerEntity3 blockPos);

    PlayerEntity3 getBlockPosition();

    // The player took the result of this offer.
    default void onPistonMove(TradeOffer offer) {
        this.setChunkSection(offer);
    }
}
