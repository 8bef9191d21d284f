/*
 * Loads one or several ResourceSource2 instances by name and argument array.
 */
package unnamed;

import java.io.IOException;

public interface ResourceLoader {

	ResourceSource2 loadResource(String name, String[] args) throws IOException;

	ResourceSource2[] loadResources(String name, String[] args) throws IOException;

}
