/*
 * Forwards to PlatformType.getPlatform() from a static helper in a class that cannot be
 * instantiated.
 */
package unnamed;

public final class OsUtil {

    private OsUtil() {
    }

    public static PlatformType getPlatform() {
        return PlatformType.getPlatform();
    }
}
