/*
 * Finds a door block the pathing entity is pressing against and watches until the entity passes
 * it. canStart picks the door tile and fills the tile fields, start records the direction from the
 * entity to the tile centre, update sets blocked once that direction reverses, and
 * continueExecuting runs until then. The tile fields are shared between these calls, so start
 * relies on a successful canStart.
 */
package unnamed;

public abstract class WalkerBase extends AbstractComponent
{

    public WalkerBase(PathingEntity entityliving)
    {
        context = entityliving;
    }

    @Override
    public boolean continueExecuting()
    {
        if(blocked)
        {
            return false;
        } else
        {
            return true;
        }
    }

    private DoorBlock findTile(int i, int j, int k)
    {
        BlockBase data;
        if(!((data = context.world.getBlock(i, j, k)) instanceof DoorBlock))
        {
            return null;
        } else
        {
            return (DoorBlock)data;
        }
    }

    @Override
    public boolean canStart()
    {
        if(!context.isCollidedHorizontally)
        {
            return false;
        }
        EntityPathNavigator entitynavigate;
        PointPath currentPath = (entitynavigate = context.getNavigator()).getCurrentPath();
        // It needs a horizontal collision, an unfinished path and a navigator allowed to open
        // doors.
        if(currentPath == null || currentPath.isFinished() || !entitynavigate.getCanOpenDoors())
        {
            return false;
        }
        // Only points up to two past the current index are scanned; with index 3 and 10 points,
        // indices 0 to 4 are checked.
        for(int k = 0; k < Math.min(currentPath.getCurrentIndex() + 2, currentPath.getPointCount()); k++)
        {
            PathNode pathpoint;
            PathNode point = pathpoint = currentPath.getPoint(k);
            tileX = pathpoint.coordX;
            // tileDepth holds the height one above the path point, and tileY holds its Z
            // coordinate.
            tileDepth = pathpoint.coordY + 1;
            tileY = point.coordZ;
            // Passing the entity's own posY keeps the height difference out of the check, and 2.25
            // is 1.5 squared.
            if(context.getDistanceSq(tileX, context.posY, tileY) <= 2.25D)
            {
                pendingTile = findTile(tileX, tileDepth, tileY);
                if(pendingTile != null)
                {
                    return true;
                }
            }
        }

        // If no path point qualifies, the block one above the entity's own floored position is
        // tried instead.
        tileX = MathHelper.floor(context.posX);
        tileDepth = MathHelper.floor(context.posY + 1.0D);
        tileY = MathHelper.floor(context.posZ);
        pendingTile = findTile(tileX, tileDepth, tileY);
        if(pendingTile != null)
        {
            return true;
        } else
        {
            return false;
        }
    }

    // Marks the goal blocked once the entity has moved past the tile centre.
    @Override
    public void update()
    {
        // For example, a start vector of (0.5, 0) and a current vector of (-0.2, 0) give a dot
        // product of -0.1 < 0.
        float f = (float)((double)((float)tileX + 0.5F) - context.posX);
        float f1 = (float)((double)((float)tileY + 0.5F) - context.posZ);
        if(dirX * f + dirY * f1 < 0.0F)
        {
            blocked = true;
        }
    }

    @Override
    public void start()
    {
        blocked = false;
        // The vector runs from the entity to the tile centre, offset by 0.5 on each axis, and
        // update compares against it.
        dirX = (float)((double)((float)tileX + 0.5F) - context.posX);
        dirY = (float)((double)((float)tileY + 0.5F) - context.posZ);
    }

    public PathingEntity context;
    public int tileX;
    public int tileY;
    public int tileDepth;
    /**
     * This is set by canStart, and is null when no door was found.
     */
    public DoorBlock pendingTile;
    public boolean blocked;
    public float dirX;
    public float dirY;
    private static final String label = "";
}
