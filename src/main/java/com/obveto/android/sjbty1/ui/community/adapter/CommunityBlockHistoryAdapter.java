/*
 * Binds each block record to an item_block_history row. block_history_post shows the
 * block_history_post string formatted with the record's post id. No click handling is set here.
 */
package com.obveto.android.sjbty1.ui.community.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obveto.android.sjbty1.R;
import com.obveto.android.sjbty1.ui.community.data.CommunityBlockBean;

import java.util.List;

/**
 * The rows of a user's block history: the post each block was for.
 */
public class CommunityBlockHistoryAdapter extends BaseQuickAdapter<CommunityBlockBean, BaseViewHolder> {

    public CommunityBlockHistoryAdapter(List<CommunityBlockBean> data) {
        super(R.layout.item_block_history, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommunityBlockBean item) {
        // The string comes from the row view's own context, so it follows that view's resources.
        helper.setText(R.id.block_history_post, helper.itemView.getContext().getString(R.string.block_history_post, item.getPostId()));
    }
}
