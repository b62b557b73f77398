/*
 * Gives typed access to the views of the activity_message layout. Either inflate overload builds
 * the view tree and passes its root to bind. bind looks up each required child by id in a fixed
 * order and stores them in the final fields of a new instance, throwing on the first view it
 * cannot find. getRoot returns the outer ConstraintLayout that callers display or add to a parent.
 */
package com.elrivia.oxygen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrivia.oxygen.R;
import com.elrivia.oxygen.widgets.CommonTitleBar;
import com.elrivia.oxygen.widgets.MessageView;

/**
 * Instances can only be made by bind, so every public field is set and non-null for as long as the
 * holder exists.
 */
public final class ActivityMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clAlarmMessage;

  @NonNull
  public final ConstraintLayout clSystemMessage;

  @NonNull
  public final MessageView massageViewAlarm;

  @NonNull
  public final MessageView massageViewSys;

  @NonNull
  public final RecyclerView rvAlarms;

  @NonNull
  public final CommonTitleBar titleBar;

  @NonNull
  public final TextView tvAlarmContent;

  @NonNull
  public final TextView tvSystemContent;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final View vLine;

  /**
   * Private so that no holder exists unless bind has first found all ten views.
   */
  private ActivityMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clAlarmMessage, @NonNull ConstraintLayout clSystemMessage,
      @NonNull MessageView massageViewAlarm, @NonNull MessageView massageViewSys,
      @NonNull RecyclerView rvAlarms, @NonNull CommonTitleBar titleBar,
      @NonNull TextView tvAlarmContent, @NonNull TextView tvSystemContent, @NonNull TextView tvTip,
      @NonNull View vLine) {
    this.rootView = rootView;
    this.clAlarmMessage = clAlarmMessage;
    this.clSystemMessage = clSystemMessage;
    this.massageViewAlarm = massageViewAlarm;
    this.massageViewSys = massageViewSys;
    this.rvAlarms = rvAlarms;
    this.titleBar = titleBar;
    this.tvAlarmContent = tvAlarmContent;
    this.tvSystemContent = tvSystemContent;
    this.tvTip = tvTip;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater builds no layout params for the root, so the root's
    // layout_width and layout_height from the XML are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so inflate returns the layout's own root rather than the parent,
    // which is what bind needs; the parent, if given, still supplies layout params.
    View root = inflater.inflate(R.layout.activity_message, parent, false);
    // A true flag with a null parent ends in a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Every failed lookup breaks out of this block to the throw below, so reaching the return
    // means all ten views were found. Views are checked in this order and only the first missing
    // one is reported: with tv_tip and v_line both absent, the message names tv_tip.
    missingId: {
      id = R.id.cl_alarm_message;
      ConstraintLayout clAlarmMessage = ViewBindings.findChildViewById(rootView, id);
      if (clAlarmMessage == null) {
        break missingId;
      }

      id = R.id.cl_system_message;
      ConstraintLayout clSystemMessage = ViewBindings.findChildViewById(rootView, id);
      if (clSystemMessage == null) {
        break missingId;
      }

      id = R.id.massage_view_alarm;
      MessageView massageViewAlarm = ViewBindings.findChildViewById(rootView, id);
      if (massageViewAlarm == null) {
        break missingId;
      }

      id = R.id.massage_view_sys;
      MessageView massageViewSys = ViewBindings.findChildViewById(rootView, id);
      if (massageViewSys == null) {
        break missingId;
      }

      id = R.id.rv_alarms;
      RecyclerView rvAlarms = ViewBindings.findChildViewById(rootView, id);
      if (rvAlarms == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CommonTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_alarm_content;
      TextView tvAlarmContent = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmContent == null) {
        break missingId;
      }

      id = R.id.tv_system_content;
      TextView tvSystemContent = ViewBindings.findChildViewById(rootView, id);
      if (tvSystemContent == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // The cast assumes the view passed to bind is a ConstraintLayout; any other root raises
      // ClassCastException here.
      return new ActivityMessageBinding((ConstraintLayout) rootView, clAlarmMessage,
          clSystemMessage, massageViewAlarm, massageViewSys, rvAlarms, titleBar, tvAlarmContent,
          tvSystemContent, tvTip, vLine);
    }
    // id still holds the value from the lookup that failed, so the message names that view's
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
