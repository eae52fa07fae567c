/*
 * Fills item_user_message rows with each message's title, content and creation time, exactly as
 * the strings arrive; nothing is formatted here.
 */
package com.obveto.android.user.ui.account.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obveto.android.user.R;
import com.obveto.android.user.data.UserMessageListBeen;

import java.util.List;

/**
 * The rows of the user's message list: title, text and time.
 */
public class UserMessageNewAdapter extends BaseQuickAdapter<UserMessageListBeen, BaseViewHolder> {

    public UserMessageNewAdapter(Context context, List<UserMessageListBeen> data) {
        super(R.layout.item_user_message, data);
        // The base adapter's mContext is set from the caller's context here rather than left for
        // the base adapter to fill.
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserMessageListBeen item) {
        helper.setText(R.id.message_title, item.getTitle())
                .setText(R.id.message_content, item.getContent())
                .setText(R.id.message_time, item.getCreateTime());
    }
}
