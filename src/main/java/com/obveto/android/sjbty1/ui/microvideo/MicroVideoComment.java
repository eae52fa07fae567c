/*
 * Holds a commenter's nickname and text with getters only; CommentHelper joins the two into one
 * row.
 */
package com.obveto.android.sjbty1.ui.microvideo;

/** A comment on a micro video. */
public class MicroVideoComment {
    private String nickName;
    private String content;

    public String getNickName() {
        return nickName;
    }

    public String getContent() {
        return content;
    }
}
