/*
 * Tracks a chat session's state through ChatMode and tells the BroadcastController when a channel
 * is joined or cleared. Joining works only from CONNECTED, and leaving only from JOINED with the
 * matching name. changeChannel leaves the current channel and stores the new name, which
 * updateChatState joins on a later call once the mode is CONNECTED. connect only writes a debug
 * log line.
 */
package unnamed;

import tv.twitch.AuthToken;

public final class ChatSession
{
    /**
     * This keeps the last joined name after leaving, because leaveChannel does not clear it.
     */
    public String channel = "";
    private BroadcastController controller;
    private String channelName;
    private String userName;
    private AuthToken authToken;
    private ChatMode mode = ChatMode.DISCONNECTED;
    private String pendingChannel;

    public void setController(BroadcastController controller)
    {
        this.controller = controller;
    }

    public void setChannelName(String channelName)
    {
        this.channelName = channelName;
    }

    /**
     * This stores the user name that connect requires along with the auth token.
     */
    public void setChannel(String userName)
    {
        this.userName = userName;
    }

    public void setAuthToken(AuthToken token)
    {
        this.authToken = token;
    }

    public ChatMode getChatMode()
    {
        return this.mode;
    }

    public boolean isConnected()
    {
        return this.mode == ChatMode.JOINED;
    }

    public void connect()
    {
        // A log line is written only when disconnected with both a user name and a token; the mode
        // is left unchanged.
        if (this.mode == ChatMode.DISCONNECTED && this.userName != null && this.authToken != null)
        {
            BroadcastController.getLogger().debug(BroadcastController.logMarker, "Chat service unavailable; staying disconnected");
        }
    }

    public void joinChannel(String name)
    {
        if (this.mode == ChatMode.CONNECTED)
        {
            this.mode = ChatMode.JOINED;
            this.channel = name;

            if (this.controller != null)
            {
                this.controller.onChatRoomJoined();
            }
        }
    }

    public void leaveChannel(String name)
    {
        // A name other than the current channel is ignored; name is dereferenced here, so it must
        // not be null.
        if (this.mode == ChatMode.JOINED && name.equals(this.channel))
        {
            this.mode = ChatMode.CONNECTED;

            if (this.controller != null)
            {
                this.controller.onChatCleared();
            }
        }
    }

    public void changeChannel(String name)
    {
        if (this.mode == ChatMode.JOINED)
        {
            // Leaving drops the mode to CONNECTED, which lets updateChatState join the pending
            // name. For example, joined to "a", changeChannel("b") leaves "a" and stores "b", and
            // the next updateChatState joins "b".
            this.leaveChannel(this.channel);
        }

        this.pendingChannel = name;
    }

    public void updateChatState()
    {
        if (this.mode == ChatMode.CONNECTED && this.pendingChannel != null)
        {
            String name = this.pendingChannel;
            // The pending name is cleared before joining, so each stored name is tried only once.
            this.pendingChannel = null;
            this.joinChannel(name);
        }
    }

    public void shutdown()
    {
        // The controller hears of the cleared chat only if a channel was joined; the mode and
        // pending name are reset either way.
        if (this.mode == ChatMode.JOINED && this.controller != null)
        {
            this.controller.onChatCleared();
        }

        this.mode = ChatMode.DISCONNECTED;
        this.pendingChannel = null;
    }
}
