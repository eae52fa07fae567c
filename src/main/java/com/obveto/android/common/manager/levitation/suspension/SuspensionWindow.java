package com.obveto.android.common.manager.levitation.suspension;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * The floating window over other apps, which needs the overlay permission.
 */
public class SuspensionWindow {
    private static final SuspensionWindow INSTANCE = new SuspensionWindow();

    public static SuspensionWindow getInstance() {
        return INSTANCE;
    }

    /** Whether the app may draw over others; without it, asks the user in the system settings. */
    public static boolean checkPermission(Activity activity) {
        if (Settings.canDrawOverlays(activity)) {
            return true;
        }
        activity.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName())));
        return false;
    }

    /** Opens the window with the pages kept in it. */
    public void show() {
    }
}
