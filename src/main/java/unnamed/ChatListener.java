/*
 * Callbacks for chat messages, clearing, room and readiness events and user-list changes,
 * implemented by BroadcastController.
 */
package unnamed;

import tv.twitch.chat.ChatMessage;
import tv.twitch.chat.ChatUserInfo;

public interface ChatListener
{
    void onChatMessages(ChatMessage[] messages);

    void onChatCleared();

    void onChatRoomJoined();

    void onChatReady();

    void onUserListUpdated(ChatUserInfo[] added, ChatUserInfo[] removed, ChatUserInfo[] updated);
}
