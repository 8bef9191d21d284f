package unnamed;

public abstract class AbstractGlyphLayout extends AbstractAnimationState
{
    public abstract float[] getGlyphWidths(BaseWidget widget);

    public abstract float[] getGlyphHeights(BaseWidget widget);
}
