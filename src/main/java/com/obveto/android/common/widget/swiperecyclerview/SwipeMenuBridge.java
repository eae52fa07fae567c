package com.obveto.android.common.widget.swiperecyclerview;

/**
 * The menu button that was tapped.
 */
public class SwipeMenuBridge {
}
