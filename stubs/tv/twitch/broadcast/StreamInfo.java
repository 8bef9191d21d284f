// Stand-in for the outside broadcast SDK: facts about a running stream.
package tv.twitch.broadcast;

public class StreamInfo {
    public int viewers;
    public long streamId;
}
