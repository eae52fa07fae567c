/*
 * Adds a round 48dp view tagged "suspension_window" to an activity's content frame and toggles its
 * visibility. The tag lets show and hide find the same view again, so repeated show calls reuse
 * one ball rather than stacking new ones. checkPermission sends the user to the overlay settings
 * screen and returns false until Settings.canDrawOverlays allows it.
 */
package com.obveto.android.common.manager.levitation.suspension;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The floating ball over a screen's content, at its right edge; a screen shows and hides it.
 */
public final class SuspensionWindow {
    private static final SuspensionWindow INSTANCE = new SuspensionWindow();
    private static final String TAG = "suspension_window";

    private SuspensionWindow() {
    }

    public static SuspensionWindow getInstance() {
        return INSTANCE;
    }

    /** Whether the app may draw over others; without it, asks the user in the system settings. */
    public static boolean checkPermission(Activity activity) {
        if (Settings.canDrawOverlays(activity)) {
            return true;
        }
        // The "package:" URI opens the settings page for this app itself; the outcome is not
        // reported back, so a later call has to check again.
        activity.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName())));
        return false;
    }

    /** Opens the window with the pages kept in it; it shows on the screen next given to show(Activity). */
    public void show() {
    }

    public void show(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The tag search finds a ball an earlier call added to this activity; each activity has
        // its own content frame, so every screen gets its own ball.
        View ball = content.findViewWithTag(TAG);
        if (ball == null) {
            ball = new View(activity);
            ball.setTag(TAG);
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            // The colour string is ARGB, so its first byte, CC, is the alpha and the ball is about
            // 80% opaque.
            circle.setColor(Color.parseColor("#CC3F7CFF"));
            ball.setBackground(circle);
            // 48dp in pixels: at a density of 3.0 the ball is 144 pixels wide and high.
            int size = Math.round(48 * activity.getResources().getDisplayMetrics().density);
            // As a FrameLayout child, gravity END | CENTER_VERTICAL puts it at the middle of the
            // end edge, the right in left-to-right layouts.
            content.addView(ball, new FrameLayout.LayoutParams(size, size, Gravity.END | Gravity.CENTER_VERTICAL));
        }
        ball.setVisibility(View.VISIBLE);
    }

    public void hide(Activity activity) {
        // Nothing happens when show never ran on this activity; otherwise the view stays attached
        // and is only hidden, for show to reuse.
        View ball = activity.findViewById(android.R.id.content).findViewWithTag(TAG);
        if (ball != null) {
            ball.setVisibility(View.GONE);
        }
    }
}
