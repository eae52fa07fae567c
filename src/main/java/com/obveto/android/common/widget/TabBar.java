/*
 * setAdapter builds one child per item and resets the selection, so no tab is selected after it.
 * Taps and setCurrentTab then move the selection through the adapter and tell the listener. Child
 * index equals tab position, and setCurrentTab relies on that.
 */
package com.obveto.android.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.function.IntConsumer;

/**
 * A row of tab cells drawn by a {@link TabAdapter}; a tap selects that tab, a tap on the selected
 * one reselects it.
 */
public class TabBar extends LinearLayout {
    private TabAdapter<?> adapter;
    /**
     * -1 means no tab is selected yet.
     */
    private int current = -1;
    /**
     * A no-op default, so setCurrentTab can call it before any listener is set.
     */
    private IntConsumer onTabSelected = position -> {
    };

    public TabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setAdapter(TabAdapter<?> adapter) {
        this.adapter = adapter;
        // Old cells are removed first, so a new adapter replaces the row instead of adding to it.
        removeAllViews();
        current = -1;
        for (int i = 0; i < adapter.getCount(); i++) {
            View cell = adapter.getView(i, null, this);
            final int position = i;
            cell.setOnClickListener(v -> setCurrentTab(position));
            addView(cell);
        }
    }

    /**
     * Needs setAdapter first and a position within the tabs.
     */
    public void setCurrentTab(int position) {
        // A repeated selection calls only setReselected and does not notify the listener.
        if (position == current) {
            adapter.setReselected(getChildAt(position), true, position);
            return;
        }
        // Skipped on the first selection, while current is -1.
        if (current >= 0) {
            adapter.setSelected(getChildAt(current), false, current);
        }
        current = position;
        adapter.setSelected(getChildAt(position), true, position);
        onTabSelected.accept(position);
    }

    /** Told the position of each tab newly selected. */
    public void setOnTabSelectedListener(IntConsumer listener) {
        // Pass a non-null listener: it replaces the no-op default and is called without a null
        // check.
        onTabSelected = listener;
    }
}
