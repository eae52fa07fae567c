/*
 * Hands CommonDialog a null title and the caller's content text, adding nothing of its own.
 */
package com.obveto.android.sjbty1.ui.home.widget;

import android.content.Context;

import com.obveto.android.common.dialog.CommonDialog;

/**
 * Asks before deleting: the question, cancel and sure.
 */
public class DeleteImgDialog extends CommonDialog {
    public DeleteImgDialog(Context context, String content) {
        super(context, null, content);
    }
}
