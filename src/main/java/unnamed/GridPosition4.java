/*
 * Abstract base for keys made of three integer coordinates. Any two GridPosition4 instances with
 * the same x, y and z are equal, whatever their concrete subclass.
 */
package unnamed;

public abstract class GridPosition4 implements Key
{
    private int z;
    private int y;
    private int x;
    public static final int VALUE_1 = 1;
    public static final int VALUE_0 = 0;
    public static final int VALUE_2 = 2;
    public static final int VALUE_3 = 3;
    public static final int VALUE_4 = 4;

    public GridPosition4(int x, int y, int z)
    {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public int hashCode()
    {
        // The hash is the plain coordinate sum, so (1, 2, 0) and (0, 0, 3) both hash to 3 but are
        // not equal; equal positions always share a hash.
        return ((x) + (y) + (z));
    }

    @Override
    public boolean equals(Object obj)
    {
        if(obj == null)
        {
            return false;
        }
        if(!(obj instanceof GridPosition4))
        {
            return false;
        }
        GridPosition4 other = (GridPosition4)obj;
        if(other.x == x && other.y == y && other.z == z)
        {
            return true;
        }
        
        return false;
    }
}
