/*
 * Wraps the tabbed pager layout R.layout.o9p. inflate creates the view tree and passes its root to
 * bind, which resolves six child views by id in a fixed order and builds an instance through the
 * private constructor. The LinearLayout root is stored twice, as rootView and as contentLayout.
 * The first id that cannot be found ends the lookups and is reported in a NullPointerException, so
 * bind never returns a partly filled binding.
 */
package com.obveto.android.sjbty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.obveto.android.baselib.widget.placeholder.PlaceholderView;
import com.obveto.android.sjbty.R;

public final class SlidingTabPagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView actionIcon;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final PlaceholderView placeholder;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final SlidingTabLayout tabLayout;

  @NonNull
  public final TextView title;

  private SlidingTabPagerBinding(@NonNull LinearLayout rootView, @NonNull ImageView actionIcon,
      @NonNull LinearLayout contentLayout, @NonNull ImageView icon,
      @NonNull PlaceholderView placeholder, @NonNull ViewPager pager,
      @NonNull SlidingTabLayout tabLayout, @NonNull TextView title) {
    this.rootView = rootView;
    this.actionIcon = actionIcon;
    this.contentLayout = contentLayout;
    this.icon = icon;
    this.placeholder = placeholder;
    this.pager = pager;
    this.tabLayout = tabLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlidingTabPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlidingTabPagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The view is inflated unattached and added by hand, so bind always receives the layout root;
    // setting attachToParent to true requires a non-null parent.
    View root = inflater.inflate(R.layout.o9p, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlidingTabPagerBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id; it is reported when that view is missing
    int id;
    // Each missing view breaks out of this block, so the code after it runs with id naming the
    // first view not found. The order icon, title, actionIcon, pager, tabLayout, placeholder
    // decides which id is reported when several are absent.
    missingId: {
      id = R.id.cl;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.ct;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.oin;
      ImageView actionIcon = ViewBindings.findChildViewById(rootView, id);
      if (actionIcon == null) {
        break missingId;
      }

      id = R.id.zz3;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // contentLayout is the root itself, not a child. This cast runs only after the first four
      // lookups succeed, so a root of the wrong type surfaces as a ClassCastException only at that
      // point.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.zze;
      SlidingTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.zzz;
      PlaceholderView placeholder = ViewBindings.findChildViewById(rootView, id);
      if (placeholder == null) {
        break missingId;
      }

      // Constructor arguments follow the parameter list, which differs from the lookup order
      // above.
      return new SlidingTabPagerBinding((LinearLayout) rootView, actionIcon, contentLayout, icon, placeholder,
          pager, tabLayout, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
