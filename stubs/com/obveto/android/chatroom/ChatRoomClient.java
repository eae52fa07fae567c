/*
 * Stand-in for the chat-room SDK, a vendor's sign-in and messaging service that can't be had here.
 * It reaches no server: connect signs the given user in and joinChatRoom enters a room for the
 * signed-in user, each reporting to the callback it is given; entering before signing in fails.
 */
package com.obveto.android.chatroom;

public final class ChatRoomClient {
    /** The error a room entry reports while no user is signed in. */
    public static final int NOT_CONNECTED = 1;

    public interface Callback {
        void onSuccess();

        void onError(int code);
    }

    private static final ChatRoomClient INSTANCE = new ChatRoomClient();
    private String userId;
    private String chatRoomId;

    public static ChatRoomClient getInstance() {
        return INSTANCE;
    }

    public void connect(String userId, Callback callback) {
        this.userId = userId;
        callback.onSuccess();
    }

    public void joinChatRoom(String roomId, Callback callback) {
        if (userId == null) {
            callback.onError(NOT_CONNECTED);
            return;
        }
        chatRoomId = roomId;
        callback.onSuccess();
    }

    /** The room entered last, null for none. */
    public String getChatRoomId() {
        return chatRoomId;
    }
}
