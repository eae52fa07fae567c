package com.obveto.android.sjbty1.ui.personal.bean.community;

/**
 * A reason to report something, as the server lists them; the pages also use it for the items of
 * a comment's menu, with the comment it is about.
 */
public class ReportAuthorReason {
    private String reason;
    private transient Object entity;
    private transient String content;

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
}
