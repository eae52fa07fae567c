/*
 * ViewBinding over a LinearLayout root whose single method, getRoot, returns the stored rootView
 * field without any lookups.
 */
package com.obveto.android.sjbty.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LinearRootBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
