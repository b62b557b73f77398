/*
 * Gives typed access to the views of the activity_add_device layout: three RelativeLayouts, a
 * title bar and a text view. inflate creates the tree, detached, and hands it to bind. bind
 * resolves the five children one by one under the root and builds the binding only when all are
 * found. A missing child stops the lookups at once and raises a NullPointerException naming that
 * id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrivia.oxygen.R;
import com.elrivia.oxygen.widgets.CommonTitleBar;

public final class ActivityAddDeviceBinding implements ViewBinding {
  /**
   * Stored as a ConstraintLayout because bind casts the passed root to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout rl4g;

  @NonNull
  public final RelativeLayout rlBle;

  @NonNull
  public final RelativeLayout rlWifi;

  @NonNull
  public final CommonTitleBar titleBar;

  @NonNull
  public final TextView tvDescription;

  private ActivityAddDeviceBinding(@NonNull ConstraintLayout rootView, @NonNull RelativeLayout rl4g,
      @NonNull RelativeLayout rlBle, @NonNull RelativeLayout rlWifi,
      @NonNull CommonTitleBar titleBar, @NonNull TextView tvDescription) {
    this.rootView = rootView;
    this.rl4g = rl4g;
    this.rlBle = rlBle;
    this.rlWifi = rlWifi;
    this.titleBar = titleBar;
    this.tvDescription = tvDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for a root that is not placed in any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_add_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddDeviceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in this order, so the first missing id wins. If rl_ble and tv_description are
      // both absent, the message names rl_ble, and tv_description is never searched.
      id = R.id.rl_4g;
      RelativeLayout rl4g = ViewBindings.findChildViewById(rootView, id);
      if (rl4g == null) {
        break missingId;
      }

      id = R.id.rl_ble;
      RelativeLayout rlBle = ViewBindings.findChildViewById(rootView, id);
      if (rlBle == null) {
        break missingId;
      }

      id = R.id.rl_wifi;
      RelativeLayout rlWifi = ViewBindings.findChildViewById(rootView, id);
      if (rlWifi == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CommonTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      return new ActivityAddDeviceBinding((ConstraintLayout) rootView, rl4g, rlBle, rlWifi, titleBar,
          tvDescription);
    }
    // getResourceName turns the int id into its full resource name, so the message reads as
    // package:id/name rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
