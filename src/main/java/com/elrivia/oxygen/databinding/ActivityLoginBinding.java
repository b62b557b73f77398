/*
 * Maps the login layout's ten required child views onto typed public fields. Both inflate
 * overloads produce the view tree and hand it to bind. bind looks up each id in a fixed order and
 * returns a binding only after all ten are found. Otherwise it throws a NullPointerException
 * carrying the resource name of the first id it could not find, so a finished instance holds no
 * null view.
 */
package com.elrivia.oxygen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrivia.oxygen.R;

/**
 * View binding for R.layout.activity_login.
 */
public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Private root, cast to ConstraintLayout in bind and handed out by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final CheckBox cbPrivacy;

  @NonNull
  public final CheckBox cbPwdEye;

  @NonNull
  public final CheckBox cbSavePassword;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final ImageView ivWechat;

  @NonNull
  public final TextView tvForget;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final TextView tvRegister;

  /**
   * Private, so instances come only from bind, after every view was found.
   */
  private ActivityLoginBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnLogin,
      @NonNull CheckBox cbPrivacy, @NonNull CheckBox cbPwdEye, @NonNull CheckBox cbSavePassword,
      @NonNull EditText etPassword, @NonNull EditText etPhone, @NonNull ImageView ivWechat,
      @NonNull TextView tvForget, @NonNull TextView tvPrivacy, @NonNull TextView tvRegister) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.cbPrivacy = cbPrivacy;
    this.cbPwdEye = cbPwdEye;
    this.cbSavePassword = cbSavePassword;
    this.etPassword = etPassword;
    this.etPhone = etPhone;
    this.ivWechat = ivWechat;
    this.tvForget = tvForget;
    this.tvPrivacy = tvPrivacy;
    this.tvRegister = tvRegister;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to take layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; the view is added below instead, which
    // requires parent to be non-null when attaching.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Set before every lookup so that, after a break, it still names the lookup that failed.
    int id;
    // Ten checks in order. If cb_privacy and tv_forget are both absent, the break at cb_privacy
    // happens first and only cb_privacy is reported.
    missingId: {
      id = R.id.btn_login;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.cb_privacy;
      CheckBox cbPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (cbPrivacy == null) {
        break missingId;
      }

      id = R.id.cb_pwd_eye;
      CheckBox cbPwdEye = ViewBindings.findChildViewById(rootView, id);
      if (cbPwdEye == null) {
        break missingId;
      }

      id = R.id.cb_save_password;
      CheckBox cbSavePassword = ViewBindings.findChildViewById(rootView, id);
      if (cbSavePassword == null) {
        break missingId;
      }

      id = R.id.et_password;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.iv_wechat;
      ImageView ivWechat = ViewBindings.findChildViewById(rootView, id);
      if (ivWechat == null) {
        break missingId;
      }

      id = R.id.tv_forget;
      TextView tvForget = ViewBindings.findChildViewById(rootView, id);
      if (tvForget == null) {
        break missingId;
      }

      id = R.id.tv_privacy;
      TextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      id = R.id.tv_register;
      TextView tvRegister = ViewBindings.findChildViewById(rootView, id);
      if (tvRegister == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order, because several arguments
      // share a type and a swap would still compile.
      return new ActivityLoginBinding((ConstraintLayout) rootView, btnLogin, cbPrivacy, cbPwdEye,
          cbSavePassword, etPassword, etPhone, ivWechat, tvForget, tvPrivacy, tvRegister);
    }
    // Builds the message from the id's resource name rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
