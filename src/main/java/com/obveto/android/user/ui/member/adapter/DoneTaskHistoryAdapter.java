/*
 * Fills member_item rows with a finished task's name, its growth value with a leading plus, and
 * its finish time.
 */
package com.obveto.android.user.ui.member.adapter;

import android.app.Activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obveto.android.user.R;
import com.obveto.android.user.ui.member.bean.MemberDoneTaskBean;

import java.util.List;

/**
 * The completed tasks: name, growth value gained and when.
 */
public class DoneTaskHistoryAdapter extends BaseQuickAdapter<MemberDoneTaskBean, BaseViewHolder> {

    public DoneTaskHistoryAdapter(List<MemberDoneTaskBean> data, Activity activity) {
        super(R.layout.member_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberDoneTaskBean item) {
        // A growth value of 5 shows as "+5" and a 0 as "+0", since the plus is prefixed whatever
        // the value.
        helper.setText(R.id.itemTitle, item.getTaskName())
                .setText(R.id.itemValue, "+" + item.getGrowthValue())
                .setText(R.id.itemDesc, item.getFinishTime());
    }
}
