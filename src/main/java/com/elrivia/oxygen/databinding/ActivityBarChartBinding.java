/*
 * Gives typed access to the views of the activity_bar_chart layout: a BarChart, two MTextViews, a
 * title bar, two TextViews and a plain view. inflate creates the tree and passes its root to bind,
 * which resolves the seven children by id under the root in a fixed order. The binding is built
 * only when all seven are found. The first absent view ends the search and is reported in a
 * NullPointerException.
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

import com.github.mikephil.charting.charts.BarChart;
import com.elrivia.oxygen.R;
import com.elrivia.oxygen.widgets.CommonTitleBar;
import com.elrivia.oxygen.widgets.MTextView;

public final class ActivityBarChartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BarChart barChart;

  @NonNull
  public final MTextView mtvDateEnd;

  @NonNull
  public final MTextView mtvDateStart;

  @NonNull
  public final CommonTitleBar titleBar;

  @NonNull
  public final TextView tvChartTitle;

  @NonNull
  public final TextView tvTo;

  /**
   * Typed as plain View, so bind accepts any view type under the v_top id.
   */
  @NonNull
  public final View vTop;

  private ActivityBarChartBinding(@NonNull ConstraintLayout rootView, @NonNull BarChart barChart,
      @NonNull MTextView mtvDateEnd, @NonNull MTextView mtvDateStart,
      @NonNull CommonTitleBar titleBar, @NonNull TextView tvChartTitle, @NonNull TextView tvTo,
      @NonNull View vTop) {
    this.rootView = rootView;
    this.barChart = barChart;
    this.mtvDateEnd = mtvDateEnd;
    this.mtvDateStart = mtvDateStart;
    this.titleBar = titleBar;
    this.tvChartTitle = tvChartTitle;
    this.tvTo = tvTo;
    this.vTop = vTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBarChartBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBarChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false gives the root matching layout params without
    // adding it. addView below does the attaching, so a true flag with a null parent fails.
    View root = inflater.inflate(R.layout.activity_bar_chart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBarChartBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each lookup searches the whole subtree under rootView, so these views need not be direct
      // children.
      id = R.id.bar_chart;
      BarChart barChart = ViewBindings.findChildViewById(rootView, id);
      if (barChart == null) {
        break missingId;
      }

      id = R.id.mtv_date_end;
      MTextView mtvDateEnd = ViewBindings.findChildViewById(rootView, id);
      if (mtvDateEnd == null) {
        break missingId;
      }

      id = R.id.mtv_date_start;
      MTextView mtvDateStart = ViewBindings.findChildViewById(rootView, id);
      if (mtvDateStart == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CommonTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_chart_title;
      TextView tvChartTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvChartTitle == null) {
        break missingId;
      }

      id = R.id.tv_to;
      TextView tvTo = ViewBindings.findChildViewById(rootView, id);
      if (tvTo == null) {
        break missingId;
      }

      id = R.id.v_top;
      View vTop = ViewBindings.findChildViewById(rootView, id);
      if (vTop == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed. The root cast throws ClassCastException if
      // the layout's top view is not a ConstraintLayout.
      return new ActivityBarChartBinding((ConstraintLayout) rootView, barChart, mtvDateEnd,
          mtvDateStart, titleBar, tvChartTitle, tvTo, vTop);
    }
    // Example: if only tv_to is missing, bind finds the first five views and breaks at tv_to. This
    // line then resolves that id to its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
