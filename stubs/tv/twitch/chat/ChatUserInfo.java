// Stand-in for the outside broadcast SDK: what is known of a user in a stream's chat.
package tv.twitch.chat;

import java.util.HashSet;

public class ChatUserInfo {
    public String displayName;
    public HashSet<ChatUserMode> modes = new HashSet<ChatUserMode>();
    public HashSet<ChatUserSubscription> subscriptions = new HashSet<ChatUserSubscription>();
    public int emoticonSet;
    public int nameColorARGB;
}
