/*
 * Turns CommonDialog's sure and cancel callbacks into one listener call that carries the dialog
 * and a boolean.
 */
package com.obveto.android.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;

import com.obveto.android.common.dialog.CommonDialog;

/**
 * A question with cancel and sure: the listener hears which was tapped.
 */
public class ConfirmCancleDialog extends CommonDialog {

    public interface OnCloseListener {
        void onClose(Dialog dialog, boolean confirm);
    }

    public ConfirmCancleDialog(Context context, String content, String sureText, OnCloseListener listener) {
        super(context, null, content);
        // The listener is called without a null check, so it must not be null.
        setSureOrCancelListener(new SureOrCancelListener() {
            @Override
            public void cancel() {
                // false means cancel was tapped.
                listener.onClose(ConfirmCancleDialog.this, false);
            }

            @Override
            public void sure() {
                // true means sure was tapped.
                listener.onClose(ConfirmCancleDialog.this, true);
            }
        });
        // The sure text is applied each time the dialog is shown, not in the constructor.
        setOnShowListener(d -> setSureText(sureText));
    }
}
