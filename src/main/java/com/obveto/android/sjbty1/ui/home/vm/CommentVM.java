/*
 * View model for a micro video's comments; the screen must set its CommentHelper before loading or
 * publishing, since both success paths call it. loadComments fetches the list for a video id with
 * a GET and passes the parsed MicroVideoComment list to showComments, while publishComment posts
 * the id and text and on success calls onPublished without the response.
 */
package com.obveto.android.sjbty1.ui.home.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.obveto.android.common.api.BaseHttpApi;
import com.obveto.android.common.api.OnError;
import com.obveto.android.common.api.StringChartConstant;
import com.obveto.android.common.base.BaseViewModel;
import com.player.util.ToastUtils;
import com.obveto.android.sjbty1.ui.microvideo.CommentHelper;
import com.obveto.android.sjbty1.ui.microvideo.MicroVideoComment;
import com.rxjava.rxlife.RxLife;

import rxhttp.RxHttp;

/**
 * A micro video's comments: loads them and publishes one, handing the results to the screen's
 * comment helper; a failure is a toast of its message.
 */
public class CommentVM extends BaseViewModel {
    /**
     * Both paths are appended to BaseHttpApi.getBaseUrl at each call, so a change to the base
     * takes effect on the next request.
     */
    public static final String COMMENT_LIST_URL = StringChartConstant.SERVICE_PREFIX + "-news/app/micro/video/comment/list";
    public static final String COMMENT_PUBLISH_URL = StringChartConstant.SERVICE_PREFIX + "-news/app/micro/video/comment/publish";

    private final BaseHttpApi api = new BaseHttpApi();
    private CommentHelper commentHelper;

    public CommentVM(@NonNull Application application) {
        super(application);
    }

    public void setCommentHelper(CommentHelper commentHelper) {
        this.commentHelper = commentHelper;
    }

    public void loadComments(String videoId) {
        // asOnMain delivers the result on the main thread and stops when the view model is
        // cleared, so the helper is always called on the UI thread.
        api.getApi(RxHttp.get(BaseHttpApi.getBaseUrl() + COMMENT_LIST_URL)).add("id", videoId)
                .asResponseList(MicroVideoComment.class)
                .as(RxLife.asOnMain(this)).subscribe(list -> commentHelper.showComments(list),
                        (OnError) error -> ToastUtils.show(error.getErrorMsg()));
    }

    public void publishComment(String videoId, String content) {
        api.getApi(RxHttp.x(BaseHttpApi.getBaseUrl() + COMMENT_PUBLISH_URL)).add("id", videoId).add("content", content)
                .asResponse(String.class)
                .as(RxLife.asOnMain(this)).subscribe(msg -> commentHelper.onPublished(),
                        (OnError) error -> ToastUtils.show(error.getErrorMsg()));
    }
}
