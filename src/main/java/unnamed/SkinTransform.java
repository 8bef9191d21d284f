/*
 * Maps one BufferedImage to another and has a separate finish step.
 */
package unnamed;

import java.awt.image.BufferedImage;

public interface SkinTransform
{
    BufferedImage transform(BufferedImage image);

    void finish();
}
