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

    /**
     * A micro video's share menu: sharing its link, then favourite (6), download (7), report (8, not
     * on one's own) and delete (9, on one's own or for an admin), which go to the listener.
     */
    public static void showMicroVideoShareDialog(Activity activity, ShareSdkParamBean bean, boolean isMine,
                                                 boolean isAdmin, boolean isFavorite,
                                                 MicroVideoShareDialog.OnOtherItemClickLister listener) {
        new MicroVideoShareDialog(activity, bean, isMine, isAdmin, isFavorite, listener).show();
    }
}
