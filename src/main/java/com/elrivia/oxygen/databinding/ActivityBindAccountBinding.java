/*
 * Keeps direct, typed references to the nine views of the bind-account screen layout, all found
 * once when the object is built. inflate builds the layout from its resource and passes the root
 * to bind, and bind can also be called alone on a root view that already exists. bind looks up
 * each child id in field order and throws on the first one it cannot find, so any returned
 * instance has every field non-null.
 */
package com.elrivia.oxygen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrivia.oxygen.R;

public final class ActivityBindAccountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnBind;

  @NonNull
  public final EditText etCaptcha;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final RelativeLayout rl1;

  @NonNull
  public final TextView tvGetCaptcha;

  @NonNull
  public final View vLine1;

  @NonNull
  public final View vLine2;

  /**
   * Private, so instances come only from bind after every view has been found under one root.
   */
  private ActivityBindAccountBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnBind,
      @NonNull EditText etCaptcha, @NonNull EditText etPhone, @NonNull ImageView ivBack,
      @NonNull ImageView ivLogo, @NonNull RelativeLayout rl1, @NonNull TextView tvGetCaptcha,
      @NonNull View vLine1, @NonNull View vLine2) {
    this.rootView = rootView;
    this.btnBind = btnBind;
    this.etCaptcha = etCaptcha;
    this.etPhone = etPhone;
    this.ivBack = ivBack;
    this.ivLogo = ivLogo;
    this.rl1 = rl1;
    this.tvGetCaptcha = tvGetCaptcha;
    this.vLine1 = vLine1;
    this.vLine2 = vLine2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Hand this to setContentView or add it to a container; every public field is a view found
    // below it.
    return rootView;
  }

  @NonNull
  public static ActivityBindAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout is inflated detached and no parent LayoutParams are applied to
    // its root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBindAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself, and the addView below does it, so root stays the layout
    // root that bind needs. If attachToParent is true and parent is null, addView throws.
    View root = inflater.inflate(R.layout.activity_bind_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBindAccountBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to the view not found. If both
    // et_phone and iv_logo are absent, et_phone is checked first and is the one reported.
    missingId: {
      id = R.id.btn_bind;
      Button btnBind = ViewBindings.findChildViewById(rootView, id);
      if (btnBind == null) {
        break missingId;
      }

      id = R.id.et_captcha;
      EditText etCaptcha = ViewBindings.findChildViewById(rootView, id);
      if (etCaptcha == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.rl_1;
      RelativeLayout rl1 = ViewBindings.findChildViewById(rootView, id);
      if (rl1 == null) {
        break missingId;
      }

      id = R.id.tv_get_captcha;
      TextView tvGetCaptcha = ViewBindings.findChildViewById(rootView, id);
      if (tvGetCaptcha == null) {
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

      // The layout root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ActivityBindAccountBinding((ConstraintLayout) rootView, btnBind, etCaptcha,
          etPhone, ivBack, ivLogo, rl1, tvGetCaptcha, vLine1, vLine2);
    }
    // For a missing button this is "com.elrivia.oxygen:id/btn_bind", not the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
