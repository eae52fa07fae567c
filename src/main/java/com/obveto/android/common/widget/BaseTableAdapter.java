/*
 * Base list adapter for tables that adds hooks for an empty view and a head row. By default it
 * supplies neither, and a subclass overrides the hooks it needs.
 */
package com.obveto.android.common.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * The adapter of an analysis table: its rows as a list adapter gives them, an optional view shown
 * when it has none, and an optional head row above them.
 */
public abstract class BaseTableAdapter extends BaseAdapter {

    /** The view shown while there are no rows; null for none. */
    public View getEmptyView(View convertView, ViewGroup parent) {
        return null;
    }

    /**
     * False by default. A subclass that returns true needs to override getHeadView as well,
     * because the default there returns null.
     */
    public boolean hasHeadView() {
        return false;
    }

    public View getHeadView(View convertView, ViewGroup parent) {
        return null;
    }
}
