/*
 * Holds a list of navmesh Spaces and finds paths across them between two points. connect finds the
 * spaces holding each end and resets the cost of every space. It lets the end space fill costs
 * outward, then follows the lowest costs from the start space into a NavPath that begins and ends
 * at the exact given points. The path can then be thinned with straight-line checks. The static
 * decode methods take no part in path finding; they all delegate to one XOR string decoder.
 */
package unnamed;

import java.util.ArrayList;

import org.newdawn.slick.util.pathfinding.navmesh.Link;
import org.newdawn.slick.util.pathfinding.navmesh.NavPath;
import org.newdawn.slick.util.pathfinding.navmesh.Space;

public final class PathGroup
{
    private ArrayList shapes;

    public int size()
    {
        return shapes.size();
    }

    public Space getShape(int index)
    {
        return (Space)shapes.get(index);
    }

    /**
     * Returns the first space in list order that contains the point, so where spaces overlap the
     * earlier one wins; returns null if none contains it.
     */
    public Space findShapeAt(float x, float y)
    {
        for(int i = 0; i < shapes.size(); i++)
        {
            Space shape = getShape(i);
            if(shape.contains(x, y))
            {
                return shape;
            }
        }
        return null;
    }

    public NavPath connect(float x1, float y1, float x2, float y2, boolean simplify)
    {
        Space startShape = findShapeAt(x1, y1);
        Space endShape = findShapeAt(x2, y2);

        if(startShape == null || endShape == null)
        {
            return null;
        } else
        {
            // Resets costs left by any earlier search before filling anew.
            for(int i = 0; i < shapes.size(); i++)
            {
                ((Space)shapes.get(i)).clearCost();
            }

            endShape.fill(startShape, x2, y2, 0.0F);

            // Either end left at Float.MAX_VALUE is treated as unreachable and gives null.
            if(endShape.getCost() == Float.MAX_VALUE)
            {
                return null;
            }
            if(startShape.getCost() == Float.MAX_VALUE)
            {
                return null;
            }

            NavPath path = new NavPath();
            path.push(new Link(x1, y1, null));

            if(startShape.pickLowestCost(endShape, path))
            {
                path.push(new Link(x2, y2, null));

                if(simplify)
                {
                    simplify(path);
                }

                return path;
            } else
            {
                return null;
            }
        }
    }

    /**
     * Drops the middle of a three-point run when its ends are joined by a clear line, and only
     * advances when they are not. After a removal the same point is tested against the next one:
     * for A,B,C,D with A to C clear, B is dropped and A to D is tested next.
     */
    private void simplify(NavPath path)
    {
        for(int i = 0; i < path.length() - 2; )
        {
            if(isClearLine(path.getX(i), path.getY(i), path.getX(i + 2), path.getY(i + 2), 0.1F))
            {
                path.remove(i + 1);
            } else
            {
                i++;
            }
        }
    }

    public PathGroup(ArrayList shapes)
    {
        // Copies the caller's list, so later changes to that list do not alter this group.
        this.shapes = new ArrayList();
        this.shapes.addAll(shapes);
    }

    /**
     * Samples the segment every stepSize units from the source and fails as soon as a sample lies
     * in no space. For example, dist 2.0 with step 0.5 gives 4 samples at 0, 0.5, 1.0 and 1.5, so
     * the destination itself is not sampled. When the points coincide, stepCount is 0 and the
     * check passes.
     */
    private boolean isClearLine(float sourceX, float sourceY, float destX, float destY, float stepSize)
    {
        float dx = destX - sourceX;
        float dy = destY - sourceY;
        float dist = (float)Math.sqrt(dx * dx + dy * dy);

        dx = (dx * stepSize) / dist;
        dy = (dy * stepSize) / dist;

        int stepCount = (int)(dist / stepSize);

        for(int i = 0; i < stepCount; i++)
        {
            if(findShapeAt(sourceX + dx * i, sourceY + dy * i) == null)
            {
                return false;
            }
        }

        return true;
    }

    // XOR-decodes the string from its end, alternating between two masks
    public static String decodeString(String str)
    {
        // Index length-1 and every second index before it use the first mask, the rest use the
        // second. For length 3, indices 2 and 0 take the first mask and index 1 the second.
        char[] chars = new char[str.length()];
        {
            int bitMask = 5 ^ 5 << 3;

            for(int i = chars.length - 1; i >= 0; i--)
            {
                chars[i] = (char)(str.charAt(i) ^ bitMask);
                i--;

                if(i < 0)
                {
                    break;
                }

                bitMask = 5 ^ 3 ^ 4 << 3;
                chars[i] = (char)(str.charAt(i) ^ bitMask);

                bitMask = 5 ^ 5 << 3;
            }

        }
        return new String(chars);
    }

    public PathGroup()
    {
        this.shapes = new ArrayList();
    }

    public void addShape(Space shape)
    {
        shapes.add(shape);
    }

    /**
     * decode, decryptString and unscramble are plain aliases of decodeString.
     */
    public static String decode(String s) {
        return decodeString(s);
    }

    public static String decryptString(String s) {
        return decodeString(s);
    }

    public static String unscramble(String s) {
        return decodeString(s);
    }
}
