/*
 * Declares control of a broadcast and its chat through the tv.twitch library's types. Implementers
 * supply the abstract methods. Apart from getSelected, isLoaded and load, each default forwards
 * one-to-one to one of them, so overriding a default changes only that name. getSelected defaults
 * to null, which keeps isLoaded false, and load defaults to doing nothing.
 */
package unnamed;

import tv.twitch.ErrorCode;
import tv.twitch.broadcast.IngestServer;
import tv.twitch.chat.ChatUserInfo;

public interface StreamControl
{
    void startStream();

    void onPreviewReady(NamedValueStore metadata, long timeOffset);

    void onStreamInfoRequested();

    void onStreamPrepared();

    boolean isAvailable();

    ErrorCode getLibraryStatus();

    IngestState getEncoderState();

    StreamState getStreamState();

    boolean isAuthorized();

    boolean isChatReady();

    boolean isChatJoined();

    boolean isChannelMatched();

    int getViewerCount();

    void setChannel(String channel);

    String getChannelName();

    boolean isRenderSuspended();

    boolean isBroadcastActive();

    boolean isStreamingEnabled();

    boolean isStreamAllowed();

    ChatUserInfo getUser(String name);

    void stopStreaming();

    void restartStream();

    void setPaused(boolean paused);

    void shutdownSessions();

    void updateStreamMode();

    void updatePreviewSize();

    void renderPreview();

    void onStreamReadyFrame();

    IngestServer[] getIngestServers();

    /**
     * onStartup, onStoreUpdate, onStatusChange and onBegin forward to startStream, onPreviewReady,
     * onStreamInfoRequested and onStreamPrepared.
     */
    default void onStartup()
    {
        this.startStream();
    }

    default void onStoreUpdate(NamedValueStore metadata, long timeOffset)
    {
        this.onPreviewReady(metadata, timeOffset);
    }

    default void onStatusChange()
    {
        this.onStreamInfoRequested();
    }

    default void onBegin()
    {
        this.onStreamPrepared();
    }

    default ErrorCode getErrorCode()
    {
        return this.getLibraryStatus();
    }

    default IngestState getIngestState()
    {
        return this.getEncoderState();
    }

    default StreamState getState()
    {
        return this.getStreamState();
    }

    /**
     * isReady answers isAuthorized, isEnabled answers isChatJoined and isConnected answers
     * isChannelMatched.
     */
    default boolean isReady()
    {
        return this.isAuthorized();
    }

    /**
     * isRunning and isVisible both return isChatReady, so they always agree unless one is
     * overridden.
     */
    default boolean isRunning()
    {
        return this.isChatReady();
    }

    default boolean isEnabled()
    {
        return this.isChatJoined();
    }

    default boolean isConnected()
    {
        return this.isChannelMatched();
    }

    /**
     * getRetryCount and getCount both return getViewerCount.
     */
    default int getRetryCount()
    {
        return this.getViewerCount();
    }

    default void onMessage(String channel)
    {
        this.setChannel(channel);
    }

    default String getName()
    {
        return this.getChannelName();
    }

    default boolean isClosed()
    {
        return this.isRenderSuspended();
    }

    default boolean isActive()
    {
        return this.isBroadcastActive();
    }

    /**
     * isPaused and isPrimaryActive both return isStreamingEnabled, and isMuted and
     * isSecondaryActive both return isStreamAllowed.
     */
    default boolean isPaused()
    {
        return this.isStreamingEnabled();
    }

    default boolean isMuted()
    {
        return this.isStreamAllowed();
    }

    default ChatUserInfo getUserInfo(String name)
    {
        return this.getUser(name);
    }

    /**
     * onStop, onRecover and onDisconnect forward to stopStreaming, restartStream and
     * shutdownSessions.
     */
    default void onStop()
    {
        this.stopStreaming();
    }

    default void onRecover()
    {
        this.restartStream();
    }

    /**
     * setEnabled passes its flag straight through, so setEnabled(true) calls setPaused(true).
     */
    default void setEnabled(boolean paused)
    {
        this.setPaused(paused);
    }

    default void onDisconnect()
    {
        this.shutdownSessions();
    }

    /**
     * onRetry, onReset, onEnd and onFlush forward to updateStreamMode, updatePreviewSize,
     * renderPreview and onStreamReadyFrame.
     */
    default void onRetry()
    {
        this.updateStreamMode();
    }

    default void onReset()
    {
        this.updatePreviewSize();
    }

    default void onEnd()
    {
        this.renderPreview();
    }

    default void onFlush()
    {
        this.onStreamReadyFrame();
    }

    default IngestServer[] getServers()
    {
        return this.getIngestServers();
    }

    default boolean isSuccess()
    {
        return this.isAvailable();
    }

    default boolean isVisible()
    {
        return this.isChatReady();
    }

    default int getCount()
    {
        return this.getViewerCount();
    }

    default boolean isPrimaryActive()
    {
        return this.isStreamingEnabled();
    }

    default boolean isSecondaryActive()
    {
        return this.isStreamAllowed();
    }

    /**
     * findChatUser and getUserInfo both call getUser with the same name.
     */
    default ChatUserInfo findChatUser(String name)
    {
        return this.getUser(name);
    }

    // The ingest-server test (ServerSelection): the one made last, null before any
    default ServerSelection getSelected()
    {
        return null;
    }

    /**
     * With the default getSelected this is always false; it turns true only where an
     * implementation returns a selection.
     */
    default boolean isLoaded()
    {
        return this.getSelected() != null;
    }

    // Starts a test of the ingest servers; nothing where no servers can be tested
    default void load()
    {
    }
}
