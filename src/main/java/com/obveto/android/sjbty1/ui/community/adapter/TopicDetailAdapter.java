/*
 * Binds a mixed list to three layouts. A CommentRootBean becomes the header; every other item is
 * cast to CommunityPost and gets its author, text and likes, then the full post views for type 0
 * or the reply footer otherwise. View clicks leave through the child-click listener, image taps
 * through the element listener and votes through the vote listener. The video view of the last
 * bound post row is kept, so pause, resume and release follow the host's lifecycle.
 */
package com.obveto.android.sjbty1.ui.community.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dueeeke.videoplayer.player.DKVideoView;
import com.obveto.android.common.utils.CommondUtil;
import com.obveto.android.common.utils.ImgLoadUtil;
import com.obveto.android.sjbty1.R;
import com.obveto.android.sjbty1.data.CommentRootBean;
import com.obveto.android.sjbty1.data.CommunityPost;
import com.obveto.android.sjbty1.widget.OnVoteItemClickListener;
import com.obveto.android.sjbty1.widget.VoteLayout;
import com.obveto.android.sjbty1.widget.listener.OnElementClickListener2;

import java.util.List;

/**
 * A post's page: the post (type 0) with its pictures, video and vote, the replies' header (4) with
 * their order, and the replies (1). A like view (eu7) carries its count view as its tag.
 */
public class TopicDetailAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * When this is true, the view s7 is hidden on the post row.
     */
    private final boolean isAnchor;
    /**
     * Changing this redraws nothing by itself; the header shows the new order on its next bind.
     */
    private boolean descOrder;
    private boolean collected;
    /**
     * Holds the video view of the last bound post row, and stays null until one binds.
     */
    private DKVideoView videoView;
    private OnVoteItemClickListener<CommunityPost> voteListener;
    private OnElementClickListener2<CommunityPost> elementListener;

    public TopicDetailAdapter(List<MultiItemEntity> data, boolean isAnchor) {
        super(data);
        this.isAnchor = isAnchor;
        addItemType(0, R.layout.post_row_parent);
        addItemType(1, R.layout.post_row_comment);
        addItemType(4, R.layout.post_row_header);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // The header is chosen by class before the cast below. Any other item must be a
        // CommunityPost, or the cast throws.
        if (item instanceof CommentRootBean) {
            helper.setText(R.id.eu6, mContext.getString(R.string.detail_comments, ((CommentRootBean) item).getCount()));
            helper.setText(R.id.esb, mContext.getString(descOrder ? R.string.detail_sort_desc : R.string.detail_sort_asc));
            helper.addOnClickListener(R.id.esb);
            return;
        }
        CommunityPost post = (CommunityPost) item;
        ImgLoadUtil.loadHeadImage(mContext, post.getHeadImgUrl(), helper.getView(R.id.eps));
        helper.setText(R.id.odr, post.getNickname());
        helper.setText(R.id.post_content, post.getContent());
        TextView likeCount = helper.getView(R.id.post_like_count);
        // A count of zero shows nothing rather than "0".
        likeCount.setText(post.getLikeCount() > 0 ? CommondUtil.formatCount(post.getLikeCount(), mContext) : "");
        likeCount.setSelected(post.isLike());
        View like = helper.getView(R.id.eu7);
        // The tag is set on every bind, because a recycled row would otherwise still point at an
        // earlier row's count view.
        like.setTag(likeCount);
        like.setSelected(post.isLike());
        // Avatar, nickname and like clicks go to the child-click listener for both posts and
        // replies.
        helper.addOnClickListener(R.id.eps, R.id.odr, R.id.eu7);
        // Type 0 is the post; any other item bound as a post, replies included, gets the reply
        // footer.
        if (item.getItemType() == 0) {
            bindPost(helper, post);
        } else {
            // With replies, eu2 shows gw, then the formatted count, then gb; with none, it shows
            // gb alone. Example: 3 replies give gw + the formatted 3 + gb.
            helper.setText(R.id.eu2, post.getSonNum() > 0
                    ? mContext.getString(R.string.gw) + CommondUtil.formatCommentCount(post.getSonNum(), mContext) + mContext.getString(R.string.gb)
                    : mContext.getString(R.string.gb));
            helper.addOnClickListener(R.id.euq, R.id.euv);
        }
    }

    private void bindPost(BaseViewHolder helper, CommunityPost post) {
        helper.getView(R.id.s7).setSelected(post.isAttention());
        helper.getView(R.id.s7).setVisibility(isAnchor ? View.GONE : View.VISIBLE);
        helper.setText(R.id.m1, post.getCircleName());
        // A null circle name hides m1, but an empty name still leaves it visible.
        helper.getView(R.id.m1).setVisibility(post.getCircleName() == null ? View.GONE : View.VISIBLE);
        helper.addOnClickListener(R.id.s7, R.id.eug, R.id.m1, R.id.eue);
        LinearLayout images = helper.getView(R.id.post_images);
        // Removes the images from the previous bind before this post's images are added.
        images.removeAllViews();
        List<String> urls = post.getPostImgLists();
        // A null list adds nothing. Each image gets an equal share of the width and a fixed height
        // of 240 pixels.
        for (int i = 0; urls != null && i < urls.size(); i++) {
            // The index is copied to a local for the lambda. The listener receives the post, the
            // URL, 0, the index and the whole list.
            int position = i;
            ImageView image = new ImageView(mContext);
            ImgLoadUtil.loadImage(mContext, urls.get(i), image);
            image.setOnClickListener(v -> {
                if (elementListener != null) {
                    elementListener.onElementClick(post, urls.get(position), 0, position, urls);
                }
            });
            images.addView(image, new LinearLayout.LayoutParams(0, 240, 1));
        }
        // This overwrites any earlier post row's view, so the lifecycle calls reach only the
        // latest one.
        videoView = helper.getView(R.id.o11);
        videoView.setUrl(post.getVideoUrl());
        // Any non-null URL, even an empty one, counts as a video, and eue is shown or hidden along
        // with it.
        boolean hasVideo = post.getVideoUrl() != null;
        videoView.setVisibility(hasVideo ? View.VISIBLE : View.GONE);
        helper.getView(R.id.eue).setVisibility(hasVideo ? View.VISIBLE : View.GONE);
        VoteLayout vote = helper.getView(R.id.post_vote);
        // Runs on every bind with the current listener, so a listener set later reaches every row
        // bound after it.
        vote.setVote(post, post.getVoteList(), voteListener);
    }

    /** Whether the replies come newest first; the header shows the order. */
    public void setDescOrder(boolean descOrder) {
        this.descOrder = descOrder;
    }

    public boolean isDescOrder() {
        return descOrder;
    }

    /** Whether the user collected the post. */
    public void setCollected(boolean collected) {
        this.collected = collected;
    }

    /** Shows the likes again after a like elsewhere. */
    public void refreshTopicLike() {
        // Rebinds every row. The like state shown comes from each post's own fields, so those must
        // be updated before this call.
        notifyDataSetChanged();
    }

    public void setOnVoteItemClickListener(OnVoteItemClickListener<CommunityPost> listener) {
        voteListener = listener;
    }

    public void setOnElementClickListener(OnElementClickListener2<CommunityPost> listener) {
        elementListener = listener;
    }

    public void pause() {
        // The null check is needed because no post row may have bound yet.
        if (videoView != null) {
            videoView.pause();
        }
    }

    public void resume() {
        if (videoView != null) {
            videoView.resume();
        }
    }

    public void release() {
        if (videoView != null) {
            videoView.release();
        }
    }
}
