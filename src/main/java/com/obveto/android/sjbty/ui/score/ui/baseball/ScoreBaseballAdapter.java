/*
 * Passes only the data list to ScoreMatchAdapter, so rows, the follow button and dialog-mode taps
 * all come from it unchanged.
 */
package com.obveto.android.sjbty.ui.score.ui.baseball;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.obveto.android.sjbty.ui.score.ui.ScoreMatchAdapter;

import java.util.List;

/**
 * The baseball match rows; the date range the page shows does not change them.
 */
public class ScoreBaseballAdapter extends ScoreMatchAdapter {

    public ScoreBaseballAdapter(int dateRange, List<MultiItemEntity> data) {
        super(data);
    }
}
