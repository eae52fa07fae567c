/*
 * Callback shape shared by pickers of one to three wheels, carrying an index and an item for each
 * wheel.
 */
package com.obveto.android.common.widget.picker.listener;

/**
 * Told the picked index and item of each wheel when the user settles on one; a picker of fewer
 * wheels passes -1 and null for the others.
 */
public interface OnOptionSelectedListener<T> {
    void onOptionsSelected(int options1Index, T selectedOptions1, int options2Index, T selectedOptions2,
                           int options3Index, T selectedOptions3);
}
