/*
 * Runnable that shows message as a short toast on activity when run.
 */
package com.obveto.android.sjbty.ui.k.ui;

class ShowToastRunnable implements Runnable {
    PermissionPrivacyDetailActivity activity;
    String message;

    @Override
    public void run() {
        activity.showToastMsgShort(message);
    }
}
