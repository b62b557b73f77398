/*
 * Gives typed access to the views of the activity_oxy_chart layout: an MPAndroidChart LineChart, a
 * FlowLayout, a Material TabLayout, a title bar and a label. Inflation builds the tree unattached
 * and passes its root to bind. bind looks up the five children by id in order and throws on the
 * first one missing. getRoot returns the outer ConstraintLayout.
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

import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.tabs.TabLayout;
import com.elrivia.oxygen.R;
import com.elrivia.oxygen.widgets.CommonTitleBar;
import com.elrivia.oxygen.widgets.flowlayout.FlowLayout;

/**
 * Final fields are set only through bind, so each view reference is non-null once a holder exists.
 */
public final class ActivityOxyChartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LineChart chart;

  @NonNull
  public final FlowLayout flTimeQuantum;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final CommonTitleBar titleBar;

  @NonNull
  public final TextView tvLabel;

  private ActivityOxyChartBinding(@NonNull ConstraintLayout rootView, @NonNull LineChart chart,
      @NonNull FlowLayout flTimeQuantum, @NonNull TabLayout tabLayout,
      @NonNull CommonTitleBar titleBar, @NonNull TextView tvLabel) {
    this.rootView = rootView;
    this.chart = chart;
    this.flTimeQuantum = flTimeQuantum;
    this.tabLayout = tabLayout;
    this.titleBar = titleBar;
    this.tvLabel = tvLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOxyChartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOxyChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned view is the layout root that bind expects; the parent
    // only lends layout params, and attaching happens below.
    View root = inflater.inflate(R.layout.activity_oxy_chart, parent, false);
    // Requires a non-null parent when true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOxyChartBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Reaching the return needs all five lookups to succeed. With chart and tv_label both missing,
    // the break at chart happens first, so only chart is named.
    missingId: {
      id = R.id.chart;
      LineChart chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      id = R.id.fl_time_quantum;
      FlowLayout flTimeQuantum = ViewBindings.findChildViewById(rootView, id);
      if (flTimeQuantum == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CommonTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_label;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      // Throws ClassCastException if the view given to bind is not a ConstraintLayout.
      return new ActivityOxyChartBinding((ConstraintLayout) rootView, chart, flTimeQuantum,
          tabLayout, titleBar, tvLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
