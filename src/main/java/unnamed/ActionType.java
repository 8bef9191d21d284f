/*
 * Each connection phase keeps two numbered tables of packet classes, one per direction, and the
 * static block fills them at class load. Ids are handed out in registration order, so the position
 * of a class in the chained calls is its id. getPackets(clientSide) picks one of the two tables,
 * and the two static indexes tell which phase an id or a packet object belongs to. The indexes are
 * built only after every table is complete.
 */
package unnamed;

import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public enum ActionType {
    HANDSHAKE(-1),
    PLAY(0),
    STATUS(1),
    LOGIN(2);

    /**
     * Phase by its numeric id (-1 to 2); it is filled in the static block after all registrations.
     */
    private static final Map BY_ID = new HashMap();
    /**
     * Phase by exact packet class. getByPacket looks up packet.getClass(), so a subclass of a
     * registered class is not found and yields null.
     */
    private static final Map BY_PACKET = new HashMap();
    private final int id;
    /**
     * Bidirectional, id to class and, through inverse(), class to id; it is created per constant,
     * so each phase has its own tables.
     */
    private final BiMap serverbound = HashBiMap.create();
    private final BiMap clientbound = HashBiMap.create();

    private ActionType(int id) {
        this.id = id;
    }

    public int getId() {
        return this.id;
    }

    public BiMap getServerbound() {
        return this.serverbound;
    }

    public BiMap getClientbound() {
        return this.clientbound;
    }

    /**
     * true gives the clientbound table, false the serverbound one.
     */
    public BiMap getPackets(boolean clientSide) {
        return clientSide ? this.clientbound : this.serverbound;
    }

    /**
     * Returns null for an id that no phase has, such as 3.
     */
    public static ActionType getById(int id) {
        return (ActionType)BY_ID.get(Integer.valueOf(id));
    }

    public static ActionType getByPacket(Packet packet) {
        return (ActionType)BY_PACKET.get(packet.getClass());
    }

    private ActionType serverbound(Class type) {
        this.register(this.serverbound, type);
        return this;
    }

    private ActionType clientbound(Class type) {
        this.register(this.clientbound, type);
        return this;
    }

    /**
     * A class may appear only once per direction of one phase, and a repeat throws. PositionPacket
     * can still be both clientbound and serverbound in PLAY because those are separate tables.
     */
    private void register(BiMap packets, Class type) {
        if (packets.containsValue(type)) {
            throw new IllegalArgumentException(this + " already has " + type.getName());
        }

        // The new id is the table size before the put, so ids run 0, 1, 2 without gaps. In PLAY
        // clientbound, IntPacket gets 0, TextureSlotEntry 1 and ObjectTag 2; in STATUS
        // serverbound, EmptyPacket gets 0 and LongPacket 1. Inserting or reordering a call shifts
        // every later id in that table.
        packets.put(Integer.valueOf(packets.size()), type);
    }

    static {
        // Each chained call returns the same constant, so the calls append to one table in the
        // order written.
        HANDSHAKE.serverbound(Packet2.class);

        PLAY.clientbound(IntPacket.class)
            .clientbound(TextureSlotEntry.class)
            .clientbound(ObjectTag.class)
            .clientbound(TextComponentPacket.class)
            .clientbound(BlockEntityPacket.class)
            .clientbound(BlockPosPacket.class)
            .clientbound(PacketWindowContents.class)
            .clientbound(PositionPacket.class)
            .clientbound(BytePacket2.class)
            .clientbound(IntPairPacket.class)
            .clientbound(BlockMetaState.class)
            .clientbound(PlayerInfo.class)
            .clientbound(PacketData.class)
            .clientbound(WorldEntry.class)
            .clientbound(StatusPacket2.class)
            .clientbound(EntityRotationPacket.class)
            .clientbound(IntArrayPacket.class)
            .clientbound(IntNbtTag.class)
            .clientbound(EntityTeleportPacket.class)
            .clientbound(ByteTag2.class)
            .clientbound(IndexedByte.class)
            .clientbound(EntryListDeserializer.class)
            .clientbound(LightSection.class)
            .clientbound(ValuePairPacket.class)
            .clientbound(ScaledPoint.class)
            .clientbound(DataChunk.class)
            .clientbound(GridPosition.class)
            .clientbound(LightData.class)
            .clientbound(Structure.class)
            .clientbound(ServerEntryPacket.class)
            .clientbound(NamedEffectPacket.class)
            .clientbound(ConfigPacket.class)
            .clientbound(LevelGainPacket.class)
            .clientbound(FixedPointState.class)
            .clientbound(SettingsPacket.class)
            .clientbound(ContainerSlotPacket.class)
            .clientbound(EntryListPacket.class)
            .clientbound(WindowItemsPacket.class)
            .clientbound(ColorPacket.class)
            .clientbound(StateSnapshot.class)
            .clientbound(PacketSignUpdate.class)
            .clientbound(CompoundMapTag.class)
            .clientbound(VersionInfo.class)
            .clientbound(DataEntry.class)
            .clientbound(FlagState.class)
            .clientbound(StatEntry.class)
            .clientbound(NamedByteRecord.class)
            .clientbound(EntryValuePacket.class)
            .clientbound(GroupPacket.class)
            .clientbound(NamedBytesPacket.class)
            .clientbound(ExperiencePacket.class)
            .clientbound(ByteValuePacket.class)
            .clientbound(CompressedChunk.class)
            .clientbound(MapChunkBulkPacket.class)
            .clientbound(BlockBreakPacket.class)
            .clientbound(BlockChangeBatch.class)
            .clientbound(ProgressPacket.class)
            .clientbound(WindowPropertyPacket.class)
            .clientbound(TileEntityPacket.class)
            .clientbound(SuggestionsPacket.class);
        PLAY.serverbound(IntValuePacket.class)
            .serverbound(StringPacket.class)
            .serverbound(PlayerLookPacket.class)
            .serverbound(PositionPacket.class)
            .serverbound(TileRecord.class)
            .serverbound(ShortPacket.class)
            .serverbound(BytePairPacket.class)
            .serverbound(ItemRecord.class)
            .serverbound(SlotData.class)
            .serverbound(PacketEntityProperty.class)
            .serverbound(UpdateSignPacket.class)
            .serverbound(StateRecord.class)
            .serverbound(ProfileEntry.class)
            .serverbound(BytePacket.class)
            .serverbound(NamedDataMessage.class)
            .serverbound(EnumSlotPacket.class)
            .serverbound(ColorData.class)
            .serverbound(ClientStatusPacket.class)
            .serverbound(StringTag2.class);

        STATUS.serverbound(EmptyPacket.class).serverbound(LongPacket.class);
        STATUS.clientbound(ConfigPacket2.class).clientbound(PongPacket.class);

        LOGIN.clientbound(ChatPacket.class).clientbound(EncryptionRequestPacket.class).clientbound(LoginProfilePacket.class);
        LOGIN.serverbound(PlayerProfilePacket.class).serverbound(KeyPacket.class);

        // Indexing runs after every table is filled. values() order is HANDSHAKE, PLAY, STATUS,
        // LOGIN, so a class registered in two phases would map to the later one in BY_PACKET.
        ActionType[] states = values();

        for (int i = 0; i < states.length; ++i) {
            ActionType state = states[i];
            BY_ID.put(Integer.valueOf(state.getId()), state);
            Iterator packets = state.serverbound.values().iterator();

            // Both directions feed the same map, so a class in both tables of one phase, such as
            // PositionPacket in PLAY, just maps to that phase twice.
            while (packets.hasNext()) {
                BY_PACKET.put(packets.next(), state);
            }

            packets = state.clientbound.values().iterator();

            while (packets.hasNext()) {
                BY_PACKET.put(packets.next(), state);
            }
        }
    }
}
