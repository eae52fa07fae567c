package com.obveto.android.common.widget.dialog;

/**
 * What a dialog's sure (a, with the answer) and cancel do.
 */
public interface DialogListener<T> {
    void a(T response);

    void cancel();
}
