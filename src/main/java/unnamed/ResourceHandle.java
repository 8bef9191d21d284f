/*
 * Gives a resource's content as a stream, plus metadata looked up by section name.
 */
package unnamed;

import java.io.InputStream;

public interface ResourceHandle {

    InputStream getInputStream();

    Tagged getMetadata(String section);
}
