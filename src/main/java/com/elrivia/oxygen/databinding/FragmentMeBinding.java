/*
 * Inflates the profile-style "me" screen layout and finds its eleven named children, holding them
 * in final fields. Those children are a head image, an item container, six RelativeLayout rows and
 * three text views. Both inflate overloads funnel into bind. bind checks every child in a fixed
 * order, then either builds the binding through the private constructor or throws an exception
 * naming the first missing id. The binding has no mutable state, and getRoot returns the
 * ConstraintLayout passed to bind.
 */
package com.elrivia.oxygen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrivia.oxygen.R;

public final class FragmentMeBinding implements ViewBinding {
  /**
   * The root view. bind casts whatever it receives to ConstraintLayout, so a different root type
   * fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final LinearLayout llItems;

  @NonNull
  public final RelativeLayout rlAboutUs;

  @NonNull
  public final RelativeLayout rlAfterSale;

  @NonNull
  public final RelativeLayout rlFeedback;

  @NonNull
  public final RelativeLayout rlLanguage;

  @NonNull
  public final RelativeLayout rlServiceOnline;

  @NonNull
  public final RelativeLayout rlSetting;

  @NonNull
  public final TextView tvEdit;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this constructor, after a null check on each view, so every public field is
   * non-null.
   */
  private FragmentMeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivHead,
      @NonNull LinearLayout llItems, @NonNull RelativeLayout rlAboutUs,
      @NonNull RelativeLayout rlAfterSale, @NonNull RelativeLayout rlFeedback,
      @NonNull RelativeLayout rlLanguage, @NonNull RelativeLayout rlServiceOnline,
      @NonNull RelativeLayout rlSetting, @NonNull TextView tvEdit, @NonNull TextView tvName,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivHead = ivHead;
    this.llItems = llItems;
    this.rlAboutUs = rlAboutUs;
    this.rlAfterSale = rlAfterSale;
    this.rlFeedback = rlFeedback;
    this.rlLanguage = rlLanguage;
    this.rlServiceOnline = rlServiceOnline;
    this.rlSetting = rlSetting;
    this.tvEdit = tvEdit;
    this.tvName = tvName;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; addView does that below. With attachToParent
    // true, a null parent throws NullPointerException at that call.
    View root = inflater.inflate(R.layout.fragment_me, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // This labeled block is the early exit. Any null lookup breaks out with id holding that view's
    // id, the constructor is skipped and the throw below runs.
    missingId: {
      // Lookups go iv_head, ll_items, the six rl_ rows, then the three text views. If rl_feedback
      // and tv_name are both missing, only rl_feedback is reported.
      id = R.id.iv_head;
      ImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.ll_items;
      LinearLayout llItems = ViewBindings.findChildViewById(rootView, id);
      if (llItems == null) {
        break missingId;
      }

      id = R.id.rl_about_us;
      RelativeLayout rlAboutUs = ViewBindings.findChildViewById(rootView, id);
      if (rlAboutUs == null) {
        break missingId;
      }

      id = R.id.rl_after_sale;
      RelativeLayout rlAfterSale = ViewBindings.findChildViewById(rootView, id);
      if (rlAfterSale == null) {
        break missingId;
      }

      id = R.id.rl_feedback;
      RelativeLayout rlFeedback = ViewBindings.findChildViewById(rootView, id);
      if (rlFeedback == null) {
        break missingId;
      }

      id = R.id.rl_language;
      RelativeLayout rlLanguage = ViewBindings.findChildViewById(rootView, id);
      if (rlLanguage == null) {
        break missingId;
      }

      id = R.id.rl_service_online;
      RelativeLayout rlServiceOnline = ViewBindings.findChildViewById(rootView, id);
      if (rlServiceOnline == null) {
        break missingId;
      }

      id = R.id.rl_setting;
      RelativeLayout rlSetting = ViewBindings.findChildViewById(rootView, id);
      if (rlSetting == null) {
        break missingId;
      }

      id = R.id.tv_edit;
      TextView tvEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // tv_title is also looked up by other bindings, but each search covers only the root handed
      // to this bind.
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed.
      return new FragmentMeBinding((ConstraintLayout) rootView, ivHead, llItems, rlAboutUs,
          rlAfterSale, rlFeedback, rlLanguage, rlServiceOnline, rlSetting, tvEdit, tvName,
          tvTitle);
    }
    // getResourceName gives the id's full package:type/entry name for the message. It throws
    // Resources.NotFoundException if the id is not in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
