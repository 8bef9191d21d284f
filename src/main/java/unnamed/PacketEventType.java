/*
 * Two constants, SEND and RECEIVE, the type stored in each PacketEvent.
 */
package unnamed;

// Which way a packet event's packet travels.
public enum PacketEventType {
    SEND,
    RECEIVE;
}
