// Stand-in for the outside broadcast SDK: one message of a stream's chat.
package tv.twitch.chat;

import java.util.HashSet;

public class ChatMessage {
    public String userName;
    public String message;
    public boolean action;
    public HashSet<ChatUserMode> modes = new HashSet<ChatUserMode>();
    public HashSet<ChatUserSubscription> subscriptions = new HashSet<ChatUserSubscription>();
    public int emoticonSet;
    public int nameColorARGB;
}
