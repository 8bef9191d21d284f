// Stand-in for the outside broadcast SDK: the subscriptions a chat user may hold.
package tv.twitch.chat;

public enum ChatUserSubscription {
    TTV_CHAT_USERSUB_SUBSCRIBER
}
