// Stand-in for the outside sound library: its settings, the output back ends in use and the
// decoder for each kind of sound file.
package paulscode.sound;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Holds only the list of output back ends and the codec for each file extension, unlike the sound
 * library's own class, which also keeps settings such as master gain and channel counts.
 */
public class SoundSystemConfig {
    public static final Object THREAD_SYNC = new Object();
    private static final List<Class<?>> libraries = new ArrayList<Class<?>>();
    private static final Map<String, Class<?>> codecs = new HashMap<String, Class<?>>();

    public static void addLibrary(Class<?> libraryClass) throws SoundSystemException {
        if (libraryClass == null) {
            throw new SoundSystemException("no library class given");
        }
        synchronized (THREAD_SYNC) {
            if (!libraries.contains(libraryClass)) {
                libraries.add(libraryClass);
            }
        }
    }

    public static void setCodec(String extension, Class<?> codecClass) throws SoundSystemException {
        if (extension == null || codecClass == null) {
            throw new SoundSystemException("no file extension or codec class given");
        }
        synchronized (THREAD_SYNC) {
            codecs.put(extension.toLowerCase(Locale.ROOT), codecClass);
        }
    }

    static boolean hasLibrary(Class<?> libraryClass) {
        synchronized (THREAD_SYNC) {
            return libraries.contains(libraryClass);
        }
    }

    static Class<?> getCodec(String extension) {
        synchronized (THREAD_SYNC) {
            return codecs.get(extension.toLowerCase(Locale.ROOT));
        }
    }
}
