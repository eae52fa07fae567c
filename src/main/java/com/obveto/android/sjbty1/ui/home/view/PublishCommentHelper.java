/*
 * Posts a reply for one activity: set topicId, replyId and publishType with the setters, then call
 * publish with the text. The request sends the post id, reply id, text and the fixed commentType
 * and is bound to the activity's lifecycle. On success the returned CommunityPost is marked as
 * item view type 1 before it goes to the listener; a failure only shows a toast.
 */
package com.obveto.android.sjbty1.ui.home.view;

import android.app.Activity;

import androidx.lifecycle.LifecycleOwner;

import com.obveto.android.common.api.BaseHttpApi;
import com.obveto.android.common.api.OnError;
import com.obveto.android.sjbty1.data.CommunityPost;
import com.obveto.android.sjbty1.http.InforMationHttpApi;
import com.player.util.ToastUtils;
import com.rxjava.rxlife.RxLife;

import rxhttp.RxHttp;

/**
 * Publishes a reply to a post or a comment (topicId, replyId) and hands the listener the publish
 * type (1001 a reply to the post, 1002 to a comment), the kind of reply and the reply the server
 * made, as a reply row.
 */
public class PublishCommentHelper {
    public interface OnPublishResultListener {
        void onPublishResult(int type, int postType, Object data);
    }

    /**
     * Cast to LifecycleOwner in publish, so it must be an activity that implements it, or publish
     * throws.
     */
    private final Activity activity;
    private final int commentType;
    private OnPublishResultListener listener;
    private String topicId;
    private String replyId;
    private int publishType;

    public PublishCommentHelper(Activity activity, int commentType) {
        this.activity = activity;
        this.commentType = commentType;
    }

    public void setOnPublishResultListener(OnPublishResultListener listener) {
        this.listener = listener;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    public void setPublishType(int publishType) {
        this.publishType = publishType;
    }

    public void publish(String text) {
        // Copied now, so a setPublishType call during the request doesn't change the type reported
        // for this reply.
        int type = publishType;
        new BaseHttpApi().getInfoApi(RxHttp.x(InforMationHttpApi.POST_REPLY_V2_URL))
                .add("postId", topicId)
                .add("replyId", replyId)
                .add("content", text)
                .add("type", commentType)
                .asResponse(CommunityPost.class)
                .as(RxLife.as((LifecycleOwner) activity))
                .subscribe(reply -> {
                    reply.setItemViewType(1);
                    // With no listener set, the result is dropped without notice.
                    if (listener != null) {
                        listener.onPublishResult(type, commentType, reply);
                    }
                }, (OnError) error -> ToastUtils.show(error.getErrorMsg()));
    }
}
