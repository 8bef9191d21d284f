/*
 * Animation state that also reports per-glyph widths and heights for a widget, each as a float
 * array.
 */
package unnamed;

public abstract class AbstractGlyphLayout extends AbstractAnimationState
{
    public abstract float[] getGlyphWidths(BaseWidget widget);

    public abstract float[] getGlyphHeights(BaseWidget widget);

    // the widget's box: left, top, right, bottom
    public float[] getBounds(BaseWidget widget)
    {
        return this.getGlyphHeights(widget);
    }
}
