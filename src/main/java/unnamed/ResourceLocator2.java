/*
 * Resolves resource names on the classpath through ResourceLocator3's class loader, first turning
 * backslashes into forward slashes because class-loader resource names use '/'; each method
 * returns null when nothing is found.
 */
package unnamed;

import java.io.InputStream;
import java.net.URL;

public final class ResourceLocator2 implements ResourceLocator {

    public ResourceLocator2() {
    }

    @Override
    public URL findUrl(String s) {
        String path = s.replace('\\', '/');
        return ResourceLocator3.class.getClassLoader().getResource(path);
    }

    @Override
    public InputStream openStream(String s) {
        String path = s.replace('\\', '/');
        return ResourceLocator3.class.getClassLoader().getResourceAsStream(path);
    }
}
