/*
 * Keeps a set of banned IP addresses backed by a JSON file. Entries are built either from stored
 * JSON objects through createEntry or from ban's arguments. isBanned reduces a socket address to
 * its bare host string before testing membership, so stored entries must hold that same text form.
 */
package unnamed;

import com.google.gson.JsonObject;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.util.Date;
import java.util.regex.Pattern;

public class IpBanList extends JsonFileStore {
    public static final Pattern ADDRESS_PATTERN = Pattern.compile("^([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\.([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\.([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\.([01]?\\d\\d?|2[0-4]\\d|25[0-5])$");

    public IpBanList(File file) {
        super(file);
    }

    @Override
    public Wrapper createEntry(JsonObject json) {
        return new Entry(json);
    }

    public void ban(String address, String source, String reason) {
        this.addEntry(new Entry(address, null, source, null, reason));
    }

    public boolean isBanned(SocketAddress address) {
        return this.contains(addressOf(address));
    }

    public static String addressOf(SocketAddress address) {
        if (address instanceof InetSocketAddress) {
            return ((InetSocketAddress) address).getAddress().getHostAddress();
        }

        String text = address.toString();
        if (text.startsWith("/")) {
            text = text.substring(1);
        }

        int colon = text.lastIndexOf(':');
        return colon >= 0 ? text.substring(0, colon) : text;
    }

    public static class Entry extends ProfileBase {
        public Entry(String address, Date created, String source, Date expires, String reason) {
            super(address, created, source, expires, reason);
        }

        public Entry(JsonObject json) {
            // A JSON object without "ip" gives a null target, and writeProfile then writes nothing
            // at all for that entry.
            super(json.has("ip") ? json.get("ip").getAsString() : null, json);
        }

        @Override
        public void writeProfile(JsonObject json) {
            if (this.getTarget() != null) {
                json.addProperty("ip", (String) this.getTarget());
                super.writeProfile(json);
            }
        }
    }
}
