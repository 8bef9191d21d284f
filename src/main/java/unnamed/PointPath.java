package unnamed;

public final class PointPath {
    private static final String EMPTY_STRING = "";

    /**
     * Current path index
     */
    private int currentIndex;

    /**
     * Points count
     */
    private int pointCount;

    /**
     * List of path points
     */
    private final PathNode[] points;

    /**
     * Decodes an obfuscated string, alternating two XOR keys from the last character backwards.
     */
    public static String xorString(String encoded) {
        int length = encoded.length();
        char[] chars = new char[length];
        int secondKey = 3 << 3 ^ 3;
        int index = length - 1;
        int firstKey = (2 ^ 5) << 4 ^ 2 << 1;

        while (index >= 0) {
            chars[index] = (char) (encoded.charAt(index) ^ firstKey);
            index--;

            if (index < 0) {
                break;
            }

            chars[index] = (char) (encoded.charAt(index) ^ secondKey);
            index--;
        }

        return new String(chars);
    }

    /**
     * Gets the points count
     */
    public int getPointCount() {
        return pointCount;
    }

    /**
     * Checks whether the final point lies at the given position's x and z
     */
    public boolean isFinalPointAt(Vec3 point3D) {
        PathNode last = getFinalPoint();
        return last == null ? false : last.coordX == (int) point3D.x && last.coordZ == (int) point3D.z;
    }

    /**
     * Get the vector of the current index
     */
    public Vec3 getCurrentVector(Entity entity) {
        return getVectorFromIndex(entity, currentIndex);
    }

    /**
     * Get the vector of the index specified
     */
    public Vec3 getVectorFromIndex(Entity entity, int index) {
        return Vec3.of(points[index].coordX + (int) (entity.width + 1.0F) * 0.5D, points[index].coordY, points[index].coordZ + (int) (entity.width + 1.0F) * 0.5D);
    }

    /**
     * Get final point of the path
     */
    public PathNode getFinalPoint() {
        return pointCount > 0 ? points[pointCount - 1] : null;
    }

    /**
     * Increments the current index
     */
    public void incrementIndex() {
        currentIndex++;
    }

    /**
     * Get path point
     */
    public PathNode getPoint(int index) {
        return points[index];
    }

    /**
     * Set point count
     */
    public void setPointCount(int count) {
        pointCount = count;
    }

    /**
     * Return if the paths are the same
     */
    public boolean isSamePath(PointPath other) {
        if (other == null) {
            return false;
        } else if (other.points.length != points.length) {
            return false;
        } else {
            for (int index = 0; index < points.length; index++) {
                if (points[index].coordX != other.points[index].coordX || points[index].coordY != other.points[index].coordY || points[index].coordZ != other.points[index].coordZ) {
                    return false;
                }
            }

            return true;
        }
    }

    /**
     * Get the current index of the path
     */
    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * Checks if path is finished
     */
    public boolean isFinished() {
        return currentIndex >= pointCount;
    }

    /**
     * Sets the new index of the path
     */
    public void setCurrentIndex(int index) {
        currentIndex = index;
    }


    public PointPath(PathNode[] pathPoints) {
        points = pathPoints;
        pointCount = pathPoints.length;
    }
}
