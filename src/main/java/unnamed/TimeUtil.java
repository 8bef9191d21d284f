/*
 * Returns the current wall-clock time in milliseconds through System.currentTimeMillis, nothing
 * more.
 */
package unnamed;

public final class TimeUtil {
    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
