package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Assume;
import org.junit.Test;

public class CoreClientAccountsTest {
    @Test
    public void accountListIsSavedInTheGameFolderAndReadBack() throws Exception {
        Assume.assumeTrue("the client object reads the LWJGL clock: needs its natives", WindowTestSupport.nativesPresent());
        File dir = Files.createTempDirectory("accounts").toFile();
        new DrawContext(new Session("tester", null, null), 64, 64, false, dir, new File(dir, "assets"), new File(dir, "packs"), null, "test");
        WebClient.entries.clear();
        WebClient.entries.add(new TextEntry2("plain"));
        WebClient.entries.add(new TextEntry2("keyed", "secret"));
        WebClient.saveEntries();

        WebClient.entries.clear();
        WebClient.loadEntries();
        assertEquals(Arrays.asList(new TextEntry2("plain"), new TextEntry2("keyed", "secret")), WebClient.entries);
    }
}
