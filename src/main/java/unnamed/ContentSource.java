/*
 * Describes a source of named resources that lists and fetches them by location; resolve defaults
 * to plain getResource, which implementations may override.
 */
package unnamed;

import java.io.IOException;
import java.util.List;
import java.util.Set;

public interface ContentSource {

    Set getNames();

    List listFor(ResourceLocation resourceLocation) throws IOException;

    ResourceHandle getResource(ResourceLocation resourceLocation) throws IOException;

    default ResourceHandle resolve(ResourceLocation resourceLocation) throws IOException {
        return this.getResource(resourceLocation);
    }
}
