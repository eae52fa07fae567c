/*
 * Registers a global layout listener on the activity's decor view. After each layout it compares
 * the visible frame height with the height at the previous layout. It reports a drop or a rise of
 * more than KEYBOARD_MIN_HEIGHT pixels as the keyboard showing or hiding.
 */
package com.obveto.android.micro_video.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

/**
 * Tells when the soft keyboard shows or hides on a screen, with its height, from how much the
 * screen's visible area shrinks or grows.
 */
public class SoftKeyBoardListener {
    private static final int KEYBOARD_MIN_HEIGHT = 200;

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }

    private final View rootView;
    private int visibleHeight;
    private OnSoftKeyBoardChangeListener listener;

    public SoftKeyBoardListener(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect visible = new Rect();
            rootView.getWindowVisibleDisplayFrame(visible);
            int height = visible.height();
            // The first layout only records a height, since visibleHeight starts at 0. With no
            // listener set, the height is still tracked, so a listener added later starts from the
            // current height.
            if (visibleHeight != 0 && listener != null) {
                // For example, a change from 1800 to 1000 reports keyBoardShow(800). A change of
                // 200 or less is ignored but still recorded.
                if (visibleHeight - height > KEYBOARD_MIN_HEIGHT) {
                    listener.keyBoardShow(visibleHeight - height);
                } else if (height - visibleHeight > KEYBOARD_MIN_HEIGHT) {
                    listener.keyBoardHide(height - visibleHeight);
                }
            }
            visibleHeight = height;
        });
    }

    public void setListener(OnSoftKeyBoardChangeListener listener) {
        this.listener = listener;
    }
}
