/*
 * Hands just the list to ScoreMatchAdapter, so the basketball rows, follow button and dialog
 * handling are all inherited unchanged.
 */
package com.obveto.android.sjbty.ui.score.ui.basketball;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.obveto.android.sjbty.ui.score.ui.ScoreMatchAdapter;

import java.util.List;

/**
 * The basketball match rows; the date range the page shows does not change them.
 */
public class ScoreBasketballAdapter extends ScoreMatchAdapter {

    public ScoreBasketballAdapter(int dateRange, List<MultiItemEntity> data) {
        super(data);
    }
}
