/*
 * Joins a topic conversation's chat room in two steps: connect under an identity, then
 * joinChatRoom with the conversation's id once connecting succeeds. The failure callback serves
 * both as the join's callback and as the connect's error path, so either step failing shows the
 * same toast.
 */
package com.obveto.android.common.manager;

import com.obveto.android.chatroom.ChatRoomClient;
import com.obveto.android.common.api.BaseHttpApi;
import com.obveto.android.baselib.R;
import com.obveto.android.sjbty2.model.entity.TopicChatConversation;
import com.player.util.ToastUtils;

/**
 * Opens a topic chat room through the chat-room SDK: signs in as the user, or as the device while
 * signed out, then enters the room; a failure is shown as a toast.
 */
public final class TopicChatRoomManager {
    private TopicChatRoomManager() {
    }

    public static void openRoom(TopicChatConversation conversation) {
        ChatRoomClient client = ChatRoomClient.getInstance();
        // Signed-in users connect under their numeric id as text; otherwise under the device id
        // from BaseHttpApi.
        String user = LoginManager.isLogin() ? String.valueOf(LoginManager.getUserId()) : BaseHttpApi.getDeviceId();
        ChatRoomClient.Callback failure = new ChatRoomClient.Callback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code) {
                ToastUtils.showTextRes(R.string.material_chat_room_failed);
            }
        };
        client.connect(user, new ChatRoomClient.Callback() {
            @Override
            public void onSuccess() {
                // The join starts only after connect reports success; the join's own success does
                // nothing further.
                client.joinChatRoom(conversation.id, failure);
            }

            @Override
            public void onError(int code) {
                failure.onError(code);
            }
        });
    }
}
