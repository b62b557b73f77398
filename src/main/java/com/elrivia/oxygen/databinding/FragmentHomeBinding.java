/*
 * Inflates the home screen layout and finds its ten named child views, holding them in final
 * fields so callers need no further lookups. Both inflate overloads lead into bind. bind checks
 * every child in a fixed order, then either builds the binding through the private constructor or
 * throws an exception naming the first id it could not find. The binding has no mutable state, and
 * getRoot returns the same ConstraintLayout that bind was given.
 */
package com.elrivia.oxygen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;
import com.elrivia.oxygen.R;
import com.elrivia.oxygen.widgets.MessageView;

public final class FragmentHomeBinding implements ViewBinding {
  /**
   * The root of the inflated layout. bind casts whatever view it receives to ConstraintLayout, so
   * a root of any other type fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Banner banner;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivWifiIcon;

  @NonNull
  public final MessageView messageView;

  @NonNull
  public final RelativeLayout rlAddDev;

  @NonNull
  public final RecyclerView rvDevices;

  @NonNull
  public final SmartRefreshLayout smartLayout;

  @NonNull
  public final TextView tvAddImmediately;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWifiTip;

  /**
   * Only bind calls this constructor, and it has already checked every argument for null. Each
   * public field is therefore non-null for as long as the binding exists.
   */
  private FragmentHomeBinding(@NonNull ConstraintLayout rootView, @NonNull Banner banner,
      @NonNull ImageView ivAdd, @NonNull ImageView ivWifiIcon, @NonNull MessageView messageView,
      @NonNull RelativeLayout rlAddDev, @NonNull RecyclerView rvDevices,
      @NonNull SmartRefreshLayout smartLayout, @NonNull TextView tvAddImmediately,
      @NonNull TextView tvTitle, @NonNull TextView tvWifiTip) {
    this.rootView = rootView;
    this.banner = banner;
    this.ivAdd = ivAdd;
    this.ivWifiIcon = ivWifiIcon;
    this.messageView = messageView;
    this.rlAddDev = rlAddDev;
    this.rvDevices = rvDevices;
    this.smartLayout = smartLayout;
    this.tvAddImmediately = tvAddImmediately;
    this.tvTitle = tvTitle;
    this.tvWifiTip = tvWifiTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot derive layout params for the root, and the root stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // always done by the explicit addView below, so a null parent with attachToParent true throws
    // NullPointerException there.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // This labeled block works as an early exit. A failed lookup breaks out with id still holding
    // that view's id, skips the constructor and falls through to the throw.
    missingId: {
      // Lookups run from banner to tv_wifi_tip. If both iv_add and tv_title are missing, only
      // iv_add is reported, because the block stops at the first miss.
      id = R.id.banner;
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.iv_add;
      ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.iv_wifi_icon;
      ImageView ivWifiIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivWifiIcon == null) {
        break missingId;
      }

      id = R.id.message_view;
      MessageView messageView = ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
        break missingId;
      }

      id = R.id.rl_add_dev;
      RelativeLayout rlAddDev = ViewBindings.findChildViewById(rootView, id);
      if (rlAddDev == null) {
        break missingId;
      }

      id = R.id.rv_devices;
      RecyclerView rvDevices = ViewBindings.findChildViewById(rootView, id);
      if (rvDevices == null) {
        break missingId;
      }

      id = R.id.smart_layout;
      SmartRefreshLayout smartLayout = ViewBindings.findChildViewById(rootView, id);
      if (smartLayout == null) {
        break missingId;
      }

      id = R.id.tv_add_immediately;
      TextView tvAddImmediately = ViewBindings.findChildViewById(rootView, id);
      if (tvAddImmediately == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_wifi_tip;
      TextView tvWifiTip = ViewBindings.findChildViewById(rootView, id);
      if (tvWifiTip == null) {
        break missingId;
      }

      // Reached only when all ten lookups have succeeded.
      return new FragmentHomeBinding((ConstraintLayout) rootView, banner, ivAdd, ivWifiIcon,
          messageView, rlAddDev, rvDevices, smartLayout, tvAddImmediately, tvTitle, tvWifiTip);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    // It throws Resources.NotFoundException instead if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
