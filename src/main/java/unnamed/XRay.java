/*
 * Client module named XRay under SoundType.RENDER; blockIds is a static mutable set shared by all
 * instances.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

public final class XRay extends ClientModule {
    public static final Set<Integer> blockIds = new HashSet<Integer>();

    public XRay() {
        super("XRay", SoundType.RENDER);
    }
}
