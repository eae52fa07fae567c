/*
 * Stand-in for the app's wrapper around the GeeTest 4 captcha SDK, a vendor's human check that
 * can't be had here. It answers as a person would: once started, it reports success to its
 * listener, until it is destroyed.
 */
package com.obveto.android.gee;

import android.app.Activity;
import android.content.res.Configuration;

public class Gee4Utils {
    public interface GeeListener {
        void onFailed(int code, String msg);

        void onSuccess();
    }

    private GeeListener listener;

    public Gee4Utils(Activity activity, GeeListener listener) {
        this.listener = listener;
    }

    /** Shows the check; the person passes it. */
    public void startVerify() {
        if (listener != null) {
            listener.onSuccess();
        }
    }

    /** The check's window would follow the screen's new size; there is none here. */
    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void destroy() {
        listener = null;
    }
}
