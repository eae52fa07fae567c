/*
 * A member-centre list of growth tasks; whether it asks for the daily tasks is fixed at creation
 * in the arguments and read again in load(). Each row shows the task name, its value with a plus
 * sign, and a done or to-do label.
 */
package com.obveto.android.user.ui.member.fragment;

import android.os.Bundle;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obveto.android.user.R;
import com.obveto.android.user.ui.member.bean.MemberTaskBean;

/**
 * The member's tasks for growth value, the daily ones when asked: name, value and whether done.
 */
public class MyMemberTaskFragment extends MemberListFragment<MemberTaskBean> {
    private static final String DAILY = "daily";

    public static MyMemberTaskFragment newInstance(boolean changeDailyTask) {
        MyMemberTaskFragment fragment = new MyMemberTaskFragment();
        Bundle args = new Bundle();
        // Kept in the arguments bundle, which the fragment gets back when it is recreated, rather
        // than in a field.
        args.putBoolean(DAILY, changeDailyTask);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected BaseQuickAdapter<MemberTaskBean, BaseViewHolder> createAdapter() {
        return new BaseQuickAdapter<MemberTaskBean, BaseViewHolder>(R.layout.member_item, null) {
            @Override
            protected void convert(BaseViewHolder helper, MemberTaskBean item) {
                helper.setText(R.id.itemTitle, item.getTaskName())
                        .setText(R.id.itemValue, "+" + item.getGrowthValue())
                        .setText(R.id.itemDesc, getString(item.isFinished() ? R.string.member_task_done : R.string.member_task_todo));
            }
        };
    }

    @Override
    protected void load() {
        viewModel.taskData.observe(getViewLifecycleOwner(), result -> show(result.isSuccess(), result.getData(), result.getMessage()));
        // requireArguments() throws when the fragment was built without newInstance and so has no
        // arguments.
        viewModel.loadTasks(requireArguments().getBoolean(DAILY));
    }
}
