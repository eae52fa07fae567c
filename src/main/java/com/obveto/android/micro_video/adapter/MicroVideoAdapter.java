/*
 * Binds each MicroVideo to one full page of the item_micro_video layout: its texts, like and
 * follow states, the author's avatar and the click targets. Counts go through count, which puts a
 * given string resource in place of an empty or zero count. Touches on the opq view are forwarded
 * to a gesture detector set from outside, and setGestureDetector may come after binding because
 * each touch reads the field anew.
 */
package com.obveto.android.micro_video.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.GestureDetector;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obveto.android.common.utils.ImgLoadUtil;
import com.obveto.android.common.utils.StringUtils;
import com.obveto.android.micro_video.bean.MicroVideo;
import com.obveto.android.sjbty1.R;
import com.obveto.android.sjbty1.ui.home.utils.NavigateToDetailUtil;

import java.util.List;

/**
 * One page a video: its player, title, author and follow button, and the like, comment and share
 * counts ("0" shows the action's name). Taps on the page go to the gesture detector.
 */
public class MicroVideoAdapter extends BaseQuickAdapter<MicroVideo, BaseViewHolder> {
    private GestureDetector gestureDetector;

    public MicroVideoAdapter(List<MicroVideo> data) {
        super(R.layout.item_micro_video, data);
    }

    public void setGestureDetector(GestureDetector gestureDetector) {
        this.gestureDetector = gestureDetector;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void convert(BaseViewHolder helper, MicroVideo item) {
        // The ids listed at the end are reported to the item-child click listener the screen sets
        // on the adapter. Each count is passed with the string resource to show in its place.
        helper.setText(R.id.micro_video_title, item.getTitle())
                .setText(R.id.sg, item.getUser().getNickName())
                .setText(R.id.ew0, count(item.getLikeCount(), R.string.kr))
                .setText(R.id.o6h, count(item.getCommentCount(), R.string.d4))
                .setText(R.id.e6n, count(item.getSharesCount(), R.string.micro_video_share))
                .addOnClickListener(R.id.o5k, R.id.sg, R.id.mi, R.id.mv, R.id.mm, R.id.e6j, R.id.e99);
        helper.getView(R.id.mi).setSelected(item.isLike());
        helper.getView(R.id.e99).setSelected(item.getUser().isAttentionStatus());
        // The follow button is hidden when isMine holds for the video's userId.
        helper.getView(R.id.e99).setVisibility(NavigateToDetailUtil.isMine(item.getUserId()) ? android.view.View.GONE : android.view.View.VISIBLE);
        ImgLoadUtil.loadImage(mContext, item.getUser().getHeadImg(), helper.getView(R.id.o5k));
        // This returns whether the detector used the event. With no detector set, the touch passes
        // on unhandled.
        helper.getView(R.id.opq).setOnTouchListener((v, event) -> gestureDetector != null && gestureDetector.onTouchEvent(event));
    }

    private String count(String value, int emptyText) {
        // Empty text, or text whose formatted form is "0", shows the given resource instead. Any
        // other value shows in its formatted form.
        return TextUtils.isEmpty(value) || StringUtils.formatCount(value).equals("0")
                ? mContext.getString(emptyText) : StringUtils.formatCount(value);
    }
}
