/*
 * Drives a mob along a PointPath. Path creation builds a fresh PathFinder from the current door,
 * water and swim flags, setPath installs the result and records a progress baseline, and tick
 * moves the entity toward the path's current point on each call. Before moving, tick prunes the
 * path: it skips points already within reach and jumps ahead to the farthest same-level point that
 * a grid walk (isPathClear, isBoxClear, isRegionClear) shows can be reached in a straight line. It
 * also drops the path when the entity has moved less than 1.5 blocks in over 100 ticks. Many
 * public methods are aliases that forward to moveToPosition, moveToTarget, createPath,
 * isPathFinished or clearPath.
 */
package unnamed;

public final class EntityPathNavigator
{
    private boolean breakDoors;
    private Mob2 entity;
    private World world;

    /**
     * Null means no path; isPathFinished treats null and a finished path the same way.
     */
    private PointPath currentPath;

    /**
     * Passed to the move control on every tick. setPath sets it only when the path has points, and
     * setSpeed sets it directly.
     */
    private double speed;

    //The attribute from the Entity responsible for searching for the target.
    private EntityManager speedAttribute;

    //Number of times tick() has been called.
    private int tickCount;
    /**
     * tickCount at the last progress baseline; pruneNodes runs its stuck check only once more than
     * 100 ticks have passed since this value.
     */
    private int lastPathTick;

    private boolean shouldRecompute;

    /** Position of the entity at the last progress check. If it has barely changed after 100 ticks,
     * the entity is considered stuck and clearPath() is called */
    private Vec3 lastPos = Vec3.of(0, 0, 0);

    private static final String EMPTY_TEXT = "";

    //Enable or disable the EntityPathNavigator's ability to enter doors.
    private boolean canOpenDoors;

    //Enable or disable the EntityPathNavigator's ability to swim.
    private boolean canSwim;

    /**
     * When set, getFloorY searches upward from inside water and canNavigate also accepts an entity
     * in water or lava; the flag is also handed to each new PathFinder.
     */
    private boolean avoidWater;

    /**
     * Starts true in the constructor and is passed to each new PathFinder.
     */
    private boolean canEnterWater;

    //Enables or disables door opening and closing
    public void setCanOpenDoors(boolean value)
    {
        this.canOpenDoors = value;
    }

    public boolean getCanOpenDoors()
    {
        return this.canOpenDoors;
    }

    //Sets or disables the entity's ability to swim.
    public void setCanSwim(boolean value)
    {
        this.canSwim = value;
    }

    /**
     * Returns the Y level the path starts from; with avoidWater it climbs up to 16 blocks past the two marked blocks.
     */
    private int getFloorY()
    {
        // Only an entity in water that also avoids water gets the upward search; otherwise the
        // bottom of the bounding box is rounded half up for non-negative heights.
        if (this.entity.isInWater() && this.avoidWater)
        {
            int i = (int) this.entity.boundingBox.minY;
            BlockBase block = this.world.getBlock(MathHelper.floor(this.entity.posX), i, MathHelper.floor(this.entity.posZ));
            int j = 0;

            // Checks at most 17 heights, minY through minY + 16, and returns the first whose block
            // is neither of the two marked blocks. Example: with minY 60 and marked blocks at 60
            // and 61, it returns 62.
            do
            {
                if (block != KeywordTokens.tokIcUpper && block != KeywordTokens.abstractKeyword)
                {
                    return i;
                }

                ++i;
                block = this.world.getBlock(MathHelper.floor(this.entity.posX), i, MathHelper.floor(this.entity.posZ));
                ++j;
            }
            while (j <= 16);

            // If every checked block was marked, falls back to the entity's own bottom level.
            return (int) this.entity.boundingBox.minY;
        }
        else
        {
            return (int) (this.entity.boundingBox.minY + 0.5D);
        }
    }

    public float getMovementSpeed()
    {
        // Reads the attribute fetched in the constructor (FOLLOW_RANGE), narrowed to float;
        // createPath and createPathTo pass this value to the PathFinder.
        return (float) this.speedAttribute.getValue();
    }

    /**
     * Skips path points that are already reached or in direct reach, and clears the path if the entity is stuck
     */
    private void pruneNodes()
    {
        Vec3 vec3 = this.getStartVec();
        // i becomes the index of the first remaining point whose Y differs from the start level,
        // or the point count if there is none, so the shortcut steps below consider only the run
        // of points on the entity's level.
        int i = this.currentPath.getPointCount();

        for (int j = this.currentPath.getCurrentIndex(); j < this.currentPath.getPointCount(); ++j)
        {
            if (this.currentPath.getPoint(j).coordY != (int) vec3.y)
            {
                i = j;
                break;
            }
        }

        // Squared width is compared with squared distance, so a point counts as reached when it is
        // closer than one entity width; a width of 0.6 gives 0.36.
        float f = this.entity.width * this.entity.width;

        // Each reached point moves the index one past itself; because k keeps rising, the last
        // reached point in the run decides the index.
        for (int k = this.currentPath.getCurrentIndex(); k < i; ++k)
        {
            if (vec3.distanceSquaredTo(this.currentPath.getVectorFromIndex(this.entity, k)) < f)
            {
                this.currentPath.setCurrentIndex(k + 1);
            }
        }

        // Box size for the straight-line test is width rounded up in x and z, and height truncated
        // plus one; width 0.6 and height 1.95 give 1 by 2 by 1.
        int i2 = MathHelper.ceilFloatToInt(this.entity.width);
        int l = (int) this.entity.height + 1;
        int j2 = i2;

        // Searches from the farthest point on the level back toward the current one, so the first
        // clear line found skips the most points.
        for (int i1 = i - 1; i1 >= this.currentPath.getCurrentIndex(); --i1)
        {
            if (this.isPathClear(vec3, this.currentPath.getVectorFromIndex(this.entity, i1), i2, l, j2))
            {
                this.currentPath.setCurrentIndex(i1);
                break;
            }
        }

        // Once more than 100 ticks have passed since the baseline, a move of under 1.5 blocks
        // (2.25 squared) clears the path. In either case the baseline is reset to the current tick
        // and position.
        if (this.tickCount - this.lastPathTick > 100)
        {
            if (vec3.distanceSquaredTo(this.lastPos) < 2.25D)
            {
                this.clearPath();
            }

            this.lastPathTick = this.tickCount;
            // lastPos is updated in place rather than replaced.
            this.lastPos.x = vec3.x;
            this.lastPos.y = vec3.y;
            this.lastPos.z = vec3.z;
        }
    }

    /**
     * Checks that all blocks of the box starting at x, y, z that lie ahead in the given direction are passable.
     * Args: x, y, z, sizeX, sizeY, sizeZ, origin, dirX, dirZ
     */
    private boolean isRegionClear(int i, int j, int k, int i2, int j2, int k2, Vec3 vector3f, double d, double d1)
    {
        // End bounds are exclusive, so the box covers i to i + i2 - 1 on x, and likewise on y and
        // z.
        int l = i + i2;
        int i1 = j + j2;
        int j1 = k + k2;

        for (int k1 = i; k1 < l; ++k1)
        {
            for (int l1 = j; l1 < i1; ++l1)
            {
                for (int i3 = k; i3 < j1; ++i3)
                {
                    double d2 = (double) k1 + 0.5D - vector3f.x;
                    double d3 = (double) i3 + 0.5D - vector3f.z;

                    // Only cells whose center lies on or ahead of the origin along the direction
                    // are tested. Example: with origin x 10.2 and direction (1, 0), cell 9 has
                    // offset -0.7 and is skipped, while cell 10 has 0.3 and is tested.
                    if (d2 * d + d3 * d1 >= 0.0D)
                    {
                        BlockBase block = this.world.getBlock(k1, l1, i3);

                        if (!block.isPassable(this.world, k1, l1, i3))
                        {
                            return false;
                        }
                    }
                }
            }
        }

        return true;
    }

    /**
     * Checks a box centered on x, z to make sure its blocks are passable and the floor below it can be walked on.
     * Args: x, y, z, entityWidth, entityHeight, entityWidth
     */
    private boolean isBoxClear(int i, int j, int k, int entityWidth, int entityHeight, int i2, Vec3 vector3f, double d, double d1)
    {
        // Integer division centers the box; x 5 with width 3 starts at 4 and covers 4 to 6.
        int j2 = i - entityWidth / 2;
        int k2 = k - i2 / 2;

        if (!this.isRegionClear(j2, j, k2, entityWidth, entityHeight, i2, vector3f, d, d1))
        {
            return false;
        }
        else
        {
            // The floor row one below y is checked for the same forward cells. Two floor materials
            // always reject the box, and a third rejects it only while the entity is out of water.
            for (int l = j2; l < j2 + entityWidth; ++l)
            {
                for (int i1 = k2; i1 < k2 + i2; ++i1)
                {
                    double d2 = (double) l + 0.5D - vector3f.x;
                    double d3 = (double) i1 + 0.5D - vector3f.z;

                    if (d2 * d + d3 * d1 >= 0.0D)
                    {
                        BlockSettings material = this.world.getBlock(l, j - 1, i1).getMaterial();

                        if (material == BlockSettings.classMaterial)
                        {
                            return false;
                        }

                        if (material == BlockSettings.falseMaterial && !this.entity.isInWater())
                        {
                            return false;
                        }

                        if (material == BlockSettings.charMaterial)
                        {
                            return false;
                        }
                    }
                }
            }

            return true;
        }
    }

    public void setCanEnterWater(boolean value)
    {
        this.canEnterWater = value;
    }

    public boolean getCanSwim()
    {
        return this.canSwim;
    }

    /**
     * Sets the given path and speed. Returns false if the path is null or empty.
     */
    public boolean setPath(PointPath path1, double d1)
    {
        // A null path clears the current one, so a failed createPath call passed in here also
        // stops movement.
        if (path1 == null)
        {
            this.currentPath = null;
            return false;
        }
        else
        {
            // The stored path is replaced only when isSamePath reports a different path; otherwise
            // the existing object and its current index are kept.
            if (!path1.isSamePath(this.currentPath))
            {
                this.currentPath = path1;
            }

            if (this.shouldRecompute)
            {
                this.removeBlockedNode();
            }

            // An empty path returns false but stays stored, and neither the speed nor the progress
            // baseline is updated.
            if (this.currentPath.getPointCount() == 0)
            {
                return false;
            }
            else
            {
                this.speed = d1;
                Vec3 vector3f = this.getStartVec();
                // Restarts the stuck timer so pruneNodes measures progress from where this path
                // began.
                this.lastPathTick = this.tickCount;
                this.lastPos.x = vector3f.x;
                this.lastPos.y = vector3f.y;
                this.lastPos.z = vector3f.z;
                return true;
            }
        }
    }

    public boolean moveToTarget(Entity target, double speed)
    {
        // When no path is found this returns false and leaves the current path in place. This
        // differs from moveToPosition, which passes a null result to setPath and so clears the
        // current path.
        PointPath pathentity = this.createPathTo(target);
        return pathentity != null ? this.setPath(pathentity, speed) : false;
    }

    //sets the speed
    public void setSpeed(double speedIn)
    {
        this.speed = speedIn;
    }

    public void setAvoidWater(boolean avoidWater)
    {
        this.avoidWater = avoidWater;
    }

    /**
     * Clears the path
     */
    public void clearPath()
    {
        this.currentPath = null;
    }

    /**
     * Steps through the grid from the start to the end point and checks that an entity of the given size can pass
     * in a straight line.
     */
    private boolean isPathClear(Vec3 vector3f, Vec3 vector3f1, int i, int j, int k)
    {
        // The grid walk works in x and z only: l and i1 are the cell being tested, the direction
        // is normalized to unit length, and the height stays at the start level.
        int l = MathHelper.floor(vector3f.x);
        int i1 = MathHelper.floor(vector3f.z);
        double d = vector3f1.x - vector3f.x;
        double d1 = vector3f1.z - vector3f.z;
        double d2 = d * d + d1 * d1;

        // A start and end at nearly the same horizontal spot (squared distance under 1.0E-8) count
        // as not clear.
        if (d2 < 1.0E-8D)
        {
            return false;
        }
        else
        {
            double d3 = 1.0D / Math.sqrt(d2);
            d = d * d3;
            d1 = d1 * d3;
            // The first box, around the start cell, is widened by 2 in x and z; later cells use
            // the plain size.
            i = i + 2;
            k = k + 2;

            if (!this.isBoxClear(l, (int) vector3f.y, i1, i, j, k, vector3f, d, d1))
            {
                return false;
            }
            else
            {
                i = i - 2;
                k = k - 2;
                // d4 and d5 are the ray lengths needed to cross one whole cell in x or z, and d6
                // and d7 become the ray lengths to the next x and z cell boundary. Example: from x
                // 0.3 heading +x (d = 1), d6 = (0 - 0.3 + 1) / 1 = 0.7.
                double d4 = 1.0D / Math.abs(d);
                double d5 = 1.0D / Math.abs(d1);
                double d6 = (double) (l * 1) - vector3f.x;
                double d7 = (double) (i1 * 1) - vector3f.z;

                if (d >= 0.0D)
                {
                    ++d6;
                }

                if (d1 >= 0.0D)
                {
                    ++d7;
                }

                d6 = d6 / d;
                d7 = d7 / d1;
                int j1 = d < 0.0D ? -1 : 1;
                int k1 = d1 < 0.0D ? -1 : 1;
                int l1 = MathHelper.floor(vector3f1.x);
                int i2 = MathHelper.floor(vector3f1.z);
                int j2 = l1 - l;
                int k2 = i2 - i1;

                // Each step moves into whichever neighbouring cell the ray reaches first. The walk
                // succeeds once the cell is at or past the end cell on both axes, and fails at the
                // first box that is not clear.
                do
                {
                    if (j2 * j1 <= 0 && k2 * k1 <= 0)
                    {
                        return true;
                    }

                    if (d6 < d7)
                    {
                        d6 += d4;
                        l += j1;
                        j2 = l1 - l;
                    }
                    else
                    {
                        d7 += d5;
                        i1 += k1;
                        k2 = i2 - i1;
                    }
                }
                while (this.isBoxClear(l, (int) vector3f.y, i1, i, j, k, vector3f, d, d1));

                return false;
            }
        }
    }

    /**
     * gets the actively used path
     */
    public PointPath getCurrentPath()
    {
        return this.currentPath;
    }

    //Decodes a string XOR-encoded with two alternating keys, starting from its end.
    public static String decodeString(String encodedString)
    {
        // Fills the result from the last index down in pairs: the last char uses key3 and the one
        // before it key2. The key for a position therefore depends on its distance from the end,
        // and the output has the same length as the input.
        char key = (2 ^ 5) << 4 ^ 5;
        int b0 = encodedString.length();
        char[] achar = new char[b0];
        int i = b0 - 1;
        char key2 = (char) (2 << 3 ^ 2);

        for (char key3 = (char) (4 << 4 ^ 1); i >= 0; --i)
        {
            achar[i] = (char) (encodedString.charAt(i) ^ key3);
            --i;

            if (i < 0)
            {
                break;
            }

            achar[i] = (char) (encodedString.charAt(i) ^ key2);
        }

        return new String(achar);
    }

    private boolean canPassBarriers()
    {
        return this.entity.isInWater() || this.entity.isInLava();
    }

    /**
     * Path creation and pruning run only when this holds: the entity is on the ground, or it is in
     * water or lava while avoidWater is set, or it is a Creeper riding a Chicken.
     */
    private boolean canNavigate()
    {
        return this.entity.onGround || this.avoidWater && this.canPassBarriers() || this.entity.isRiding() && this.entity instanceof Creeper && this.entity.ridingEntity instanceof Chicken;
    }

    public PointPath createPath(double x, double y, double z)
    {
        // A new PathFinder is built on each call, so flag changes apply from the next path;
        // returns null when the entity cannot navigate.
        return !this.canNavigate() ? null : new PathFinder(this.world, this.canEnterWater, this.canOpenDoors, this.canSwim, this.avoidWater).findPathToCell(this.entity, MathHelper.floor(x), (int) y, MathHelper.floor(z), this.getMovementSpeed());
    }

    public PointPath createPathTo(Entity target)
    {
        return !this.canNavigate() ? null : new PathFinder(this.world, this.canEnterWater, this.canOpenDoors, this.canSwim, this.avoidWater).findPathToEntity(this.entity, target, this.getMovementSpeed());
    }

    public boolean moveToPosition(double xPos, double yPos, double zPos, double speed)
    {
        // Coordinates are floored here and again in createPath, which leaves whole values
        // unchanged; a null path reaches setPath and clears the current one.
        return this.setPath(this.createPath(MathHelper.floor(xPos), (int) yPos, MathHelper.floor(zPos)), speed);
    }

    public EntityPathNavigator(Mob2 entityInsentient, World world1)
    {
        // Water entry starts enabled, while the other boolean flags default to false.
        this.canEnterWater = true;
        this.entity = entityInsentient;
        this.world = world1;
        this.speedAttribute = entityInsentient.getAttribute(Attributes.FOLLOW_RANGE);
    }

    /**
     * If null path or reached the end
     */
    public boolean isPathFinished()
    {
        return this.currentPath == null || this.currentPath.isFinished();
    }

    //Advances along the current path and moves the entity toward its next point
    public void tick()
    {
        // Counted on every call, with or without a path, so the 100-tick stuck window measures
        // real ticks.
        ++this.tickCount;

        if (!this.isPathFinished())
        {
            if (this.canNavigate())
            {
                // Pruning may clear the path during its stuck check, which is why the finished
                // state is tested again below.
                this.pruneNodes();
            }

            if (!this.isPathFinished())
            {
                // The current point may be null, and in that case no move is issued this tick.
                Vec3 vector3f = this.currentPath.getCurrentVector(this.entity);

                if (vector3f != null)
                {
                    this.entity.getMoveControl().moveTo(vector3f.x, vector3f.y, vector3f.z, this.speed);
                }
            }
        }
    }

    //If enabled, setPath cuts the path before the first passable point when the entity's own position is not passable
    public void setShouldRecompute(boolean shouldRecompute)
    {
        this.shouldRecompute = shouldRecompute;
    }

    private Vec3 getStartVec()
    {
        return Vec3.of(this.entity.posX, this.getFloorY(), this.entity.posZ);
    }

    private void removeBlockedNode()
    {
        // Runs only when the entity's own block cannot see the sky: the path is cut at the first
        // point that can, keeping i - 1 points. If the entity can see the sky, the path is left
        // whole.
        if (!this.world.canSeeSky(MathHelper.floor(this.entity.posX), (int) (this.entity.boundingBox.minY + 0.5D), MathHelper.floor(this.entity.posZ)))
        {
            for (int i = 0; i < this.currentPath.getPointCount(); ++i)
            {
                PathNode pathpoint = this.currentPath.getPoint(i);

                if (this.world.canSeeSky(pathpoint.coordX, pathpoint.coordY, pathpoint.coordZ))
                {
                    this.currentPath.setPointCount(i - 1);
                    return;
                }
            }
        }
    }

    /**
     * Alias of isPathFinished; noPath and hasNoPath below behave the same way, and isNavigating is
     * the negation.
     */
    public boolean isDone()
    {
        return this.isPathFinished();
    }

    public boolean noPath()
    {
        return this.isPathFinished();
    }

    public boolean hasNoPath()
    {
        return this.isPathFinished();
    }

    public boolean isNavigating()
    {
        return !this.isPathFinished();
    }

    /**
     * This overload, pathTo and the entity overloads below forward their arguments unchanged to
     * moveToPosition or moveToTarget.
     */
    public boolean moveTo(double x, double y, double z, double speed)
    {
        return this.moveToPosition(x, y, z, speed);
    }

    public boolean pathTo(double x, double y, double z, double speed)
    {
        return this.moveToPosition(x, y, z, speed);
    }

    public boolean moveTo(Entity target, double speed)
    {
        return this.moveToTarget(target, speed);
    }

    public boolean moveToEntity(Entity target, double speed)
    {
        return this.moveToTarget(target, speed);
    }

    public boolean pathTo(Entity target, double speed)
    {
        return this.moveToTarget(target, speed);
    }

    public boolean tryMoveToEntity(Entity target, double speed)
    {
        return this.moveToTarget(target, speed);
    }

    public boolean tryMoveToEntityLiving(Entity target, double speed)
    {
        return this.moveToTarget(target, speed);
    }

    public boolean setPath(Entity target, double speed)
    {
        return this.moveToTarget(target, speed);
    }

    public PointPath findPathTo(double x, double y, double z)
    {
        return this.createPath(x, y, z);
    }

    public PointPath getPathToEntity(Entity target)
    {
        return this.createPathTo(target);
    }

    public PointPath getPath()
    {
        return this.getCurrentPath();
    }

    public void stop()
    {
        this.clearPath();
    }

    public void clearPathEntity()
    {
        this.clearPath();
    }

    public void setAvoidsWater(boolean avoidWater)
    {
        this.setAvoidWater(avoidWater);
    }

    public boolean getAvoidsWater()
    {
        return this.avoidWater;
    }

    /**
     * Reports the avoidWater flag, the same value getAvoidsWater returns.
     */
    public boolean isWalking()
    {
        return this.getAvoidsWater();
    }

    public void setWalking(boolean avoidWater)
    {
        this.setAvoidWater(avoidWater);
    }

    public void setBreakDoors(boolean breakDoors)
    {
        this.breakDoors = breakDoors;
    }

    public boolean getBreakDoors()
    {
        return this.breakDoors;
    }

    public void setCanPathThroughDoors(boolean value)
    {
        this.setCanOpenDoors(value);
    }
}
