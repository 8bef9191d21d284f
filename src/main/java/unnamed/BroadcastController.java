/*
 * Bridges the game client with the tv.twitch broadcast and chat libraries: it owns one
 * StreamSession and one ChatSession, registers itself as controller of both, and receives their
 * callbacks through the BroadcastListener, ChatListener and PublishStateListener methods. Incoming
 * chat messages update a user map keyed by display name. Messages that pass the configured filter
 * become formatted lines in the client chat. onStreamPrepared turns the client options into video
 * parameters and starts streaming. onStreamReadyFrame then copies the game framebuffer into an
 * offscreen target at the chosen frame rate. Login runs on a TokenLoginThread started by the
 * constructor, which fills in the sessions through the static accessors near the end.
 */
package unnamed;

import com.google.common.collect.Maps;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.logging.log4j.Marker;
import org.apache.logging.log4j.MarkerManager;
import org.apache.logging.log4j.util.Strings;
import org.lwjgl.opengl.GL11;

import tv.twitch.AuthToken;
import tv.twitch.ErrorCode;
import tv.twitch.broadcast.EncodingCpuUsage;
import tv.twitch.broadcast.FrameBuffer;
import tv.twitch.broadcast.GameInfo;
import tv.twitch.broadcast.IngestList;
import tv.twitch.broadcast.IngestServer;
import tv.twitch.broadcast.StreamInfo;
import tv.twitch.broadcast.VideoParams;
import tv.twitch.chat.ChatMessage;
import tv.twitch.chat.ChatUserInfo;
import tv.twitch.chat.ChatUserMode;
import tv.twitch.chat.ChatUserSubscription;

public final class BroadcastController implements BroadcastListener, ChatListener, PublishStateListener, StreamControl
{
    public static final Marker logMarker = MarkerManager.getMarker(SessionUtils.decodeString(""));
    private static final String EMPTY_TEXT = "";
    private static final Logger LOG = LogManager.getLogger();
    /**
     * Set by the static initializer. When false, isAvailable reports false and getLibraryStatus
     * reports TTV_EC_OS_TOO_OLD without asking the stream session.
     */
    private static boolean libsLoaded;
    private final DrawContext host;
    private final StreamSession streamSession;
    private final ChatSession chatSession;
    private final TextComponent chatSender = new NamedNode(GameException.decodeString(""));
    /**
     * Chat users keyed by display name. It is filled by the user-list callback and by each
     * incoming message, and read by getUser.
     */
    private final Map userMap = Maps.newHashMap();
    /**
     * Offscreen copy target for outgoing frames. It is created on the first onStreamPrepared and
     * resized on later ones; onStreamReadyFrame draws into it.
     */
    private RenderTarget previewTarget;
    /**
     * Starts as ERROR. The login thread sets INVALID_TOKEN or ERROR through setIngestState, and
     * getEncoderState returns the value.
     */
    private IngestState ingestState;
    /**
     * Set by stopStreaming and cleared by restartStream. While set, it forces the first gain to
     * zero in updatePreviewSize and makes isStreamAllowed return true.
     */
    private boolean stopRequested;
    private boolean paused;
    private boolean wantsStream;
    /**
     * Frames per second used to pace onStreamReadyFrame. It stays 30 until onStreamPrepared copies
     * it from the video parameters.
     */
    private int targetFps;
    /**
     * System.nanoTime of the last submitted frame; it starts at 0, so the first check measures
     * against time zero.
     */
    private long lastFrameTime;
    private boolean authorized;
    /**
     * Copied from the options in onStreamPrepared; onPreviewReady forwards metadata only while
     * this is true.
     */
    private boolean adaptiveMode;

    static
    {
        // Any Throwable, including a failed native load, marks the controller unavailable instead
        // of failing class initialization.
        try
        {
            // Native libraries are loaded only on Windows. On other platforms nothing is loaded
            // here and libsLoaded still becomes true.
            if (PlatformType.getPlatform() == PlatformType.WINDOWS)
            {
                System.loadLibrary(GameException.decodeString(""));
                System.loadLibrary(SessionUtils.decodeString(""));
                System.loadLibrary(GameException.decodeString(""));

                // A system property decides which of two final libraries is loaded.
                if (System.getProperty(SessionUtils.decodeString("")).contains(GameException.decodeString("")))
                {
                    System.loadLibrary(SessionUtils.decodeString(""));
                }
                else
                {
                    System.loadLibrary(GameException.decodeString(""));
                }
            }

            libsLoaded = true;
        }
        catch (Throwable throwable)
        {
            libsLoaded = false;
        }
    }

    public BroadcastController(DrawContext mcIn, String accessToken)
    {
        this.targetFps = 30;
        this.lastFrameTime = 0L;
        this.wantsStream = false;
        this.ingestState = IngestState.ERROR;
        this.host = mcIn;
        this.streamSession = new StreamSession();
        this.chatSession = new ChatSession();
        // Both sessions report their callbacks to this object.
        this.streamSession.setController(this);
        this.chatSession.setController(this);
        this.streamSession.setClientId(SessionUtils.decodeString(""));
        this.chatSession.setChannelName(GameException.decodeString(""));
        this.chatSender.getStyle().setColor(ChatConstants.GRAY);

        // Login is attempted only with a non-empty token and framebuffer-object support. Otherwise
        // the sessions get no credentials and ingestState stays ERROR.
        if (Strings.isNotEmpty(accessToken) && RenderHelper.hasFramebufferObjects)
        {
            TokenLoginThread thread = new TokenLoginThread(this, SessionUtils.decodeString(""), accessToken);
            // Runs as a daemon, so a slow token request does not keep the JVM alive at exit.
            thread.setDaemon(true);
            thread.start();
        }
    }

    /**
     * Computes 10 + 50 * value and floors it, so 0.5 gives 35. The result is the second argument
     * of createVideoParams.
     */
    public static int scaleToKbps(float value)
    {
        return MathHelper.floorFloatToInt(10.0F + value * 50.0F);
    }

    /**
     * Linear mapping: 0 gives 0.1, 0.5 gives 0.15, 1 gives 0.2.
     */
    public static float scaleToGain(float value)
    {
        return 0.1F + value * 0.1F;
    }

    /**
     * Computes 230 + 3270 * value and floors it, so 0 gives 230 and 1 gives 3500. The result is
     * the first argument of createVideoParams.
     */
    public static int scaleToWidth(float value)
    {
        return MathHelper.floorFloatToInt(230.0F + value * 3270.0F);
    }

    @Override
    public void onUserListUpdated(ChatUserInfo[] added, ChatUserInfo[] removed, ChatUserInfo[] updated)
    {
        // Removals run first and additions last. A name listed in both removed and added therefore
        // ends up present, holding the added entry.
        for (ChatUserInfo chatuserinfo : removed)
        {
            this.userMap.remove(chatuserinfo.displayName);
        }

        for (ChatUserInfo chatuserinfo2 : updated)
        {
            this.userMap.put(chatuserinfo2.displayName, chatuserinfo2);
        }

        for (ChatUserInfo chatuserinfo3 : added)
        {
            this.userMap.put(chatuserinfo3.displayName, chatuserinfo3);
        }
    }

    @Override
    public void onChatCleared()
    {
        LOG.debug(logMarker, SessionUtils.decodeString(""));
        // Drops every known user; entries return as list updates or messages arrive.
        this.userMap.clear();
    }

    @Override
    public void onChatRoomJoined()
    {
    }

    @Override
    public void onChatMessages(ChatMessage[] messages)
    {
        for (ChatMessage chatmessage : messages)
        {
            // User info is refreshed for every message, even ones the filter then hides.
            this.updateUserInfo(chatmessage.userName, chatmessage);

            // The filter value comes from the client options; see isUserAllowed.
            if (this.isUserAllowed(chatmessage.modes, chatmessage.subscriptions, this.host.options.streamChatUserFilter))
            {
                TextComponent chattext = new NamedNode(chatmessage.userName);
                // The line joins a sender prefix, the user name component and the message text
                // with formatting codes stripped. Action messages use a different format string.
                FormattedText chattext1 = new FormattedText(SessionUtils.decodeString("") + (chatmessage.action ? GameException.decodeString("") : SessionUtils.decodeString("")), this.chatSender, chattext, ChatConstants.stripFormatting(chatmessage.message));

                if (chatmessage.action)
                {
                    chattext1.getStyle().setItalic(true);
                }

                // Hover text is a heading followed by one entry for each item
                // ChatModes.getModeList returns for the sender's modes and subscriptions.
                TextComponent chattext2 = new NamedNode("");
                chattext2.addSibling(new FormattedText(GameException.decodeString("")));
                Iterator iterator = ChatModes.getModeList(chatmessage.modes, chatmessage.subscriptions, null).iterator();

                while (iterator.hasNext())
                {
                    TextComponent chatmodeentry = (TextComponent)iterator.next();
                    chattext2.appendText(SessionUtils.decodeString(""));
                    chattext2.addSibling(chatmodeentry);
                }

                // Hovering the name shows those roles, and clicking it suggests the user name as a
                // command.
                chattext.getStyle().setHoverEvent(new CacheKey(CacheKeyAction.SHOW_TEXT, chattext2));
                chattext.getStyle().setClickEvent(new TypedKey(KeyType.SUGGEST_COMMAND, chatmessage.userName));
                this.host.messages.getDispatcher().addMessage(chattext1);
            }
        }
    }

    private void updateUserInfo(String userName, ChatMessage message)
    {
        // A user missing from the map is created on their first message, so getUser finds anyone
        // who has spoken since the last clear.
        ChatUserInfo chatuserinfo = (ChatUserInfo)this.userMap.get(userName);

        if (chatuserinfo == null)
        {
            chatuserinfo = new ChatUserInfo();
            chatuserinfo.displayName = userName;
            this.userMap.put(userName, chatuserinfo);
        }

        // Later messages overwrite these four fields, so the map holds the latest values seen.
        chatuserinfo.subscriptions = message.subscriptions;
        chatuserinfo.modes = message.modes;
        chatuserinfo.emoticonSet = message.emoticonSet;
        chatuserinfo.nameColorARGB = message.nameColorARGB;
    }

    /**
     * Banned users are never shown, staff roles always; otherwise filter 0 shows everyone and 1 only subscribers.
     */
    private boolean isUserAllowed(HashSet modes, HashSet subscriptions, int filter)
    {
        // Checked first, so a banned user who is also an administrator, moderator or staff member
        // is still hidden.
        if (modes.contains(ChatUserMode.TTV_CHAT_USERMODE_BANNED))
        {
            return false;
        }

        if (modes.contains(ChatUserMode.TTV_CHAT_USERMODE_ADMINSTRATOR))
        {
            return true;
        }

        if (modes.contains(ChatUserMode.TTV_CHAT_USERMODE_MODERATOR))
        {
            return true;
        }

        if (modes.contains(ChatUserMode.TTV_CHAT_USERMODE_STAFF))
        {
            return true;
        }

        if (filter == 0)
        {
            return true;
        }

        if (filter == 1)
        {
            return subscriptions.contains(ChatUserSubscription.TTV_CHAT_USERSUB_SUBSCRIBER);
        }

        // Any filter value other than 0 or 1 hides everyone without a staff role.
        return false;
    }

    @Override
    public void onChatReady()
    {
        LOG.debug(logMarker, GameException.decodeString(""));
    }

    @Override
    public void startStream()
    {
        // Only logs; whether the session reports started picks the log level.
        if (this.streamSession.isStarted())
        {
            LOG.info(logMarker, GameException.decodeString(""));
        }
        else
        {
            LOG.warn(logMarker, SessionUtils.decodeString(""));
        }
    }

    @Override
    public void onAuthenticated(ErrorCode result, AuthToken authToken)
    {
    }

    @Override
    public void onAuthorized(ErrorCode result)
    {
        // isAuthorized reports this flag. A failure also logs the error name and numeric code.
        if (ErrorCode.succeeded(result))
        {
            LOG.debug(logMarker, SessionUtils.decodeString(""));
            this.authorized = true;
        }
        else
        {
            LOG.warn(logMarker, GameException.decodeString(""), new Object[] {ErrorCode.getString(result), Integer.valueOf(result.getValue())});
            this.authorized = false;
        }
    }

    @Override
    public void onConnected()
    {
        // Pushes the current gain settings to the stream session.
        this.updatePreviewSize();
        LOG.info(logMarker, GameException.decodeString(""));
    }

    @Override
    public void onGameInfo(ErrorCode result, GameInfo[] gameList)
    {
    }

    @Override
    public void onIngestListReceived(IngestList ingestList)
    {
    }

    @Override
    public void onLoggedIn()
    {
        LOG.info(logMarker, SessionUtils.decodeString(""));
    }

    @Override
    public void onPreviewReady(NamedValueStore metadata, long timeOffset)
    {
        // Metadata is forwarded only when the stream session reports chat ready and adaptive mode
        // is on; otherwise it is dropped without a log.
        if (this.isChatReady() && this.adaptiveMode)
        {
            // The send time is server time plus the given offset, e.g. server time 5000 and offset
            // 120 give 5120. The same sum is logged.
            long i = this.streamSession.getServerTime();

            if (!this.streamSession.sendMessage(metadata.getKey(), i + timeOffset, metadata.getValue(), metadata.getFlags()))
            {
                LOG.warn(logMarker, SessionUtils.decodeString(""), new Object[] {Long.valueOf(i + timeOffset), metadata});
            }
            else
            {
                LOG.debug(logMarker, GameException.decodeString(""), new Object[] {Long.valueOf(i + timeOffset), metadata});
            }
        }
    }

    @Override
    public void onStreamError(ErrorCode result)
    {
        LOG.warn(logMarker, GameException.decodeString(""), new Object[] {ErrorCode.getString(result), Integer.valueOf(result.getValue())});
        // After logging, the error is shown in client chat as one line built from the code and its
        // name, printed with id 2.
        TextComponent chatcomponenttranslation = new NamedNode(SessionUtils.decodeString("") + result + GameException.decodeString("") + ErrorCode.getString(result) + SessionUtils.decodeString(""));
        this.host.messages.getDispatcher().printMessageWithId(chatcomponenttranslation, 2);
    }

    @Override
    public void onStreamInfo(StreamInfo info)
    {
        LOG.debug(logMarker, GameException.decodeString(""), new Object[] {Integer.valueOf(info.viewers), Long.valueOf(info.streamId)});
    }

    @Override
    public void onStreamInfoRequested()
    {
        StreamState streaminfoholder = this.streamSession.getStreamInfoHolder();

        // A null holder means there is nothing to attach, so the request is ignored.
        if (streaminfoholder != null)
        {
            streaminfoholder.onAttached(this);
        }
    }

    @Override
    public void onStreamPrepared()
    {
        VolumeSettings gameoptions = this.host.options;
        // Width, bitrate and gain come from the options through the scale helpers. The last
        // argument is the display aspect ratio, e.g. 1920/1080 gives about 1.78.
        VideoParams videoparams = this.streamSession.createVideoParams(scaleToWidth(gameoptions.streamResolution), scaleToKbps(gameoptions.streamBitrate), scaleToGain(gameoptions.streamGain), (float)this.host.displayWidth / (float)this.host.displayHeight);

        // Values outside 0..2 keep whatever CPU usage createVideoParams chose.
        switch (gameoptions.streamCpuUsage)
        {
            case 0:
                videoparams.encodingCpuUsage = EncodingCpuUsage.TTV_ECU_LOW;
                break;
            case 1:
                videoparams.encodingCpuUsage = EncodingCpuUsage.TTV_ECU_MEDIUM;
                break;
            case 2:
                videoparams.encodingCpuUsage = EncodingCpuUsage.TTV_ECU_HIGH;
        }

        // The preview target is reused across preparations and only resized to the new output
        // size.
        if (this.previewTarget == null)
        {
            this.previewTarget = new RenderTarget(videoparams.outputWidth, videoparams.outputHeight, false);
        }
        else
        {
            this.previewTarget.setSize(videoparams.outputWidth, videoparams.outputHeight);
        }

        // A configured ingest URL selects the first server with an equal serverUrl. With no match,
        // or no URL, the session keeps its current server.
        if (gameoptions.streamIngestUrl != null && gameoptions.streamIngestUrl.length() > 0)
        {
            for (IngestServer ingestserver : this.getIngestServers())
            {
                if (ingestserver.serverUrl.equals(gameoptions.streamIngestUrl))
                {
                    this.streamSession.setIngestServer(ingestserver);
                    break;
                }
            }
        }

        // Both are read later: targetFps paces onStreamReadyFrame and adaptiveMode gates
        // onPreviewReady.
        this.targetFps = videoparams.targetFps;
        this.adaptiveMode = gameoptions.streamAdaptiveMode;
        this.streamSession.startStreaming(videoparams);
        // Logged after startStreaming, so it shows the ingest server the session holds at that
        // point.
        LOG.info(logMarker, SessionUtils.decodeString(""), new Object[] {Integer.valueOf(videoparams.outputWidth), Integer.valueOf(videoparams.outputHeight), Integer.valueOf(videoparams.maxKbps), this.streamSession.getIngestServer().serverUrl});
        this.streamSession.onStreamSetup(null, GameException.decodeString(""), null);
    }

    @Override
    public void onStateChanged(EncoderState state)
    {
        LOG.debug(logMarker, SessionUtils.decodeString(""), new Object[] {state});

        // AUTHENTICATED is moved straight on to READY; other states are only logged.
        if (state == EncoderState.AUTHENTICATED)
        {
            this.streamSession.setEncoderState(EncoderState.READY);
        }
    }

    @Override
    public void onPublishStateChanged(StreamState state, StreamEvent event)
    {
        LOG.debug(logMarker, SessionUtils.decodeString(""), new Object[] {event});

        // Only a COMPLETED event sets wantsStream; other events are only logged.
        if (event == StreamEvent.COMPLETED)
        {
            this.wantsStream = true;
        }
    }

    @Override
    public void onStreamStopped2()
    {
        LOG.info(logMarker, GameException.decodeString(""));
    }

    @Override
    public void onOutputError(ErrorCode error)
    {
        // The TTV_EC_SOUNDFLOWER_NOT_INSTALLED error gets a bold clickable link inside a red
        // message. Every other error shows a red line with the error name.
        if (error == ErrorCode.TTV_EC_SOUNDFLOWER_NOT_INSTALLED)
        {
            FormattedText chatcomponenttranslation = new FormattedText(SessionUtils.decodeString(""));
            chatcomponenttranslation.getStyle().setClickEvent(new TypedKey(KeyType.OPEN_URL, GameException.decodeString("")));
            chatcomponenttranslation.getStyle().setBold(true);
            FormattedText chatcomponenttranslation1 = new FormattedText(SessionUtils.decodeString(""), chatcomponenttranslation);
            chatcomponenttranslation1.getStyle().setColor(ChatConstants.RED);
            this.host.messages.getDispatcher().addMessage(chatcomponenttranslation1);
        }
        else
        {
            FormattedText chatcomponenttranslation2 = new FormattedText(GameException.decodeString(""), ErrorCode.getString(error));
            chatcomponenttranslation2.getStyle().setColor(ChatConstants.RED);
            this.host.messages.getDispatcher().addMessage(chatcomponenttranslation2);
        }
    }

    @Override
    public boolean isAvailable()
    {
        // When the native libraries did not load, the session is not consulted.
        return !libsLoaded ? false : this.streamSession.isBroadcastSupported();
    }

    @Override
    public ErrorCode getLibraryStatus()
    {
        // Any load failure is reported as TTV_EC_OS_TOO_OLD, whatever its cause.
        return !libsLoaded ? ErrorCode.TTV_EC_OS_TOO_OLD : this.streamSession.getInitError();
    }

    @Override
    public IngestState getEncoderState()
    {
        return this.ingestState;
    }

    @Override
    public StreamState getStreamState()
    {
        return this.streamSession.getStreamState();
    }

    @Override
    public boolean isAuthorized()
    {
        return this.authorized;
    }

    @Override
    public boolean isChatReady()
    {
        return this.streamSession.isChatReady();
    }

    @Override
    public boolean isChatJoined()
    {
        // Returns the stream session's ready-to-stream state, the same check updateStreamMode uses
        // in chat mode 1.
        return this.streamSession.isReadyToStream();
    }

    @Override
    public boolean isChannelMatched()
    {
        // False unless chat is connected; then true only when the chat channel equals the stream
        // session's channel name.
        return !this.chatSession.isConnected() ? false : this.chatSession.channel.equals(this.streamSession.getChannelName().name);
    }

    @Override
    public int getViewerCount()
    {
        // Zero until the stream session reports chat ready.
        return !this.isChatReady() ? 0 : this.streamSession.getStreamInfo().viewers;
    }

    @Override
    public void setChannel(String channel)
    {
        this.chatSession.changeChannel(channel);
    }

    @Override
    public String getChannelName()
    {
        return this.chatSession.channel;
    }

    @Override
    public boolean isRenderSuspended()
    {
        return this.streamSession.isRenderSuspended();
    }

    @Override
    public boolean isBroadcastActive()
    {
        return this.streamSession.isBroadcastActive();
    }

    @Override
    public boolean isStreamingEnabled()
    {
        return this.streamSession.isOutputActive();
    }

    @Override
    public boolean isStreamAllowed()
    {
        // flag is true when the mic toggle mode option is 1.
        boolean flag = this.host.options.streamMicToggleMode == 1;

        // Returns false only when no stop was requested, mic volume is above zero and flag equals
        // paused. For example, toggle mode 1 while paused with volume 0.5 gives false.
        // updatePreviewSize sends the mic volume only in that case.
        if (!this.stopRequested && !(this.host.options.streamMicVolume <= 0.0F) && flag == this.paused)
        {
            return false;
        }
        else
        {
            return true;
        }
    }

    @Override
    public ChatUserInfo getUser(String name)
    {
        // Null for names not in the map.
        return (ChatUserInfo)this.userMap.get(name);
    }

    @Override
    public void stopStreaming()
    {
        this.streamSession.stopAll();
        // The flag is set before updatePreviewSize so the first gain drops to zero at once.
        this.stopRequested = true;
        this.updatePreviewSize();
    }

    @Override
    public void restartStream()
    {
        this.streamSession.resetStream();
        // Clearing the flag before updatePreviewSize restores the game volume as the first gain.
        this.stopRequested = false;
        this.updatePreviewSize();
    }

    @Override
    public void setPaused(boolean paused)
    {
        // Updating the gains right away makes the mic gain follow the new paused state.
        this.paused = paused;
        this.updatePreviewSize();
    }

    @Override
    public void shutdownSessions()
    {
        LOG.debug(logMarker, GameException.decodeString(""));
        // The stream session shuts down before chat. The shutdown hook registered by the login
        // thread also calls this.
        this.streamSession.shutdown();
        this.chatSession.shutdown();
    }

    @Override
    public void updateStreamMode()
    {
        // Mode 2 only makes sure chat connects. Modes 1 and 0 call onStreamStart when chat is
        // joined or connected, gated by isReadyToStream or isChatReady. Mode 0 also reconnects a
        // disconnected chat while chat is ready.
        int i = this.host.options.streamChatMode;
        ChatMode chatmode = this.chatSession.getChatMode();

        if (i == 2)
        {
            if (chatmode == ChatMode.DISCONNECTED)
            {
                LOG.debug(logMarker, GameException.decodeString(""));
                this.chatSession.connect();
            }
        }
        else if (i == 1)
        {
            if ((chatmode == ChatMode.JOINED || chatmode == ChatMode.CONNECTED) && this.streamSession.isReadyToStream())
            {
                LOG.debug(logMarker, SessionUtils.decodeString(""));
                this.onStreamStart();
            }
        }
        else if (i == 0)
        {
            if ((chatmode == ChatMode.JOINED || chatmode == ChatMode.CONNECTED) && this.isChatReady())
            {
                LOG.debug(logMarker, GameException.decodeString(""));
                this.onStreamStart();
            }
            else if (chatmode == ChatMode.DISCONNECTED && this.isChatReady())
            {
                LOG.debug(logMarker, SessionUtils.decodeString(""));
                this.chatSession.connect();
            }
        }

        // These run on every call whatever the mode, so stream and chat state advance even when no
        // branch above acted.
        this.streamSession.stopStreamIfNeeded();
        this.chatSession.updateChatState();
    }

    @Override
    public void updatePreviewSize()
    {
        // Gains are pushed only while chat is ready; otherwise the call does nothing.
        if (this.isChatReady())
        {
            float f = this.host.options.streamGameVolume;
            // A stop request, or a game volume of zero or less, sends 0 as the first gain.
            boolean flag = this.stopRequested || f <= 0.0F;
            this.streamSession.setGainA(flag ? 0.0F : f);
            // The second gain carries the mic volume only when isStreamAllowed returns false.
            this.streamSession.setGainB(this.isStreamAllowed() ? 0.0F : this.host.options.streamMicVolume);
        }
    }

    @Override
    public void renderPreview()
    {
        if (this.streamSession.isPreviewReady())
        {
            LOG.debug(logMarker, SessionUtils.decodeString(""));
        }
        else
        {
            LOG.warn(logMarker, GameException.decodeString(""));
        }
    }

    public void onStreamStart()
    {
        // Acts as a toggle. A connected chat joins the stream's channel and records it, a joined
        // chat leaves it, and any other mode is logged as a warning.
        ChatMode chatmode = this.chatSession.getChatMode();
        String s = this.streamSession.getChannelName().name;

        if (chatmode == ChatMode.CONNECTED)
        {
            this.chatSession.joinChannel(s);
            this.chatSession.channel = s;
        }
        else if (chatmode == ChatMode.JOINED)
        {
            this.chatSession.leaveChannel(s);
        }
        else
        {
            LOG.warn(GameException.decodeString(""), new Object[] {chatmode});
        }
    }

    @Override
    public void onStreamReadyFrame()
    {
        // Frames are copied only while the session reports chat ready and output is not active.
        if (this.streamSession.isChatReady() && !this.streamSession.isOutputActive())
        {
            long i = System.nanoTime();
            // Submit at most targetFps frames per second
            long j = 1000000000 / (long)this.targetFps;
            // j is the frame interval in nanoseconds: at 30 fps it is 33,333,333, so ready calls
            // closer together than that are skipped.
            boolean flag = i - this.lastFrameTime >= j;

            if (flag)
            {
                // The frame buffer comes from the session before drawing and goes back through
                // releaseFrame and unlockFrame afterwards.
                FrameBuffer ibuffer = this.streamSession.getFrameBuffer();
                RenderTarget framebuffer = this.host.getFramebuffer();
                // Draws into the offscreen target with both matrices saved, so the game's own
                // projection and modelview are restored at the end.
                this.previewTarget.bindFramebuffer(true);
                GL11.glMatrixMode(GL11.GL_PROJECTION);
                GL11.glPushMatrix();
                GL11.glLoadIdentity();
                // Pixel-space projection sized to the target, with y increasing downward. The quad
                // sits at z -2000, inside the 1000..3000 depth range.
                GL11.glOrtho(0.0D, (double)this.previewTarget.viewWidth, (double)this.previewTarget.viewHeight, 0.0D, 1000.0D, 3000.0D);
                GL11.glMatrixMode(GL11.GL_MODELVIEW);
                GL11.glPushMatrix();
                GL11.glLoadIdentity();
                GL11.glTranslatef(0.0F, 0.0F, -2000.0F);
                GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
                GL11.glViewport(0, 0, this.previewTarget.viewWidth, this.previewTarget.viewHeight);
                GL11.glEnable(GL11.GL_TEXTURE_2D);
                // With blending and alpha test off, the copied pixels replace the target's
                // contents.
                GL11.glDisable(GL11.GL_ALPHA_TEST);
                GL11.glDisable(GL11.GL_BLEND);
                float f = (float)this.previewTarget.viewWidth;
                float f1 = (float)this.previewTarget.viewHeight;
                // Texture coordinates cover only the used part of the game texture; a 1000-pixel
                // view in a 1024-pixel texture gives 0.977.
                float f2 = (float)framebuffer.viewWidth / (float)framebuffer.textureWidth;
                float f3 = (float)framebuffer.viewHeight / (float)framebuffer.textureHeight;
                framebuffer.bindTexture();
                // Linear filtering smooths the scaling from the game size to the output size.
                GL11.glTexParameterf(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, (float)GL11.GL_LINEAR);
                GL11.glTexParameterf(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, (float)GL11.GL_LINEAR);
                VertexBuilder worldrenderer = VertexBuilder.defaultBuilder;
                worldrenderer.beginQuads();
                // Vertex y 0 samples v 0, the texture's first row, while the projection puts y 0
                // at the top, so the image is flipped vertically in the target.
                worldrenderer.addVertexWithUV(0.0D, (double)f1, 0.0D, 0.0D, (double)f3);
                worldrenderer.addVertexWithUV((double)f, (double)f1, 0.0D, (double)f2, (double)f3);
                worldrenderer.addVertexWithUV((double)f, 0.0D, 0.0D, (double)f2, 0.0D);
                worldrenderer.addVertexWithUV(0.0D, 0.0D, 0.0D, 0.0D, 0.0D);
                worldrenderer.draw();
                framebuffer.unbindTexture();
                GL11.glPopMatrix();
                GL11.glMatrixMode(GL11.GL_PROJECTION);
                GL11.glPopMatrix();
                GL11.glMatrixMode(GL11.GL_MODELVIEW);
                // releaseFrame runs while the target is still bound; unlockFrame follows after
                // unbinding.
                this.streamSession.releaseFrame(ibuffer);
                this.previewTarget.unbindFramebuffer();
                this.streamSession.unlockFrame(ibuffer);
                // Updated only when a frame is sent, so skipped calls do not delay the next frame.
                this.lastFrameTime = i;
            }
        }
    }

    @Override
    public IngestServer[] getIngestServers()
    {
        // Servers from the stream session's ingest list; onStreamPrepared and load both use this
        // array.
        return this.streamSession.getIngestServerList().getServers();
    }

    /**
     * These static accessors let TokenLoginThread and ShutdownHook reach the sessions, the logger
     * and the ingest state.
     */
    public static StreamSession getStreamSession(BroadcastController controller)
    {
        return controller.streamSession;
    }

    public static ChatSession getChatSession(BroadcastController controller)
    {
        return controller.chatSession;
    }

    public static Logger getLogger()
    {
        return LOG;
    }

    public static void setIngestState(BroadcastController controller, IngestState state) {
      controller.ingestState = state;
    }

    /**
     * Latest server selection created by load; null until load runs.
     */
    private ServerSelection ingestTest;

    @Override
    public ServerSelection getSelected()
    {
        return this.ingestTest;
    }

    @Override
    public void load()
    {
        // A held selection is cancelled before a new one replaces it, so getSelected returns only
        // the newest.
        if (this.ingestTest != null)
        {
            this.ingestTest.cancel();
        }

        this.ingestTest = new ServerSelection(this.streamSession, this.getIngestServers());
        this.ingestTest.run();
    }
}
