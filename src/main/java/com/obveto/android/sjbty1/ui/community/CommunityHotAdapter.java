/*
 * Binds each hot-feed post to an item_community_hot row, filling community_post_author with the
 * nickname and community_post_text with the content. A tap on a row starts CreatorCenterActivity
 * with that row's post id.
 */
package com.obveto.android.sjbty1.ui.community;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obveto.android.sjbty1.R;
import com.obveto.android.sjbty1.data.CommunityPost;
import com.obveto.android.sjbty1.ui.community.view.CreatorCenterActivity;

import java.util.List;

/**
 * The hot feed's rows: each post's author and text; a tap on a row opens the post.
 */
public class CommunityHotAdapter extends BaseQuickAdapter<CommunityPost, BaseViewHolder> {

    public CommunityHotAdapter(List<CommunityPost> data) {
        super(R.layout.item_community_hot, data);
        // The listener is set once, in the constructor. getItem(position) reads whatever list the
        // adapter holds at tap time, so a list replaced later still yields the tapped row's id.
        setOnItemClickListener((adapter, view, position) -> CreatorCenterActivity.start(view.getContext(), getItem(position).getId()));
    }

    @Override
    protected void convert(BaseViewHolder helper, CommunityPost item) {
        helper.setText(R.id.community_post_author, item.getNickname());
        helper.setText(R.id.community_post_text, item.getContent());
    }
}
