/*
 * Receives decoded packets through one method per packet type. A packet's dispatch casts the
 * WorldListener it is given to this interface and calls the matching method, as StateRecord does
 * with visitState. Because it extends WorldListener, an implementation can be passed wherever
 * dispatch expects a listener.
 */
package unnamed;

public interface PacketHandler2 extends WorldListener
{
    void handle(final BytePacket packet);
    
    void handle(final BytePairPacket packet);
    
    void accept(final IntValuePacket packet);
    
    void visit(final ItemRecord packet);
    
    void handle(final NamedDataMessage packet);
    
    void visit(final PacketEntityProperty packet);
    
    void handleLook(final PlayerLookPacket packet);
    
    void handlePosition(final PositionPacket packet);
    
    void handle(final ProfileEntry packet);
    
    void handle(final ShortPacket packet);
    
    void handleSlot(final SlotData packet);
    
    void visitState(final StateRecord packet);
    
    void handleEnumSlot(final EnumSlotPacket packet);
    
    void handleString(final StringPacket packet);
    
    void visit(final TileRecord packet);
    
    void handleUpdateSign(final UpdateSignPacket packet);
    
    void handleColorData(final ColorData packet);
    
    void handleClientStatus(final ClientStatusPacket packet);
    
    void handleTabComplete(final StringTag2 packet);
}
