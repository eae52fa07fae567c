/*
 * Builds one TextView row per vote option, and refresh fills the rows from the same list by index,
 * so rows and items share their length and order. A null or empty list hides the view. Each tap
 * checks the items at tap time, so once any item reports isVoted, taps stop reaching the listener.
 */
package com.obveto.android.sjbty1.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obveto.android.common.data.bean.VoteItem;

import java.util.List;

/**
 * A post's vote: a row for each option with its count of votes. Tapping an option tells the
 * listener until the user has voted; the chosen option shows selected.
 */
public class VoteLayout extends LinearLayout {
    private List<VoteItem> items;

    public VoteLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public <T> void setVote(T data, List<VoteItem> items, OnVoteItemClickListener<T> listener) {
        this.items = items;
        removeAllViews();
        // Null and empty lists both hide the view. An empty list still reaches the loop, adds no
        // rows, and refresh then does nothing.
        setVisibility(items == null || items.isEmpty() ? GONE : VISIBLE);
        if (items == null) {
            return;
        }
        for (VoteItem item : items) {
            TextView row = new TextView(getContext());
            row.setPadding(0, 16, 0, 16);
            row.setOnClickListener(v -> {
                // hasVoted reads the items field, which a later setVote replaces; the listener
                // receives this VoteLayout rather than the row.
                if (!hasVoted() && listener != null) {
                    listener.onVoteItemClick(this, data, item);
                }
            });
            addView(row);
        }
        refresh();
    }

    /** Shows the options' counts and the user's choice again. */
    private void refresh() {
        for (int i = 0; i < getChildCount(); i++) {
            VoteItem item = items.get(i);
            TextView row = (TextView) getChildAt(i);
            // For example, an option whose content is Yes with 12 votes shows as Yes  12, with two
            // spaces.
            row.setText(item.getContent() + "  " + item.getVoteCount());
            row.setSelected(item.isVoted());
        }
    }

    private boolean hasVoted() {
        for (VoteItem item : items) {
            if (item.isVoted()) {
                return true;
            }
        }
        return false;
    }
}
