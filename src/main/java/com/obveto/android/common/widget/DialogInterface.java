package com.obveto.android.common.widget;

/**
 * Told by a list shown as a dialog when one of its rows is picked.
 */
public interface DialogInterface {
    void b(Object data, int position);
}
