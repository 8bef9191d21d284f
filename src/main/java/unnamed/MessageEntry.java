/*
 * Holds an optional headline and a list of lines, and toString renders them as one text. The
 * static helpers let ChainedIOException add lines and set the headline. Lines are kept newest
 * first.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public final class MessageEntry {
    
    private final List lines;
    private String headLine = null;
    
    @Override
    public String toString() {
        // There are four cases: a headline with lines joins the headline, a separator and the
        // lines; a headline alone is returned as it is; lines alone get a fixed prefix; and with
        // neither, fixed text is returned.
        if (headLine != null) {
            if (!lines.isEmpty())
                return new StringBuilder(new StringBuilder(String.valueOf(headLine)).append(TextDecoder.decodeString("")).toString()).append(joinLines()).toString();
            else
                return headLine;
        }
        if (!lines.isEmpty())
            return new StringBuilder(IdCache.decodeXorString("")).append(joinLines()).toString();
        else
            return TextDecoder.decodeString("");        
    }
    
    public String joinLines() {
        return StringUtils.join(lines, IdCache.decodeXorString(""));
    }
    
    private void addFirstLine(String line) {
        // Inserting at index 0 means the line added last is listed first.
        lines.add(0, line);
    }
    
    public static void addLine(MessageEntry entry, String lineText) {
        entry.addFirstLine(lineText);
    }
    
    private MessageEntry() {
        lines = Lists.newArrayList();
    }
    
    public static void setHeadLine(MessageEntry target, String text) {
        target.headLine = text;
    }
    
    /**
     * The argument is ignored, and every entry starts with no headline and an empty line list.
     */
    public MessageEntry(Object arg) {
        this();
    }
        
    private static final String placeholderString = "";
}
