/*
 * Placeholder StreamControl that keeps a Throwable and otherwise reports a stream that is inactive
 * and unusable. Every boolean query answers false, the lookups return null, the server lists are
 * zero-length arrays, the ingest state is IDLE, the counters are 0, and every callback or command
 * does nothing. Each method in the later group forwards to one of the basic methods above it, so
 * it shares that constant result. getCause is the only method that returns stored state.
 */
package unnamed;

import tv.twitch.ErrorCode;
import tv.twitch.broadcast.IngestServer;
import tv.twitch.chat.ChatUserInfo;

public final class FailedCallbacks implements StreamControl {
    
    private static final String        EMPTY_STRING = "";
    /**
     * The failure given to the constructor, kept only so getCause can return it; it is null if the
     * caller passed null.
     */
    private final Throwable cause;
    @Override
    public void onStartup() {
    }
    
    @Override
    public boolean isActive() {
        return false;
    }
    
    @Override
    public boolean isPaused() {
        return false;
    }
    
    @Override
    public boolean isClosed() {
        return false;
    }
    
    public FailedCallbacks(final Throwable arg0) {
        super();
        this.cause = arg0;
    }
    
    @Override
    public ChatUserInfo getUserInfo(final String arg0) {
        return null;
    }
    
    @Override
    public void onDisconnect() {
    }
    
    @Override
    public void onMessage(final String arg0) {
    }
    
    @Override
    public void onStoreUpdate(final NamedValueStore arg0, final long arg1) {
    }
    
    @Override
    public boolean isRunning() {
        return false;
    }
    
    @Override
    public void onStop() {
    }
    
    @Override
    public String getName() {
        return null;
    }
    
    /**
     * Builds a new zero-length array on each call, so callers can loop over the result without a
     * null check; getIngestServers returns this as well.
     */
    @Override
    public IngestServer[] getServers() {
        return new IngestServer[0];
    }
    
    @Override
    public boolean isConnected() {
        return false;
    }
    
    /**
     * Returns null, so callers must check before using the state; getStreamState forwards here.
     */
    @Override
    public StreamState getState() {
        return null;
    }
    
    public Throwable getCause() {
        return this.cause;
    }
    
    @Override
    public boolean isEnabled() {
        return false;
    }
    
    @Override
    public boolean isMuted() {
        return false;
    }
    
    @Override
    public void onReset() {
    }
    
    @Override
    public void onStatusChange() {
    }
    
    @Override
    public boolean isAvailable() {
        return false;
    }
    
    @Override
    public void onRetry() {
    }
    
    @Override
    public void onRecover() {
    }
    
    @Override
    public void onBegin() {
    }
    
    @Override
    public void onEnd() {
    }
    
    @Override
    public void onFlush() {
    }
    
    @Override
    public int getRetryCount() {
        return 0;
    }
    
    @Override
    public void setEnabled(final boolean arg0) {
    }
    
    @Override
    public boolean isReady() {
        return false;
    }
    
    /**
     * Returns IDLE rather than null, so getEncoderState also yields a usable enum value.
     */
    @Override
    public IngestState getIngestState() {
        return IngestState.IDLE;
    }
    
    /**
     * Returns null, and getLibraryStatus returns the same, so no error code is ever reported
     * through this object.
     */
    @Override
    public ErrorCode getErrorCode() {
        return null;
    }

    /**
     * Forwards to the empty onStartup, so starting the stream has no effect.
     */
    @Override
    public void startStream() {
        this.onStartup();
    }

    @Override
    public void onPreviewReady(final NamedValueStore metadata, final long timeOffset) {
        this.onStoreUpdate(metadata, timeOffset);
    }

    @Override
    public void onStreamInfoRequested() {
        this.onStatusChange();
    }

    @Override
    public void onStreamPrepared() {
        this.onBegin();
    }

    @Override
    public ErrorCode getLibraryStatus() {
        return this.getErrorCode();
    }

    @Override
    public IngestState getEncoderState() {
        return this.getIngestState();
    }

    @Override
    public StreamState getStreamState() {
        return this.getState();
    }

    @Override
    public boolean isAuthorized() {
        return this.isReady();
    }

    @Override
    public boolean isChatReady() {
        return this.isRunning();
    }

    @Override
    public boolean isChatJoined() {
        return this.isEnabled();
    }

    @Override
    public boolean isChannelMatched() {
        return this.isConnected();
    }

    /**
     * Always 0, because getRetryCount is fixed at 0.
     */
    @Override
    public int getViewerCount() {
        return this.getRetryCount();
    }

    @Override
    public void setChannel(final String channel) {
        this.onMessage(channel);
    }

    @Override
    public String getChannelName() {
        return this.getName();
    }

    @Override
    public boolean isRenderSuspended() {
        return this.isClosed();
    }

    @Override
    public boolean isBroadcastActive() {
        return this.isActive();
    }

    @Override
    public boolean isStreamingEnabled() {
        return this.isPaused();
    }

    @Override
    public boolean isStreamAllowed() {
        return this.isMuted();
    }

    /**
     * Null for any name, through getUserInfo.
     */
    @Override
    public ChatUserInfo getUser(final String name) {
        return this.getUserInfo(name);
    }

    @Override
    public void stopStreaming() {
        this.onStop();
    }

    @Override
    public void restartStream() {
        this.onRecover();
    }

    /**
     * The flag goes to setEnabled, which ignores it, so isEnabled and isChatJoined stay false.
     */
    @Override
    public void setPaused(final boolean paused) {
        this.setEnabled(paused);
    }

    @Override
    public void shutdownSessions() {
        this.onDisconnect();
    }

    @Override
    public void updateStreamMode() {
        this.onRetry();
    }

    @Override
    public void updatePreviewSize() {
        this.onReset();
    }

    @Override
    public void renderPreview() {
        this.onEnd();
    }

    @Override
    public void onStreamReadyFrame() {
        this.onFlush();
    }

    @Override
    public IngestServer[] getIngestServers() {
        return this.getServers();
    }
}
