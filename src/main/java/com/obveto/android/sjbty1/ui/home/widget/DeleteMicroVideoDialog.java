/*
 * Passes the caller's title and content straight to CommonDialog and adds no fields or overrides.
 */
package com.obveto.android.sjbty1.ui.home.widget;

import android.content.Context;

import com.obveto.android.common.dialog.CommonDialog;

/** Asks before a micro video is deleted. */
public class DeleteMicroVideoDialog extends CommonDialog {
    public DeleteMicroVideoDialog(Context context, String title, String content) {
        super(context, title, content);
    }
}
