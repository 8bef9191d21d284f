/*
 * An IOException that carries a detail string and a list of MessageEntry objects. prependLine adds
 * text to the entry at index 0. setDetail gives that entry a headline and then pushes a fresh
 * entry in front of it. getMessage builds its text from the last entry in the list and the detail
 * string. wrap turns any exception into this type, so callers can keep adding context as the error
 * passes upward.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

public final class ChainedIOException
        extends IOException {

    private final List entries;
    private final String detail;

    /**
     * Each new line goes in front of the earlier lines of the current front entry.
     */
    public void prependLine(String line) {
        MessageEntry.addLine( (MessageEntry) entries.get(0), line);
    }

    /**
     * Once the headline is set, a new empty entry is put at index 0, so later prependLine calls
     * fill that new entry. For example, [E0] becomes [new, E0] with E0 headed by the given text,
     * and getMessage still reads E0.
     */
    public void setDetail(String headline) {
        MessageEntry.setHeadLine( (MessageEntry) entries.get(0), headline);
        entries.add(0, new MessageEntry(null));
    }

    // XOR-decodes the string from its end, alternating between two keys
    public static String decodeString(String inp) {
        // The loop walks down from the last index. It uses k2 on odd steps and k1 on even ones, so
        // with an odd length index 0 uses k2. Empty input skips the loop and returns an empty
        // string.
        int k0 = (2 ^ 5)<<4 ^ 1<<1;
        int n = inp.length();
        char ac[] = new char[n];
        int k1 = 2<<3 ^ 2;
        int l;
        int k = l = n - 1;
        int k2 = 4<<4 ^ (2<<2 ^ 3);
        for(; k >= 0; k = l) {
            ac[l] = (char)(inp.charAt(l) ^ k2);
            if(--l < 0)
                break;
            ac[l] = (char)(inp.charAt(l) ^ k1);
            l--;
        }

        return new String(ac);
    }

    public ChainedIOException(String details) {
        entries = Lists.newArrayList();
        entries.add( new MessageEntry(null));
        detail = details;
    }

    public static ChainedIOException wrap(Exception e) {
        // The same instance is returned, so entries already gathered on it are kept.
        if (e instanceof ChainedIOException)
            return (ChainedIOException) e;
        String name = e.getMessage();
        // For a missing file the message is replaced by fixed text, and the original exception
        // stays attached as the cause.
        if (e instanceof FileNotFoundException) {
            name = MessageText.decodeString("");
        }
        return new ChainedIOException(name, e);
    }

    @Override
    public String getMessage() {
        return new StringBuilder(MessageText.decodeString(""))
            .append(entries.get(entries.size() -1).toString())
            .append(Navigator.decodeLookupKey(""))
            .append(detail)
            .toString();
    }

    public ChainedIOException(String details, Throwable innerEx) {
        super(innerEx);
        entries = Lists.newArrayList();
        entries.add(new MessageEntry(null));
        detail = details;
    }

    private static final String emptyMarker = "";

    public static String unscramble(String s) {
        return decodeString(s);
    }
}
