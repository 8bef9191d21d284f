package unnamed;

public interface PacketHandler2 extends WorldListener
{
    void handleStateRecord(final RecordPacket packet);
    
    void handleStateSettings(final SettingsPacket packet);
    
    void handleStateBlock(final BlockPacket packet);
    
    void handleStateSlot(final SlotPacket packet);
    
    void handleStateEntity(final EntityPacket packet);
    
    void handleStateFlag(final FlagPacket packet);
    
    void handleStateItem(final ItemPacket packet);
    
    void handleStateTile(final TilePacket packet);
    
    void handleStateProfile(final ProfilePacket packet);
    
    void handleStateWorld(final WorldPacket packet);
    
    void handleStateChunk(final ChunkPacket packet);
    
    void handleStateLevel(final LevelPacket packet);
    
    void handleStateSign(final SignPacket packet);
    
    void handleStateCollar(final CollarPacket packet);
    
    void handleStateScreen(final ScreenPacket packet);
    
    void handleStateCommand(final CommandPacket packet);
    
    void handleStateEvent(final EventPacket packet);
    
    void handleStateMap(final MapPacket packet);
    
    void handleStateAction(final ActionPacket packet);
    
    void handleStateStrings(final StringsPacket packet);
    
    void handleStateCursor(final CursorPacket packet);
}
