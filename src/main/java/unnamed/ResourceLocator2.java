package unnamed;

import java.io.InputStream;
import java.net.URL;

public final class ResourceLocator2 implements ResourceLocator {

    public ResourceLocator2() {
    }

    @Override
    public URL getResource2(String s) {
        String path = s.replace('\\', '/');
        return ResourceLocator3.class.getClassLoader().getResource(path);
    }

    @Override
    public InputStream getResourceStream(String s) {
        String path = s.replace('\\', '/');
        return ResourceLocator3.class.getClassLoader().getResourceAsStream(path);
    }
}
