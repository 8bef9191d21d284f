/*
 * Resolves resource names to files, first relative to a root directory and then as a path on its
 * own, and returns either a URL or an open stream.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public final class FileResourceLocator implements ResourceLocator
{
    private File root;
    
    @Override
    public URL findUrl(final String name) {
        File file = null;
        try {
            final File file2 = file = new File(this.root, name);
            // Falls back to the bare name only when the root-relative file is missing; if neither
            // exists the result is null.
            if (!file2.exists()) {
                file = new File(name);
            }
            if (!file.exists()) {
                return null;
            }
            return file.toURI().toURL();
        }
        catch (IOException ex) {
            return null;
        }
    }
    
    public FileResourceLocator(final File root) {
        this.root = root;
    }
    
    @Override
    public InputStream openStream(final String name) {
        try {
            File file = new File(this.root, name);
            if (!file.exists()) {
                file = new File(name);
            }
            // No second existence check here: a missing file makes FileInputStream throw
            // FileNotFoundException, caught below, so the result is null.
            return new FileInputStream(file);
        }
        catch (IOException ignored) {
            return null;
        }
    }
}
