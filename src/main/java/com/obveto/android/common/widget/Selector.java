/*
 * Its children must be in place before init runs. init gives each child a click listener and
 * selects the first; children added later get no listener.
 */
package com.obveto.android.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A row of options to pick from: init() makes each child view an option, the picked one shows
 * selected, and a tap on another reports its position.
 */
public class Selector extends LinearLayout {
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public Selector(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init() {
        for (int i = 0; i < getChildCount(); i++) {
            int position = i;
            getChildAt(i).setOnClickListener(v -> {
                // Taps on the option already picked are ignored, so the listener hears only
                // changes.
                if (!v.isSelected()) {
                    // The new selection shows before the listener runs, so the listener sees the
                    // new state.
                    setSelectItemNoAction(position);
                    if (listener != null) {
                        listener.onItemClick(position);
                    }
                }
            });
        }
        // Always starts at the first option without telling the listener. Call
        // setSelectItemNoAction afterwards to start on another one.
        setSelectItemNoAction(0);
    }

    /** Shows the option at the position as picked without telling the listener. */
    public void setSelectItemNoAction(int position) {
        // A position outside the children leaves none selected.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
