/*
 * Keeps a shared static list of saved accounts that loads from webclient.txt when the class is
 * first used. Callers change entries and then call saveEntries to write the whole list back.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

// The saved sign-in accounts (TextEntry2: name, and a password for a keyed account), one a line in the game folder.
public final class WebClient {
    private static final Logger LOGGER = LogManager.getLogger();
    private static final Charset UTF8 = Charset.forName("UTF-8");
    public static final List entries = new ArrayList();

    private WebClient() {
    }

    private static File getFile() {
        DrawContext client = DrawContext.getInstance();
        // Without a client instance or game folder, the file is looked for in the working
        // directory.
        File dir = client == null || client.gameDir == null ? new File(".") : client.gameDir;
        return new File(dir, "webclient.txt");
    }

    public static void loadEntries() {
        File file = getFile();
        if (!file.isFile()) {
            return;
        }

        try {
            // The list is emptied before reading, so a read that fails leaves it empty instead of
            // holding stale entries.
            entries.clear();
            for (Iterator it = FileUtils.readLines(file, UTF8).iterator(); it.hasNext();) {
                String line = (String) it.next();
                if (line.isEmpty()) {
                    continue;
                }
                int tab = line.indexOf('\t');
                // Blank lines are skipped; a line with no tab becomes a name-only entry, otherwise
                // the text after the first tab is kept with the name.
                entries.add(tab < 0 ? new TextEntry2(line) : new TextEntry2(line.substring(0, tab), line.substring(tab + 1)));
            }
        } catch (IOException e) {
            LOGGER.error("Could not read the accounts file " + file, e);
        }
    }

    public static void saveEntries() {
        List lines = new ArrayList();
        for (Iterator it = entries.iterator(); it.hasNext();) {
            TextEntry2 entry = (TextEntry2) it.next();
            try {
                // A keyed entry is written as name, tab, value; if reading it throws
                // GameException, only the name is written so the account is still kept.
                lines.add(entry.isKeyed() ? entry.getKey() + "\t" + entry.getValue() : entry.getKey());
            } catch (GameException e) {
                lines.add(entry.getKey());
            }
        }

        File file = getFile();
        try {
            FileUtils.writeLines(file, "UTF-8", lines);
        } catch (IOException e) {
            LOGGER.error("Could not write the accounts file " + file, e);
        }
    }

    static {
        loadEntries();
    }
}
