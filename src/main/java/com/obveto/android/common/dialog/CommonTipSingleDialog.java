/*
 * A one-button tip built on CommonDialog. The null title hides the title row, the show listener
 * hides the cancel button, and the sure button dismisses the dialog before telling the
 * OnCloseListener.
 */
package com.obveto.android.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * A tip with one button; closing it tells the listener.
 */
public class CommonTipSingleDialog extends CommonDialog {
    private OnCloseListener listener;

    public interface OnCloseListener {
        void onClose(Dialog dialog, boolean confirm);
    }

    public CommonTipSingleDialog(Context context, String content) {
        super(context, null, content);
        setSureOrCancelListener(new SureOrCancelListener() {
            @Override
            public void cancel() {
            }

            @Override
            public void sure() {
                // Dismissed first, so the listener is told after the dialog has closed; confirm is
                // always true on this path.
                dismiss();
                if (listener != null) {
                    listener.onClose(CommonTipSingleDialog.this, true);
                }
            }
        });
        setOnShowListener(d -> findViewById(com.obveto.android.baselib.R.id.common_dialog_cancel).setVisibility(View.GONE));
    }

    public void setOnCloseListener(OnCloseListener listener) {
        this.listener = listener;
    }
}
