/*
 * Binds each SkinInfo to an item_skin row, showing its display name and, only for the skin flagged
 * selected, the current-skin mark.
 */
package com.obveto.android.user.ui.account.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obveto.android.skin.SkinInfo;
import com.obveto.android.user.R;

/**
 * The skins' rows: the name, and a mark on the skin in use.
 */
public class SkinListAdapter extends BaseQuickAdapter<SkinInfo, BaseViewHolder> {

    public SkinListAdapter() {
        super(R.layout.item_skin);
    }

    @Override
    protected void convert(BaseViewHolder helper, SkinInfo item) {
        helper.setText(R.id.tv_skin_name, item.getShowName());
        // GONE rather than INVISIBLE, so rows without the mark give up its space; since rows are
        // recycled, both cases are set on every bind.
        helper.getView(R.id.tv_skin_current).setVisibility(item.getSelected() ? View.VISIBLE : View.GONE);
    }
}
