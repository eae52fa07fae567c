/*
 * Shows the privileges answer as one row per member level, reusing the shared list fragment's
 * loading, empty and error handling. Each row's title is "V" followed by the level number, and its
 * value is the growth value the level starts at. Its description joins the level's privileges, one
 * per line.
 */
package com.obveto.android.user.ui.member.fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obveto.android.user.R;
import com.obveto.android.user.ui.member.bean.MemberQuanYiBean;
import com.obveto.android.user.ui.member.bean.MemberQuanYiBean.PrivilegeDetailsBean;
import com.obveto.android.user.ui.member.bean.MemberQuanYiBean.PrivilegeDetailsBean.PrivilegeNameToValuesBean;

/**
 * Every member level: the growth value it starts at and its privileges.
 */
public class MemberLevelDetailFragment extends MemberListFragment<PrivilegeDetailsBean> {

    public static MemberLevelDetailFragment newInstance() {
        return new MemberLevelDetailFragment();
    }

    @Override
    protected BaseQuickAdapter<PrivilegeDetailsBean, BaseViewHolder> createAdapter() {
        return new BaseQuickAdapter<PrivilegeDetailsBean, BaseViewHolder>(R.layout.member_item, null) {
            @Override
            protected void convert(BaseViewHolder helper, PrivilegeDetailsBean item) {
                StringBuilder privileges = new StringBuilder();
                if (item.getPrivilegeNameToValues() != null) {
                    for (PrivilegeNameToValuesBean privilege : item.getPrivilegeNameToValues()) {
                        // A line break goes in front of every privilege but the first, so
                        // privileges A and B give "A x\nB y", with no leading or trailing break.
                        privileges.append(privileges.length() == 0 ? "" : "\n")
                                .append(privilege.getPrivilegeName()).append(' ').append(privilege.getPrivilegeValue());
                    }
                }
                helper.setText(R.id.itemTitle, "V" + item.getLevel())
                        .setText(R.id.itemValue, getString(R.string.member_level_need, item.getLevelMinValue()))
                        .setText(R.id.itemDesc, privileges);
            }
        };
    }

    @Override
    protected void load() {
        viewModel.privilegeData.observe(getViewLifecycleOwner(), result -> {
            MemberQuanYiBean data = result.getData();
            // A successful answer without data is passed on as a null list, which show() turns
            // into the empty state.
            show(result.isSuccess(), data == null ? null : data.getPrivilegeDetails(), result.getMessage());
        });
        viewModel.requestPrivileges();
    }
}
