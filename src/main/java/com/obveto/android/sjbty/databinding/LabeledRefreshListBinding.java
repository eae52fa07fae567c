/*
 * Turns an inflated list layout into typed view references. inflate builds the view tree from
 * R.layout.od3 and hands it to bind, which looks up nine child views by id and passes them, with
 * the root, to the private constructor. The root SmartRefreshLayout serves as both rootView and
 * refreshView, so those two fields point to the same object. Lookup stops at the first missing id,
 * and bind then throws a NullPointerException naming it, so a returned binding always has every
 * field set.
 */
package com.obveto.android.sjbty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obveto.android.baselib.widget.placeholder.PlaceholderView;
import com.obveto.android.sjbty.R;

public final class LabeledRefreshListBinding implements ViewBinding {
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final TextView fifthLabel;

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final TextView fourthLabel;

  @NonNull
  public final PlaceholderView placeholder;

  @NonNull
  public final SmartRefreshLayout refreshView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView secondLabel;

  @NonNull
  public final TextView sixthLabel;

  @NonNull
  public final TextView thirdLabel;

  @NonNull
  public final TextView titleText;

  /**
   * Private, so bind is the only way to get an instance; it stores the references without checking
   * them.
   */
  private LabeledRefreshListBinding(@NonNull SmartRefreshLayout rootView, @NonNull TextView fifthLabel,
      @NonNull TextView firstLabel, @NonNull TextView fourthLabel,
      @NonNull PlaceholderView placeholder, @NonNull SmartRefreshLayout refreshView,
      @NonNull RecyclerView recyclerView, @NonNull TextView secondLabel,
      @NonNull TextView sixthLabel, @NonNull TextView thirdLabel, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.fifthLabel = fifthLabel;
    this.firstLabel = firstLabel;
    this.fourthLabel = fourthLabel;
    this.placeholder = placeholder;
    this.refreshView = refreshView;
    this.recyclerView = recyclerView;
    this.secondLabel = secondLabel;
    this.sixthLabel = sixthLabel;
    this.thirdLabel = thirdLabel;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LabeledRefreshListBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is attached nowhere and gets no parent-derived LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LabeledRefreshListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The view is inflated unattached and added afterwards, so bind always receives the layout
    // root; when attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.od3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LabeledRefreshListBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id; it is reported when that view is missing
    int id;
    // Each failed lookup breaks out of this labeled block and skips the return, so control reaches
    // the throw with id still holding the id just missed. For example, if titleText and
    // placeholder are both absent, only the titleText id is reported because it is checked first.
    missingId: {
      id = R.id.ebk;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root itself is the refresh view rather than a child found by id; a root of another
      // type throws ClassCastException here, after only titleText has been checked.
      SmartRefreshLayout refreshView = (SmartRefreshLayout) rootView;

      id = R.id.o2;
      PlaceholderView placeholder = ViewBindings.findChildViewById(rootView, id);
      if (placeholder == null) {
        break missingId;
      }

      id = R.id.z6z;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.zd2;
      TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = R.id.zd6;
      TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = R.id.zdb;
      TextView thirdLabel = ViewBindings.findChildViewById(rootView, id);
      if (thirdLabel == null) {
        break missingId;
      }

      id = R.id.zdg;
      TextView fourthLabel = ViewBindings.findChildViewById(rootView, id);
      if (fourthLabel == null) {
        break missingId;
      }

      id = R.id.zdq;
      TextView fifthLabel = ViewBindings.findChildViewById(rootView, id);
      if (fifthLabel == null) {
        break missingId;
      }

      id = R.id.zdz;
      TextView sixthLabel = ViewBindings.findChildViewById(rootView, id);
      if (sixthLabel == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, not the lookup order, so adding a view
      // means updating both lists.
      return new LabeledRefreshListBinding((SmartRefreshLayout) rootView, fifthLabel, firstLabel, fourthLabel,
          placeholder, refreshView, recyclerView, secondLabel, sixthLabel, thirdLabel, titleText);
    }
    // getResourceName turns the numeric id into its full resource name, so the message identifies
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
