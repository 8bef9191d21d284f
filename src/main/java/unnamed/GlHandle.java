/*
 * Exposes a GL object id; loading from a content source does nothing unless overridden.
 */
package unnamed;

import java.io.IOException;

public interface GlHandle {

	int getHandle();

	default void load(ContentSource resources) throws IOException {
	}
}
