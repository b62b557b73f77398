/*
 * Turns the discovery-detail layout into one holder of eight typed child views plus the root.
 * inflate builds the tree from R.layout.activity_discovery_detail, and bind looks up each view by
 * id in alphabetical id order, then passes them to the private constructor. Either path fails with
 * a NullPointerException naming the first absent id.
 */
package com.elrivia.oxygen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

public final class ActivityDiscoveryDetailBinding implements ViewBinding {
  /**
   * Returned by getRoot, which narrows the interface's View return type to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final ImageView ivProductIcon;

  @NonNull
  public final RelativeLayout rlProduct;

  @NonNull
  public final CommonTitleBar titleBar;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvNewsTitle;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvProductName;

  /**
   * Private; the only caller is bind, after all eight lookups succeed, and each field is set once.
   */
  private ActivityDiscoveryDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flContainer, @NonNull ImageView ivProductIcon,
      @NonNull RelativeLayout rlProduct, @NonNull CommonTitleBar titleBar, @NonNull TextView tvDate,
      @NonNull TextView tvNewsTitle, @NonNull TextView tvPrice,
      @NonNull TextView tvProductName) {
    this.rootView = rootView;
    this.flContainer = flContainer;
    this.ivProductIcon = ivProductIcon;
    this.rlProduct = rlProduct;
    this.titleBar = titleBar;
    this.tvDate = tvDate;
    this.tvNewsTitle = tvNewsTitle;
    this.tvPrice = tvPrice;
    this.tvProductName = tvProductName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDiscoveryDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDiscoveryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the returned view is the layout's root rather than parent. When
    // attachToParent is true, addView attaches it, and parent must be non-null.
    View root = inflater.inflate(R.layout.activity_discovery_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDiscoveryDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.fl_container;
      // The variable's type sets the cast inside findChildViewById, so a view with this id that is
      // not a FrameLayout throws ClassCastException instead of taking the null branch.
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.iv_product_icon;
      ImageView ivProductIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivProductIcon == null) {
        break missingId;
      }

      id = R.id.rl_product;
      RelativeLayout rlProduct = ViewBindings.findChildViewById(rootView, id);
      if (rlProduct == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CommonTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // tv_date sorts before tv_news_title, so with both absent the message names tv_date.
      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_news_title;
      TextView tvNewsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNewsTitle == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_product_name;
      TextView tvProductName = ViewBindings.findChildViewById(rootView, id);
      if (tvProductName == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order; the four TextViews sit together, so
      // swapping two would compile yet bind the wrong views.
      return new ActivityDiscoveryDetailBinding((ConstraintLayout) rootView, flContainer,
          ivProductIcon, rlProduct, titleBar, tvDate, tvNewsTitle, tvPrice, tvProductName);
    }
    // Example: with the first seven views present and tv_product_name absent, id holds
    // R.id.tv_product_name, and the message ends in ":id/tv_product_name".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
