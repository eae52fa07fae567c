/*
 * A list row's vote button calls vote with its layout, post and option. Signed in, vote posts the
 * post and option ids; on success it bumps the option locally through item.vote() and redraws that
 * post's row. Signed out, it parks the three arguments in the pending fields and opens the sign-in
 * route. The host activity must forward its onActivityResult here so the parked vote can be
 * replayed.
 */
package com.obveto.android.sjbty1.ui.community.presenter;

import android.app.Activity;
import android.content.Intent;

import androidx.lifecycle.LifecycleOwner;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obveto.android.common.api.BaseHttpApi;
import com.obveto.android.common.api.OnError;
import com.obveto.android.common.api.StringChartConstant;
import com.obveto.android.common.data.bean.VoteItem;
import com.obveto.android.common.manager.LoginManager;
import com.obveto.android.sjbty1.data.CommunityPost;
import com.obveto.android.sjbty1.widget.VoteLayout;
import com.player.util.ToastUtils;
import com.rxjava.rxlife.RxLife;

import rxhttp.RxHttp;

/**
 * Votes for an option of a post's vote and redraws the post's row with the new count. Signed out,
 * it opens sign-in (request 10086) and votes once the user is back signed in.
 */
public class VotePresenter<T extends CommunityPost> {
    /**
     * Built from the shared service prefix held in StringChartConstant.
     */
    static final String VOTE_URL = StringChartConstant.SERVICE_PREFIX + "-news/app/post/vote";
    public static final int REQUEST_LOGIN = 10086;
    private final Activity activity;
    private final BaseQuickAdapter adapter;
    /**
     * These hold a vote's arguments across the sign-in round trip; pendingData alone also serves
     * as the flag that a vote is waiting.
     */
    private VoteLayout pendingLayout;
    private T pendingData;
    private VoteItem pendingItem;

    public VotePresenter(Activity activity, BaseQuickAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    public void vote(VoteLayout layout, T data, VoteItem item) {
        if (!LoginManager.isLogin()) {
            pendingLayout = layout;
            pendingData = data;
            pendingItem = item;
            // The sign-in result comes back to the activity under REQUEST_LOGIN, not here, hence
            // the onActivityResult hook below.
            ARouter.getInstance().build("/USER/LoginRegisterActivity").navigation(activity, REQUEST_LOGIN);
            return;
        }
        // RxLife binds the request to the activity's lifecycle, so the activity must be a
        // LifecycleOwner or the cast throws.
        new BaseHttpApi().getInfoApi(RxHttp.x(VOTE_URL))
                .add("postId", data.getId())
                .add("optionId", item.getId())
                .asResponse(String.class)
                .as(RxLife.as((LifecycleOwner) activity))
                .subscribe(result -> {
                    item.vote();
                    // The row is found by indexOf on the adapter's list, so data must be the
                    // object, or one equal to it, that the list holds.
                    adapter.notifyItemChanged(adapter.getData().indexOf(data));
                }, (OnError) error -> ToastUtils.show(error.getErrorMsg()));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The vote is replayed only when sign-in returned RESULT_OK and the user is now signed in.
        if (requestCode == REQUEST_LOGIN && resultCode == Activity.RESULT_OK && pendingData != null && LoginManager.isLogin()) {
            vote(pendingLayout, pendingData, pendingItem);
            // Clearing pendingData alone stops a second replay, since the check above reads only
            // that field.
            pendingData = null;
        }
    }
}
