/*
 * Collects the eight views of the activity_change_password layout into final fields, so the screen
 * code can reach its inputs and button without any further id lookups. Callers get an instance
 * through inflate, which builds the layout and then delegates to bind, or through bind on a root
 * they already hold. bind resolves each id once in field order and builds the object only when all
 * eight are present; otherwise it throws, naming the first id it could not find.
 */
package com.elrivia.oxygen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrivia.oxygen.R;
import com.elrivia.oxygen.widgets.CommonTitleBar;

public final class ActivityChangePasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCompete;

  @NonNull
  public final EditText etPwd1;

  @NonNull
  public final EditText etPwd2;

  @NonNull
  public final CommonTitleBar titleBar;

  @NonNull
  public final TextView tvTip1;

  @NonNull
  public final TextView tvTip2;

  @NonNull
  public final View vLine1;

  @NonNull
  public final View vLine2;

  /**
   * Stores views that bind has already checked. Being private, it cannot be handed a null or a
   * view from some other tree.
   */
  private ActivityChangePasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnCompete, @NonNull EditText etPwd1, @NonNull EditText etPwd2,
      @NonNull CommonTitleBar titleBar, @NonNull TextView tvTip1, @NonNull TextView tvTip2,
      @NonNull View vLine1, @NonNull View vLine2) {
    this.rootView = rootView;
    this.btnCompete = btnCompete;
    this.etPwd1 = etPwd1;
    this.etPwd2 = etPwd2;
    this.titleBar = titleBar;
    this.tvTip1 = tvTip1;
    this.tvTip2 = tvTip2;
    this.vLine1 = vLine1;
    this.vLine2 = vLine2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Works like inflate(inflater, null, false): the root is built without parent LayoutParams and
    // left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps root as the inflated layout root even when it gets attached, which
    // bind requires. If attachToParent is true and parent is null, addView below throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_change_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangePasswordBinding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks out here with id naming it. For example, if only v_line_2 is absent,
    // the first seven lookups succeed and the eighth sets id to R.id.v_line_2 before breaking.
    missingId: {
      id = R.id.btn_compete;
      Button btnCompete = ViewBindings.findChildViewById(rootView, id);
      if (btnCompete == null) {
        break missingId;
      }

      id = R.id.et_pwd1;
      EditText etPwd1 = ViewBindings.findChildViewById(rootView, id);
      if (etPwd1 == null) {
        break missingId;
      }

      id = R.id.et_pwd2;
      EditText etPwd2 = ViewBindings.findChildViewById(rootView, id);
      if (etPwd2 == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CommonTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_tip1;
      TextView tvTip1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTip1 == null) {
        break missingId;
      }

      id = R.id.tv_tip2;
      TextView tvTip2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTip2 == null) {
        break missingId;
      }

      id = R.id.v_line_1;
      View vLine1 = ViewBindings.findChildViewById(rootView, id);
      if (vLine1 == null) {
        break missingId;
      }

      id = R.id.v_line_2;
      View vLine2 = ViewBindings.findChildViewById(rootView, id);
      if (vLine2 == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout root is not a ConstraintLayout.
      return new ActivityChangePasswordBinding((ConstraintLayout) rootView, btnCompete, etPwd1,
          etPwd2, titleBar, tvTip1, tvTip2, vLine1, vLine2);
    }
    // getResourceName gives package, type and entry, e.g. "com.elrivia.oxygen:id/et_pwd2".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
