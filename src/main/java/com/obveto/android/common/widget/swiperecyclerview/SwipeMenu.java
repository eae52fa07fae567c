/*
 * Collects the buttons a SwipeMenuCreator adds; SwipeRecyclerView reads this package-private list
 * in order.
 */
package com.obveto.android.common.widget.swiperecyclerview;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons on one side of a row's swipe menu.
 */
public class SwipeMenu {
    final List<SwipeMenuItem> items = new ArrayList<>();

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }
}
