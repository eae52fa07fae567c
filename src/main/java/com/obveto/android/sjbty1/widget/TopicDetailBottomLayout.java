/*
 * Inflates the post bar and keeps the bound post's ids; write and collect taps are ignored while
 * topicId is null. Writing is handed to the page through OnInputListener, and sharing goes
 * straight to ShareSdkUtils with the stored parameters. Collecting changes the button's selected
 * state only after the server confirms, and its callback is tied to the host's lifecycle. The host
 * context must be both an Activity and a LifecycleOwner, because the share and collect paths cast
 * it to each.
 */
package com.obveto.android.sjbty1.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.obveto.android.common.callback.LifecycleCallback;
import com.obveto.android.common.sharesdk.ShareSdkParamBean;
import com.obveto.android.common.sharesdk.ShareSdkUtils;
import com.obveto.android.sjbty1.R;
import com.obveto.android.sjbty1.http.InforMationHttpApi;
import com.player.util.ToastUtils;

/**
 * A post's bottom bar: the line to write a reply, collecting the post, sharing it and its like
 * (eo1, the icon eon carrying its count eoj as its tag, as a row's like does). Writing and
 * collecting wait for the post; collecting asks the server and tells the listener the new state.
 */
public class TopicDetailBottomLayout extends LinearLayout {
    public interface OnCollectListener {
        void onCollect(boolean isCollected);
    }

    public interface OnInputListener {
        void onInput(String topicId, String commentId);
    }

    private final TextView writeView;
    private final ImageView collectView;
    private final InforMationHttpApi api = new InforMationHttpApi();
    private OnCollectListener collectListener;
    private OnInputListener inputListener;
    private ShareSdkParamBean shareParam;
    private String topicId;
    private String replyId;
    private int commentType;

    public TopicDetailBottomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.post_bottom, this, true);
        writeView = findViewById(R.id.post_bottom_write);
        collectView = findViewById(R.id.post_bottom_collect);
        // The eoj view is stored as eon's tag, so code that holds eon can reach eoj.
        findViewById(R.id.eon).setTag(findViewById(R.id.eoj));
        // Both conditions are checked at tap time, so the listener and the post can be set in any
        // order after construction.
        writeView.setOnClickListener(v -> {
            if (inputListener != null && topicId != null) {
                inputListener.onInput(topicId, replyId);
            }
        });
        collectView.setOnClickListener(v -> collect());
        findViewById(R.id.post_bottom_share).setOnClickListener(v -> {
            // Tapping share before setShareSdkParamBean has been called does nothing.
            if (shareParam != null) {
                ShareSdkUtils.share((Activity) getContext(), shareParam);
            }
        });
    }

    /** The kind of replies written here, as the page was opened with. */
    public void setCommentType(int commentType) {
        this.commentType = commentType;
    }

    public void setCollectionVisibility(boolean visible) {
        collectView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setOnCollectListener(OnCollectListener listener) {
        collectListener = listener;
    }

    public void setOnInputListener(OnInputListener listener) {
        inputListener = listener;
    }

    public void setTextHint(String hint) {
        writeView.setHint(hint);
    }

    /** 0 opens the line for writing; another state closes it. */
    public void setWriteComment(int state) {
        // For example, state 0 enables the line, while 1 or -1 disables it.
        writeView.setEnabled(state == 0);
    }

    /** Binds the post: replies go to topicId as replyId; a post not yet reviewed can't be collected. */
    public void setTopicInfo(int commentStatus, String topicId, String replyId, boolean favorites, boolean reviewed) {
        this.topicId = topicId;
        this.replyId = replyId;
        collectView.setSelected(favorites);
        // A disabled view doesn't pass taps to its click listener, so collect is not run from a
        // tap on an unreviewed post.
        collectView.setEnabled(reviewed);
    }

    public void setShareSdkParamBean(ShareSdkParamBean shareParam) {
        this.shareParam = shareParam;
    }

    private void collect() {
        if (topicId == null) {
            return;
        }
        // The wanted state is the opposite of what the button shows: a selected button means this
        // tap removes the favourite.
        boolean collect = !collectView.isSelected();
        // The cast requires the host to be a LifecycleOwner, which becomes the callback's owner.
        LifecycleCallback<String> callback = new LifecycleCallback<String>((LifecycleOwner) getContext()) {
            @Override
            public void onSuccess(String data) {
                // The button changes only on success; a failure leaves the old state and just
                // shows the server's message.
                collectView.setSelected(collect);
                ToastUtils.showTextRes(collect ? R.string.bv : R.string.bc);
                if (collectListener != null) {
                    collectListener.onCollect(collect);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                ToastUtils.show(msg);
            }
        };
        // Adding and removing use different API calls, and both report through the same callback.
        if (collect) {
            api.addPostFavorite(topicId, callback);
        } else {
            api.removePostConcerns(topicId, callback);
        }
    }
}
