/*
 * Checks how ChatConstants.optionsFor splits constant names by its colour and formatting flags,
 * along with lookup by name through parse and the isFormatting flag.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Collection;

import org.junit.Test;

public class CoreChatConstantsTest
{
    @Test
    public void listsColourAndFormatNamesSeparately()
    {
        Collection<String> colours = ChatConstants.optionsFor(true, false);
        Collection<String> formats = ChatConstants.optionsFor(false, true);

        assertEquals(16, colours.size());
        assertEquals(5, formats.size());
        assertTrue(colours.contains(ChatConstants.DARK_AQUA.getName()));
        assertFalse(colours.contains(ChatConstants.BOLD.getName()));
        assertFalse(colours.contains(ChatConstants.RESET.getName()));
        assertTrue(formats.contains(ChatConstants.ITALIC.getName()));
        // Both flags give 21 = 16 + 5 names, which the test expects to be the two lists together
        // with no name in both.
        assertEquals(21, ChatConstants.optionsFor(true, true).size());
        assertSame(ChatConstants.GOLD, ChatConstants.parse("GOLD"));
        assertTrue(ChatConstants.UNDERLINE.isFormatting());
    }
}
