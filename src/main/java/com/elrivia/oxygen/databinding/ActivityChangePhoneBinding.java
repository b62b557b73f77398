/*
 * Wraps the nine views of the activity_change_phone layout in typed final fields, so screen code
 * reaches the phone and code inputs and the other views directly. Instances are made only through
 * bind, called either directly with an existing root view or by inflate after it has built the
 * layout. bind looks up every child id in field order before constructing, so an instance exists
 * only when all nine views were found; otherwise a NullPointerException names the first absent id.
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

public final class ActivityChangePhoneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCompete;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final EditText etVerCode;

  @NonNull
  public final CommonTitleBar titleBar;

  @NonNull
  public final TextView tvGetVerCode;

  @NonNull
  public final TextView tvTip1;

  @NonNull
  public final TextView tvTip2;

  @NonNull
  public final View vLine1;

  @NonNull
  public final View vLine2;

  /**
   * All nine views come from the same root and are checked non-null by bind before this runs.
   */
  private ActivityChangePhoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnCompete, @NonNull EditText etPhone, @NonNull EditText etVerCode,
      @NonNull CommonTitleBar titleBar, @NonNull TextView tvGetVerCode, @NonNull TextView tvTip1,
      @NonNull TextView tvTip2, @NonNull View vLine1, @NonNull View vLine2) {
    this.rootView = rootView;
    this.btnCompete = btnCompete;
    this.etPhone = etPhone;
    this.etVerCode = etVerCode;
    this.titleBar = titleBar;
    this.tvGetVerCode = tvGetVerCode;
    this.tvTip1 = tvTip1;
    this.tvTip2 = tvTip2;
    this.vLine1 = vLine1;
    this.vLine2 = vLine2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root given to bind; every public field is a view found below it.
    return rootView;
  }

  @NonNull
  public static ActivityChangePhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // The root gets no parent-derived LayoutParams and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangePhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater attaches nothing itself, and the addView below does it, so root rather than
    // parent reaches bind. An attachToParent of true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_change_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangePhoneBinding bind(@NonNull View rootView) {
    int id;
    // Breaking from this block leaves id set to the lookup that failed, and that id is what the
    // error message reports. Only the first gap in the order is reported, even if several views
    // are absent.
    missingId: {
      id = R.id.btn_compete;
      Button btnCompete = ViewBindings.findChildViewById(rootView, id);
      if (btnCompete == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.et_ver_code;
      EditText etVerCode = ViewBindings.findChildViewById(rootView, id);
      if (etVerCode == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CommonTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_get_ver_code;
      TextView tvGetVerCode = ViewBindings.findChildViewById(rootView, id);
      if (tvGetVerCode == null) {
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

      // A root that is not a ConstraintLayout makes this cast throw ClassCastException.
      return new ActivityChangePhoneBinding((ConstraintLayout) rootView, btnCompete, etPhone,
          etVerCode, titleBar, tvGetVerCode, tvTip1, tvTip2, vLine1, vLine2);
    }
    // For example, "com.elrivia.oxygen:id/tv_get_ver_code" if that view is absent; the raw integer id
    // is never shown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
