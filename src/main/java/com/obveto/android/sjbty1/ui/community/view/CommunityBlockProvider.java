/*
 * The target is set through setBlockBean. show opens a confirmation dialog naming the author, and
 * only the positive button sends the block request, which is tied to the owner's lifecycle.
 * Success and failure both end in a toast.
 */
package com.obveto.android.sjbty1.ui.community.view;

import android.app.Activity;
import android.app.AlertDialog;

import androidx.lifecycle.LifecycleOwner;

import com.obveto.android.common.api.BaseHttpApi;
import com.obveto.android.common.api.OnError;
import com.obveto.android.common.api.StringChartConstant;
import com.obveto.android.sjbty1.R;
import com.obveto.android.sjbty1.ui.community.data.CommunityBlockBean;
import com.player.util.ToastUtils;
import com.rxjava.rxlife.RxLife;

import rxhttp.RxHttp;

/**
 * Blocking a post's author: asks first, then sends the author and the post and tells the answer.
 */
public class CommunityBlockProvider {
    static final String BLOCK_AUTHOR_URL = StringChartConstant.SERVICE_PREFIX + "-news/app/post/block/author";
    private final LifecycleOwner owner;
    /**
     * Must be set before show, which reads it without a null check.
     */
    private CommunityBlockBean blockBean;

    public CommunityBlockProvider(Activity activity, LifecycleOwner owner) {
        this.owner = owner;
    }

    public void setBlockBean(CommunityBlockBean blockBean) {
        this.blockBean = blockBean;
    }

    public void show(Activity activity) {
        // Copied to a local so the dialog keeps its target even if setBlockBean is called again
        // before the user answers.
        CommunityBlockBean bean = blockBean;
        new AlertDialog.Builder(activity)
                .setMessage(activity.getString(R.string.post_block_author, bean.getNickName()))
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(R.string.share_menu_block, (dialog, which) -> block(bean))
                .show();
    }

    /**
     * Sends userId and postId; the request ends with the owner's lifecycle, and a failure shows
     * the server's error message as is.
     */
    private void block(CommunityBlockBean bean) {
        new BaseHttpApi().getInfoApi(RxHttp.x(BLOCK_AUTHOR_URL))
                .add("userId", bean.getUserId())
                .add("postId", bean.getPostId())
                .asResponse(String.class)
                .as(RxLife.as(owner))
                .subscribe(result -> ToastUtils.showTextRes(R.string.detail_blocked),
                        (OnError) error -> ToastUtils.show(error.getErrorMsg()));
    }
}
