/*
 * Hands just the list to ScoreMatchAdapter; neither the date range nor the context is kept, and
 * every row behaves as a base row does.
 */
package com.obveto.android.sjbty.ui.score.ui.football;

import android.content.Context;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.obveto.android.sjbty.ui.score.ui.ScoreMatchAdapter;

import java.util.List;

/**
 * The football match rows; the date range the page shows does not change them.
 */
public class ScoreFootballAdapter extends ScoreMatchAdapter {

    public ScoreFootballAdapter(int dateRange, List<MultiItemEntity> data, Context context) {
        super(data);
    }
}
