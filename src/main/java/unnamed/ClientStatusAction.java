/*
 * Two client status actions whose ordinal is the wire id; fromId gives null for any id outside 0
 * to 1.
 */
package unnamed;

public enum ClientStatusAction {
    RESPAWN,
    REQUEST_STATS;

    public static ClientStatusAction fromId(int id) {
        ClientStatusAction[] values = values();
        return id >= 0 && id < values.length ? values[id] : null;
    }
}
