/*
 * Turns the device-control layout into one holder of 34 typed view references plus the root.
 * inflate builds the tree from R.layout.activity_device_control and passes its root to bind, which
 * finds each required child by id and hands all of them to the private constructor. The fields mix
 * platform widgets, app widgets (CommonTitleBar, HalfCircleProgressView, MTextView) and library
 * ones (BubbleSeekBar, ShadowLayout, QMUIAlphaTextView), so callers get each view already cast.
 * Both entry points end in bind, so either fails with a NullPointerException naming the first
 * absent id.
 */
package com.elrivia.oxygen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lihang.ShadowLayout;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.xw.repo.BubbleSeekBar;
import com.elrivia.oxygen.R;
import com.elrivia.oxygen.widgets.CommonTitleBar;
import com.elrivia.oxygen.widgets.HalfCircleProgressView;
import com.elrivia.oxygen.widgets.MTextView;

public final class ActivityDeviceControlBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnUsingTime;

  @NonNull
  public final BubbleSeekBar bubbleSeeker;

  @NonNull
  public final ShadowLayout flSeekerContainer;

  @NonNull
  public final HalfCircleProgressView hcProgress;

  @NonNull
  public final ImageButton iBtnSwitch;

  @NonNull
  public final ImageView ivBloodOxygen;

  @NonNull
  public final ImageView ivConcentrationBg;

  @NonNull
  public final ImageView ivHeartRate;

  /**
   * Typed as MTextView, matching the class that bind casts the R.id.iv_setting lookup to.
   */
  @NonNull
  public final MTextView ivSetting;

  @NonNull
  public final MTextView mtvMute;

  @NonNull
  public final MTextView mtvTimer;

  @NonNull
  public final RelativeLayout rlStatus;

  @NonNull
  public final ShadowLayout shadowRunningTime;

  @NonNull
  public final ShadowLayout shadowSeekerValue;

  @NonNull
  public final CommonTitleBar titleBar;

  @NonNull
  public final TextView tvBloodOxygenTip;

  @NonNull
  public final TextView tvBloodOxygenUnit;

  @NonNull
  public final TextView tvBloodOxygenValue;

  @NonNull
  public final TextView tvConcentrationLabel;

  @NonNull
  public final TextView tvConcentrationPercentValue;

  @NonNull
  public final TextView tvConnectStatus;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvHeartRateTip;

  @NonNull
  public final TextView tvHeartRateUnit;

  @NonNull
  public final TextView tvHeartRateValue;

  @NonNull
  public final TextView tvOxygenFlowRate;

  @NonNull
  public final TextView tvRunningTime;

  @NonNull
  public final TextView tvRunningTimeValue;

  @NonNull
  public final TextView tvSeekerValue;

  @NonNull
  public final TextView tvTotalRunningTime;

  @NonNull
  public final TextView tvTotalRunningTimeValue;

  @NonNull
  public final TextView tvUnit;

  /**
   * Declared as plain View, so any view class carrying R.id.v_mask satisfies the lookup.
   */
  @NonNull
  public final View vMask;

  /**
   * Typed as QMUIAlphaTextView; if the view with R.id.v_status_dot is of another class, bind
   * throws ClassCastException.
   */
  @NonNull
  public final QMUIAlphaTextView vStatusDot;

  /**
   * Private, so an instance exists only once bind has found all 34 views. Parameters follow
   * alphabetical id order, the same order in which bind passes them.
   */
  private ActivityDeviceControlBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnUsingTime, @NonNull BubbleSeekBar bubbleSeeker,
      @NonNull ShadowLayout flSeekerContainer, @NonNull HalfCircleProgressView hcProgress,
      @NonNull ImageButton iBtnSwitch, @NonNull ImageView ivBloodOxygen,
      @NonNull ImageView ivConcentrationBg, @NonNull ImageView ivHeartRate,
      @NonNull MTextView ivSetting, @NonNull MTextView mtvMute, @NonNull MTextView mtvTimer,
      @NonNull RelativeLayout rlStatus, @NonNull ShadowLayout shadowRunningTime,
      @NonNull ShadowLayout shadowSeekerValue, @NonNull CommonTitleBar titleBar,
      @NonNull TextView tvBloodOxygenTip, @NonNull TextView tvBloodOxygenUnit,
      @NonNull TextView tvBloodOxygenValue, @NonNull TextView tvConcentrationLabel,
      @NonNull TextView tvConcentrationPercentValue, @NonNull TextView tvConnectStatus,
      @NonNull TextView tvDeviceName, @NonNull TextView tvHeartRateTip,
      @NonNull TextView tvHeartRateUnit, @NonNull TextView tvHeartRateValue,
      @NonNull TextView tvOxygenFlowRate, @NonNull TextView tvRunningTime,
      @NonNull TextView tvRunningTimeValue, @NonNull TextView tvSeekerValue,
      @NonNull TextView tvTotalRunningTime, @NonNull TextView tvTotalRunningTimeValue,
      @NonNull TextView tvUnit, @NonNull View vMask, @NonNull QMUIAlphaTextView vStatusDot) {
    this.rootView = rootView;
    this.btnUsingTime = btnUsingTime;
    this.bubbleSeeker = bubbleSeeker;
    this.flSeekerContainer = flSeekerContainer;
    this.hcProgress = hcProgress;
    this.iBtnSwitch = iBtnSwitch;
    this.ivBloodOxygen = ivBloodOxygen;
    this.ivConcentrationBg = ivConcentrationBg;
    this.ivHeartRate = ivHeartRate;
    this.ivSetting = ivSetting;
    this.mtvMute = mtvMute;
    this.mtvTimer = mtvTimer;
    this.rlStatus = rlStatus;
    this.shadowRunningTime = shadowRunningTime;
    this.shadowSeekerValue = shadowSeekerValue;
    this.titleBar = titleBar;
    this.tvBloodOxygenTip = tvBloodOxygenTip;
    this.tvBloodOxygenUnit = tvBloodOxygenUnit;
    this.tvBloodOxygenValue = tvBloodOxygenValue;
    this.tvConcentrationLabel = tvConcentrationLabel;
    this.tvConcentrationPercentValue = tvConcentrationPercentValue;
    this.tvConnectStatus = tvConnectStatus;
    this.tvDeviceName = tvDeviceName;
    this.tvHeartRateTip = tvHeartRateTip;
    this.tvHeartRateUnit = tvHeartRateUnit;
    this.tvHeartRateValue = tvHeartRateValue;
    this.tvOxygenFlowRate = tvOxygenFlowRate;
    this.tvRunningTime = tvRunningTime;
    this.tvRunningTimeValue = tvRunningTimeValue;
    this.tvSeekerValue = tvSeekerValue;
    this.tvTotalRunningTime = tvTotalRunningTime;
    this.tvTotalRunningTimeValue = tvTotalRunningTimeValue;
    this.tvUnit = tvUnit;
    this.vMask = vMask;
    this.vStatusDot = vStatusDot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root that bind received, so callers get the very view the fields were
    // looked up in.
    return rootView;
  }

  @NonNull
  public static ActivityDeviceControlBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a tree with no parent: no parent layout params are applied and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params for the root
    // from parent, while still returning the layout's own root, which bind needs, rather than
    // parent. addView then attaches it, so a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_device_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Delegates all lookups to bind, so inflating and binding an existing tree share one failure
    // path.
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceControlBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Lookups run in alphabetical id order, from btn_using_time to v_status_dot; when several
    // views are absent, only the first in that order is named.
    missingId: {
      id = R.id.btn_using_time;
      // findChildViewById casts to the variable's type, so a view with this id but a different
      // class throws ClassCastException here and never reaches the null check.
      Button btnUsingTime = ViewBindings.findChildViewById(rootView, id);
      if (btnUsingTime == null) {
        break missingId;
      }

      id = R.id.bubble_seeker;
      // BubbleSeekBar is a library class; the view with R.id.bubble_seeker must be that class or a
      // subclass for this assignment to succeed.
      BubbleSeekBar bubbleSeeker = ViewBindings.findChildViewById(rootView, id);
      if (bubbleSeeker == null) {
        break missingId;
      }

      id = R.id.fl_seeker_container;
      ShadowLayout flSeekerContainer = ViewBindings.findChildViewById(rootView, id);
      if (flSeekerContainer == null) {
        break missingId;
      }

      id = R.id.hc_progress;
      HalfCircleProgressView hcProgress = ViewBindings.findChildViewById(rootView, id);
      if (hcProgress == null) {
        break missingId;
      }

      id = R.id.i_btn_switch;
      // i_btn_switch sorts before iv_blood_oxygen because an underscore comes before the letter v,
      // which is why this lookup precedes the ImageView ones.
      ImageButton iBtnSwitch = ViewBindings.findChildViewById(rootView, id);
      if (iBtnSwitch == null) {
        break missingId;
      }

      id = R.id.iv_blood_oxygen;
      ImageView ivBloodOxygen = ViewBindings.findChildViewById(rootView, id);
      if (ivBloodOxygen == null) {
        break missingId;
      }

      id = R.id.iv_concentration_bg;
      ImageView ivConcentrationBg = ViewBindings.findChildViewById(rootView, id);
      if (ivConcentrationBg == null) {
        break missingId;
      }

      id = R.id.iv_heart_rate;
      ImageView ivHeartRate = ViewBindings.findChildViewById(rootView, id);
      if (ivHeartRate == null) {
        break missingId;
      }

      id = R.id.iv_setting;
      // The id R.id.iv_setting is read here as an MTextView, so that view must be an MTextView or
      // a subclass of it.
      MTextView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.mtv_mute;
      MTextView mtvMute = ViewBindings.findChildViewById(rootView, id);
      if (mtvMute == null) {
        break missingId;
      }

      id = R.id.mtv_timer;
      MTextView mtvTimer = ViewBindings.findChildViewById(rootView, id);
      if (mtvTimer == null) {
        break missingId;
      }

      id = R.id.rl_status;
      RelativeLayout rlStatus = ViewBindings.findChildViewById(rootView, id);
      if (rlStatus == null) {
        break missingId;
      }

      id = R.id.shadow_running_time;
      // Three lookups target ShadowLayout (fl_seeker_container, shadow_running_time,
      // shadow_seeker_value), so they are told apart only by id, not by type.
      ShadowLayout shadowRunningTime = ViewBindings.findChildViewById(rootView, id);
      if (shadowRunningTime == null) {
        break missingId;
      }

      id = R.id.shadow_seeker_value;
      ShadowLayout shadowSeekerValue = ViewBindings.findChildViewById(rootView, id);
      if (shadowSeekerValue == null) {
        break missingId;
      }

      id = R.id.title_bar;
      // R.id.title_bar is also looked up by the other bindings; the search stays inside rootView,
      // so here it finds only this layout's title bar.
      CommonTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_blood_oxygen_tip;
      TextView tvBloodOxygenTip = ViewBindings.findChildViewById(rootView, id);
      if (tvBloodOxygenTip == null) {
        break missingId;
      }

      id = R.id.tv_blood_oxygen_unit;
      TextView tvBloodOxygenUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvBloodOxygenUnit == null) {
        break missingId;
      }

      id = R.id.tv_blood_oxygen_value;
      TextView tvBloodOxygenValue = ViewBindings.findChildViewById(rootView, id);
      if (tvBloodOxygenValue == null) {
        break missingId;
      }

      id = R.id.tv_concentration_label;
      TextView tvConcentrationLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvConcentrationLabel == null) {
        break missingId;
      }

      id = R.id.tv_concentration_percent_value;
      TextView tvConcentrationPercentValue = ViewBindings.findChildViewById(rootView, id);
      if (tvConcentrationPercentValue == null) {
        break missingId;
      }

      id = R.id.tv_connect_status;
      TextView tvConnectStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectStatus == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_heart_rate_tip;
      TextView tvHeartRateTip = ViewBindings.findChildViewById(rootView, id);
      if (tvHeartRateTip == null) {
        break missingId;
      }

      id = R.id.tv_heart_rate_unit;
      TextView tvHeartRateUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvHeartRateUnit == null) {
        break missingId;
      }

      id = R.id.tv_heart_rate_value;
      TextView tvHeartRateValue = ViewBindings.findChildViewById(rootView, id);
      if (tvHeartRateValue == null) {
        break missingId;
      }

      id = R.id.tv_oxygen_flow_rate;
      TextView tvOxygenFlowRate = ViewBindings.findChildViewById(rootView, id);
      if (tvOxygenFlowRate == null) {
        break missingId;
      }

      id = R.id.tv_running_time;
      // tv_running_time and tv_running_time_value are separate ids; the shorter one sorts first,
      // so if both are absent the message names tv_running_time.
      TextView tvRunningTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRunningTime == null) {
        break missingId;
      }

      id = R.id.tv_running_time_value;
      TextView tvRunningTimeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvRunningTimeValue == null) {
        break missingId;
      }

      id = R.id.tv_seeker_value;
      TextView tvSeekerValue = ViewBindings.findChildViewById(rootView, id);
      if (tvSeekerValue == null) {
        break missingId;
      }

      id = R.id.tv_total_running_time;
      TextView tvTotalRunningTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalRunningTime == null) {
        break missingId;
      }

      id = R.id.tv_total_running_time_value;
      TextView tvTotalRunningTimeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalRunningTimeValue == null) {
        break missingId;
      }

      id = R.id.tv_unit;
      TextView tvUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit == null) {
        break missingId;
      }

      id = R.id.v_mask;
      // As a plain View, any element carrying R.id.v_mask passes this lookup; only its absence
      // fails.
      View vMask = ViewBindings.findChildViewById(rootView, id);
      if (vMask == null) {
        break missingId;
      }

      id = R.id.v_status_dot;
      QMUIAlphaTextView vStatusDot = ViewBindings.findChildViewById(rootView, id);
      if (vStatusDot == null) {
        break missingId;
      }

      // Arguments must match the constructor's parameter order. With 17 TextView parameters in a
      // row, swapping two of them would still compile but bind the wrong views to fields.
      return new ActivityDeviceControlBinding((ConstraintLayout) rootView, btnUsingTime,
          bubbleSeeker, flSeekerContainer, hcProgress, iBtnSwitch, ivBloodOxygen,
          ivConcentrationBg, ivHeartRate, ivSetting, mtvMute, mtvTimer, rlStatus,
          shadowRunningTime, shadowSeekerValue, titleBar, tvBloodOxygenTip, tvBloodOxygenUnit,
          tvBloodOxygenValue, tvConcentrationLabel, tvConcentrationPercentValue, tvConnectStatus,
          tvDeviceName, tvHeartRateTip, tvHeartRateUnit, tvHeartRateValue, tvOxygenFlowRate,
          tvRunningTime, tvRunningTimeValue, tvSeekerValue, tvTotalRunningTime,
          tvTotalRunningTimeValue, tvUnit, vMask, vStatusDot);
    }
    // Example: with every view through tv_unit present but v_mask absent, id holds R.id.v_mask,
    // and getResourceName yields a name ending in ":id/v_mask" for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
