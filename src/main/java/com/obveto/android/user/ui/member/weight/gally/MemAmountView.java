/*
 * A horizontal row whose children come from MemAmountViewBinding and are inflated straight into
 * this layout. Callers reach the amount, unit and icon views only through getBinding().
 */
package com.obveto.android.user.ui.member.weight.gally;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.obveto.android.user.databinding.MemAmountViewBinding;

/**
 * An amount with its unit and an optional icon, in a row.
 */
public class MemAmountView extends LinearLayout {
    private final MemAmountViewBinding binding;

    public MemAmountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        // Passing this as the parent attaches the inflated views to the row itself, which centres
        // them vertically.
        binding = MemAmountViewBinding.inflate(LayoutInflater.from(context), this);
    }

    public MemAmountViewBinding getBinding() {
        return binding;
    }
}
