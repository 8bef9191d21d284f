/*
 * Round-trips the static WebClient.entries list through saveEntries and loadEntries inside a
 * temporary game folder, including an entry that has a second value.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CoreClientAccountsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void accountListIsSavedInTheGameFolderAndReadBack() throws Exception {
        // Must come before any save so the account file is written into the temporary folder.
        WindowTestSupport.clientIn(folder.getRoot());
        WebClient.entries.clear();
        WebClient.entries.add(new TextEntry2("plain"));
        WebClient.entries.add(new TextEntry2("keyed", "secret"));
        WebClient.saveEntries();

        // Clearing between save and load proves the list comes back from the file; the comparison
        // relies on TextEntry2 equality and on order.
        WebClient.entries.clear();
        WebClient.loadEntries();
        assertEquals(Arrays.asList(new TextEntry2("plain"), new TextEntry2("keyed", "secret")), WebClient.entries);
    }
}
