/*
 * Implements VisualSink with no behaviour. Every query returns zero or false, whatever the
 * arguments, and reset does nothing. Callers therefore get a sink that reports no progress, no
 * size and no readiness.
 */
package unnamed;

public final class NullVisualSink implements VisualSink {
   @Override
   public float getProgress() {
      return 0.0F;
   }

   @Override
   public boolean isEnabled(float alpha) {
      return false;
   }

   @Override
   public int measure(float maxWidth, float containerWidth, boolean isHorizontal) {
      return 0;
   }

   @Override
   public void reset() {
   }

   @Override
   public int getCount() {
      return 0;
   }

   @Override
   public int computeSpacing(float itemWidth, float itemHeight, boolean wrap) {
      return 0;
   }

   @Override
   public boolean isReady() {
      return false;
   }

   @Override
   public int computeLayout(float itemWidth, float itemHeight, boolean isHorizontal, float alpha, float mainExtent, float crossExtent) {
      return 0;
   }
}
