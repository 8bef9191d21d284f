package unnamed;

import tv.twitch.ErrorCode;
import tv.twitch.broadcast.IngestServer;
import tv.twitch.chat.ChatUserInfo;

public final class FailedCallbacks implements StreamCallbacks {
    
    private static final String        EMPTY_STRING = "";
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
    
    @Override
    public IngestServer[] getServers() {
        return new IngestServer[0];
    }
    
    @Override
    public boolean isConnected() {
        return false;
    }
    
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
    
    @Override
    public IngestState getIngestState() {
        return IngestState.IDLE;
    }
    
    @Override
    public ErrorCode getErrorCode() {
        return null;
    }
}
