/*
 * Builds a base source with a core domain and a packs folder holding two pack folders and a stray
 * file, selects one pack, and checks that a reload serves only the domains of the base and of the
 * selected pack.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CoreClientResourcePackTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void selectedFolderPacksAddTheirDomainsOnReload() throws Exception {
        File root = folder.getRoot();
        File base = new File(root, "base");
        new File(base, "core").mkdirs();
        File packDir = new File(root, "packs");
        new File(packDir, "extra/art").mkdirs();
        new File(packDir, "extra/Mixed").mkdirs();
        new File(packDir, "other/sounds").mkdirs();
        // A plain file is not a pack: refresh is expected to list only the two folders.
        new File(packDir, "loose.txt").createNewFile();

        JsonRegistry metadata = new JsonRegistry();
        EntryRepository repository = new EntryRepository(packDir, new DirectoryFileSource(base), metadata);
        repository.refresh();
        assertEquals(2, repository.getAvailableEntries().size());
        // Index 0 is expected to be extra, so the listing order is part of what is tested.
        ResourceSource extra = (ResourceSource)repository.getAvailableEntries().get(0);
        assertEquals("extra", extra.getName3());
        repository.setSelectedEntries(Arrays.asList(extra));

        ResourceManager manager = new ResourceManager(metadata);
        final int[] reloads = new int[1];
        manager.registerReloadListener(new PacketHandler() {
            @Override
            public void handlePacket(ContentSource source) {
                ++reloads[0];
            }
        });
        // Reloads from the base source followed by the selected pack; the single listener is
        // expected to be called twice for this one reload.
        manager.reloadResources(Arrays.asList(repository.source, extra));
        assertEquals(2, reloads[0]);
        // Mixed is absent, so of extra's folders only art counts as a domain, and the unselected
        // pack other contributes nothing.
        assertEquals(new HashSet(Arrays.asList("core", "art")), manager.getNames());
        try {
            manager.getResource(new ResourceLocation("Sounds:step.ogg"));
            fail("a domain of an unselected pack was served");
        } catch (FileNotFoundException expected) {
        }
    }
}
