/*
 * A stateless singleton whose methods act at once. showNotice joins its two strings into a toast.
 * showPopUp shows a dialog with an OK button over the top activity. refresh does nothing.
 */
package com.obveto.android.widget.pushView;

import android.app.Activity;
import android.app.AlertDialog;

import com.obveto.android.baselib.utils.ActivityHelper;
import com.obveto.android.common.im.PushMemberBean;
import com.player.util.ToastUtils;

/**
 * The member system's in-app notices, handed in by the push service: a plain notice as a toast, and
 * a pop-up over the screen in front.
 */
public final class NoticeManager {
    private static final NoticeManager INSTANCE = new NoticeManager();

    private NoticeManager() {
    }

    public static NoticeManager getInstance() {
        return INSTANCE;
    }

    /** Called when the member's own action changed what the notices show. */
    public void refresh() {
    }

    /** A plain notice: what the member did and the experience it gave. */
    public void showNotice(String content, String experience) {
        // "Signed in" and "5" toast as "Signed in +5", and a null part shows as "null".
        ToastUtils.show(content + " +" + experience);
    }

    /** A pop-up over the screen in front; none while no screen is. */
    public void showPopUp(PushMemberBean bean) {
        Activity activity = ActivityHelper.getTopActivity();
        if (activity != null) {
            // The OK button has no listener, so it only closes the dialog. bean must not be null.
            new AlertDialog.Builder(activity).setMessage(bean.getContent()).setPositiveButton(android.R.string.ok, null).show();
        }
    }
}
