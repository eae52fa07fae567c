/*
 * Relays every scroll change to one optional listener, passing the new vertical offset and the
 * change since the previous call. Horizontal movement is not reported.
 */
package com.obveto.android.sjbty1.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that tells its listener where it scrolled to and by how much.
 */
public class CompatibleScrollView extends ScrollView {
    public interface OnScrollistener {
        void onScroll(int y, int dy);
    }

    private OnScrollistener listener;

    public CompatibleScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollistener(OnScrollistener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The super call runs first so ScrollView's own handling is kept. dy is positive when
        // scrolling down: going from oldt 120 to t 150 reports y 150 and dy 30.
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            listener.onScroll(t, t - oldt);
        }
    }
}
