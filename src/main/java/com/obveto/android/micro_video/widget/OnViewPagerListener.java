/*
 * PagerLayoutManager calls these. isNext tells whether the last scroll moved forward, and isBottom
 * whether the page is the last item.
 */
package com.obveto.android.micro_video.widget;

import android.view.View;

/** Told by PagerLayoutManager when its first page is laid out, a page is left and a page is shown. */
public interface OnViewPagerListener {
    void onInitComplete(View rootView);

    void onPageRelease(boolean isNext, int position, View rootView);

    void onPageSelected(int position, boolean isBottom, View rootView);
}
