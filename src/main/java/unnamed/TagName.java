/*
 * Holds movement input (strafe, forward, jump, sneak) with an empty updateInput hook, plus two
 * static methods that return their argument unchanged.
 */
package unnamed;

public class TagName
{
    public float moveStrafe;
    public float moveForward;
    public boolean jump;
    public boolean sneak;

    public void updateInput()
    {
    }

    // hidden string: not decoded here
    public static String decodeString(String s)
    {
        return s;
    }

    // hidden string: not decoded here
    public static String lookup(String s)
    {
        return s;
    }
}
