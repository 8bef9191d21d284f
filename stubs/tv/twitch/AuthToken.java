// Stand-in for the outside broadcast SDK: the access token a stream or chat session signs in with.
package tv.twitch;

public class AuthToken {
    public String data;
}
