/*
 * Holds one rectangle for a RectRenderer. Width, height and int colour are fixed at construction.
 * The position can be moved later through setPosition, which also sets a depth.
 */
package unnamed;

public final class RectState
{
    private final RectRenderer owner;
    private int x;
    private int y;
    /**
     * Depth stays 0 until setPosition is called, because the constructor does not take it.
     */
    private float z;
    private final int width;
    private final int height;
    private final int color;

    public RectState(RectRenderer owner, int x, int y, int width, int height, int color)
    {
        this.owner = owner;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.color = color;
    }

    public void setPosition(int x, int y, float z)
    {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int getWidth()
    {
        return this.width;
    }

    public int getHeight()
    {
        return this.height;
    }

    public int getColor()
    {
        return this.color;
    }
}
