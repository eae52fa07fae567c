/*
 * Shows and hides the soft keyboard through the InputMethodManager system service. hideOnTouch
 * gives each view a touch listener that calls hideSoftInput on every press. That call only works
 * from an Activity that has a focused view. showSoftInput focuses the edit first so the keyboard
 * has a target.
 */
package com.obveto.android.baselib.utils;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Shows and hides the soft keyboard.
 */
public final class SoftInputUtils {
    private SoftInputUtils() {
    }

    /** Hides the keyboard as any of the views is pressed, leaving their click listeners as they are. */
    public static void hideOnTouch(View... views) {
        for (View view : views) {
            // This replaces any touch listener the view already had. Returning false passes the
            // event on to the view's own press and click handling.
            view.setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    hideSoftInput(v.getContext());
                }
                return false;
            });
        }
    }

    /** Shows the keyboard for the edit. */
    public static void showSoftInput(EditText editText) {
        editText.requestFocus();
        ((InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /** Hides the keyboard of the screen. */
    public static void hideSoftInput(Context context) {
        // Any other context, or an activity with nothing focused, leaves the keyboard as it is,
        // because the window token is taken from the focused view.
        if (context instanceof Activity && ((Activity) context).getCurrentFocus() != null) {
            ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(((Activity) context).getCurrentFocus().getWindowToken(), 0);
        }
    }
}
