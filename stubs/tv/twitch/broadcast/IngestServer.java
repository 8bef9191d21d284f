// Stand-in for the outside broadcast SDK: a server that takes in a stream.
package tv.twitch.broadcast;

public class IngestServer {
    public String serverName;
    public String serverUrl;
    public float bitrateKbps;
    public boolean defaultServer;
}
