/*
 * Callback that receives a size, a position and an offset as floats.
 */
package unnamed;

public interface PositionCallback {
   void setSize(float width, float height);

   void setPosition(float x, float y);

   void setOffset(float x, float y);
}
