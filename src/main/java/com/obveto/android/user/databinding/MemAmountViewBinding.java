/*
 * Binds a merge-style layout whose children are added straight into a caller's ViewGroup. The
 * parent therefore serves as the root, and the icon, amount and unit views are found under it.
 */
package com.obveto.android.user.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.obveto.android.user.R;

/**
 * Binding for mem_amount_view, merged into its parent: the icon, the amount and the unit.
 */
public final class MemAmountViewBinding implements ViewBinding {
  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvUnit;

  private MemAmountViewBinding(@NonNull ViewGroup rootView) {
    this.rootView = rootView;
    ivIcon = rootView.findViewById(R.id.ivIcon);
    tvAmount = rootView.findViewById(R.id.tvAmount);
    tvUnit = rootView.findViewById(R.id.tvUnit);
  }

  @Override
  @NonNull
  public ViewGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static MemAmountViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The two-argument inflate attaches the children to the parent, so after this call they are
    // already part of the parent.
    inflater.inflate(R.layout.mem_amount_view, parent);
    // The parent, not an inflated root, is searched and returned by getRoot. If the parent already
    // holds views with the same ids, findViewById may return one of those.
    return new MemAmountViewBinding(parent);
  }
}
