/*
 * Lists one level's privileges in member_item rows, with the privilege name as the title, its
 * value beside it and the description line left blank.
 */
package com.obveto.android.user.ui.member.adapter;

import android.app.Activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obveto.android.user.R;
import com.obveto.android.user.ui.member.bean.MemberQuanYiBean.PrivilegeDetailsBean.PrivilegeNameToValuesBean;

import java.util.List;

/**
 * The privileges of one member level: name and what the level gives.
 */
public class MemberBenefisAdapter extends BaseQuickAdapter<PrivilegeNameToValuesBean, BaseViewHolder> {

    public MemberBenefisAdapter(List<PrivilegeNameToValuesBean> data, Activity activity) {
        super(R.layout.member_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PrivilegeNameToValuesBean item) {
        // itemDesc is set to an empty string on every bind, so a recycled row of the shared
        // member_item layout shows nothing there.
        helper.setText(R.id.itemTitle, item.getPrivilegeName())
                .setText(R.id.itemValue, item.getPrivilegeValue())
                .setText(R.id.itemDesc, "");
    }
}
