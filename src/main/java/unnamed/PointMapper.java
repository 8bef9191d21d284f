/*
 * Callback that handles each triangle vertex before Renderer2 emits it.
 */
package unnamed;

import org.newdawn.slick.geom.Shape;

public interface PointMapper
{
    float[] preRenderPoint(Shape path, float x, float y);
}
