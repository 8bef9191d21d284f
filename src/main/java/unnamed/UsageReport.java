package unnamed;

import java.util.Map;
import java.util.TreeMap;

// Facts about this program and the machine it runs on, as the usage screen lists them (name -> value).
public final class UsageReport {
    private final Map values = new TreeMap();

    public UsageReport() {
        Runtime runtime = Runtime.getRuntime();
        this.put("java_version", System.getProperty("java.version"));
        this.put("os_name", System.getProperty("os.name"));
        this.put("os_version", System.getProperty("os.version"));
        this.put("os_arch", System.getProperty("os.arch"));
        this.put("processors", runtime.availableProcessors());
        this.put("memory_max", runtime.maxMemory());
        this.put("memory_total", runtime.totalMemory());
        this.put("memory_free", runtime.freeMemory());
    }

    public static UsageReport forClient(DrawContext client) {
        UsageReport report = new UsageReport();
        report.put("display_size", client.displayWidth + "x" + client.displayHeight);
        report.put("language", client.gameSettings.language);
        return report;
    }

    public static UsageReport forServer(CacheManager server) {
        UsageReport report = new UsageReport();
        report.put("players", server.getPlayerList().getPlayerCount());
        report.put("max_players", server.getPlayerList().getMaxPlayers());
        report.put("worlds", server.levels == null ? 0 : server.levels.length);
        report.put("ticks", server.getTickCount());
        return report;
    }

    public void put(String name, Object value) {
        this.values.put(name, String.valueOf(value));
    }

    public Map getWorldNames() {
        return this.values;
    }
}
