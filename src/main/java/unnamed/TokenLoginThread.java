/*
 * Logs in in the background for BroadcastController. It sends the access token to a web endpoint
 * and reads a name from the JSON reply. When the expected object is present, it gives that name
 * and an AuthToken holding the raw token to both sessions, then starts the stream session. A reply
 * without that object sets the ingest state to INVALID_TOKEN, and an I/O failure sets ERROR. A
 * successful login also registers a ShutdownHook so the sessions are shut down when the JVM exits.
 */
package unnamed;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.URL;
import java.net.URLEncoder;

import tv.twitch.AuthToken;

public final class TokenLoginThread extends Thread
{
    private static final String EMPTY_TEXT = "";
    public final BroadcastController controller;
    private final String token;

    public TokenLoginThread(BroadcastController controller, String threadName, String accessToken)
    {
        super(threadName);
        this.controller = controller;
        this.token = accessToken;
    }

    @Override
    public void run()
    {
        try
        {
            // The token is URL-encoded before it is appended to the request URL.
            URL url = new URL(AbstractRegistry.decodeString("") + URLEncoder.encode(this.token, ""));
            String s = NetworkUtils.fetchText(url);
            JsonParser jsonparser = new JsonParser();
            // The reply is walked one member deep and then one object member deep before the check
            // below.
            JsonObject jsonobject = JsonUtil.getMember(jsonparser.parse(s), JsonStrings.decodeString(""));
            jsonobject = JsonUtil.getObjectMember(jsonobject, AbstractRegistry.decodeString(""));

            if (JsonUtil.hasObjectMember(jsonobject, JsonStrings.decodeString("")))
            {
                String s1 = JsonUtil.getString(jsonobject, AbstractRegistry.decodeString(""));
                BroadcastController.getLogger().debug(BroadcastController.logMarker, JsonStrings.decodeString(""), new Object[] {s1});
                AuthToken authtoken = new AuthToken();
                // The AuthToken carries the raw access token, the same one sent in the request.
                authtoken.data = this.token;
                // Credentials and channel are set on both sessions before startSession, which
                // comes last.
                BroadcastController.getStreamSession(controller).setAuthToken(s1, authtoken);
                BroadcastController.getChatSession(controller).setChannel(s1);
                BroadcastController.getChatSession(controller).setAuthToken(authtoken);
                // The hook is registered only on this success path, so a failed login leaves no
                // hook.
                Runtime.getRuntime().addShutdownHook(new ShutdownHook(this, AbstractRegistry.decodeString("")));
                BroadcastController.getStreamSession(controller).startSession();
            }
            else
            {
                BroadcastController.setIngestState(controller, IngestState.INVALID_TOKEN);
                BroadcastController.getLogger().error(BroadcastController.logMarker, JsonStrings.decodeString(""));
            }
        }
        catch (IOException ioexception)
        {
            // Only IOException is caught; a runtime exception from parsing or from the sessions
            // ends the thread without changing the ingest state.
            BroadcastController.setIngestState(controller, IngestState.ERROR);
            BroadcastController.getLogger().error(BroadcastController.logMarker, AbstractRegistry.decodeString(""), ioexception);
        }
    }

    /**
     * Lets ShutdownHook reach the controller this thread logs in for.
     */
    public static BroadcastController getController(TokenLoginThread owner) {
      return owner.controller;
    }
}
