/*
 * id and reason are the plain fields. entity, content and topic are extra slots that the pages
 * fill through setters when the object stands for a menu item.
 */
package com.obveto.android.sjbty1.ui.personal.bean.community;

import com.obveto.android.sjbty1.data.CommunityPost;

/**
 * A reason to report something, as the server lists them; the pages also use it for the items of
 * a comment's menu, with the comment it is about.
 */
public class ReportAuthorReason {
    private int id;
    private String reason;
    /**
     * Marked transient, so default serialization of the object leaves these three out.
     */
    private transient Object entity;
    private transient String content;
    private transient CommunityPost topic;

    /** The server's id of the reason. */
    public int getId() {
        return id;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    /** The comment the item is about. */
    public Object getEntity() {
        return entity;
    }

    public void setEntity(Object entity) {
        this.entity = entity;
    }

    /** The text of the comment the item is about. */
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /** The post's comment the item is about. */
    public CommunityPost getTopic() {
        return topic;
    }

    public void setTopic(CommunityPost topic) {
        this.topic = topic;
    }
}
