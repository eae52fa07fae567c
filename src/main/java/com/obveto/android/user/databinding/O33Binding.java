/*
 * Wraps the inflated o33 root, exposing its title bar and the FrameLayout that a fragment is
 * placed into. The ids are resolved once, in the private constructor that inflate calls.
 */
package com.obveto.android.user.databinding;

import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.obveto.android.common.widget.CommonTitleBar;
import com.obveto.android.user.R;

/**
 * Binding for o33, the prize history screen: a title bar over the container of its fragment.
 */
public final class O33Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommonTitleBar titleBar;

  @NonNull
  public final FrameLayout container;

  /**
   * A missing id leaves its field null, so both ids must stay in o33.
   */
  private O33Binding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    titleBar = rootView.findViewById(R.id.titleBar);
    container = rootView.findViewById(R.id.container);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static O33Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent. The cast requires o33's root to remain a LinearLayout.
    return new O33Binding((LinearLayout) inflater.inflate(R.layout.o33, null, false));
  }
}
