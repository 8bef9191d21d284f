/*
 * Wraps one resource's data stream and an optional metadata stream. The metadata is parsed as JSON
 * at most once, on first request, and each section parsed from it through the JsonRegistry is
 * cached by name.
 */
package unnamed;

import com.google.common.base.Charsets;
import com.google.common.collect.Maps;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Map;

import org.apache.commons.io.IOUtils;

public class PackResource implements ResourceHandle {
    private final Map<String, Tagged> sections = Maps.newHashMap();
    private final ResourceLocation location;
    private final InputStream data;
    private final InputStream metadata;
    private final JsonRegistry parser;
    private boolean metadataRead;
    private JsonObject metadataJson;

    public PackResource(ResourceLocation location, InputStream data, InputStream metadata, JsonRegistry parser) {
        this.location = location;
        this.data = data;
        this.metadata = metadata;
        this.parser = parser;
    }

    @Override
    public InputStream getInputStream() {
        return this.data;
    }

    public boolean hasMetadata() {
        return this.metadata != null;
    }

    @Override
    public Tagged getMetadata(String section) {
        if (!this.hasMetadata()) {
            return null;
        }

        // The flag is set before parsing, so a parse that throws is not retried: later calls find
        // metadataJson null and return null. The finally block closes the reader, and with it the
        // metadata stream, so the stream can only be read once in any case.
        if (this.metadataJson == null && !this.metadataRead) {
            this.metadataRead = true;
            BufferedReader reader = null;

            try {
                reader = new BufferedReader(new InputStreamReader(this.metadata, Charsets.UTF_8));
                this.metadataJson = new JsonParser().parse(reader).getAsJsonObject();
            } finally {
                IOUtils.closeQuietly(reader);
            }
        }

        Tagged result = this.sections.get(section);

        // A section that parses to null is stored, but lookup treats null as absent, so it is
        // parsed again on the next call.
        if (result == null && this.metadataJson != null) {
            result = this.parser.parseSubObject(section, this.metadataJson);
            this.sections.put(section, result);
        }

        return result;
    }

    public ResourceLocation getLocation() {
        return this.location;
    }
}
