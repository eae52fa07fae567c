/*
 * Keeps its own copy of the items. TabBar asks it for the count, a view for each position and
 * changes of selected state.
 */
package com.obveto.android.common.widget;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws the cells of a {@link TabBar} from its items and shows their selected state.
 */
public abstract class TabAdapter<T> {
    private final List<T> data = new ArrayList<>();

    public void setData(List<T> items) {
        data.clear();
        // Copies the items, so later changes to the caller's list don't reach the adapter; a null
        // list throws. TabBar only sees new data when setAdapter runs again.
        data.addAll(items);
    }

    public int getCount() {
        return data.size();
    }

    /**
     * Null for a position outside the items.
     */
    public T getItem(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    /**
     * TabBar always passes null for reusableView.
     */
    public abstract View getView(int position, View reusableView, ViewGroup parent);

    public abstract void setSelected(View cell, boolean selected, int position);

    /**
     * TabBar calls this with selected true when the current tab is tapped again.
     */
    public abstract void setReselected(View cell, boolean selected, int position);
}
