package unnamed;

import java.util.ArrayList;

public final class PathGroup
{
    private ArrayList shapes;

    public int size()
    {
        return shapes.size();
    }

    public Messages getShape(int index)
    {
        return (Messages)shapes.get(index);
    }

    public Messages findShapeAt(float x, float y)
    {
        for(int i = 0; i < shapes.size(); i++)
        {
            Messages shape = getShape(i);
            if(shape.containsPoint(x, y))
            {
                return shape;
            }
        }
        return null;
    }

    public FloatPairList connect(float x1, float y1, float x2, float y2, boolean simplify)
    {
        Messages startShape = findShapeAt(x1, y1);
        Messages endShape = findShapeAt(x2, y2);

        if(startShape == null || endShape == null)
        {
            return null;
        } else
        {
            for(int i = 0; i < shapes.size(); i++)
            {
                ((Messages)shapes.get(i)).reset();
            }

            endShape.relax(startShape, x2, y2, 0.0F);

            if(endShape.getCost() == Float.MAX_VALUE)
            {
                return null;
            }
            if(startShape.getCost() == Float.MAX_VALUE)
            {
                return null;
            }

            FloatPairList path = new FloatPairList();
            path.addElement(new KeyTableA(x1, y1, null));

            if(startShape.traceTo(endShape, path))
            {
                path.addElement(new KeyTableA(x2, y2, null));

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

    private void simplify(FloatPairList path)
    {
        for(int i = 0; i < path.size() - 2; )
        {
            if(isClearLine(path.getU(i), path.getV(i), path.getU(i + 2), path.getV(i + 2), 0.1F))
            {
                path.removeElement(i + 1);
            } else
            {
                i++;
            }
        }
    }

    public PathGroup(ArrayList shapes)
    {
        this.shapes = new ArrayList();
        this.shapes.addAll(shapes);
    }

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

    public void addShape(Messages shape)
    {
        shapes.add(shape);
    }
}
