/*
 * Draws each media-grid cell from its item type. An ADD cell shows "+" with its delete key hidden
 * and loads no image, a VIDEO cell shows a play glyph over its loaded path, and an IMAGE cell
 * shows only the loaded image. Delete taps go to the adapter's child-click listener, which
 * CommunityNewVM.bind sets.
 */
package com.obveto.android.sjbty1.ui.community;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obveto.android.common.utils.ImgLoadUtil;
import com.obveto.android.sjbty1.R;
import com.obveto.android.sjbty1.ui.community.data.CommunityImageVideoItem;

import java.util.ArrayList;

/**
 * The new post's media grid: each image or video with its delete key, and the add button.
 */
public class CommunityNewAdapter extends BaseQuickAdapter<CommunityImageVideoItem, BaseViewHolder> {

    public CommunityNewAdapter() {
        // The adapter starts empty; CommunityNewVM.setMedia later swaps in a whole new list
        // through setNewData.
        super(R.layout.item_community_new, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder helper, CommunityImageVideoItem item) {
        boolean add = item.getItemType() == CommunityImageVideoItem.ADD;
        helper.setText(R.id.community_media_label, add ? "+" : item.getItemType() == CommunityImageVideoItem.VIDEO ? "▶" : "");
        helper.getView(R.id.community_media_delete).setVisibility(add ? View.GONE : View.VISIBLE);
        // This is registered on every cell, but an ADD cell's key is GONE, so it cannot be tapped
        // there.
        helper.addOnClickListener(R.id.community_media_delete);
        ImageView media = helper.getView(R.id.community_media);
        // ADD cells carry a null path, so only media cells load an image.
        if (!add) {
            ImgLoadUtil.loadImage(mContext, item.getPath(), media);
        }
    }
}
