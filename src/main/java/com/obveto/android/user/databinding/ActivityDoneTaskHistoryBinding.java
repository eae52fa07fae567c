/*
 * Wraps the inflated activity_done_task_history root and looks up its four child views once, by
 * id, so callers reach them as plain fields. inflate is the only way to build one, and getRoot
 * hands back the same root view that the fields were read from.
 */
package com.obveto.android.user.databinding;

import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.obveto.android.baselib.widget.placeholder.PlaceholderView;
import com.obveto.android.common.widget.CommonTitleBar;
import com.obveto.android.user.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binding for activity_done_task_history: a title bar over a refreshable list and its placeholder.
 */
public final class ActivityDoneTaskHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommonTitleBar titleBar;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final PlaceholderView placeholderView;

  /**
   * findViewById returns null when an id is missing from the layout, whatever the NonNull marks
   * say, so each of these ids must stay in the layout file.
   */
  private ActivityDoneTaskHistoryBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    titleBar = rootView.findViewById(R.id.titleBar);
    refreshLayout = rootView.findViewById(R.id.refreshLayout);
    recyclerView = rootView.findViewById(R.id.recyclerView);
    placeholderView = rootView.findViewById(R.id.placeholderView);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDoneTaskHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, so the root is returned detached. The cast
    // throws if the layout's root stops being a LinearLayout.
    return new ActivityDoneTaskHistoryBinding((LinearLayout) inflater.inflate(R.layout.activity_done_task_history, null, false));
  }
}
