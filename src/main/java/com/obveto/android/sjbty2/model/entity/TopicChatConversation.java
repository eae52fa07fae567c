/*
 * One row of the topic chat list. BaseQuickAdapter's multi-type support reads getItemType to
 * choose the row's layout.
 */
package com.obveto.android.sjbty2.model.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * A topic chat room (row type 0) or, in the list, the title of a group of rooms (type 1).
 */
public class TopicChatConversation implements MultiItemEntity {
    public String id;
    public String name;
    public String cover;
    public int onlineCount;
    public String tags;
    public List<String> userHeadImgUrls;
    /**
     * Public so TopicChatConversationManager can build title rows directly. A new instance starts
     * at 0, the room type.
     */
    public int itemType;

    @Override
    public int getItemType() {
        return itemType;
    }
}
