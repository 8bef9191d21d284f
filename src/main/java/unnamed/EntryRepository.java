/*
 * Keeps the pack folders found in one directory, plus the subset chosen from them. refresh rescans
 * the directory and reuses the DirectoryFileSource already made for a folder, so the same object
 * appears in both lists. It then drops selections whose folder has gone. Both getters return
 * read-only views, which reflect later calls to refresh or setSelectedEntries.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EntryRepository {
    public final ResourceSource source;
    public final JsonRegistry pages;
    private final File directory;
    private final Map packsByFolder = new HashMap();
    private final List availableEntries = new ArrayList();
    private final List selectedEntries = new ArrayList();

    public EntryRepository(final File directory, final ResourceSource source, final JsonRegistry pages) {
        this.directory = directory;
        this.source = source;
        this.pages = pages;
    }

    public File getDirectory() {
        return this.directory;
    }

    public void refresh() {
        // mkdirs creates the directory if it is missing; listFiles can still return null, for
        // example on an I/O error, which the check below handles.
        this.directory.mkdirs();
        final File[] folders = this.directory.listFiles();
        this.availableEntries.clear();
        if (folders != null) {
            Arrays.sort(folders);
            for (int i = 0; i < folders.length; ++i) {
                if (!folders[i].isDirectory()) {
                    continue;
                }
                ResourceSource pack = (ResourceSource)this.packsByFolder.get(folders[i]);
                if (pack == null) {
                    pack = new DirectoryFileSource(folders[i]);
                    this.packsByFolder.put(folders[i], pack);
                }
                this.availableEntries.add(pack);
            }
        }
        // retainAll compares with equals; because cached sources are reused, a selection survives
        // as long as its folder still exists.
        this.selectedEntries.retainAll(this.availableEntries);
    }

    public List getAvailableEntries() {
        return Collections.unmodifiableList(this.availableEntries);
    }

    public List getSelectedEntries() {
        return Collections.unmodifiableList(this.selectedEntries);
    }

    public void setSelectedEntries(final List entries) {
        this.selectedEntries.clear();
        this.selectedEntries.addAll(entries);
    }
}
