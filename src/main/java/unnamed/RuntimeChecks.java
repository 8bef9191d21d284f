package unnamed;

import java.io.File;
import java.lang.management.ManagementFactory;

/**
 * Checks how this program was started: whether it runs from a jar file and which JVM arguments it got
 */
public final class RuntimeChecks
{

    public static boolean isRunFromJar()
    {
        File jarFile = new File(RuntimeChecks$1.class.getProtectionDomain().getCodeSource().getLocation().getPath());
        return jarFile.isFile();
    }

    public static boolean isDevMode()
    {
        String arguments = ManagementFactory.getRuntimeMXBean().getInputArguments().toString().toLowerCase();
        return arguments.contains(ModelCuboid.decodeString(""));
    }

    /**
     * Undoes the XOR masking of a string, walking from the last character backwards
     * and alternating between two masks.
     */
    public static String decodeString(String encoded)
    {
        int unusedMask = (3 ^ 5) << 4 ^ 4 << 1;
        int length = encoded.length();
        char[] chars = new char[length];
        int secondMask = 3 << 3;
        int index = length - 1;
        int firstMask = 4 << 3;
        while (index >= 0) {
            chars[index] = (char) (encoded.charAt(index) ^ firstMask);
            index--;
            if (index < 0) {
                break;
            }
            chars[index] = (char) (encoded.charAt(index) ^ secondMask);
            index--;
        }
        return new String(chars);
    }

}
