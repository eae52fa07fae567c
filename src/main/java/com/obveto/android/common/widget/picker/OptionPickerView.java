/*
 * Wraps a single WheelView that fills the layout's width and forwards data, text size and colour,
 * divider and selection calls to it. Setters that the platform NumberPicker cannot honour are kept
 * as no-ops, so callers written for a multi-wheel picker still work. Each value change of the
 * wheel is reported to the OnOptionSelectedListener as the first wheel, with -1 and null for the
 * second and third.
 */
package com.obveto.android.common.widget.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.obveto.android.common.widget.picker.listener.OnOptionSelectedListener;
import com.obveto.android.common.widget.picker.wheel.WheelView;

import java.util.List;

/**
 * A one-wheel option picker: its items, their look, the selected one, and a listener told of each
 * new selection.
 */
public class OptionPickerView<T> extends FrameLayout {
    private final WheelView<T> optionsWv1;
    private OnOptionSelectedListener<T> listener;

    public OptionPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        optionsWv1 = new WheelView<>(context);
        addView(optionsWv1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        optionsWv1.setOnValueChangedListener((picker, oldVal, newVal) -> {
            if (listener != null) {
                // newVal is the wheel's position, which equals the data index because
                // WheelView.setData starts the range at 0.
                listener.onOptionsSelected(newVal, optionsWv1.getSelectedItemData(), -1, null, -1, null);
            }
        });
    }

    public void setData(List<T> data) {
        optionsWv1.setData(data);
    }

    public WheelView<T> getOptionsWv1() {
        return optionsWv1;
    }

    /** In sp when isSp, else in px. */
    public void setTextSize(float size, boolean isSp) {
        // applyDimension converts the size to pixels; with COMPLEX_UNIT_PX the size passes through
        // unchanged.
        optionsWv1.setTextSize(TypedValue.applyDimension(isSp ? TypedValue.COMPLEX_UNIT_SP : TypedValue.COMPLEX_UNIT_PX,
                size, getResources().getDisplayMetrics()));
    }

    /** The platform wheel sizes its text to fit already. */
    public void setAutoFitTextSize(boolean autoFit) {
    }

    public void setSelectedItemTextColorRes(int colorRes) {
        optionsWv1.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    /** The platform wheel draws every row in the selected row's colour. */
    public void setNormalItemTextColorRes(int colorRes) {
    }

    /** The platform wheel spaces its rows itself. */
    public void setLineSpacing(float spacing, boolean isDp) {
    }

    /** The platform wheel shows three rows. */
    public void setVisibleItems(int count) {
    }

    public void setShowDivider(boolean show) {
        // Showing the divider keeps its current height but makes it at least 1 px, so a divider
        // hidden with 0 comes back 1 px high rather than at its old height.
        optionsWv1.setSelectionDividerHeight(show ? Math.max(1, optionsWv1.getSelectionDividerHeight()) : 0);
    }

    /** The platform wheel's divider keeps the theme's colour. */
    public void setDividerColorRes(int colorRes) {
    }

    /** In dp. */
    public void setDividerHeight(float height) {
        // Converted from dp to whole pixels; for example, 1 dp on a screen of density 3.0 gives 3
        // px.
        optionsWv1.setSelectionDividerHeight(Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                height, getResources().getDisplayMetrics())));
    }

    public void setOpt1SelectedPosition(int position) {
        // The position is the wheel's value. NumberPicker does not notify its value-change
        // listener for setValue, so no selection is reported here.
        optionsWv1.setValue(position);
    }

    public T getOpt1SelectedData() {
        return optionsWv1.getSelectedItemData();
    }

    public void setOnOptionsSelectedListener(OnOptionSelectedListener<T> listener) {
        this.listener = listener;
    }
}
