/*
 * Binds the four views of the add-success screen layout to typed fields, so callers never look
 * them up by id again. Instances come from inflate, which builds the layout and passes its root
 * on, or from bind on an existing root. bind checks for btn_finish, iv_success, title_bar and
 * tv_success in that order and stops at the first one that is missing.
 */
package com.elrivia.oxygen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrivia.oxygen.R;
import com.elrivia.oxygen.widgets.CommonTitleBar;

public final class ActivityBleAddSuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnFinish;

  @NonNull
  public final ImageView ivSuccess;

  @NonNull
  public final CommonTitleBar titleBar;

  @NonNull
  public final TextView tvSuccess;

  /**
   * Only bind calls this, after all four lookups succeed.
   */
  private ActivityBleAddSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnFinish, @NonNull ImageView ivSuccess, @NonNull CommonTitleBar titleBar,
      @NonNull TextView tvSuccess) {
    this.rootView = rootView;
    this.btnFinish = btnFinish;
    this.ivSuccess = ivSuccess;
    this.titleBar = titleBar;
    this.tvSuccess = tvSuccess;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBleAddSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller places getRoot() itself, for
    // example with setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBleAddSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent is used only to build the root's LayoutParams. Adding the root to parent happens
    // separately below, and then parent must not be null.
    View root = inflater.inflate(R.layout.activity_ble_add_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBleAddSuccessBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_finish;
      Button btnFinish = ViewBindings.findChildViewById(rootView, id);
      if (btnFinish == null) {
        break missingId;
      }

      id = R.id.iv_success;
      ImageView ivSuccess = ViewBindings.findChildViewById(rootView, id);
      if (ivSuccess == null) {
        break missingId;
      }

      id = R.id.title_bar;
      // findChildViewById casts to the declared type without a check, so a view with this id that
      // is not a CommonTitleBar fails with ClassCastException on assignment.
      CommonTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_success;
      TextView tvSuccess = ViewBindings.findChildViewById(rootView, id);
      if (tvSuccess == null) {
        break missingId;
      }

      return new ActivityBleAddSuccessBinding((ConstraintLayout) rootView, btnFinish, ivSuccess,
          titleBar, tvSuccess);
    }
    // The message carries the full resource name of the first missing view, e.g.
    // "com.elrivia.oxygen:id/tv_success".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
