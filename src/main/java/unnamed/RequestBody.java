/*
 * Base for an HTTP request body. Subclasses fill params, which keeps keys in the order they were
 * first put, and supply the body text, content type, method and length.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class RequestBody
{
    protected final Map<String, String> params = new LinkedHashMap<String, String>();

    public abstract String getBody() throws Exception;

    public abstract String getContentType();

    public abstract HttpMethod getMethod();

    public abstract int getContentLength();
}
