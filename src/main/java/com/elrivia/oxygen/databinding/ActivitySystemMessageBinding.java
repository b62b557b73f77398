/*
 * Binds the system message list layout, R.layout.activity_system_message. bind looks up a
 * RecyclerView, a SmartRefreshLayout and a title bar under the ConstraintLayout root, and only
 * then builds the binding. Otherwise it throws a NullPointerException carrying the first missing
 * id's resource name. The list and the refresh layout are both found from the root, so bind does
 * not depend on whether rv_messages sits inside smart_layout.
 */
package com.elrivia.oxygen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.elrivia.oxygen.R;
import com.elrivia.oxygen.widgets.CommonTitleBar;

public final class ActivitySystemMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvMessages;

  @NonNull
  public final SmartRefreshLayout smartLayout;

  @NonNull
  public final CommonTitleBar titleBar;

  private ActivitySystemMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvMessages, @NonNull SmartRefreshLayout smartLayout,
      @NonNull CommonTitleBar titleBar) {
    this.rootView = rootView;
    this.rvMessages = rvMessages;
    this.smartLayout = smartLayout;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySystemMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with a null parent and no attaching, so the root gets no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySystemMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the returned view is the layout root, which bind then casts
    // to ConstraintLayout.
    View root = inflater.inflate(R.layout.activity_system_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySystemMessageBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's id.
    int id;
    missingId: {
      // rv_messages is checked first, so when it and smart_layout are both missing the message
      // names rv_messages.
      id = R.id.rv_messages;
      RecyclerView rvMessages = ViewBindings.findChildViewById(rootView, id);
      if (rvMessages == null) {
        break missingId;
      }

      id = R.id.smart_layout;
      SmartRefreshLayout smartLayout = ViewBindings.findChildViewById(rootView, id);
      if (smartLayout == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CommonTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if rootView is not a ConstraintLayout, and only
      // after all three lookups have passed.
      return new ActivitySystemMessageBinding((ConstraintLayout) rootView, rvMessages, smartLayout,
          titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
