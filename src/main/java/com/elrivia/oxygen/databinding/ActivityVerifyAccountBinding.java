/*
 * Holds the views of activity_verify_account after confirming that each one exists. inflate always
 * inflates with attachToRoot false, adds the root to the parent itself when asked, and then calls
 * bind. bind looks up six views by id in a fixed order. The first one that is missing stops the
 * lookup and causes a NullPointerException naming that id's resource, so a successful instance has
 * every field set.
 */
package com.elrivia.oxygen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrivia.oxygen.R;
import com.elrivia.oxygen.widgets.CommonTitleBar;
import com.elrivia.oxygen.widgets.VerCodeView;

public final class ActivityVerifyAccountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnNextStep;

  @NonNull
  public final CommonTitleBar titleBar;

  @NonNull
  public final TextView tvAccountValue;

  @NonNull
  public final TextView tvGetVerificationCode;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final VerCodeView verifyView;

  /**
   * Private, so instances come only from bind, after all six lookups have succeeded.
   */
  private ActivityVerifyAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnNextStep, @NonNull CommonTitleBar titleBar,
      @NonNull TextView tvAccountValue, @NonNull TextView tvGetVerificationCode,
      @NonNull TextView tvTip, @NonNull VerCodeView verifyView) {
    this.rootView = rootView;
    this.btnNextStep = btnNextStep;
    this.titleBar = titleBar;
    this.tvAccountValue = tvAccountValue;
    this.tvGetVerificationCode = tvGetVerificationCode;
    this.tvTip = tvTip;
    this.verifyView = verifyView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVerifyAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach; the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVerifyAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then calling addView keeps the returned root equal to
    // the inflated view. With attachToParent true and a null parent, addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_verify_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVerifyAccountBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the missing view's id,
    // which the message below uses.
    missingId: {
      id = R.id.btn_next_step;
      Button btnNextStep = ViewBindings.findChildViewById(rootView, id);
      if (btnNextStep == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CommonTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_account_value;
      TextView tvAccountValue = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountValue == null) {
        break missingId;
      }

      id = R.id.tv_get_verification_code;
      TextView tvGetVerificationCode = ViewBindings.findChildViewById(rootView, id);
      if (tvGetVerificationCode == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.verify_view;
      VerCodeView verifyView = ViewBindings.findChildViewById(rootView, id);
      if (verifyView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new ActivityVerifyAccountBinding((ConstraintLayout) rootView, btnNextStep, titleBar,
          tvAccountValue, tvGetVerificationCode, tvTip, verifyView);
    }
    // Turns the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
