/*
 * Gives typed access to this layout's four required views. bind looks each one up under the root.
 * It either builds the binding with all of them or throws, naming the first id not found. Both
 * inflate overloads end in bind.
 */
package com.elrivia.oxygen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrivia.oxygen.R;
import com.elrivia.oxygen.widgets.CommonTitleBar;

/**
 * View binding for R.layout.activity_know_ledge_detail.
 */
public final class ActivityKnowLedgeDetailBinding implements ViewBinding {
  /**
   * Returned by getRoot; the other fields are views found under it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final CommonTitleBar titleBar;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvNewsTitle;

  private ActivityKnowLedgeDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flContainer, @NonNull CommonTitleBar titleBar, @NonNull TextView tvDate,
      @NonNull TextView tvNewsTitle) {
    this.rootView = rootView;
    this.flContainer = flContainer;
    this.titleBar = titleBar;
    this.tvDate = tvDate;
    this.tvNewsTitle = tvNewsTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityKnowLedgeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: no parent, never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKnowLedgeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view manually means attachToParent true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.activity_know_ledge_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityKnowLedgeDetailBinding bind(@NonNull View rootView) {
    int id;
    // If any lookup returns null, control jumps past the return to the throw, with id naming that
    // view. flContainer is checked first and tvNewsTitle last.
    missingId: {
      id = R.id.fl_container;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CommonTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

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

      // Casts the root; a root that is not a ConstraintLayout throws ClassCastException here.
      return new ActivityKnowLedgeDetailBinding((ConstraintLayout) rootView, flContainer, titleBar,
          tvDate, tvNewsTitle);
    }
    // getResourceName converts the int id to its name, so a missing tv_date yields a message
    // ending in id/tv_date.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
