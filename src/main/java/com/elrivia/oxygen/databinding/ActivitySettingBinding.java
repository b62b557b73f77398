/*
 * Binds the settings screen layout, R.layout.activity_setting, to thirteen typed child views plus
 * its ConstraintLayout root. inflate produces the tree and delegates to bind. bind finds each
 * child by id under the root in declaration order, and only when all are present calls the private
 * constructor, which just stores them. A missing child aborts with a NullPointerException naming
 * the first absent id. A root of another type aborts with ClassCastException at the final cast, so
 * no partly filled binding escapes.
 */
package com.elrivia.oxygen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrivia.oxygen.R;
import com.elrivia.oxygen.widgets.CommonTitleBar;
import com.elrivia.oxygen.widgets.MTextView;

public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnLogout;

  @NonNull
  public final ImageView ivNext1;

  /**
   * Typed as MTextView, so the findChildViewById call in bind resolves to that type. A plain
   * TextView carrying id mtv_phone would fail that cast at runtime.
   */
  @NonNull
  public final MTextView mtvPhone;

  @NonNull
  public final RelativeLayout rlBindPhone;

  @NonNull
  public final RelativeLayout rlChangePassword;

  @NonNull
  public final RelativeLayout rlClearCache;

  @NonNull
  public final RelativeLayout rlCloseAccount;

  @NonNull
  public final RelativeLayout rlCurrentVersion;

  @NonNull
  public final RelativeLayout rlPrivacy;

  @NonNull
  public final RelativeLayout rlUserAgreement;

  @NonNull
  public final CommonTitleBar titleBar;

  @NonNull
  public final TextView tvCache;

  @NonNull
  public final TextView tvVersion;

  /**
   * Called only from bind after every lookup succeeded. The assignments are plain stores, so the
   * fields refer to the very views in the tree.
   */
  private ActivitySettingBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnLogout,
      @NonNull ImageView ivNext1, @NonNull MTextView mtvPhone, @NonNull RelativeLayout rlBindPhone,
      @NonNull RelativeLayout rlChangePassword, @NonNull RelativeLayout rlClearCache,
      @NonNull RelativeLayout rlCloseAccount, @NonNull RelativeLayout rlCurrentVersion,
      @NonNull RelativeLayout rlPrivacy, @NonNull RelativeLayout rlUserAgreement,
      @NonNull CommonTitleBar titleBar, @NonNull TextView tvCache, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.btnLogout = btnLogout;
    this.ivNext1 = ivNext1;
    this.mtvPhone = mtvPhone;
    this.rlBindPhone = rlBindPhone;
    this.rlChangePassword = rlChangePassword;
    this.rlClearCache = rlClearCache;
    this.rlCloseAccount = rlCloseAccount;
    this.rlCurrentVersion = rlCurrentVersion;
    this.rlPrivacy = rlPrivacy;
    this.rlUserAgreement = rlUserAgreement;
    this.titleBar = titleBar;
    this.tvCache = tvCache;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root's layout_ attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the inflater returns the layout root instead of the parent.
    // Attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    // Requires a non-null parent when true, since addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's id.
    int id;
    // Lookup order fixes the reported id. A layout lacking both rl_privacy and tv_cache reports
    // rl_privacy, the earlier lookup.
    missingId: {
      id = R.id.btn_logout;
      Button btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.iv_next1;
      ImageView ivNext1 = ViewBindings.findChildViewById(rootView, id);
      if (ivNext1 == null) {
        break missingId;
      }

      id = R.id.mtv_phone;
      MTextView mtvPhone = ViewBindings.findChildViewById(rootView, id);
      if (mtvPhone == null) {
        break missingId;
      }

      id = R.id.rl_bind_phone;
      RelativeLayout rlBindPhone = ViewBindings.findChildViewById(rootView, id);
      if (rlBindPhone == null) {
        break missingId;
      }

      id = R.id.rl_change_password;
      RelativeLayout rlChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (rlChangePassword == null) {
        break missingId;
      }

      id = R.id.rl_clear_cache;
      RelativeLayout rlClearCache = ViewBindings.findChildViewById(rootView, id);
      if (rlClearCache == null) {
        break missingId;
      }

      id = R.id.rl_close_account;
      RelativeLayout rlCloseAccount = ViewBindings.findChildViewById(rootView, id);
      if (rlCloseAccount == null) {
        break missingId;
      }

      id = R.id.rl_current_version;
      RelativeLayout rlCurrentVersion = ViewBindings.findChildViewById(rootView, id);
      if (rlCurrentVersion == null) {
        break missingId;
      }

      // rl_privacy is the same R.id constant the register screen's binding uses, since ids are
      // shared app-wide in one R class.
      id = R.id.rl_privacy;
      RelativeLayout rlPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (rlPrivacy == null) {
        break missingId;
      }

      id = R.id.rl_user_agreement;
      RelativeLayout rlUserAgreement = ViewBindings.findChildViewById(rootView, id);
      if (rlUserAgreement == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CommonTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_cache;
      TextView tvCache = ViewBindings.findChildViewById(rootView, id);
      if (tvCache == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // The cast of rootView happens only after all thirteen lookups pass. A missing child is
      // therefore reported ahead of a wrong root type.
      return new ActivitySettingBinding((ConstraintLayout) rootView, btnLogout, ivNext1, mtvPhone,
          rlBindPhone, rlChangePassword, rlClearCache, rlCloseAccount, rlCurrentVersion, rlPrivacy,
          rlUserAgreement, titleBar, tvCache, tvVersion);
    }
    // Builds the message from the full resource name. For example,
    // com.elrivia.oxygen:id/tv_version is reported when tv_version is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
