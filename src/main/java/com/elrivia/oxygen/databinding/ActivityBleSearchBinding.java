/*
 * Gives typed access to the five views under the activity_ble_search layout. The two inflate
 * overloads build that layout and pass the root to bind, and bind can also wrap a root that was
 * inflated elsewhere. bind finds every child by id before constructing anything, so either all
 * five fields are set or a NullPointerException names the first id that was not found.
 */
package com.elrivia.oxygen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrivia.oxygen.R;
import com.elrivia.oxygen.widgets.CommonTitleBar;

public final class ActivityBleSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout rlScanner;

  @NonNull
  public final RecyclerView rvBleDevs;

  @NonNull
  public final CommonTitleBar titleBar;

  @NonNull
  public final TextView tvSearchTip;

  @NonNull
  public final TextView tvTipTitle;

  /**
   * Reached only from bind, once all five views have been found.
   */
  private ActivityBleSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout rlScanner, @NonNull RecyclerView rvBleDevs,
      @NonNull CommonTitleBar titleBar, @NonNull TextView tvSearchTip,
      @NonNull TextView tvTipTitle) {
    this.rootView = rootView;
    this.rlScanner = rlScanner;
    this.rvBleDevs = rvBleDevs;
    this.titleBar = titleBar;
    this.tvSearchTip = tvSearchTip;
    this.tvTipTitle = tvTipTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout that was passed to bind; rlScanner, rvBleDevs and the
    // other fields all sit below it.
    return rootView;
  }

  @NonNull
  public static ActivityBleSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBleSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets a non-null parent supply LayoutParams for the
    // root. Attaching is left to the addView call, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_ble_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBleSearchBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order. findChildViewById searches only below rootView, so the root's
    // own id is never a match.
    missingId: {
      id = R.id.rl_scanner;
      RelativeLayout rlScanner = ViewBindings.findChildViewById(rootView, id);
      if (rlScanner == null) {
        break missingId;
      }

      id = R.id.rv_ble_devs;
      RecyclerView rvBleDevs = ViewBindings.findChildViewById(rootView, id);
      if (rvBleDevs == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CommonTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_search_tip;
      TextView tvSearchTip = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchTip == null) {
        break missingId;
      }

      id = R.id.tv_tip_title;
      TextView tvTipTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTipTitle == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout for this cast to succeed.
      return new ActivityBleSearchBinding((ConstraintLayout) rootView, rlScanner, rvBleDevs,
          titleBar, tvSearchTip, tvTipTitle);
    }
    // For example, "com.elrivia.oxygen:id/rl_scanner" when the scanner layout is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
