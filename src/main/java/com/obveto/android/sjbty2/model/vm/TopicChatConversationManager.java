/*
 * Single shared entry point for the topic chat rooms, holding one MaterialApi.
 * registerDataObserver fetches the groups and posts the result or the error into the given
 * LiveDataWrap. adaptRecyclerViewList flattens those groups into rows for a multi-type list.
 * goChatRoom hands back the API's room check as an Observable for the caller to handle.
 */
package com.obveto.android.sjbty2.model.vm;

import androidx.lifecycle.LifecycleOwner;

import com.obveto.android.common.callback.ApiCallback;
import com.obveto.android.common.livedata.LiveDataWrap;
import com.obveto.android.sjbty2.model.api.MaterialApi;
import com.obveto.android.sjbty2.model.entity.TopicChatConversation;
import com.obveto.android.sjbty2.model.entity.TopicChatConversationWrap;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/**
 * The topic chat rooms: fetches their groups into a screen's LiveData, lays them out as list rows
 * and checks a room before it is entered.
 */
public final class TopicChatConversationManager {
    /**
     * Created eagerly, so every caller shares the same api.
     */
    private static final TopicChatConversationManager INSTANCE = new TopicChatConversationManager();

    private final MaterialApi api = new MaterialApi();

    public static TopicChatConversationManager getInstance() {
        return INSTANCE;
    }

    /** Fetches the groups of rooms and posts them, or the failure, into the owner's LiveData. */
    public void registerDataObserver(LifecycleOwner owner, LiveDataWrap<List<TopicChatConversationWrap>> data) {
        // Each call starts a new request, and the answer is posted into data, not returned.
        api.getChatRoomConversationList(new ApiCallback<List<TopicChatConversationWrap>>() {
            @Override
            public void onSuccess(List<TopicChatConversationWrap> groups) {
                data.postSuccess(groups);
            }

            @Override
            public void onFailed(int code, String msg) {
                data.postError(code, msg);
            }
        });
    }

    /** Each group as a title row (type 1) followed by its rooms. */
    public List<TopicChatConversation> adaptRecyclerViewList(List<TopicChatConversationWrap> groups) {
        // Example: groups A with rooms r1 and r2, then B with null rooms, become the rows [title
        // A, r1, r2, title B].
        List<TopicChatConversation> rows = new ArrayList<>();
        // groups must not be null; an empty list gives no rows.
        for (TopicChatConversationWrap group : groups) {
            TopicChatConversation title = new TopicChatConversation();
            title.name = group.getName();
            title.itemType = 1;
            rows.add(title);
            if (group.getChatRooms() != null) {
                // Rooms are added as they came, keeping their own itemType; only the title rows
                // are created here.
                rows.addAll(group.getChatRooms());
            }
        }
        return rows;
    }

    /** The server's check of the room, answered on the main thread; a refused entry fails. */
    public Observable<String> goChatRoom(TopicChatConversation conversation) {
        // Returns the API's Observable unchanged, and nothing here subscribes to it.
        return api.checkTopicChatRoomStatus(conversation);
    }
}
