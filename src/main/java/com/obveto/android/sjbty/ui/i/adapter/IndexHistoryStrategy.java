/*
 * Base class that holds one kind of index's wording and builds the history list's views from it.
 * The column-head row and each match row use the same item_index_history layout and are filled by
 * position through one helper, so the layout's first six children must be TextViews in column
 * order. Subclasses only pass their words to the constructor; the matchType arguments are taken
 * but not read.
 */
package com.obveto.android.sjbty.ui.i.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obveto.android.sjbty.R;
import com.obveto.android.sjbty.data.IndexHistoryData;
import com.obveto.android.sjbty.data.IndexHistoryItem;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * How the index history page words one kind of index: its title and name, the names of its three
 * values and of its three outcomes. The list of past matches shows each match, the index's values
 * then and the outcome, in those words, under a row of column heads.
 */
public abstract class IndexHistoryStrategy {
    private final String title;
    private final String name;
    private final String[] valueNames;
    private final String[] outcomes;

    protected IndexHistoryStrategy(String title, String name, String[] valueNames, String[] outcomes) {
        this.title = title;
        this.name = name;
        this.valueNames = valueNames;
        this.outcomes = outcomes;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    /** The outcomes' names, for the head's three columns. */
    public String[] getMultTexts(IndexHistoryData data) {
        // The data argument is not read: the same array instance is returned on every call, so
        // writing into it changes the heads for every later call.
        return outcomes;
    }

    public View getTitleView(Context context, ViewGroup parent, int matchType) {
        View row = LayoutInflater.from(context).inflate(R.layout.item_index_history, parent, false);
        // Six columns: league, teams, the three value names, then result, matching the six texts
        // each match row writes.
        show(row, "赛事", "对阵", valueNames[0], valueNames[1], valueNames[2], "结果");
        return row;
    }

    public BaseQuickAdapter<IndexHistoryItem, BaseViewHolder> getAdapter(int matchType) {
        return new BaseQuickAdapter<IndexHistoryItem, BaseViewHolder>(R.layout.item_index_history) {
            @Override
            protected void convert(BaseViewHolder helper, IndexHistoryItem item) {
                // A new formatter for each bound row; the day follows the device's default locale
                // and time zone.
                String day = new SimpleDateFormat("yy/MM/dd", Locale.getDefault()).format(new Date(item.getMatchTime()));
                // The first column is the league over the date on two lines, and the second is
                // home, score and away joined by single spaces, e.g. "A 2-1 B".
                show(helper.itemView, item.getLeagueName() + "\n" + day,
                        item.getHomeName() + " " + item.getScore() + " " + item.getAwayName(),
                        item.getValue0(), item.getValuex(), item.getValue1(), outcomes[item.getResult()]);
            }
        };
    }

    /** Fills the columns of a row, in order. */
    private static void show(View row, String... columns) {
        // Relies on the row being a ViewGroup whose first children are TextViews; a different
        // layout fails on the cast.
        for (int i = 0; i < columns.length; i++) {
            ((TextView) ((ViewGroup) row).getChildAt(i)).setText(columns[i]);
        }
    }
}
