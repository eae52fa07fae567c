/*
 * A read-only message: a numeric id, a title, a body, and a creation time kept as an unparsed
 * string. These are the entries of UserMessagerBean's records.
 */
package com.obveto.android.user.data;

/**
 * One of the user's messages.
 */
public class UserMessageListBeen {
    private int id;
    private String title;
    private String content;
    private String createTime;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }
}
