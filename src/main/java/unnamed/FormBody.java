/*
 * Encodes the inherited params map as key=value pairs joined by '&', and reports that text's
 * length as the content length.
 */
package unnamed;

import java.util.Map;

public final class FormBody extends RequestBody {
    @Override
    public String getBody() throws Exception {
        String build="";
        for(Map.Entry<String,String> entry:params.entrySet()){
            build+=entry.getKey().concat("=").concat(entry.getValue()).concat("&");
        }
        // For the map {a=1, b=2} the loop builds "a=1&b=2&" and this drops the trailing '&'. With
        // no entries lastIndexOf returns -1, so substring throws.
        return build.substring(0,build.lastIndexOf("&"));
    }

    @Override
    public String getContentType() {
        return ChainedIOException.decodeString("");
    }

    @Override
    public HttpMethod getMethod() {
        return HttpMethod.N;
    }

    @Override
    public int getContentLength() {
        try {
            return getBody().length();
        } catch (Exception e) {
            e.printStackTrace();
            // Catching the exception here returns -1 when the body cannot be built, for example
            // when there are no params.
            return -1;
        }
    }
}
