/*
 * Hands out reusable int arrays from two pools. Requests up to 256 get a 256-long array, and
 * larger ones get an array as long as the biggest size asked for so far. Arrays stay tracked as in
 * use until recycle returns them to their pool. They are not cleared, so callers must write each
 * cell before reading it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class IntArrayPool
{
    private static int maxSize = 256;
    private static List smallPool = new ArrayList();
    private static List inUse = new ArrayList();
    private static List largePool = new ArrayList();
    private static List largeInUse = new ArrayList();
    private static final String emptyText = "";

    public static synchronized void recycle()
    {
        // One pooled array is dropped from each pool before the in-use arrays are returned, so a
        // pool that is not drawn from shrinks by one each call.
        if (!largePool.isEmpty()) largePool.remove(largePool.size() - 1);
        if (!smallPool.isEmpty()) smallPool.remove(smallPool.size() - 1);
        largePool.addAll(largeInUse);
        smallPool.addAll(inUse);
        largeInUse.clear();
        inUse.clear();
    }

    public static synchronized int[] acquire(int size)
    {
        if (size <= 256)
        {
            if (smallPool.isEmpty())
            {
                int[] i = new int[256];
                inUse.add(i);
                return i;
            }
            else
            {
                int aint[] = (int[])smallPool.remove(smallPool.size() - 1);
                inUse.add(aint);
                return aint;
            }
        }
        // A new record size replaces maxSize and forgets every large array. For example,
        // acquire(300) with maxSize 256 sets maxSize to 300, and earlier large arrays are never
        // recycled.
        if (size > maxSize)
        {
            maxSize = size;
            largePool.clear();
            largeInUse.clear();
            int[] i = new int[maxSize];
            largeInUse.add(i);
            return i;
        }
        if (largePool.isEmpty())
        {
            int[] i = new int[maxSize];
            largeInUse.add(i);
            return i;
        }
        else
        {
            int aint1[] = (int[])largePool.remove(largePool.size() - 1);
            largeInUse.add(aint1);
            return aint1;
        }
    }

    public static synchronized String describe()
    {
        // Joins the four list sizes behind decoded labels.
        return Handle.unscramble("") + largePool.size() + Button.decodeString("") + smallPool.size() + Handle.unscramble("") + largeInUse.size() + Button.decodeString("") + inUse.size();
    }

}
