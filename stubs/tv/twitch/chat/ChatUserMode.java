// Stand-in for the outside broadcast SDK: the roles a chat user may hold.
package tv.twitch.chat;

public enum ChatUserMode {
    TTV_CHAT_USERMODE_BANNED,
    TTV_CHAT_USERMODE_ADMINSTRATOR,
    TTV_CHAT_USERMODE_MODERATOR,
    TTV_CHAT_USERMODE_STAFF
}
