/*
 * Extends the linear layout manager with centre snapping, a selected position and per-item
 * transforms. attach() must be called to set it on a list: it wires up the snap helper and a
 * scroll listener and scrolls to the start position. After the first layout that shows that
 * position, the item is centred and reported once. After that, any scroll that stops on a
 * different item reports it. Every layout and every horizontal scroll recomputes each child's
 * distance from the centre for the transformer.
 */
package com.obveto.android.user.ui.member.weight.gally;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays a list out in a row that snaps its items to the centre. The item at the centre is the
 * selected one: the listener hears of it after the first layout and whenever a swipe comes to rest
 * on another item. The transformer restyles each item by its distance from the centre.
 */
public class GalleryLayoutManager extends LinearLayoutManager {

    public interface OnItemSelectedListener {
        void onItemSelected(RecyclerView recyclerView, View item, int position);
    }

    public interface ItemTransformer {
        /** fraction: the item's distance from the centre in item widths, from -1 to 1. */
        void transformItem(GalleryLayoutManager layoutManager, View item, float fraction);
    }

    private final LinearSnapHelper snapHelper = new LinearSnapHelper();
    private RecyclerView recyclerView;
    private ItemTransformer transformer;
    private OnItemSelectedListener listener;
    /**
     * Position last reported, or the start position given to attach(); it is compared at every
     * idle, so a swipe that comes back to rest on the same item reports nothing.
     */
    private int selected = RecyclerView.NO_POSITION;
    /**
     * Set once the first centring is queued, so later layouts never pull the list back to the
     * start item.
     */
    private boolean centred;

    public GalleryLayoutManager(int orientation) {
        super(null, orientation, false);
    }

    /** Takes over the list and centres it on position. */
    public void attach(RecyclerView recyclerView, int position) {
        this.recyclerView = recyclerView;
        recyclerView.setLayoutManager(this);
        snapHelper.attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int state) {
                View centre = snapHelper.findSnapView(GalleryLayoutManager.this);
                // findSnapView is asked at every state change, but only a rest on a new item
                // counts; nothing is reported while dragging or settling.
                if (state == RecyclerView.SCROLL_STATE_IDLE && centre != null && getPosition(centre) != selected) {
                    select(centre);
                }
            }
        });
        scrollToPosition(position);
        // onLayoutCompleted looks the start item up by this position; if it were left at
        // NO_POSITION, the first centring would never run.
        selected = position;
    }

    public void setItemTransformer(ItemTransformer transformer) {
        this.transformer = transformer;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    private void select(View item) {
        selected = getPosition(item);
        if (listener != null) {
            listener.onItemSelected(recyclerView, item, selected);
        }
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        View first = findViewByPosition(selected);
        if (first != null && !centred) {
            // The first layout has the selected item at the start: it is centred once, and reported.
            centred = true;
            // Posted because a RecyclerView may not be scrolled while it is computing a layout;
            // the scroll runs once this pass has ended.
            recyclerView.post(() -> {
                int[] distance = snapHelper.calculateDistanceToFinalSnap(this, first);
                recyclerView.scrollBy(distance[0], distance[1]);
                select(first);
            });
        }
        transform();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        transform();
        return scrolled;
    }

    private void transform() {
        if (transformer == null) {
            return;
        }
        float centre = getWidth() / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float itemCentre = (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f;
            // With a list width of 1000 the centre is 500. A 300-wide child spanning 600 to 900
            // has its centre at 750, so fraction = 250 / 300 ≈ 0.83. A child centred at 1100 and
            // 400 wide gives 1.5, which is clamped to 1. Math.max(1, …) keeps a zero-width child
            // from dividing by zero.
            float fraction = (itemCentre - centre) / Math.max(1, child.getWidth());
            transformer.transformItem(this, child, Math.max(-1f, Math.min(1f, fraction)));
        }
    }
}
