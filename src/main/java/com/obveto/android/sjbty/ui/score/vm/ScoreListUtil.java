/*
 * Static helpers for the score screens: the row of days for the date header, a system date picker
 * that reports a formatted day, and the turning of followed matches into list rows.
 */
package com.obveto.android.sjbty.ui.score.vm;

import android.app.Activity;
import android.app.DatePickerDialog;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.obveto.android.baselib.data.match.MatchScheduleListItemBean;
import com.obveto.android.baselib.utils.TimeUtils;
import com.obveto.android.baselib.utils.Utils;
import com.obveto.android.common.widget.FilterHeaderView;
import com.obveto.android.sjbty.data.MatchScheduleScoreBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The score lists' days and rows.
 */
public final class ScoreListUtil {
    private ScoreListUtil() {
    }

    /** The days from before days ago to after days ahead, today among them. */
    public static List<FilterHeaderView.MatchDateBean> getDateList(int before, int after) {
        List<FilterHeaderView.MatchDateBean> dates = new ArrayList<>();
        // Gives before + after + 1 days in order, oldest first; before 3 and after 2 yields six
        // days, from three days ago to two days ahead.
        for (int i = -before; i <= after; i++) {
            // A fresh Calendar on each pass keeps every offset relative to today, not to the day
            // before.
            Calendar day = Calendar.getInstance();
            day.add(Calendar.DAY_OF_MONTH, i);
            dates.add(new FilterHeaderView.MatchDateBean(day.getTime()));
        }
        return dates;
    }

    /** A day picked in the system's date dialog, written yyyy-MM-dd; the flag changes nothing here. */
    public static void showDatePicker(Activity activity, boolean flag, Utils.Callback<String> callback) {
        // The dialog opens on today's date.
        Calendar today = Calendar.getInstance();
        new DatePickerDialog(activity, (view, year, month, day) -> {
            Calendar picked = Calendar.getInstance();
            // The dialog's month is zero-based, as Calendar.set expects, so it is passed on
            // unchanged.
            picked.set(year, month, day);
            callback.onCall(TimeUtils.formatDate(picked.getTime()));
        }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)).show();
    }

    /** A row for each followed match, marked followed; their ids go into matchIds. */
    public static List<MultiItemEntity> buildCollectionItems(List<MatchScheduleListItemBean> list, ArrayList<Integer> matchIds) {
        List<MultiItemEntity> items = new ArrayList<>();
        for (MatchScheduleListItemBean match : list) {
            // Changes the caller's bean in place. A null list throws NullPointerException, and
            // matchIds is only appended to, never cleared.
            match.setFocus(1);
            matchIds.add(match.getMatchId());
            items.add(new MatchScheduleScoreBean(match));
        }
        return items;
    }
}
