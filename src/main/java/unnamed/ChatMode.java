/*
 * The states ChatSession moves through: disconnected, connected to the chat service, and joined to
 * a channel.
 */
package unnamed;

public enum ChatMode
{
    DISCONNECTED,
    CONNECTED,
    JOINED;
}
