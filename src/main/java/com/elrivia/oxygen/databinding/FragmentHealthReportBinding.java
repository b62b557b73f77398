/*
 * Holds typed references to the views of the fragment_health_report layout: a SmartRefreshLayout,
 * a LinearLayout container, a RelativeLayout, a SpinKitView, and fourteen text views named for
 * names, dates, tips and heart-rate and oxygen figures. inflate produces the tree, and bind
 * resolves all eighteen children by id in declaration order. bind returns a holder only when every
 * child exists and otherwise throws with the first missing id. getRoot gives the ConstraintLayout
 * at the top of the tree.
 */
package com.elrivia.oxygen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.ybq.android.spinkit.SpinKitView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.elrivia.oxygen.R;

public final class FragmentHealthReportBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llContainer;

  /**
   * Typed as RelativeLayout; if rl_loading is any other class in the layout, bind's typed
   * assignment throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout rlLoading;

  @NonNull
  public final SmartRefreshLayout smartLayout;

  /**
   * SpinKitView comes from the SpinKit library, so the layout must declare that class at spin_kit
   * for the lookup to assign.
   */
  @NonNull
  public final SpinKitView spinKit;

  @NonNull
  public final TextView tvData;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvHeartRateAverage;

  @NonNull
  public final TextView tvHeartRateYesterday;

  @NonNull
  public final TextView tvLoadTip;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNormalBloodOxygen;

  @NonNull
  public final TextView tvNormalHeartRate;

  @NonNull
  public final TextView tvOxygenAverage;

  @NonNull
  public final TextView tvOxygenYesterday;

  @NonNull
  public final TextView tvTimeYesterday;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTotalTime;

  /**
   * Reached only from bind after all eighteen children were found, so each field holds a non-null
   * view for the life of the binding.
   */
  private FragmentHealthReportBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llContainer, @NonNull RelativeLayout rlLoading,
      @NonNull SmartRefreshLayout smartLayout, @NonNull SpinKitView spinKit, @NonNull TextView tvData,
      @NonNull TextView tvDate, @NonNull TextView tvHeartRateAverage,
      @NonNull TextView tvHeartRateYesterday, @NonNull TextView tvLoadTip, @NonNull TextView tvName,
      @NonNull TextView tvNormalBloodOxygen, @NonNull TextView tvNormalHeartRate,
      @NonNull TextView tvOxygenAverage, @NonNull TextView tvOxygenYesterday,
      @NonNull TextView tvTimeYesterday, @NonNull TextView tvTip, @NonNull TextView tvTitle,
      @NonNull TextView tvTotalTime) {
    this.rootView = rootView;
    this.llContainer = llContainer;
    this.rlLoading = rlLoading;
    this.smartLayout = smartLayout;
    this.spinKit = spinKit;
    this.tvData = tvData;
    this.tvDate = tvDate;
    this.tvHeartRateAverage = tvHeartRateAverage;
    this.tvHeartRateYesterday = tvHeartRateYesterday;
    this.tvLoadTip = tvLoadTip;
    this.tvName = tvName;
    this.tvNormalBloodOxygen = tvNormalBloodOxygen;
    this.tvNormalHeartRate = tvNormalHeartRate;
    this.tvOxygenAverage = tvOxygenAverage;
    this.tvOxygenYesterday = tvOxygenYesterday;
    this.tvTimeYesterday = tvTimeYesterday;
    this.tvTip = tvTip;
    this.tvTitle = tvTitle;
    this.tvTotalTime = tvTotalTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHealthReportBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes are not applied; the caller
    // attaches the result itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHealthReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the root's layout params for parent's type;
    // addView then attaches exactly once, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_health_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHealthReportBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups follow field order; each sets id before searching, so a break leaves the missing
    // view's id behind for the message below.
    missingId: {
      id = R.id.ll_container;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.rl_loading;
      RelativeLayout rlLoading = ViewBindings.findChildViewById(rootView, id);
      if (rlLoading == null) {
        break missingId;
      }

      // R.id.smart_layout is the same constant FragmentDiscoveryBinding looks up; the two stay
      // apart because each search covers only the given rootView's descendants.
      id = R.id.smart_layout;
      SmartRefreshLayout smartLayout = ViewBindings.findChildViewById(rootView, id);
      if (smartLayout == null) {
        break missingId;
      }

      id = R.id.spin_kit;
      SpinKitView spinKit = ViewBindings.findChildViewById(rootView, id);
      if (spinKit == null) {
        break missingId;
      }

      id = R.id.tv_data;
      TextView tvData = ViewBindings.findChildViewById(rootView, id);
      if (tvData == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_heart_rate_average;
      TextView tvHeartRateAverage = ViewBindings.findChildViewById(rootView, id);
      if (tvHeartRateAverage == null) {
        break missingId;
      }

      id = R.id.tv_heart_rate_yesterday;
      TextView tvHeartRateYesterday = ViewBindings.findChildViewById(rootView, id);
      if (tvHeartRateYesterday == null) {
        break missingId;
      }

      id = R.id.tv_load_tip;
      TextView tvLoadTip = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadTip == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_normal_blood_oxygen;
      TextView tvNormalBloodOxygen = ViewBindings.findChildViewById(rootView, id);
      if (tvNormalBloodOxygen == null) {
        break missingId;
      }

      id = R.id.tv_normal_heart_rate;
      TextView tvNormalHeartRate = ViewBindings.findChildViewById(rootView, id);
      if (tvNormalHeartRate == null) {
        break missingId;
      }

      id = R.id.tv_oxygen_average;
      TextView tvOxygenAverage = ViewBindings.findChildViewById(rootView, id);
      if (tvOxygenAverage == null) {
        break missingId;
      }

      id = R.id.tv_oxygen_yesterday;
      TextView tvOxygenYesterday = ViewBindings.findChildViewById(rootView, id);
      if (tvOxygenYesterday == null) {
        break missingId;
      }

      id = R.id.tv_time_yesterday;
      TextView tvTimeYesterday = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeYesterday == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_total_time;
      TextView tvTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalTime == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast, regardless of how many children were
      // found.
      return new FragmentHealthReportBinding((ConstraintLayout) rootView, llContainer, rlLoading,
          smartLayout, spinKit, tvData, tvDate, tvHeartRateAverage, tvHeartRateYesterday, tvLoadTip,
          tvName, tvNormalBloodOxygen, tvNormalHeartRate, tvOxygenAverage, tvOxygenYesterday,
          tvTimeYesterday, tvTip, tvTitle, tvTotalTime);
    }
    // Example: if tv_tip is missing, the fifteen lookups before it succeed, id equals R.id.tv_tip,
    // and tv_title and tv_total_time are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
