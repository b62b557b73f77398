/*
 * Turns the device-config layout into one holder of typed view references. inflate builds the tree
 * from R.layout.activity_device_config and passes its root to bind, which finds seven required
 * child views by id and stores them with the root. Both entry points end in bind, so either one
 * fails with a NullPointerException that names the first absent id.
 */
package com.elrivia.oxygen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.elrivia.oxygen.R;
import com.elrivia.oxygen.widgets.CommonTitleBar;

public final class ActivityDeviceConfigBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivLast;

  @NonNull
  public final ImageView ivNext;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final CommonTitleBar titleBar;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final View vLine;

  @NonNull
  public final ViewPager2 vpDevices;

  /**
   * Private, so an instance exists only after bind has found every view; each field is set once
   * here.
   */
  private ActivityDeviceConfigBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivLast,
      @NonNull ImageView ivNext, @NonNull ImageView ivSetting, @NonNull CommonTitleBar titleBar,
      @NonNull TextView tvDeviceName, @NonNull View vLine, @NonNull ViewPager2 vpDevices) {
    this.rootView = rootView;
    this.ivLast = ivLast;
    this.ivNext = ivNext;
    this.ivSetting = ivSetting;
    this.titleBar = titleBar;
    this.tvDeviceName = tvDeviceName;
    this.vLine = vLine;
    this.vpDevices = vpDevices;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached even when attaching, because inflating with attach set to true returns
    // the parent instead of the layout's root, and bind needs the root. addView then attaches the
    // root, so a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_device_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceConfigBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Lookups run in alphabetical id order, so if several views are absent, only the first in
      // that order is reported.
      id = R.id.iv_last;
      // findChildViewById casts to the declared type, so a view with this id but another class
      // fails with ClassCastException instead of reaching the null check.
      ImageView ivLast = ViewBindings.findChildViewById(rootView, id);
      if (ivLast == null) {
        break missingId;
      }

      id = R.id.iv_next;
      ImageView ivNext = ViewBindings.findChildViewById(rootView, id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.iv_setting;
      ImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CommonTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.vp_devices;
      ViewPager2 vpDevices = ViewBindings.findChildViewById(rootView, id);
      if (vpDevices == null) {
        break missingId;
      }

      // The cast requires the layout's root element itself to be a ConstraintLayout.
      return new ActivityDeviceConfigBinding((ConstraintLayout) rootView, ivLast, ivNext, ivSetting,
          titleBar, tvDeviceName, vLine, vpDevices);
    }
    // Example: with iv_last present and iv_next absent, id still holds R.id.iv_next, and the
    // message ends in ":id/iv_next".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
