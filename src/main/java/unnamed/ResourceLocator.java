/*
 * Declares lookup of a named resource either as a URL or as an opened stream.
 */
package unnamed;

import java.io.InputStream;
import java.net.URL;

public interface ResourceLocator {
    URL findUrl(String name);

    InputStream openStream(String name);
}
