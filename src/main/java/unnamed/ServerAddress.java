/*
 * Holds a fixed host and port and builds one from address text. parse splits the text into a host
 * and an optional port, with a delimited form for hosts that contain the separator. When the port
 * comes out as 25565, lookupSrvRecord asks a JNDI directory query for a host and port, and any
 * failure there falls back to the given host and 25565. decodeString only delegates to unscramble.
 */
package unnamed;

import java.util.Hashtable;

import javax.naming.directory.InitialDirContext;

public final class ServerAddress
{
    private static final String EMPTY = "";
    private final int port;
    private final String host;
    
    public ServerAddress(final String host, final int port) {
        this.host = host;
        this.port = port;
    }
    
    public String getHost() {
        return this.host;
    }
    
    public int getPort() {
        return this.port;
    }
    
    // XORs the characters with two alternating keys, walking from the end to the start.
    public static String unscramble(final String s) {
        final int n = (3 ^ 5) << 4 ^ (2 ^ 5) << 1;
        final int length = s.length();
        final char[] array = new char[length];
        final int n2 = 3 << 3 ^ 5;
        int n3;
        for (int i = n3 = length - 1, n4 = (3 ^ 5) << 3; i >= 0; i = n3) {
            array[n3] = (char)(s.charAt(n3) ^ n4);
            n3--;
            if (n3 < 0) {
                break;
            }
            array[n3] = (char)(s.charAt(n3) ^ n2);
            n3--;
        }
        return new String(array);
    }
    
    /**
     * Trims the text and parses it as a decimal int, so " 80 " gives 80; any exception, as from
     * "abc" or a null argument, yields the fallback n instead.
     */
    private static int parsePortOr(final String s, final int n) {
        try {
            return Integer.parseInt(s.trim());
        }
        catch (Exception ex) {
            return n;
        }
    }
    
    public static ServerAddress parse(final String s) {
        if (s == null) {
            return null;
        }
        // Default split, replaced below for the delimited form and discarded for the whole string
        // when it yields more than two parts.
        String[] array = s.split(StringDecryptException.decryptString(""));
        int closeIndex;
        // A delimited host part is taken as a whole, with an optional port after it.
        if (s.startsWith(Wrapper.decodeString("")) && (closeIndex = s.indexOf(StringDecryptException.decryptString(""))) > 0) {
            final String address = s.substring(1, closeIndex);
            final String rest;
            // Only trailing text that itself starts with the separator is kept as the port, minus
            // that first character; anything else after the closing delimiter is ignored and the
            // port defaults.
            if ((rest = s.substring(closeIndex + 1).trim()).startsWith(Wrapper.decodeString("")) && rest.length() > 0) {
                array = new String[] { address, rest.substring(1) };
            }
            else {
                array = new String[] { address };
            }
        }
        if (array.length > 2) {
            array = new String[] { s };
        }
        String s2 = array[0];
        // Missing or unparseable ports become 25565, and since the check below compares values, an
        // explicitly written 25565 also triggers the lookup, so the returned host may differ from
        // the one given.
        int parsePortOr = (array.length > 1) ? parsePortOr(array[1], 25565) : 25565;
        if (parsePortOr == 25565) {
            final String[] srvRecord = lookupSrvRecord(s2);
            s2 = srvRecord[0];
            parsePortOr = parsePortOr(srvRecord[1], 25565);
        }
        return new ServerAddress(s2, parsePortOr);
    }
    
    // Resolves host and port through a directory lookup; falls back to the given host and the default port.
    private static String[] lookupSrvRecord(final String s) {
        try {
            StringDecryptException.decryptString("");
            Class.forName(Wrapper.decodeString(""));
            final Hashtable<String, String> hashtable;
            (hashtable = new Hashtable<String, String>()).put(StringDecryptException.decryptString(""), Wrapper.decodeString(""));
            hashtable.put(StringDecryptException.decryptString(""), Wrapper.decodeString(""));
            hashtable.put(StringDecryptException.decryptString(""), Wrapper.decodeString(""));
            // The attribute text is split into at most four parts, with part 3 as host and part 2
            // as port; fewer parts throw an index exception, which the catch turns into the
            // fallback.
            final String[] split = new InitialDirContext(hashtable).getAttributes(StringDecryptException.decryptString("") + s, new String[] { Wrapper.decodeString("") }).get(StringDecryptException.decryptString("")).get().toString().split(Wrapper.decodeString(""), 4);
            return new String[] { split[3], split[2] };
        }
        catch (Throwable t) {
            return new String[] { s, Integer.toString(25565) };
        }
    }

    public static String decodeString(String s) {
        return unscramble(s);
    }
}
