package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CoreClientLanguageTest {
    @Test
    public void knownKeysAreFormattedOthersPassThrough() {
        LanguageMap map = new LanguageMap();
        map.translations.put("score", "%d points");
        assertEquals("7 points", map.translateAndFormat("score", new Object[] {Integer.valueOf(7)}));
        assertEquals("%d points", map.translateAndFormat("score", new Object[] {"seven"}));
        assertEquals("unknown.key", map.translateAndFormat("unknown.key", new Object[0]));
    }
}
