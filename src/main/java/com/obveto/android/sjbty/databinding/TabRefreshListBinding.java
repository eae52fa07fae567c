/*
 * Binds the tab-filtered list layout R.layout.ode. inflate builds it and calls bind, which treats
 * the root SmartRefreshLayout as refreshView and looks up three children by id before constructing
 * the binding. rootView and refreshView therefore hold the same object. A missing child stops bind
 * with a NullPointerException naming that id.
 */
package com.obveto.android.sjbty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obveto.android.baselib.widget.placeholder.PlaceholderView;
import com.obveto.android.common.widget.TabSelector;
import com.obveto.android.sjbty.R;

public final class TabRefreshListBinding implements ViewBinding {
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final PlaceholderView placeholder;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshView;

  @NonNull
  public final TabSelector tabSelector;

  private TabRefreshListBinding(@NonNull SmartRefreshLayout rootView, @NonNull PlaceholderView placeholder,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshView,
      @NonNull TabSelector tabSelector) {
    this.rootView = rootView;
    this.placeholder = placeholder;
    this.recyclerView = recyclerView;
    this.refreshView = refreshView;
    this.tabSelector = tabSelector;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabRefreshListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabRefreshListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The view is inflated unattached and then added, so the returned binding always wraps the
    // layout root; attaching needs a non-null parent.
    View root = inflater.inflate(R.layout.ode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabRefreshListBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id; it is reported when that view is missing
    int id;
    // Breaking out on a null lookup leaves id set to the view just missed, which the code below
    // turns into the exception message. placeholder is checked first, then tabSelector, then
    // recyclerView.
    missingId: {
      // Casting first means a root of the wrong type fails with a ClassCastException before any
      // child lookup runs.
      SmartRefreshLayout refreshView = (SmartRefreshLayout) rootView;

      id = R.id.o2;
      PlaceholderView placeholder = ViewBindings.findChildViewById(rootView, id);
      if (placeholder == null) {
        break missingId;
      }

      id = R.id.z63;
      TabSelector tabSelector = ViewBindings.findChildViewById(rootView, id);
      if (tabSelector == null) {
        break missingId;
      }

      id = R.id.z6z;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new TabRefreshListBinding((SmartRefreshLayout) rootView, placeholder, recyclerView, refreshView,
          tabSelector);
    }
    // getResourceName gives the readable resource name for the id, so the error points at the
    // right layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
