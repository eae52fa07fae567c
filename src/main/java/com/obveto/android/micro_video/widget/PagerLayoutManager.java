/*
 * A LinearLayoutManager that, once attached, snaps with a PagerSnapHelper and watches its list's
 * children come and go. scrollVerticallyBy records the sign of the last scroll, so a detached page
 * is reported as left forward or back. When scrolling settles, the snapped page is reported, and
 * the next item's play url goes to the PreloadManager if the adapter is a MicroVideoAdapter.
 */
package com.obveto.android.micro_video.widget;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.obveto.android.micro_video.adapter.MicroVideoAdapter;
import com.obveto.android.micro_video.bean.MicroVideo;
import com.obveto.android.micro_video.cache.PreloadManager;

/**
 * Lays a list out one full page at a time: a fling snaps to a page, which is reported shown (and the
 * next page's video preloaded); a page scrolled away is reported released.
 */
public class PagerLayoutManager extends LinearLayoutManager implements RecyclerView.OnChildAttachStateChangeListener {
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private OnViewPagerListener listener;
    private PreloadManager preloadManager;
    private RecyclerView recyclerView;
    /**
     * This is positive when the last vertical scroll moved toward later items. It stays 0 for
     * horizontal lists, which then report every release as forward.
     */
    private int lastScroll;

    public PagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    public void setOnViewPagerListener(OnViewPagerListener listener) {
        this.listener = listener;
    }

    public void setPreloadManager(PreloadManager preloadManager) {
        this.preloadManager = preloadManager;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = view;
        snapHelper.attachToRecyclerView(view);
        view.addOnChildAttachStateChangeListener(this);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        lastScroll = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public void onScrollStateChanged(int state) {
        // Only a settled scroll counts; nothing is reported during drags and flings.
        View page = state == RecyclerView.SCROLL_STATE_IDLE ? snapHelper.findSnapView(this) : null;
        if (page != null && listener != null) {
            int position = getPosition(page);
            // isBottom is true only for the last item, for example position 9 of 10.
            listener.onPageSelected(position, position == getItemCount() - 1, page);
            preloadNext(position);
        }
    }

    private void preloadNext(int position) {
        if (preloadManager != null && recyclerView.getAdapter() instanceof MicroVideoAdapter) {
            // getItem gives null past the last item, so the last page preloads nothing.
            MicroVideo next = ((MicroVideoAdapter) recyclerView.getAdapter()).getItem(position + 1);
            if (next != null) {
                preloadManager.preload(next.getPlayUrl());
            }
        }
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
        // One child means the first page has just arrived, so this fires again whenever the list
        // fills from empty.
        if (listener != null && getChildCount() == 1) {
            listener.onInitComplete(view);
        }
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
        if (listener != null) {
            // A release after a backward scroll reports isNext false, and the position is that of
            // the detached page.
            listener.onPageRelease(lastScroll >= 0, getPosition(view), view);
        }
    }
}
