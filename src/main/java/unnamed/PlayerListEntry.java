/*
 * Plain holder whose name is fixed at construction while ping stays public and mutable, so the row
 * can be updated in place.
 */
package unnamed;

// One row of the tab player list the client keeps for a server: the player's name and its last measured ping.
public final class PlayerListEntry {
    public final String name;
    public int ping;

    public PlayerListEntry(String name, int ping) {
        this.name = name;
        this.ping = ping;
    }
}
