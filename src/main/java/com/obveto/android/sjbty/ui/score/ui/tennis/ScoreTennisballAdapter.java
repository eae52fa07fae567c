/*
 * Passes only the data list on, so tennis rows look and respond exactly as the ScoreMatchAdapter
 * rows do.
 */
package com.obveto.android.sjbty.ui.score.ui.tennis;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.obveto.android.sjbty.ui.score.ui.ScoreMatchAdapter;

import java.util.List;

/**
 * The tennis match rows; the date range the page shows does not change them.
 */
public class ScoreTennisballAdapter extends ScoreMatchAdapter {

    public ScoreTennisballAdapter(int dateRange, List<MultiItemEntity> data) {
        super(data);
    }
}
