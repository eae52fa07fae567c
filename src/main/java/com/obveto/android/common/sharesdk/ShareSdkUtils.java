package com.obveto.android.common.sharesdk;

import android.app.Activity;
import android.content.Intent;

/**
 * Shares through the system's share sheet.
 */
public final class ShareSdkUtils {
    private ShareSdkUtils() {
    }

    public static void share(Activity activity, ShareSdkParamBean bean) {
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, bean.getTitle())
                .putExtra(Intent.EXTRA_TEXT, bean.getText() + "\n" + bean.getUrl());
        activity.startActivity(Intent.createChooser(send, bean.getTitle()));
    }
}
