/*
 * Base for a widget's animation state: subclasses supply apply(x, y, widget) and override the
 * metric getters, which all default to zero. Three derived values follow the paddings unless a
 * subclass overrides them: the widget height equals paddingY, and the text is offset by half of
 * each padding.
 */
package unnamed;

public abstract class AbstractAnimationState
{
    public abstract void apply(float x, float y, BaseWidget widget);

    public float getWidth()
    {
        return 0.0F;
    }

    public float getHeight()
    {
        return 0.0F;
    }

    public float getPaddingX()
    {
        return 0.0F;
    }

    public float getPaddingY()
    {
        return 0.0F;
    }

    public float getMarginLeft()
    {
        return 0.0F;
    }

    public float getMarginRight()
    {
        return 0.0F;
    }

    public float getMarginBottom()
    {
        return 0.0F;
    }

    public float getMarginSpacing()
    {
        return 0.0F;
    }

    public float getWidgetHeight()
    {
        return this.getPaddingY();
    }

    public float getTextOffsetX()
    {
        // With paddingX 10 and paddingY 6, the text sits at offset (5, 3) and the widget is 6
        // high.
        return this.getPaddingX() / 2.0F;
    }

    public float getTextOffsetY()
    {
        return this.getPaddingY() / 2.0F;
    }

    // hidden string: not decoded here
    public static String decode(String s)
    {
        return s;
    }

    // hidden string: not decoded here
    public static String decodeString(String s)
    {
        return s;
    }
}
