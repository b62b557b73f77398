/*
 * Binds the snack_alarm layout: a ConstraintLayout root with a close icon and a tip text view. It
 * follows the same inflate-then-bind path as the other bindings, with just two lookups, iv_close
 * then tv_tip, before the binding is built.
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

import com.elrivia.oxygen.R;

/**
 * View binding for R.layout.snack_alarm.
 */
public final class SnackAlarmBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvTip;

  private SnackAlarmBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose,
      @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SnackAlarmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SnackAlarmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is never attached during inflation; attachToParent only adds it to parent
    // afterwards. This way bind always gets the inflated root rather than parent.
    View root = inflater.inflate(R.layout.snack_alarm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SnackAlarmBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Assigning id before the lookup is what lets the exception below name iv_close when the
      // icon is absent.
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // Both children were found; the root must be a ConstraintLayout or this cast throws
      // ClassCastException.
      return new SnackAlarmBinding((ConstraintLayout) rootView, ivClose, tvTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
