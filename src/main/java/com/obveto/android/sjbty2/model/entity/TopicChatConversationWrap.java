/*
 * One named group of rooms. In adaptRecyclerViewList its name becomes a title row and its
 * chatRooms follow that row; null chatRooms are skipped.
 */
package com.obveto.android.sjbty2.model.entity;

import java.util.List;

/**
 * A named group of topic chat rooms.
 */
public class TopicChatConversationWrap {
    private String name;
    private List<TopicChatConversation> chatRooms;

    public String getName() {
        return name;
    }

    public List<TopicChatConversation> getChatRooms() {
        return chatRooms;
    }
}
