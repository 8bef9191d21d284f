/*
 * Callbacks for a session's start and its memory-info collection, plus an isEnabled switch.
 */
package unnamed;

public interface TelemetryListener {

    void onSessionStart(TelemetrySession session);

    void onMemoryInfoCollected(TelemetrySession session);

    boolean isEnabled();
}
