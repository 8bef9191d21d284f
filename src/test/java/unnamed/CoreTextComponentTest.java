/*
 * Checks text components. It covers the JSON round trip through ChatPacket, and the formatting
 * codes produced from styles that siblings inherit from their parent. It also covers deep copying,
 * equality over resolved styles, and what the JSON adapter accepts. A sibling takes its unset
 * style values from its parent, and both rendering and equality use the resolved values.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.google.gson.JsonParseException;

import io.netty.buffer.Unpooled;

import org.junit.Test;

public class CoreTextComponentTest
{
    @Test
    public void sendsAChatMessageAsJsonThroughItsPacket() throws Exception
    {
        TextComponent message = new NamedNode("Ann");
        // appendText returns the component it was called on, so the translation becomes a second
        // sibling of "Ann".
        message.appendText(": ").addSibling(new FormattedText("chat.key", "hello", "world"));
        ForwardingByteBuf buffer = new ForwardingByteBuf(Unpooled.buffer());
        // The packet writes the component into the buffer as JSON text, and read parses it back.
        new ChatPacket(message).write(buffer);
        ChatPacket received = new ChatPacket();
        received.read(buffer);

        TextComponent value = received.getValue();
        assertEquals(message, value);
        assertEquals(2, value.getSiblings().size());
        FormattedText translated = (FormattedText) value.getSiblings().get(1);
        assertEquals("chat.key", translated.getFormat());
        // The arguments survive in order.
        assertEquals("world", translated.getArguments()[1]);
        assertEquals(": ", ((TextComponent) value.getSiblings().get(0)).getUnformattedText());
    }

    @Test
    public void writesFormattingCodesWithTheStylesSiblingsInherit()
    {
        TextComponent text = new NamedNode("a").setStyle(new KeywordFlags().setColor(ChatConstants.RED).setBold(true));
        text.addSibling(new NamedNode("b").setStyle(new KeywordFlags().setItalic(true)));
        text.addSibling(new NamedNode("c").setStyle(new KeywordFlags().setBold(false).setColor(ChatConstants.BLUE)));

        String red = ChatConstants.RED.toString();
        String bold = ChatConstants.BOLD.toString();
        String reset = ChatConstants.RESET.toString();
        // Each component emits its resolved colour, then its format codes, its text and a reset.
        // "b" inherits red and bold and adds italic. "c" turns bold off and replaces the colour,
        // so only blue is written for it.
        assertEquals(red + bold + "a" + reset + red + bold + ChatConstants.ITALIC + "b" + reset + ChatConstants.BLUE + "c" + reset, text.getText());
        assertEquals("abc", text.getUnformattedText());
        assertEquals("abc", ChatConstants.stripFormatting(text.getText()));
        // Only the component's own text, without its siblings.
        assertEquals("a", text.getUnformattedComponentText());
    }

    @Test
    public void copiesDeeplyAndComparesResolvedStyles()
    {
        TextComponent parent = new NamedNode("a").setStyle(new KeywordFlags().setColor(ChatConstants.GOLD));
        TextComponent child = new NamedNode("b");
        parent.addSibling(child);
        TextComponent copy = parent.copy();

        assertEquals(parent, copy);
        assertEquals(parent.hashCode(), copy.hashCode());
        // An empty style and no style give the same hash.
        assertEquals(new NamedNode("x").hashCode(), new NamedNode("x").setStyle(new KeywordFlags()).hashCode());
        assertEquals(ChatConstants.GOLD, child.getStyle().getColor());
        // child has no style of its own. Its resolved style equals a fresh one with gold, so
        // equality compares resolved values.
        assertEquals(new KeywordFlags().setColor(ChatConstants.GOLD), child.getStyle());
        ((TextComponent) copy.getSiblings().get(0)).getStyle().setColor(ChatConstants.AQUA);
        // The copy's child has its own style object, so changing it leaves the original untouched,
        // though the two trees now differ.
        assertEquals(ChatConstants.GOLD, child.getStyle().getColor());
        assertFalse(parent.equals(copy));
        // duplicate keeps the very same colour constant.
        assertSame(ChatConstants.GOLD, child.getStyle().duplicate().getColor());
    }

    @Test
    public void readsArraysAndRefusesMalformedJson()
    {
        TextComponent joined = TextComponent.TextComponentAdapter.fromJson("[\"x\", \"y\", 3]");
        // Array elements become consecutive siblings, and a number is rendered as its text.
        assertEquals("xy3", joined.getUnformattedText());

        // Each string must be refused with a JsonParseException; any string that parses fails the
        // test through fail.
        for (String bad : new String[] {"{}", "{\"name\":\"a\",\"siblings\":[]}", "{\"name\":\"a\",\"siblings\":[{}]}"})
        {
            try
            {
                TextComponent.TextComponentAdapter.fromJson(bad);
                fail("read " + bad);
            }
            catch (JsonParseException expected)
            {
            }
        }
    }
}
