/*
 * getItemOffsets reserves space above or below each row according to the three flags. onDraw calls
 * it again for every visible child and paints a band of the colour in exactly that space, inset by
 * the list's padding and the two insets. The flags start false, so nothing shows until a setter
 * turns one on. The setters return this, so they can be chained.
 */
package com.obveto.android.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Bands of a colour above the first row, between rows and below the last row of a vertical list,
 * each shown when asked for.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final int height;
    private final int paddingLeft;
    private final int paddingRight;
    private boolean showFirst;
    private boolean showLast;
    private boolean showMiddle;

    /** The band's colour and height in px, its left and right insets; the last value is not read. */
    public DividerItemDecoration(int color, int height, int paddingLeft, int paddingRight, int unused) {
        paint.setColor(color);
        this.height = height;
        this.paddingLeft = paddingLeft;
        this.paddingRight = paddingRight;
    }

    public DividerItemDecoration setShowFirstDivider(boolean show) {
        showFirst = show;
        return this;
    }

    public DividerItemDecoration setShowLastDivider(boolean show) {
        showLast = show;
        return this;
    }

    public DividerItemDecoration setShowMiddleDivider(boolean show) {
        showMiddle = show;
        return this;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // A view without an adapter position returns here without setting any offsets.
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // Row 0 takes its top band from showFirst and every other row from showMiddle, so middle
        // dividers sit above rows 1 to n-1.
        outRect.top = (position == 0 ? showFirst : showMiddle) ? height : 0;
        // Only the last row gets a bottom band, and only with showLast; with 5 items that is
        // position 4.
        outRect.bottom = position == state.getItemCount() - 1 && showLast ? height : 0;
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        Rect offsets = new Rect();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            getItemOffsets(offsets, child, parent, state);
            int left = parent.getPaddingLeft() + paddingLeft;
            // Bands span the list's width minus its padding and the insets. Width 1080, padding 0
            // and insets of 30 each give x from 30 to 1050.
            int right = parent.getWidth() - parent.getPaddingRight() - paddingRight;
            if (offsets.top > 0) {
                // The band above a row fills the gap the offset left, from the child's top minus
                // that offset up to its top.
                canvas.drawRect(left, child.getTop() - offsets.top, right, child.getTop(), paint);
            }
            if (offsets.bottom > 0) {
                canvas.drawRect(left, child.getBottom(), right, child.getBottom() + offsets.bottom, paint);
            }
        }
    }
}
