/*
 * Inflates the bar's layout into itself and keeps the article's ids from bindData, and a tap on
 * the comment line does nothing until bindData supplies a non-null newsId. The collect and share
 * buttons only hold state and forward clicks: their listeners, and the collect state through
 * setCollectInfo or updateCollectState, come from the page. The host context must be an Activity,
 * because the comment line starts the reply page for a result.
 */
package com.obveto.android.sjbty1.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obveto.android.common.sharesdk.ShareSdkParamBean;
import com.obveto.android.sjbty1.R;
import com.obveto.android.sjbty1.ui.home.bean.CollectBottomBean;
import com.obveto.android.sjbty1.ui.home.view.QAdHotSplashActivity;

/**
 * The article page's bottom bar: the comment line, which opens the reply page for a new comment
 * (request 1001, answered to the page's onActivityResult), collect and share.
 */
public class NewsDetailBottomLayout extends LinearLayout {
    private final TextView writeView;
    private final ImageView collectView;
    private final View shareView;
    private ShareSdkParamBean shareParam;
    private String newsId;
    /**
     * A null or empty value means the reply page opens for a new comment rather than a reply.
     */
    private String replyId;
    private String type;

    public interface OnShareClickListener {
        void onShareClick(View view);
    }

    public interface OnCollectClickListener {
        void onCollectClick(View view);
    }

    public NewsDetailBottomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.detail_bottom_news, this, true);
        writeView = findViewById(R.id.detail_bottom_write);
        collectView = findViewById(R.id.detail_bottom_collect);
        shareView = findViewById(R.id.detail_bottom_share);
        // The listener is set once, and writeComment reads whatever fields are current at tap
        // time.
        writeView.setOnClickListener(v -> writeComment());
    }

    /** Binds the article: its comment setting and id, the comment replied to, whether it is collected and the resource type. */
    public void bindData(int commentStatus, String newsId, String replyId, boolean collected, String type) {
        this.newsId = newsId;
        this.replyId = replyId;
        this.type = type;
        // Only the selected state changes here; the icon's image is set by updateCollectState.
        collectView.setSelected(collected);
    }

    /** Opens the reply page with the extras the article page gives it for a reply; type 0 is a new comment. */
    private void writeComment() {
        // No article is bound yet, so there is nothing to comment on.
        if (newsId == null) {
            return;
        }
        // The type extra is 0 when replyId is null or empty and 1 for any other id.
        Intent intent = new Intent(getContext(), QAdHotSplashActivity.class)
                .putExtra("news_id", newsId)
                .putExtra("reply_id", replyId)
                .putExtra("RESOURCE_TYPE", type)
                .putExtra("type", TextUtils.isEmpty(replyId) ? 0 : 1);
        ((Activity) getContext()).startActivityForResult(intent, 1001);
    }

    public void setShareSdkParamBean(ShareSdkParamBean shareParam) {
        this.shareParam = shareParam;
    }

    public void setOnShareClickListener(OnShareClickListener listener) {
        // Each call replaces the previous click listener, and the tapped view is passed through as
        // it is.
        shareView.setOnClickListener(listener::onShareClick);
    }

    public void setCollectInfo(CollectBottomBean info) {
        updateCollectState(collectView, info);
    }

    public void setOnCollectClickListener(OnCollectClickListener listener) {
        collectView.setOnClickListener(listener::onCollectClick);
    }

    /**
     * The selected state and the drawable both follow isCollect, so they stay in step; info must
     * not be null.
     */
    public void updateCollectState(View view, CollectBottomBean info) {
        collectView.setSelected(info.isCollect());
        collectView.setImageResource(info.isCollect() ? R.drawable.detail_collected : R.drawable.detail_collect);
    }

    /** Whether there are comments to go with: the line asks for the first one when there are none. */
    public void setWriteComment(boolean hasComments) {
        writeView.setText(hasComments ? R.string.detail_write_comment : R.string.detail_first_comment);
    }

    /**
     * A parent's enabled state does not pass to its children by itself, so disabling the bar
     * disables all three of them explicitly.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        writeView.setEnabled(enabled);
        collectView.setEnabled(enabled);
        shareView.setEnabled(enabled);
    }
}
