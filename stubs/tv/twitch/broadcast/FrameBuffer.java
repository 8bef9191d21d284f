// Stand-in for the outside broadcast SDK: a video frame handed to the encoder.
package tv.twitch.broadcast;

public class FrameBuffer {
}
