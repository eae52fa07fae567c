/*
 * Called when a row holder is created, so the menus depend on the view type only, not on the
 * position.
 */
package com.obveto.android.common.widget.swiperecyclerview;

/**
 * Fills the swipe menus of a row of the given view type.
 */
public interface SwipeMenuCreator {
    void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType);
}
