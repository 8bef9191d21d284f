/*
 * Keeps one telemetry session: a random session id, a map of data sent only with the first report
 * and a map of data sent with every report, both guarded by one lock object. Calling start() once
 * fills both maps, tells the listener, and schedules a daemon timer task. Each tick of that task
 * copies the maps under the lock, adds a running send counter and the session id, and posts them
 * as a form to the URL built in the constructor. toMap() gives a string-valued snapshot of both
 * maps after refreshing memory figures.
 */
package unnamed;

import com.google.common.collect.Maps;

import java.lang.management.ManagementFactory;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

public final class TelemetrySession
{
    private static final String EMPTY = "";
    private final URL url;
    private final TelemetryListener listener;
    private final long interval;
    private final String sessionId;
    /**
     * Filled by putCustomData; copied into a report only while the send count is still zero, and
     * into every toMap result.
     */
    private final Map<String, Object> customData;
    /**
     * Filled by putSystemInfo; copied into every report.
     */
    private final Map<String, Object> systemInfo;
    /**
     * Read and bumped only inside the timer task while holding the lock.
     */
    private int sendCount;
    private boolean started;
    private final Timer timer;
    /**
     * Guards both maps, and in the timer task also the send counter.
     */
    private final Object lock;
    
    public static Map getSystemInfo(final TelemetrySession telemetrySession) {
        return telemetrySession.systemInfo;
    }
    
    public String getSessionId() {
        return this.sessionId;
    }
    
    public static String getSessionId(final TelemetrySession telemetrySession) {
        return telemetrySession.sessionId;
    }
    
    /**
     * Once cancelled, a java.util.Timer cannot be scheduled again, so calling start() afterwards
     * on a session that was never started throws IllegalStateException.
     */
    public void stopTimer() {
        this.timer.cancel();
    }
    
    /**
     * Runs once, from start(), before the task is scheduled, so the first report already holds
     * these entries; the listener is told only after all of them are stored.
     */
    private void populateSystemInfo() {
        this.collectJvmArguments();
        this.putSystemInfo(ReportWriter.decodeText(""), this.sessionId);
        this.putCustomData(SeparatorStrings.decryptString(""), this.sessionId);
        this.putCustomData(ReportWriter.decodeText(""), System.getProperty(SeparatorStrings.decryptString("")));
        this.putCustomData(ReportWriter.decodeText(""), System.getProperty(SeparatorStrings.decryptString("")));
        this.putCustomData(ReportWriter.decodeText(""), System.getProperty(SeparatorStrings.decryptString("")));
        this.putCustomData(ReportWriter.decodeText(""), System.getProperty(SeparatorStrings.decryptString("")));
        this.putCustomData(ReportWriter.decodeText(""), "");
        this.listener.onSessionStart(this);
    }
    
    public void putCustomData(final String s, final Object o) {
        synchronized (this.lock) {
            this.customData.put(s, o);
        }
    }
    
    public void putSystemInfo(final String s, final Object o) {
        synchronized (this.lock) {
            this.systemInfo.put(s, o);
        }
    }
    
    public static URL getUrl(final TelemetrySession telemetrySession) {
        return telemetrySession.url;
    }
    
    public static TelemetryListener getListener(final TelemetrySession telemetrySession) {
        return telemetrySession.listener;
    }
    
    public boolean isStarted() {
        return this.started;
    }
    
    public static Map getCustomData(final TelemetrySession telemetrySession) {
        return telemetrySession.customData;
    }
    
    public TelemetrySession(final String s, final TelemetryListener listener, final long interval) {
        this.customData = Maps.newHashMap();
        this.systemInfo = Maps.newHashMap();
        this.sessionId = UUID.randomUUID().toString();
        // The second argument makes the timer thread a daemon, so a pending report does not keep
        // the JVM alive.
        this.timer = new Timer(SeparatorStrings.decryptString(""), true);
        this.lock = new Object();
        try {
            // The URL is built from a prefix, the caller's string, a separator and the digit 2; a
            // bad result becomes an IllegalArgumentException that does not carry the original
            // exception.
            this.url = new URL(new StringBuilder(ReportWriter.decodeText("")).append(s).append(SeparatorStrings.decryptString("")).append(2).toString());
        }
        catch (final MalformedURLException ex) {
            throw new IllegalArgumentException();
        }
        this.listener = listener;
        this.interval = interval;
    }
    
    public static Object getLock(final TelemetrySession telemetrySession) {
        return telemetrySession.lock;
    }
    
    public static int getSendCount(final TelemetrySession telemetrySession) {
        return telemetrySession.sendCount;
    }
    
    /**
     * Stores each matching JVM argument under a key holding a running index, then stores how many
     * matched; for example three matching arguments among five get indices 0, 1 and 2, and the
     * count is 3.
     */
    private void collectJvmArguments() {
        final List<String> inputArguments = ManagementFactory.getRuntimeMXBean().getInputArguments();
        int n = 0;
        for (final String s : inputArguments) {
            if (s.startsWith(ReportWriter.decodeText(""))) {
                this.putSystemInfo(new StringBuilder(SeparatorStrings.decryptString("")).append(n++).append(ReportWriter.decodeText("")).toString(), s);
            }
        }
        this.putSystemInfo(SeparatorStrings.decryptString(""), n);
    }
    
    public void start() {
        // The flag is not checked under the lock, so this guard only stops repeat calls made one
        // after another.
        if (this.started) {
            return;
        }
        this.started = true;
        this.populateSystemInfo();
        // Zero delay sends the first report at once; the period is 900000 ms, which is 15 minutes.
        this.timer.schedule(new TimerTask() {
            private static final String EMPTY = "";
            
            @Override
            public void run() {
                // The listener is asked again on each tick; a disabled tick sends nothing and
                // leaves the send counter unchanged.
                if (getListener(TelemetrySession.this).isEnabled()) {
                    Map map;
                    synchronized (TelemetrySession.getLock(TelemetrySession.this)) {
                        // The maps are copied under the lock so that the network post below runs
                        // without holding it.
                        map = new HashMap(getSystemInfo(TelemetrySession.this));
                        // custom data is only sent with the first report
                        if (getSendCount(TelemetrySession.this) == 0) {
                            map.putAll(getCustomData(TelemetrySession.this));
                        }
                        // Post-increment stores the old value, so the first report carries 0 and
                        // later ones 1, 2 and so on.
                        map.put(Envelope.decryptString(""), incrementSendCount(TelemetrySession.this));
                        map.put(ChainedRandom.unscramble(""), getSessionId(TelemetrySession.this));
                    }
                    NetworkUtils.postForm(getUrl(TelemetrySession.this), map, true);
                }
            }
        }, 0L, 900000L);
    }
    
    /**
     * Each call overwrites the same keys with the current JVM figures.
     */
    public void collectMemoryInfo() {
        this.putCustomData(ReportWriter.decodeText(""), Runtime.getRuntime().totalMemory());
        this.putCustomData(SeparatorStrings.decryptString(""), Runtime.getRuntime().maxMemory());
        this.putCustomData(ReportWriter.decodeText(""), Runtime.getRuntime().freeMemory());
        this.putCustomData(SeparatorStrings.decryptString(""), Runtime.getRuntime().availableProcessors());
        this.listener.onMemoryInfoCollected(this);
    }
    
    public static int incrementSendCount(final TelemetrySession telemetrySession) {
        return telemetrySession.sendCount++;
    }
    
    // Decodes by XOR-ing characters from the end, alternating between two keys.
    public static String decryptString(final String s) {
        final int n = (2 ^ 5) << 3 ^ 2;
        final int length = s.length();
        final char[] array = new char[length];
        final int n2 = (2 ^ 5) << 3 ^ 5;
        int n3;
        // Walks from the last index down, so the last character always gets the first key and the
        // pairing of keys with positions depends on whether the length is odd or even; empty input
        // gives an empty string.
        int i = length - 1;
        int n4 = 3;
        while (i >= 0) {
            n3 = i--;
            array[n3] = (char)(s.charAt(n3) ^ n4);
            if (i < 0) {
                break;
            }
            n3 = i--;
            array[n3] = (char)(s.charAt(n3) ^ n2);
        }
        return new String(array);
    }
    
    public Map toMap() {
        final LinkedHashMap<Object, String> linkedHashMap = new LinkedHashMap<>();
        // The lock is reentrant, so collectMemoryInfo can take it again through putCustomData
        // without blocking.
        synchronized (this.lock) {
            this.collectMemoryInfo();
            for (final Map.Entry<String, Object> entry : this.customData.entrySet()) {
                // Insertion order puts custom entries first; a key also present in systemInfo
                // keeps its first position but takes the systemInfo value.
                linkedHashMap.put(entry.getKey(), entry.getValue().toString());
            }
            for (final Map.Entry<String, Object> entry2 : this.systemInfo.entrySet()) {
                linkedHashMap.put(entry2.getKey(), entry2.getValue().toString());
            }
            return linkedHashMap;
        }
    }
    
    public long getInterval() {
        return this.interval;
    }

    // Hidden strings are not decoded here.
    public static String decodeString(String s) {
        return s;
    }
}
