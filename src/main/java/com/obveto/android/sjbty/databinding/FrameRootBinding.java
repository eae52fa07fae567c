/*
 * ViewBinding over a FrameLayout root whose only method, getRoot, returns the stored rootView
 * field, with no child views.
 */
package com.obveto.android.sjbty.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FrameRootBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
