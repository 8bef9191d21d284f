/*
 * Holds an origin point with two float values, and separately offers a static routine that maps a
 * string to another of the same length by XOR-ing each character.
 */
package unnamed;

public final class PointOffset
{
    public Vec3 origin;
    public float xPos;
    public float yPos;

    public PointOffset(Vec3 arg0, float arg1, float arg2)
    {
        this.origin = arg0;
        this.xPos = arg1;
        this.yPos = arg2;
    }

    /**
     * The new instance shares the other's origin object, so changes to that Vec3 show in both.
     */
    public PointOffset(PointOffset arg0, float arg1, float arg2)
    {
        this.origin = arg0.origin;
        this.xPos = arg1;
        this.yPos = arg2;
    }

    /**
     * The arguments replace xPos and yPos rather than being added to them.
     */
    public PointOffset offset(float arg0, float arg1)
    {
        return new PointOffset(this, arg0, arg1);
    }

    public PointOffset(float arg0, float arg1, float arg2, float arg3, float arg4)
    {
        this(Vec3.of(arg0, arg1, arg2), arg3, arg4);
    }

    // Walks the string from the end, XOR-ing characters alternately with two fixed keys.
    public static String decryptString(String key)
    {
        int xorSeed = 3 ^ 5;
        int len = key.length();

        char[] ret = new char[len];
        int evenKey = xorSeed << 1 ^ 4 << 4;
        int oddKey = xorSeed << 4 ^ 5;

        int idx;

        for (int i = idx = len - 1; i >= 0; )
        {
            int cx = idx;
            char co = key.charAt(cx);
            // Each pass handles two characters, the last with oddKey and the one before with
            // evenKey, so an odd-length string ends on a lone oddKey character at index 0.
            idx--;
            char nx = (char) (co ^ oddKey);
            ret[cx] = nx;

            if (idx < 0)
            {
                break;
            }

            cx = idx;
            idx--;
            nx = key.charAt(cx);
            char ko = (char) (nx ^ evenKey);
            ret[cx] = ko;
            i = idx;
        }

        return new String(ret);
    }
}
