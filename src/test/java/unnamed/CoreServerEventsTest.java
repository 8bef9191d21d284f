package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import io.netty.buffer.ByteBuf;
import io.netty.channel.embedded.EmbeddedChannel;

import java.lang.reflect.Field;

import org.junit.Test;

public class CoreServerEventsTest
{
    // what the server sends in play state, as the client's decoder reads it back
    private static Packet sentToClient(Packet packet)
    {
        EmbeddedChannel encoder = new EmbeddedChannel(new PacketEncoder2(new TrafficStats()));
        encoder.attr(NetworkConnection.PROTOCOL_KEY).set(ActionType.PLAY.getClientbound());
        encoder.writeOutbound(packet);
        EmbeddedChannel decoder = new EmbeddedChannel(new PacketDecoder(new TrafficStats()));
        decoder.attr(NetworkConnection.RECEIVE_PROTOCOL_KEY).set(ActionType.PLAY.getPackets(true));
        decoder.writeInbound((ByteBuf)encoder.readOutbound());
        return (Packet)decoder.readInbound();
    }

    // a dropped item's stack goes out in its changed data (slot 10) as a stack
    @Test
    public void droppedItemsStackReachesTheClientInItsData()
    {
        ItemEntity item = new ItemEntity(null);
        item.setItem(new ItemStack4((Item)null));
        WindowItemsPacket received = (WindowItemsPacket)sentToClient(new WindowItemsPacket(item.getEntityId(), item.getDataWatcher(), false));

        Entry stack = (Entry)received.getItems().get(2);
        assertEquals(10, stack.getKey());
        assertEquals(5, stack.getType());
    }

    // a command cart loaded from saved data shows its command in its watched data (slot 23) at once
    @Test
    public void loadedCommandCartsCommandIsInItsData()
    {
        SignEntity cart = new SignEntity(null);
        CompoundTag tag = new CompoundTag();
        tag.setString("command", "say hi");
        cart.readAdditional(tag);
        assertEquals("say hi", cart.getDataWatcher().getWatchedString(23));
    }

    // a chunk that a player stops watching goes out full with no section, which the client reads as unload;
    // setting a block needs the block tables, so the section is counted as holding one
    @Test
    public void unloadedChunkNamesNoSectionEvenWhereItHoldsBlocks() throws Exception
    {
        Chunk chunk = new Chunk(new ClientWorld(null, new RenderOptions(0L, null, false, false, null), 0, 0, new Profiler()), 3, -4);
        ChunkSection section = chunk.getSectionArray()[2] = new ChunkSection(32, true);
        Field blocks = ChunkSection.class.getDeclaredField("blockRefCount");
        blocks.setAccessible(true);
        blocks.setInt(section, 1);
        CompressedChunk received = (CompressedChunk)sentToClient(new CompressedChunk(chunk, true, 0));

        assertTrue(received.isFull());
        assertEquals(0, received.getSectionMask());
    }
}
