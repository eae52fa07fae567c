/*
 * Shows a grid of avatar images from UserIconData, loaded through ImgLoadUtil, with a mark over
 * each item whose click flag is set.
 */
package com.obveto.android.user.ui.account.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obveto.android.common.utils.ImgLoadUtil;
import com.obveto.android.user.R;
import com.obveto.android.user.data.UserIconData;

import java.util.List;

/**
 * The avatars' grid: each image, with a ring on the one marked.
 */
public class UserIconListAdapter extends BaseQuickAdapter<UserIconData, BaseViewHolder> {

    public UserIconListAdapter(List<UserIconData> data) {
        super(R.layout.item_user_icon, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserIconData item) {
        ImageView icon = helper.getView(R.id.iv_user_icon);
        ImgLoadUtil.loadImage(mContext, item.getStrImage(), icon);
        // Set visible or gone on every bind, because a recycled view may still carry the mark of
        // the item it showed before.
        helper.getView(R.id.iv_user_icon_mark).setVisibility(item.isClick() ? View.VISIBLE : View.GONE);
    }
}
