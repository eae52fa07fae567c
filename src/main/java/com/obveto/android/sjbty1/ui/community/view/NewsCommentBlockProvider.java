/*
 * Built once per page with its kind, the provider opens a one-item popup at the tapped view. When
 * that item is chosen, it posts the comment id and the kind to the block endpoint. The answer
 * comes back as a toast, and the request ends with the owner's lifecycle.
 */
package com.obveto.android.sjbty1.ui.community.view;

import android.app.Activity;
import android.view.View;
import android.widget.PopupMenu;

import androidx.lifecycle.LifecycleOwner;

import com.obveto.android.common.api.BaseHttpApi;
import com.obveto.android.common.api.OnError;
import com.obveto.android.common.api.StringChartConstant;
import com.obveto.android.sjbty1.R;
import com.player.util.ToastUtils;
import com.rxjava.rxlife.RxLife;

import rxhttp.RxHttp;

/**
 * The menu at a comment's block button: blocking sends the comment's id with the page's kind (1
 * post, 2 anchor post, 3 article) and tells the server's answer.
 */
public class NewsCommentBlockProvider {
    static final String BLOCK_COMMENT_URL = StringChartConstant.SERVICE_PREFIX + "-news/app/post/block/comment";
    private final Activity activity;
    private final LifecycleOwner owner;
    /**
     * Sent as type with every block and fixed for this provider's life.
     */
    private final int mode;

    public NewsCommentBlockProvider(Activity activity, LifecycleOwner owner, int mode) {
        this.activity = activity;
        this.owner = owner;
        this.mode = mode;
    }

    /**
     * The menu holds a single item, so any item click blocks the comment.
     */
    public void showBlockMenu(Object data, Object listener, View anchor, String commentId) {
        PopupMenu menu = new PopupMenu(activity, anchor);
        menu.getMenu().add(R.string.detail_block_comment);
        menu.setOnMenuItemClickListener(item -> {
            block(commentId);
            return true;
        });
        menu.show();
    }

    private void block(String commentId) {
        new BaseHttpApi().getInfoApi(RxHttp.x(BLOCK_COMMENT_URL))
                .add("id", commentId)
                .add("type", mode)
                .asResponse(String.class)
                .as(RxLife.as(owner))
                .subscribe(result -> ToastUtils.showTextRes(R.string.detail_blocked),
                        (OnError) error -> ToastUtils.show(error.getErrorMsg()));
    }
}
