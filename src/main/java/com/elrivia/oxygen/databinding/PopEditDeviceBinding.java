/*
 * Exposes the four MTextView entries of the pop_edit_device layout, with ids mtv_alert,
 * mtv_delete, mtv_disconnect and mtv_edit_name, under a LinearLayout root. Callers get a binding
 * either from inflate, which builds and optionally attaches the tree, or from bind on an existing
 * root. bind looks each entry up and fails with a NullPointerException naming the first id not
 * found.
 */
package com.elrivia.oxygen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrivia.oxygen.R;
import com.elrivia.oxygen.widgets.MTextView;

/**
 * View binding for R.layout.pop_edit_device.
 */
public final class PopEditDeviceBinding implements ViewBinding {
  /**
   * Private, so callers reach the root only through getRoot, which returns the LinearLayout type
   * rather than a plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MTextView mtvAlert;

  @NonNull
  public final MTextView mtvDelete;

  @NonNull
  public final MTextView mtvDisconnect;

  @NonNull
  public final MTextView mtvEditName;

  private PopEditDeviceBinding(@NonNull LinearLayout rootView, @NonNull MTextView mtvAlert,
      @NonNull MTextView mtvDelete, @NonNull MTextView mtvDisconnect,
      @NonNull MTextView mtvEditName) {
    this.rootView = rootView;
    this.mtvAlert = mtvAlert;
    this.mtvDelete = mtvDelete;
    this.mtvDisconnect = mtvDisconnect;
    this.mtvEditName = mtvEditName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopEditDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopEditDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The three-argument inflate with attachToRoot false returns the inflated root itself. Had
    // true been passed, the inflater would return parent instead, and bind would search the wrong
    // view.
    View root = inflater.inflate(R.layout.pop_edit_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopEditDeviceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.mtv_alert;
      // findChildViewById returns null rather than throwing when nothing matches, which the null
      // checks and the labeled break rely on.
      MTextView mtvAlert = ViewBindings.findChildViewById(rootView, id);
      if (mtvAlert == null) {
        break missingId;
      }

      id = R.id.mtv_delete;
      MTextView mtvDelete = ViewBindings.findChildViewById(rootView, id);
      if (mtvDelete == null) {
        break missingId;
      }

      id = R.id.mtv_disconnect;
      MTextView mtvDisconnect = ViewBindings.findChildViewById(rootView, id);
      if (mtvDisconnect == null) {
        break missingId;
      }

      id = R.id.mtv_edit_name;
      MTextView mtvEditName = ViewBindings.findChildViewById(rootView, id);
      if (mtvEditName == null) {
        break missingId;
      }

      return new PopEditDeviceBinding((LinearLayout) rootView, mtvAlert, mtvDelete, mtvDisconnect,
          mtvEditName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
