/*
 * A callback pair through which a dialog reports its outcome.
 */
package com.obveto.android.common.widget.dialog;

/**
 * What a dialog's sure (confirm, with the answer) and cancel do.
 */
public interface DialogListener<T> {
    void confirm(T response);

    void cancel();
}
