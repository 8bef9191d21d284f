// Stand-in for the outside broadcast SDK: the video settings of a stream.
package tv.twitch.broadcast;

public class VideoParams {
    public int outputWidth;
    public int outputHeight;
    public int targetFps;
    public int maxKbps;
    public EncodingCpuUsage encodingCpuUsage;
}
