/*
 * Adapts a typed item list to NumberPicker. Each item's String.valueOf becomes its row label, and
 * the selected value is mapped back to the item.
 */
package com.obveto.android.common.widget.picker.wheel;

import android.content.Context;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * A scrolling wheel of items, drawn by the platform's NumberPicker.
 */
public class WheelView<T> extends NumberPicker {
    private final List<T> data = new ArrayList<>();

    public WheelView(Context context) {
        super(context);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    public void setData(List<T> items) {
        data.clear();
        data.addAll(items);
        // At least one label is made, so an empty list still gives a valid range of 0..0 with a
        // blank row.
        String[] labels = new String[Math.max(1, data.size())];
        labels[0] = "";
        for (int i = 0; i < data.size(); i++) {
            labels[i] = String.valueOf(data.get(i));
        }
        // The displayed values are cleared before the range changes, so a larger range never meets
        // a shorter old label array.
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(labels.length - 1);
        setDisplayedValues(labels);
        setValue(0);
    }

    public void setCyclic(boolean cyclic) {
        setWrapSelectorWheel(cyclic);
    }

    /** The item at the wheel's selected position, null when it has none. */
    public T getSelectedItemData() {
        // On an empty list the wheel's only position, 0, has no item, so null is returned.
        return getValue() < data.size() ? data.get(getValue()) : null;
    }
}
