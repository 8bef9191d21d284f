/*
 * Declares progress, readiness, count and reset queries, plus three int-returning computations
 * from widths, heights, flags and alpha; implementations decide the results.
 */
package unnamed;

public interface VisualSink
{
    float getProgress();

    boolean isEnabled(float alpha);

    int measure(float maxWidth, float containerWidth, boolean isHorizontal);

    void reset();

    int getCount();

    int computeSpacing(float itemWidth, float itemHeight, boolean wrap);

    boolean isReady();

    int computeLayout(float itemWidth, float itemHeight, boolean isHorizontal, float alpha, float mainExtent, float crossExtent);
}
