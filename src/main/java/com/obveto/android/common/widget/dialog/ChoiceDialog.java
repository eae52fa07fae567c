/*
 * Passes an empty title and the given content to CommonDialog, leaving the buttons and their
 * handling to it.
 */
package com.obveto.android.common.widget.dialog;

import android.content.Context;

import com.obveto.android.common.dialog.CommonDialog;

/** A question with cancel and sure, without a title. */
public class ChoiceDialog extends CommonDialog {
    public ChoiceDialog(Context context, String content) {
        super(context, "", content);
    }
}
