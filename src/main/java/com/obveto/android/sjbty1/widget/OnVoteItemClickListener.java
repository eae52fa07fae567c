/*
 * The type parameter is the object the caller handed to VoteLayout.setVote, which is given back
 * unchanged with the tapped option.
 */
package com.obveto.android.sjbty1.widget;

import com.obveto.android.common.data.bean.VoteItem;

/**
 * Told when an option of a post's vote is tapped.
 */
public interface OnVoteItemClickListener<T> {
    void onVoteItemClick(VoteLayout layout, T data, VoteItem item);
}
