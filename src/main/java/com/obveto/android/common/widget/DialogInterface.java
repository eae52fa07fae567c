/*
 * Generic, so the listener gets the row's own item type without a cast.
 */
package com.obveto.android.common.widget;

/**
 * Told by a list shown as a dialog when one of its rows is picked.
 */
public interface DialogInterface<T> {
    void onSelect(T data, int position);
}
