/*
 * Keeps a broadcast session as plain flags. startSession needs a client id and token, and marks
 * the session started only where isBroadcastSupported agrees. startStreaming sets broadcasting
 * only with loggedIn and an ingest server, and stopAll and resetStream set and clear paused. Most
 * getters derive from broadcasting and paused. stopStreamIfNeeded ends a broadcast whose login is
 * gone and tells the controller.
 */
package unnamed;

import tv.twitch.AuthToken;
import tv.twitch.ErrorCode;
import tv.twitch.broadcast.FrameBuffer;
import tv.twitch.broadcast.IngestList;
import tv.twitch.broadcast.IngestServer;
import tv.twitch.broadcast.StreamInfo;
import tv.twitch.broadcast.VideoParams;

public final class StreamSession
{
    private BroadcastController controller;
    private String clientId;
    private AuthToken authToken;
    private Channel channel = new Channel("");
    private IngestList ingestList = new IngestList(new IngestServer[0]);
    private IngestServer ingestServer;
    private VideoParams videoParams;
    private EncoderState encoderState;
    private final StreamInfo streamInfo = new StreamInfo();
    private String gameName;
    private boolean started;
    private boolean loggedIn;
    private boolean broadcasting;
    private boolean paused;
    private float gainA = 1.0F;
    private float gainB = 1.0F;
    private ErrorCode initError;

    public void setController(BroadcastController controller)
    {
        this.controller = controller;
    }

    public void setClientId(String clientId)
    {
        this.clientId = clientId;
    }

    public void setAuthToken(String userName, AuthToken token)
    {
        this.authToken = token;
        // Setting a token also replaces the channel with one named after userName.
        this.channel = new Channel(userName);
    }

    public void startSession()
    {
        // A second call while started does nothing; shutdown clears started so it can run again.
        if (this.started || this.clientId == null || this.authToken == null)
        {
            return;
        }

        this.started = this.isBroadcastSupported();
        this.loggedIn = false;

        if (this.started && this.controller != null)
        {
            this.controller.onLoggedIn();
        }
    }

    public boolean isStarted()
    {
        return this.started;
    }

    public boolean isBroadcastSupported()
    {
        return false;
    }

    public ErrorCode getInitError()
    {
        return this.initError;
    }

    public long getServerTime()
    {
        return System.currentTimeMillis();
    }

    public boolean sendMessage(String key, long time, String value, String attributes)
    {
        // Succeeds only while broadcasting, with a non-null key and a time of 0 or more; value and
        // attributes are not read.
        return this.broadcasting && key != null && time >= 0L;
    }

    public StreamState getStreamInfoHolder()
    {
        return this.broadcasting ? this.getStreamState() : null;
    }

    public StreamState getStreamState()
    {
        // Each call while broadcasting makes a new anonymous StreamState that hands the shared
        // streamInfo to any listener attached to it.
        return this.broadcasting ? new StreamState()
        {
            public void onAttached(BroadcastListener listener)
            {
                listener.onStreamInfo(StreamSession.this.streamInfo);
            }
        } : null;
    }

    public VideoParams createVideoParams(int maxKbps, int fps, float bitsPerPixel, float aspectRatio)
    {
        VideoParams params = new VideoParams();
        // Fits the pixels the bitrate allows at this frame rate and bits per pixel, then rounds
        // down to multiples of 32 and 16 with a floor of 32x16. E.g. 3000 kbps, 30 fps, 0.1 and
        // 16/9 give 1,000,000 pixels, width 1333 and height 749, so the output is 1312x736.
        int pixels = (int)((float)maxKbps * 1000.0F / ((float)fps * bitsPerPixel));
        int width = (int)Math.sqrt((double)((float)pixels * aspectRatio));
        int height = (int)((float)width / aspectRatio);
        params.outputWidth = Math.max(32, width - width % 32);
        params.outputHeight = Math.max(16, height - height % 16);
        params.targetFps = fps;
        params.maxKbps = maxKbps;
        return params;
    }

    public void setIngestServer(IngestServer server)
    {
        this.ingestServer = server;
    }

    public IngestServer getIngestServer()
    {
        // A set server wins; otherwise the first list entry flagged defaultServer, or null where
        // none is flagged, as with the initial empty list.
        if (this.ingestServer == null)
        {
            for (IngestServer server : this.ingestList.getServers())
            {
                if (server.defaultServer)
                {
                    return server;
                }
            }
        }

        return this.ingestServer;
    }

    public IngestList getIngestServerList()
    {
        return this.ingestList;
    }

    public void startStreaming(VideoParams params)
    {
        this.videoParams = params;
        // params are kept even when broadcasting stays false, which is enough for isPreviewReady
        // to return true.
        this.broadcasting = this.loggedIn && this.getIngestServer() != null;
        this.paused = false;
    }

    public void onStreamSetup(String channelName, String gameName, String title)
    {
        this.gameName = gameName;
    }

    public void setEncoderState(EncoderState state)
    {
        this.encoderState = state;
    }

    public boolean isChatReady()
    {
        return this.broadcasting;
    }

    public boolean isReadyToStream()
    {
        return this.loggedIn && !this.broadcasting;
    }

    public Channel getChannelName()
    {
        return this.channel;
    }

    public StreamInfo getStreamInfo()
    {
        return this.streamInfo;
    }

    public boolean isRenderSuspended()
    {
        // isRenderSuspended and isBroadcastActive split a broadcast into paused and running;
        // isOutputActive reads the raw paused flag.
        return this.broadcasting && this.paused;
    }

    public boolean isBroadcastActive()
    {
        return this.broadcasting && !this.paused;
    }

    public boolean isOutputActive()
    {
        return this.paused;
    }

    public void stopAll()
    {
        // Pauses only a running broadcast; without one it clears paused instead.
        this.paused = this.broadcasting;
    }

    public void resetStream()
    {
        this.paused = false;
    }

    public void stopStreamIfNeeded()
    {
        // The flags are cleared before the controller hears of it, so a second call finds
        // broadcasting false and does not notify again.
        if (this.broadcasting && !this.loggedIn)
        {
            this.broadcasting = false;
            this.paused = false;

            if (this.controller != null)
            {
                this.controller.onStreamStopped2();
            }
        }
    }

    public void shutdown()
    {
        // Unlike stopStreamIfNeeded, clears all four flags without telling the controller.
        this.broadcasting = false;
        this.paused = false;
        this.loggedIn = false;
        this.started = false;
    }

    public void setGainA(float gain)
    {
        this.gainA = gain;
    }

    public void setGainB(float gain)
    {
        this.gainB = gain;
    }

    public boolean isPreviewReady()
    {
        return this.videoParams != null;
    }

    public FrameBuffer getFrameBuffer()
    {
        // Each call makes a new FrameBuffer; releaseFrame and unlockFrame do nothing with the one
        // passed in.
        return new FrameBuffer();
    }

    public void releaseFrame(FrameBuffer buffer)
    {
    }

    public void unlockFrame(FrameBuffer buffer)
    {
    }

    /**
     * Holds a channel name; the session starts with an empty one until setAuthToken supplies the
     * user's.
     */
    public static final class Channel
    {
        public final String name;

        public Channel(String name)
        {
            this.name = name;
        }
    }

    // The upload rate to an ingest server in kbps, 0 where nothing gets through: the stand-in broadcast library
    // sends nothing, so every server counts as failed
    public float measureUploadKbps(IngestServer server)
    {
        return 0.0F;
    }
}
