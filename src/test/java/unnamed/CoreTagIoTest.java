/*
 * Round-trips a compound holding every tag type through the packet buffer's writeCompound and
 * readCompound. It then checks deep equality and typed reads of nested values. A null compound
 * written after the tag must read back as null, so the buffer marks an absent tag differently from
 * an empty one.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import io.netty.buffer.Unpooled;

import org.junit.Test;

public class CoreTagIoTest
{
    @Test
    public void carriesEveryTagTypeThroughThePacketBuffer() throws Exception
    {
        CompoundTag inner = new CompoundTag();
        inner.putString("name", "stone");
        ListTag list = new ListTag();
        list.add(inner);
        list.add(new CompoundTag());
        CompoundTag tag = new CompoundTag();
        tag.putByte("b", (byte) -3);
        tag.putShort("s", (short) 300);
        tag.putInt("i", 70000);
        tag.putLong("l", 1L << 40);
        tag.putFloat("f", 1.5F);
        tag.putDouble("d", -2.25D);
        tag.putByteArray("ba", new byte[] {1, 2, 3});
        tag.putIntArray("ia", new int[] {-1, 5});
        tag.putBoolean("flag", true);
        tag.putList("list", list);
        // A copy is stored so that the compound and the list each hold their own instance.
        tag.putCompound("inner", inner.copy());

        ForwardingByteBuf buffer = new ForwardingByteBuf(Unpooled.buffer());
        buffer.writeCompound(tag);
        buffer.writeCompound(null);
        // Reads happen in write order: the full tag first, then the null.
        CompoundTag read = buffer.readCompound();

        assertEquals(tag, read);
        assertNull(buffer.readCompound());
        assertEquals(1L << 40, read.getLong("l"));
        assertEquals(-2.25D, read.getDouble("d"), 0.0D);
        assertArrayEquals(new int[] {-1, 5}, read.getIntArray("ia"));
        assertEquals("stone", read.getList("list", 10).getCompound(0).getString("name"));
        // The empty compound in the list survives as the second element.
        assertEquals(2, read.getList("list", 10).size());
        assertEquals("stone", read.getCompound("inner").getString("name"));
    }
}
