/*
 * Builds its views on request, not at construction. initDateHeader must run first, because
 * setSelectDateListener and setDateList use the row and button it creates. setDateList rebuilds
 * one text view per day and selects the day that matches a date string. A tap selects its day
 * through the same position path and then tells the listener. Selection by Date compares days as
 * formatted by TimeUtils, so different times within one day match.
 */
package com.obveto.android.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obveto.android.baselib.R;
import com.obveto.android.baselib.utils.TimeUtils;
import com.obveto.android.common.utils.TimeUtil;

import java.util.Date;
import java.util.List;

/**
 * The score lists' day header: a row of days, one of them selected, and a button that asks for
 * another day.
 */
public class FilterHeaderView extends LinearLayout {

    /**
     * Called after the tapped day is already shown as selected.
     */
    public interface OnDateItemClickListener {
        void onDateItemClick(MatchDateBean dateItem, int position);
    }

    /** A day of the header. */
    public static class MatchDateBean {
        private final Date date;

        public MatchDateBean(Date date) {
            this.date = date;
        }

        public Date getDate() {
            return date;
        }
    }

    /**
     * Holds one TextView per day, in list order.
     */
    private LinearLayout dateRow;
    private TextView selectDateButton;
    private OnDateItemClickListener dateItemClickListener;
    /**
     * The list last given to setDateList, kept by reference. It is null until then, and
     * select(Date) treats null as no days.
     */
    private List<MatchDateBean> dates;

    public FilterHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Builds the row of days and the button. */
    public void initDateHeader() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        HorizontalScrollView scroll = new HorizontalScrollView(getContext());
        dateRow = new LinearLayout(getContext());
        scroll.addView(dateRow);
        // Zero width with weight 1 lets the scrolling row take whatever space the button leaves.
        // That keeps the button in view at the end.
        addView(scroll, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        // Added after the scroll view, so it sits at the right.
        selectDateButton = item(getContext().getString(R.string.follow_pick_date));
        addView(selectDateButton);
    }

    private TextView item(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        // The padding is 24 raw pixels on every side.
        view.setPadding(24, 24, 24, 24);
        view.setTextColor(getContext().getColor(R.color.text_main));
        return view;
    }

    public void setOnDateItemClickListener(OnDateItemClickListener listener) {
        dateItemClickListener = listener;
    }

    public void setSelectDateListener(OnClickListener listener) {
        selectDateButton.setOnClickListener(listener);
    }

    /** Shows the days, the one written as selectedDate (yyyy-MM-dd) selected. */
    public void setDateList(List<MatchDateBean> dates, String selectedDate) {
        // A null list throws in the loop below.
        this.dates = dates;
        // Old day views are removed first, so repeated calls don't pile up rows.
        dateRow.removeAllViews();
        // Child index equals list index, and select(int) relies on that to style the right view.
        for (int i = 0; i < dates.size(); i++) {
            MatchDateBean date = dates.get(i);
            TextView view = item(TimeUtil.formatTime(date.getDate().getTime(), "MM-dd"));
            int position = i;
            // The view's own day is selected before the listener is told.
            view.setOnClickListener(v -> {
                select(position);
                if (dateItemClickListener != null) {
                    dateItemClickListener.onDateItemClick(date, position);
                }
            });
            dateRow.addView(view);
        }
        // A date that matches none of the days leaves every day unselected.
        select(TimeUtils.parseDate(selectedDate));
    }

    /** Selects the day of the date, when the header shows it. */
    public void setSelectedDate(Date date) {
        // Does not notify the listener.
        select(date);
    }

    /**
     * Compares formatted day strings, not Date values, so 09:00 and 21:00 on the same day match.
     * Every match is selected in turn, so with duplicate days the last one wins.
     */
    private void select(Date date) {
        String day = TimeUtils.formatDate(date);
        // The null check lets this run before setDateList without failing.
        for (int i = 0; dates != null && i < dates.size(); i++) {
            if (day.equals(TimeUtils.formatDate(dates.get(i).getDate()))) {
                select(i);
            }
        }
    }

    private void select(int position) {
        // The cast holds because setDateList adds only TextViews to the row.
        for (int i = 0; i < dateRow.getChildCount(); i++) {
            TextView view = (TextView) dateRow.getChildAt(i);
            view.setSelected(i == position);
            // Every child is restyled each time, so at most one row shows the theme color. A
            // position out of range clears them all.
            view.setTextColor(getContext().getColor(i == position ? R.color.theme_color : R.color.text_main));
        }
    }
}
