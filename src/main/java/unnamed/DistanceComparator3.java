/*
 * Orders cached display lists by squared distance from a viewer, measured at each list's max
 * corner. The constructor stores the viewer position negated once, so each comparison only adds
 * offsets. compare casts both raw arguments to CachedDisplayList and delegates to compareDistance,
 * so any other argument type throws ClassCastException.
 */
package unnamed;

import java.util.Comparator;

public final class DistanceComparator3 implements Comparator {
    private static final String EMPTY = "";
    private double offsetX;
    private double offsetZ;
    private double offsetY;

    @Override
    public int compare(Object first, Object second) {
        return this.compareDistance((CachedDisplayList) first, (CachedDisplayList) second);
    }

    /**
     * Storing the negated position turns every later translation into a plain addition.
     */
    public DistanceComparator3(Entity viewer) {
        this.offsetX = -viewer.posX;
        this.offsetY = -viewer.posY;
        this.offsetZ = -viewer.posZ;
    }

    /**
     * Returns the difference of squared distances times 1024, truncated to int, so nearer lists
     * sort first. For example, squared distances 10.0 and 9.5 give (int)(0.5 * 1024) = 512, which
     * is positive, so first sorts after second. Gaps under 1/1024 compare as equal.
     */
    public int compareDistance(CachedDisplayList first, CachedDisplayList second) {
        double firstX = first.maxX + this.offsetX;
        double firstY = first.maxY + this.offsetY;
        double firstZ = first.maxZ + this.offsetZ;
        double secondX = second.maxX + this.offsetX;
        double secondY = second.maxY + this.offsetY;
        double secondZ = second.maxZ + this.offsetZ;
        return (int) ((firstX * firstX + firstY * firstY + firstZ * firstZ - (secondX * secondX + secondY * secondY + secondZ * secondZ)) * 1024.0D);
    }

    /**
     * Walks from the last character toward the first, XORing alternately with firstKey and
     * secondKey, so the output always has the input's length.
     */
    public static String decodeString(String encoded) {
        byte spareKey = (3 ^ 5) << 4 ^ 5 << 1;
        char[] chars = new char[encoded.length()];
        byte secondKey = (2 ^ 5) << 4 ^ 5;
        int index = encoded.length() - 1;
        byte firstKey = (2 ^ 5) << 4 ^ (2 << 2 ^ 1);

        // Characters are decoded from the end, alternating between the two keys.
        while (index >= 0) {
            chars[index] = (char) (encoded.charAt(index--) ^ firstKey);
            if (index < 0) {
                break;
            }

            chars[index] = (char) (encoded.charAt(index--) ^ secondKey);
        }

        return new String(chars);
    }
}
