/*
 * Binds each FocusBean expert to one row, putting the nickname into the name text and loading the
 * head image into the logo view through ImgLoadUtil.
 */
package com.obveto.android.sjbty2.view.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obveto.android.common.utils.ImgLoadUtil;
import com.obveto.android.sjbty1.R;
import com.obveto.android.sjbty2.model.entity.FocusListBean;

/**
 * Experts, one row each: the avatar and the name.
 */
public class ExpertAdapter extends BaseQuickAdapter<FocusListBean.FocusBean, BaseViewHolder> {

    public ExpertAdapter() {
        super(R.layout.item_match_search);
    }

    @Override
    protected void convert(BaseViewHolder helper, FocusListBean.FocusBean item) {
        helper.setText(R.id.match_search_name, item.getNickName());
        // mContext is BaseQuickAdapter's context field. The logo stays visible here, unlike in the
        // search name lists that share item_match_search and hide it.
        ImgLoadUtil.loadHeadImage(mContext, item.getHeadImg(), helper.getView(R.id.match_search_logo));
    }
}
