/*
 * Rebuilds all of its children whenever its TagAdapter's data is set. setAdapter registers a
 * callback that removes every view and adds one view per item.
 */
package com.obveto.android.sjbty1.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A row of tags from a TagAdapter. Check mode 0 lets no tag be checked.
 */
public class FlowTagLayout extends LinearLayout {
    private int checkedMode;

    public FlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTagCheckedMode(int mode) {
        checkedMode = mode;
    }

    public void setAdapter(TagAdapter<?> adapter) {
        // The observer is only registered here and not run, so nothing appears until the adapter's
        // setData is next called, including for data set before setAdapter.
        adapter.setObserver(() -> {
            removeAllViews();
            for (int i = 0; i < adapter.getCount(); i++) {
                addView(adapter.getView(i, this));
            }
        });
    }
}
