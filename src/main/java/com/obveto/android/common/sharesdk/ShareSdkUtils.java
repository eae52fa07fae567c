/*
 * Entry points for sharing. share builds a plain-text ACTION_SEND intent and shows it in a
 * chooser, and each menu method builds a dialog whose share item ends up calling share. The post
 * menu is the article menu plus a block item for others' posts; the micro video menu is its own
 * dialog class with its own item numbers.
 */
package com.obveto.android.common.sharesdk;

import android.app.Activity;
import android.content.Intent;

/**
 * Shares through the system's share sheet, alone or from a menu that adds the page's own actions.
 */
public final class ShareSdkUtils {
    private ShareSdkUtils() {
    }

    /** Shares the title, the text and the title's web address, or the url when the title has none. */
    public static void share(Activity activity, ShareSdkParamBean bean) {
        String titleUrl = bean.getTitleUrl();
        // Only a title url starting with "http" counts, so "https" does too. For titleUrl
        // "/post/1" the link falls back to getUrl(), and a null there prints as "null".
        String link = titleUrl != null && titleUrl.startsWith("http") ? titleUrl : bean.getUrl();
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, bean.getTitle())
                .putExtra(Intent.EXTRA_TEXT, bean.getText() + "\n" + link);
        // The chooser always appears, titled with the share title, even when a default app for
        // plain text is set.
        activity.startActivity(Intent.createChooser(send, bean.getTitle()));
    }

    /** The share menu of an article: share, and report (7). */
    public static void shareWithMenu(Activity activity, ShareSdkParamBean bean, boolean own, boolean admin,
                                     TopicDetailShareDialog.OnOtherItemClickLister listener, boolean anchor) {
        // own and admin pick the report and delete items, as the TopicDetailShareDialog
        // constructor decides them.
        new TopicDetailShareDialog(activity, bean, own, admin, listener).show();
    }

    /**
     * The share menu of a post: share; report (7) and block the author (10) for another's post;
     * delete (8) for one's own or for an admin.
     */
    public static void showTopicShareDialog(Activity activity, ShareSdkParamBean bean, boolean own, boolean admin,
                                            TopicDetailShareDialog.OnOtherItemClickLister listener, boolean anchor) {
        TopicDetailShareDialog dialog = new TopicDetailShareDialog(activity, bean, own, admin, listener);
        // Block is added after the constructor's items, so it comes last: for another's post the
        // rows are share, report, block, and with admin share, report, delete, block.
        dialog.addBlock(!own);
        dialog.show();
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
