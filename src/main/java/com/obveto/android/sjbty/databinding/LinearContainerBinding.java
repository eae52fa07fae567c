/*
 * ViewBinding over a LinearLayout root; getRoot returns the stored rootView field, and no child
 * views are exposed.
 */
package com.obveto.android.sjbty.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LinearContainerBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
