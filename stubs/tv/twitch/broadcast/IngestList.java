// Stand-in for the outside broadcast SDK: the list of servers that take in a stream.
package tv.twitch.broadcast;

public class IngestList {
    private final IngestServer[] servers;

    public IngestList(IngestServer[] servers) {
        this.servers = servers;
    }

    public IngestServer[] getServers() {
        return this.servers;
    }
}
