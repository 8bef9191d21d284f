/*
 * Orders DisplayListBatch objects by the squared horizontal distance of their origin from a
 * reference point (x, z), farthest first. The fields are public and mutable, so the reference
 * point can be moved between sorts. The class also holds a static string helper that does not
 * touch the comparator.
 */
package unnamed;

import com.google.common.collect.ComparisonChain;

import java.util.Comparator;

public final class DistanceComparator implements Comparator
{
    public int x;
    public int z;
    private static final String EMPTY = "";

public DistanceComparator(int x, int z)
{
    this.x = x;
    this.z = z;
}

public int distanceSq(DisplayListBatch first, DisplayListBatch second)
{
    int firstDx = first.originX - this.x;
    int firstDz = first.originZ - this.z;
    int secondDx = second.originX - this.x;
    int secondDz = second.originZ - this.z;
    // The arguments are swapped so that order is descending: from (0,0), an origin at (3,4) gives
    // 25 and one at (1,0) gives 1, and compare(1, 25) is negative, so the batch at (3,4) sorts
    // first.
    return ComparisonChain.start().compare(secondDx * secondDx + secondDz * secondDz, firstDx * firstDx + firstDz * firstDz).result();
}

public int compare(Object first, Object second)
{
    // This is a raw Comparator, so any element that is not a DisplayListBatch throws
    // ClassCastException.
    return this.distanceSq((DisplayListBatch)first, (DisplayListBatch)second);
}

/**
* Decodes a string by XOR-ing its characters from the end with two alternating keys.
*/
public static String decodeString(String input)
{
    int unusedKey = 4 << 4 ^ (2 ^ 5);
    int length = input.length();
    char[] chars = new char[length];
    int secondaryKey = 4 << 4 ^ 5 << 1;
    int index;
    // Works from the last index down: the last character takes the primary key and the one before
    // it the secondary key, alternating. For an odd length, the first character takes the primary
    // key.
    int cursor = index = length - 1;
    int primaryKey = 4 << 4 ^ (2 << 2 ^ 1);

    for (; cursor >= 0; cursor = index)
    {
        int last = index;
        char current = input.charAt(last);
        index--;
        chars[last] = (char)(current ^ primaryKey);

        // Reached when the character just written was at index 0, which happens for odd lengths.
        if (index < 0)
        {
            break;
        }

        int previous = index;
        index--;
        chars[previous] = (char)(input.charAt(previous) ^ secondaryKey);
    }

    return new String(chars);
}
}
