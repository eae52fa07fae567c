/*
 * Builds two bottom-anchored dialogs in code for a micro video. The first lists the comments under
 * a count header, with a line that opens the second, the input dialog. setCommentData must run
 * before any of them, since they use videoId, commentCount and commentVM. Loading and publishing
 * go through CommentVM, and results come back through showComments and onPublished, which update
 * the list and the count.
 */
package com.obveto.android.sjbty1.ui.microvideo;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.player.util.ToastUtils;
import com.obveto.android.sjbty1.ui.home.vm.CommentVM;

import java.util.List;

/**
 * The comment dialogs of a micro video: its comments with their count, and the box to write one.
 * A published comment adds one to the count, which is told on "KEY_MICVIDEO_COMMENT_COUNT".
 */
public class CommentHelper {
    private final Activity activity;
    private String videoId;
    /**
     * A local count, raised by one on each onPublished; it is not read again from the server.
     */
    private int commentCount;
    private CommentVM commentVM;
    /**
     * header and list stay null until showCommentDialog runs, and showComments and onPublished
     * depend on that.
     */
    private TextView header;
    private LinearLayout list;
    private Dialog commentDialog;
    private Dialog inputDialog;

    public CommentHelper(Activity activity) {
        this.activity = activity;
    }

    public void setCommentData(String videoId, int commentCount, CommentVM commentVM) {
        this.videoId = videoId;
        this.commentCount = commentCount;
        this.commentVM = commentVM;
    }

    public void showCommentDialog() {
        LinearLayout content = column();
        header = new TextView(activity);
        header.setText(commentCount + "条评论");
        list = column();
        ScrollView scroll = new ScrollView(activity);
        scroll.addView(list);
        TextView write = new TextView(activity);
        write.setText("说点什么…");
        write.setOnClickListener(v -> showInputDialog());
        content.addView(header);
        // Height 0 with weight 1 lets the scroll area take all the space left between the header
        // and the write line.
        content.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        content.addView(write);
        commentDialog = show(content);
        // The dialog is shown empty, and its rows are filled later by showComments.
        commentVM.loadComments(videoId);
    }

    public void showInputDialog() {
        LinearLayout content = column();
        EditText input = new EditText(activity);
        input.setHint("说点什么…");
        TextView send = new TextView(activity);
        send.setText("发送");
        send.setOnClickListener(v -> {
            // The text is trimmed, so input of only spaces counts as empty and is not sent.
            String text = input.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                ToastUtils.show("请输入评论内容");
            } else {
                commentVM.publishComment(videoId, text);
            }
        });
        content.addView(input);
        content.addView(send);
        // Each call makes a new dialog and keeps only the latest one in inputDialog.
        inputDialog = show(content);
    }

    /** Fills the comment dialog. */
    public void showComments(List<MicroVideoComment> comments) {
        // Returns early if the comment dialog was never built, so results that arrive before
        // showCommentDialog are dropped.
        if (list == null) {
            return;
        }
        // Rows are replaced, not appended, so each call shows exactly the list passed.
        list.removeAllViews();
        for (MicroVideoComment comment : comments) {
            TextView row = new TextView(activity);
            row.setText(comment.getNickName() + "：" + comment.getContent());
            list.addView(row);
        }
    }

    public void onPublished() {
        // With 5 comments, this posts 6 to the bus.
        commentCount++;
        LiveEventBus.get("KEY_MICVIDEO_COMMENT_COUNT", Integer.class).post(commentCount);
        if (inputDialog != null) {
            inputDialog.dismiss();
        }
        // The header and list refresh only while the comment dialog is on screen; otherwise just
        // the count changes.
        if (commentDialog != null && commentDialog.isShowing()) {
            header.setText(commentCount + "条评论");
            commentVM.loadComments(videoId);
        }
    }

    private LinearLayout column() {
        LinearLayout column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        return column;
    }

    private Dialog show(LinearLayout content) {
        // 16dp in pixels: at a density of 2 this is 32.
        int padding = Math.round(16 * activity.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(content);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }
        dialog.show();
        return dialog;
    }
}
