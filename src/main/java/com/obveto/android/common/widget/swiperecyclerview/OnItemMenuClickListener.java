/*
 * Callback for a tapped swipe-menu button, given the row's adapter position.
 */
package com.obveto.android.common.widget.swiperecyclerview;

/**
 * Told which menu button of which row was tapped.
 */
public interface OnItemMenuClickListener {
    void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition);
}
