/*
 * Callbacks from the broadcast side covering login, encoder state, errors, ingest lists and stream
 * or game info. BroadcastController implements them and leaves onAuthenticated,
 * onIngestListReceived and onGameInfo empty.
 */
package unnamed;

import tv.twitch.AuthToken;
import tv.twitch.ErrorCode;
import tv.twitch.broadcast.GameInfo;
import tv.twitch.broadcast.IngestList;
import tv.twitch.broadcast.StreamInfo;

public interface BroadcastListener
{
    void onAuthenticated(ErrorCode result, AuthToken authToken);

    void onLoggedIn();

    void onStreamError(ErrorCode result);

    void onStateChanged(EncoderState state);

    void onStreamStopped2();

    void onConnected();

    void onOutputError(ErrorCode error);

    void onAuthorized(ErrorCode result);

    void onIngestListReceived(IngestList ingestList);

    void onStreamInfo(StreamInfo info);

    void onGameInfo(ErrorCode result, GameInfo[] gameList);
}
