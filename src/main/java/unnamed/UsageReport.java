/*
 * The constructor gathers the JVM version, OS details and memory figures. forClient and forServer
 * add entries of their own, and callers may add more with put.
 */
package unnamed;

import java.util.Map;
import java.util.TreeMap;

// Facts about this program and the machine it runs on, as the usage screen lists them (name -> value).
public final class UsageReport {
    /**
     * A TreeMap, so entries are listed in name order, and a second put of the same name replaces
     * the first.
     */
    private final Map values = new TreeMap();

    public UsageReport() {
        Runtime runtime = Runtime.getRuntime();
        this.put("java.version", System.getProperty("java.version"));
        this.put("os.name", System.getProperty("os.name"));
        this.put("os.version", System.getProperty("os.version"));
        this.put("os.arch", System.getProperty("os.arch"));
        this.put("availableProcessors", runtime.availableProcessors());
        // Runtime reports these memory figures in bytes.
        this.put("maxMemory", runtime.maxMemory());
        this.put("totalMemory", runtime.totalMemory());
        this.put("freeMemory", runtime.freeMemory());
    }

    public static UsageReport forClient(DrawContext client) {
        UsageReport report = new UsageReport();
        // Stored as a single string, for example 854x480.
        report.put("displayWidth x displayHeight", client.displayWidth + "x" + client.displayHeight);
        report.put("language", client.gameSettings.language);
        return report;
    }

    public static UsageReport forServer(CacheManager server) {
        UsageReport report = new UsageReport();
        report.put("playerCount", server.getPlayerList().getPlayerCount());
        report.put("maxPlayers", server.getPlayerList().getMaxPlayers());
        report.put("levels", server.levels == null ? 0 : server.levels.length);
        report.put("tickCount", server.getTickCount());
        return report;
    }

    public void put(String name, Object value) {
        // Every value is stored as its String.valueOf text, so a null value is stored as "null".
        this.values.put(name, String.valueOf(value));
    }

    /**
     * Hands out the live map, so changes made through it show up in the report.
     */
    public Map getWorldNames() {
        return this.values;
    }
}
