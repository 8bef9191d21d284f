/*
 * Detects the running operating system by substring tests on the os.name property; getPlatformType
 * and MAC are aliases.
 */
package unnamed;

import java.util.Locale;

public enum PlatformType
{
    LINUX,
    SOLARIS,
    WINDOWS,
    MACOS,
    UNKNOWN;

    public static final PlatformType MAC = MACOS;

    public static PlatformType getPlatform()
    {
        // Locale.ROOT keeps the lower-casing independent of the default locale. A missing property
        // falls through to UNKNOWN.
        String os = System.getProperty("os.name", "").toLowerCase(Locale.ROOT);

        // The tests run in this order, and the first match wins.
        if (os.contains("win"))
        {
            return WINDOWS;
        }
        else if (os.contains("mac"))
        {
            return MACOS;
        }
        else if (os.contains("solaris") || os.contains("sunos"))
        {
            return SOLARIS;
        }
        else if (os.contains("linux") || os.contains("unix"))
        {
            return LINUX;
        }

        return UNKNOWN;
    }

    public static PlatformType getPlatformType()
    {
        return getPlatform();
    }
}
