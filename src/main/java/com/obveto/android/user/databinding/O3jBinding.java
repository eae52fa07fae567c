/*
 * Wraps the inflated o3j root and resolves the back and detail views, the level icon and value,
 * and two RecyclerViews. The task-list room R.id.z2z has no field here, so a screen must look it
 * up itself on getRoot(). The ids are read once, in the constructor that inflate calls.
 */
package com.obveto.android.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.obveto.android.user.R;

/**
 * Binding for o3j, the member level centre: the level, its gallery and privileges, and the room for
 * the task list (R.id.z2z, which the screen fills by id).
 */
public final class O3jBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so only generic View calls, such as a click listener, apply.
   */
  @NonNull
  public final View back;

  @NonNull
  public final View levelDetail;

  @NonNull
  public final ImageView levelIcon;

  @NonNull
  public final TextView levelValue;

  @NonNull
  public final RecyclerView gallery;

  @NonNull
  public final RecyclerView benefitList;

  /**
   * Each lookup runs once against the root. An id removed from o3j leaves its field null despite
   * the NonNull mark.
   */
  private O3jBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    back = rootView.findViewById(R.id.back);
    levelDetail = rootView.findViewById(R.id.levelDetail);
    levelIcon = rootView.findViewById(R.id.levelIcon);
    levelValue = rootView.findViewById(R.id.levelValue);
    gallery = rootView.findViewById(R.id.gallery);
    benefitList = rootView.findViewById(R.id.benefitList);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static O3jBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent. The cast requires o3j's root to remain a LinearLayout.
    return new O3jBinding((LinearLayout) inflater.inflate(R.layout.o3j, null, false));
  }
}
