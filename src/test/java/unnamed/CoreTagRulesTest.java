/*
 * Checks the rules that guard tag reading. Typed getters return defaults for missing or mistyped
 * keys, and numbers widen. Lists keep a single element type, and nesting depth is bounded. Packet
 * tags are bounded in both written and read size, and unknown tag types fail as I/O errors. nest
 * and stream build deeply nested compounds and their written bytes for the reader tests.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import io.netty.buffer.Unpooled;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Random;

import org.junit.Test;

public class CoreTagRulesTest
{
    @Test
    public void readsMissingOrMistypedKeysAsDefaultsAndWidensNumbers()
    {
        CompoundTag tag = new CompoundTag();
        tag.putByte("small", (byte) 7);
        tag.putString("text", "x");
        ListTag strings = new ListTag();
        strings.add(new StringTag("a"));
        // A tag of a different type from the one the list already holds is dropped, as the size of
        // 1 below shows.
        strings.add(new IntValue(1));
        tag.putList("strings", strings);

        assertEquals(0, tag.getInt("absent"));
        // A getter asked for the wrong type returns an empty value rather than throwing.
        assertEquals("", tag.getString("small"));
        assertEquals(0, tag.getByteArray("text").length);
        assertTrue(tag.getCompound("text").hasNoTags());
        // Numeric getters widen a stored byte to long and to double.
        assertEquals(7L, tag.getLong("small"));
        assertEquals(7.0D, tag.getDouble("small"), 0.0D);
        assertEquals(0, tag.getInt("text"));
        assertTrue(tag.hasKey("small", 99));
        assertFalse(tag.hasKey("text", 99));
        assertEquals(1, strings.size());
        // Asking for the list with an element type it does not hold returns an empty list.
        assertEquals(0, tag.getList("strings", 10).size());
        assertEquals("a", tag.getList("strings", 8).getString(0));
    }

    @Test
    public void refusesTagsNestedTooDeep() throws IOException
    {
        // 500 levels read back equal and 520 must throw, so the depth limit lies between them.
        assertEquals(nest(500), CompressedTagIo.readCompoundTag(stream(nest(500)), BoundedCounter.UNLIMITED));

        try
        {
            // Only the depth differs from the read above, so depth alone causes the failure.
            CompressedTagIo.readCompoundTag(stream(nest(520)), BoundedCounter.UNLIMITED);
            fail("nesting beyond the limit was read");
        }
        catch (RuntimeException expected)
        {
        }
    }

    @Test
    public void keepsPacketTagsWithinTheirLimits() throws IOException
    {
        // Random bytes barely compress, so this tag's written form is too long for the length
        // field that writeCompound uses.
        byte[] noise = new byte[40000];
        new Random(1L).nextBytes(noise);
        CompoundTag incompressible = new CompoundTag();
        incompressible.putByteArray("noise", noise);

        try
        {
            new ForwardingByteBuf(Unpooled.buffer()).writeCompound(incompressible);
            fail("a tag longer than its length field was written");
        }
        catch (IOException expected)
        {
        }

        ForwardingByteBuf buffer = new ForwardingByteBuf(Unpooled.buffer());

        // Zeroed arrays compress well, so both tags write; the size limit applies on reading.
        for (int size : new int[] {2000000, 2200000})
        {
            CompoundTag tag = new CompoundTag();
            tag.putByteArray("data", new byte[size]);
            buffer.writeCompound(tag);
        }

        assertEquals(2000000, buffer.readCompound().getByteArray("data").length);

        try
        {
            // The second tag's 2,200,000 bytes are over the read limit, which the 2,000,000-byte
            // tag stays under.
            buffer.readCompound();
            fail("a tag over the size limit was read");
        }
        catch (RuntimeException expected)
        {
        }
    }

    @Test
    public void reportsAnUnknownTagTypeAsAnIOError()
    {
        byte[] unknownTop = {13, 0, 0};
        // Each array must fail, either as a plain IOException or as a WrappedException whose cause
        // is one.
        byte[] unknownInList = {10, 0, 0, 9, 0, 1, 'x', 13, 0, 0, 0, 1, 0};

        for (byte[] bytes : new byte[][] {unknownTop, unknownInList})
        {
            try
            {
                CompressedTagIo.readCompoundTag(new DataInputStream(new ByteArrayInputStream(bytes)), BoundedCounter.UNLIMITED);
                fail("an unknown tag type was read");
            }
            catch (IOException expected)
            {
            }
            catch (WrappedException expected)
            {
                assertTrue(expected.getCause() instanceof IOException);
            }
        }
    }

    private static CompoundTag nest(int depth)
    {
        CompoundTag tag = new CompoundTag();

        // Each pass wraps the previous tag under key "c", so depth n gives n + 1 compounds.
        for (int i = 0; i < depth; ++i)
        {
            CompoundTag outer = new CompoundTag();
            outer.putCompound("c", tag);
            tag = outer;
        }

        return tag;
    }

    private static DataInputStream stream(CompoundTag tag) throws IOException
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Writes the tag with CompressedTagIo and wraps the bytes in a stream for readCompoundTag.
        CompressedTagIo.writeTag(tag, new DataOutputStream(bytes));
        return new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
    }
}
