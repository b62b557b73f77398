/*
 * Binds pop_sex_selector: a LinearLayout root holding cancel and confirm text views and a wheel
 * selector, wv_sex. The ids and view types match those read by PopCommonSelectorBinding, though
 * each class inflates its own layout. bind fills the fields only after all three ids resolve;
 * otherwise it throws naming the missing one.
 */
package com.elrivia.oxygen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrivia.oxygen.R;
import com.elrivia.oxygen.widgets.wheelview.WheelView;

/**
 * View binding for R.layout.pop_sex_selector.
 */
public final class PopSexSelectorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final WheelView wvSex;

  private PopSexSelectorBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCancel,
      @NonNull TextView tvConfirm, @NonNull WheelView wvSex) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.wvSex = wvSex;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopSexSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopSexSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pop_sex_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopSexSelectorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order here only decides which id is reported when several are missing. tv_cancel is
      // checked first, so a layout lacking both tv_cancel and wv_sex reports tv_cancel.
      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.wv_sex;
      WheelView wvSex = ViewBindings.findChildViewById(rootView, id);
      if (wvSex == null) {
        break missingId;
      }

      // The cast to LinearLayout is checked only at runtime and throws ClassCastException for any
      // other root type.
      return new PopSexSelectorBinding((LinearLayout) rootView, tvCancel, tvConfirm, wvSex);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
