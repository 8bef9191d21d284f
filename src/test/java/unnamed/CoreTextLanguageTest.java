/*
 * Checks that a language file loaded through ResourceRegistry reaches every static lookup
 * (StringUtils2, FormatterHolder, Translator), and that LanguageMap formats only the keys it
 * holds. The first test feeds text through an in-memory ContentSource and then loads different
 * text. That second load shows the new table replaces the old one and that the unicode flag
 * follows the text's characters. The second test fills a map's translations directly.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.junit.Test;

public class CoreTextLanguageTest
{
    @Test
    public void loadsTheLanguageFileIntoEveryLookup()
    {
        ResourceRegistry languages = new ResourceRegistry(null, "xx");
        // Only "greet" and "sum" become keys here: the line starting with # and the line without
        // an equals sign are both skipped.
        languages.handlePacket(source("greet=Hello %s\n#note=comment\nbroken line\nsum=%d + %d\n"));

        assertEquals("Hello %s", StringUtils2.translate("greet"));
        assertEquals("Hello Ann", StringUtils2.format("greet", "Ann"));
        assertEquals("Hello Bo", FormatterHolder.format("greet", "Bo"));
        // A key with no entry comes back unchanged instead of failing.
        assertEquals("absent.key", Translator.translate("absent.key"));
        assertTrue(StringUtils2.containsKey("sum"));
        assertFalse(StringUtils2.containsKey("#note"));
        assertFalse(StringUtils2.containsKey("broken line"));
        // Formatting a string into %d fails, and the lookup then returns the stored pattern
        // instead of throwing.
        assertEquals("%d + %d", StringUtils2.format("sum", "not a number"));
        assertFalse(languages.isUnicodeEnabled());

        // A value made mostly of non-ASCII characters turns the unicode flag on.
        languages.handlePacket(source("a=\u0416\u0416\u0416x\n"));
        assertTrue(languages.isUnicodeEnabled());
        // The second load drops every key missing from the new text, so "greet" now falls back to
        // its own name.
        assertEquals("greet", StringUtils2.translate("greet"));
    }

    @Test
    public void knownKeysAreFormattedOthersPassThrough()
    {
        LanguageMap map = new LanguageMap();
        map.translations.put("score", "%d points");
        assertEquals("7 points", map.translateAndFormat("score", new Object[] {Integer.valueOf(7)}));
        // As in the registry lookups, an argument that does not fit %d leaves the pattern
        // unformatted.
        assertEquals("%d points", map.translateAndFormat("score", new Object[] {"seven"}));
        assertEquals("unknown.key", map.translateAndFormat("unknown.key", new Object[0]));
    }

    /**
     * Builds a one-pack ContentSource whose every resource reads the given text as UTF-8 and has
     * no metadata; each getInputStream call starts a fresh stream.
     */
    private static ContentSource source(final String text)
    {
        return new ContentSource()
        {
            @Override
            public Set getNames()
            {
                return Collections.singleton("pack");
            }

            @Override
            public List listFor(ResourceLocation location)
            {
                return Collections.singletonList(this.getResource(location));
            }

            @Override
            public ResourceHandle getResource(ResourceLocation location)
            {
                return new ResourceHandle()
                {
                    @Override
                    public InputStream getInputStream()
                    {
                        return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
                    }

                    @Override
                    public Tagged getMetadata(String section)
                    {
                        return null;
                    }
                };
            }
        };
    }
}
