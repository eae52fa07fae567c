/*
 * Reuses TipOffDialog as a menu: setItems only renders the given items as rows, so menu entries
 * are ReportAuthorReason objects and taps reach the same select listener.
 */
package com.obveto.android.sjbty1.widget;

import android.content.Context;

import com.obveto.android.sjbty1.ui.personal.bean.community.ReportAuthorReason;

import java.util.List;

/**
 * A comment's menu (reply, copy, delete or report), each item with the comment it is about.
 */
public class TopicCommentDialog extends TipOffDialog {
    public TopicCommentDialog(Context context) {
        super(context);
    }

    public void setItems(List<ReportAuthorReason> items) {
        setReasons(items);
    }
}
