/*
 * Holds the router list, title bar and tip text of activity_wifi_search. inflate inflates without
 * attaching, adds the root to the parent itself when asked, and passes it to bind. bind looks up
 * the three views by id in order, and the first missing one raises a NullPointerException naming
 * its resource.
 */
package com.elrivia.oxygen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrivia.oxygen.R;
import com.elrivia.oxygen.widgets.CommonTitleBar;

public final class ActivityWifiSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvRouters;

  @NonNull
  public final CommonTitleBar titleBar;

  @NonNull
  public final TextView tvTip;

  private ActivityWifiSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvRouters, @NonNull CommonTitleBar titleBar, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.rvRouters = rvRouters;
    this.titleBar = titleBar;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWifiSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWifiSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so that bind receives the layout's own root; addView then
    // attaches it. A null parent with attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_wifi_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWifiSearchBinding bind(@NonNull View rootView) {
    int id;
    // On each failed lookup the block is exited with id holding the id of the missing view.
    missingId: {
      id = R.id.rv_routers;
      RecyclerView rvRouters = ViewBindings.findChildViewById(rootView, id);
      if (rvRouters == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CommonTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ActivityWifiSearchBinding((ConstraintLayout) rootView, rvRouters, titleBar, tvTip);
    }
    // Resolves the missing id to its resource name so the message shows which view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
