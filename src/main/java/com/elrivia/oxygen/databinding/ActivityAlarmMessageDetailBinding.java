/*
 * Gives typed access to the views of the activity_alarm_message_detail layout: a title bar and
 * three TextViews. bind looks up the four children by id, in a fixed order, under the given root
 * and builds the binding only when all exist. inflate creates the tree first and then calls bind.
 */
package com.elrivia.oxygen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrivia.oxygen.R;
import com.elrivia.oxygen.widgets.CommonTitleBar;

public final class ActivityAlarmMessageDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CommonTitleBar titleBar;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvMessageTitle;

  /**
   * Private, so every instance comes from bind and therefore holds only non-null views.
   */
  private ActivityAlarmMessageDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommonTitleBar titleBar, @NonNull TextView tvContent, @NonNull TextView tvDate,
      @NonNull TextView tvMessageTitle) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.tvContent = tvContent;
    this.tvDate = tvDate;
    this.tvMessageTitle = tvMessageTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlarmMessageDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlarmMessageDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached, and the optional parent supplies layout params.
    // addView attaches the root only when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_alarm_message_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlarmMessageDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The title bar is checked first, so if it and tv_date are both absent, the error names
      // title_bar.
      id = R.id.title_bar;
      CommonTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_message_title;
      TextView tvMessageTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageTitle == null) {
        break missingId;
      }

      // Casting the root assumes the layout's top view is a ConstraintLayout; anything else throws
      // ClassCastException.
      return new ActivityAlarmMessageDetailBinding((ConstraintLayout) rootView, titleBar, tvContent,
          tvDate, tvMessageTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
