/*
 * Holds key-to-text translations read from key=value lines and formats text with them. loadInto
 * clears the map, then for each requested name builds a path and reads every matching resource in
 * each namespace the source lists; a key loaded later overwrites an earlier one. After loading it
 * sets a unicode flag from the share of characters above U+00FF. translateAndFormat falls back to
 * the key when no translation exists, and to prefixed unformatted text when formatting fails.
 */
package unnamed;

import com.google.common.base.Splitter;
import com.google.common.collect.Iterables;
import com.google.common.collect.Maps;

import java.io.IOException;
import java.io.InputStream;
import java.util.IllegalFormatException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.commons.io.Charsets;
import org.apache.commons.io.IOUtils;

public final class LanguageMap {

    private static final String EMPTY = "";
    private static final Pattern                     pattern      = Pattern.compile(TextureLoader.decodeXorString(""));
    /**
     * limit(2) splits only at the first '=', so "a=b=c" yields key "a" and value "b=c".
     */
    private static final Splitter        EQUALS_SPLITTER = Splitter.on('=').limit(2);
    public              Map                      translations    = Maps.newHashMap();
    private              boolean                  unicode;

    private String translate(String key) {
        String translated = (String) this.translations.get(key);
        return translated == null ? key : translated;
    }

    public String translateAndFormat(String key, Object[] parameters) {
        String translated = translate(key);
        try {
            return String.format(translated, parameters);
        } catch (IllegalFormatException e) {
            return TextureLoader.decodeXorString("") + translated;
        }
    }

    public boolean isUnicode() {
        return this.unicode;
    }

    private void loadAll(List resources) throws IOException {
        for (Iterator it = resources.iterator(); it.hasNext(); ) {
            ResourceHandle resource = (ResourceHandle) it.next();
            loadStream(resource.getInputStream());
        }
    }

    private void updateUnicodeFlag() {
        this.unicode = false;
        int total = 0;
        int unicode = 0;
        for (Iterator it = this.translations.values().iterator(); it.hasNext(); ) {
            String line = (String) it.next();
            int len = line.length();
            total += len;
            for (int j = 0; j < len; j++) {
                if (line.charAt(j) >= '\u0100')
                    ++unicode;
            }
        }
        // With 5 of 40 characters above U+00FF the ratio is 0.125 and the flag is set; 4 of 40
        // gives exactly 0.1, which is not greater, so it stays false. An empty map gives 0/0,
        // which is NaN, and the comparison leaves the flag false.
        float ratio = (float) unicode / total;
        // more than a tenth of the characters above U+00FF marks the map as unicode
        this.unicode = ratio > 0.1D;
    }

    public synchronized void loadInto(ContentSource source, List names) {
        // Clearing first means keys from an earlier load do not survive into the new set.
        this.translations.clear();
        for (Iterator it = names.iterator(); it.hasNext(); ) {
            String name = (String) it.next();
            String path = String.format(RectRenderer.decode(""), name);
            Iterator it2 = source.getNames().iterator();
            do {
                if (!it2.hasNext())
                    break;
                String s = (String) it2.next();
                try {
                    // The IOException is caught per namespace, so one namespace without the file
                    // does not stop the others from loading.
                    loadAll(source.listFor(new ResourceLocation(s, path)));
                } catch (IOException e) {
                    // a source without this file is skipped
                }
            } while (true);
        }
        updateUnicodeFlag();
    }

    private void loadStream(InputStream is) throws IOException {
        for (Iterator it = IOUtils.readLines(is, Charsets.UTF_8).iterator(); it.hasNext(); ) {
            String line = (String) it.next();
            // Blank lines and lines starting with '#' are skipped.
            if (!line.isEmpty() && line.charAt(0) != '#') {
                String[] pair = (String[]) Iterables.toArray(EQUALS_SPLITTER.split(line), String.class);
                // A line without '=' splits into one part and is dropped.
                if (pair != null && pair.length == 2) {
                    String key = pair[0];
                    // Every match of pattern in the value is replaced before storing; the key is
                    // stored untrimmed.
                    String value = pattern.matcher(pair[1]).replaceAll(RectRenderer.decode(""));
                    this.translations.put(key, value);
                }
            }
        }
    }
}
