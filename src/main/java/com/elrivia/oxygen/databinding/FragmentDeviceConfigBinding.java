/*
 * Holds typed references to the views of the fragment_device_config layout: five icons, value and
 * unit text pairs for three readings, their three LinearLayout rows, a location view, a connection
 * status text and three more text views. inflate builds the tree and hands its root to bind. bind
 * resolves all nineteen children by id in declaration order and returns a holder only if each one
 * is found; otherwise it throws with the first missing id. The fields are final and set once, so a
 * binding stays tied to the view tree it was built from.
 */
package com.elrivia.oxygen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrivia.oxygen.R;
import com.elrivia.oxygen.widgets.MTextView;

public final class FragmentDeviceConfigBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAirInflowIcon;

  @NonNull
  public final ImageView ivConcentrationIcon;

  @NonNull
  public final ImageView ivConnType;

  @NonNull
  public final ImageView ivDeviceMainIcon;

  @NonNull
  public final ImageView ivTemperateIcon;

  /**
   * MTextView is the app's own widget class; the view at mtv_location must be that class, because
   * bind's typed assignment casts the found view.
   */
  @NonNull
  public final MTextView mtvLocation;

  /**
   * Typed as LinearLayout, so rl_air_inflow in the layout must be a LinearLayout, or bind throws
   * ClassCastException when it assigns the found view; the same holds for the other two rows.
   */
  @NonNull
  public final LinearLayout rlAirInflow;

  @NonNull
  public final LinearLayout rlConcentration;

  @NonNull
  public final LinearLayout rlTemperate;

  @NonNull
  public final TextView tvAirInflowUnit;

  @NonNull
  public final TextView tvAirInflowValue;

  @NonNull
  public final TextView tvConcentrationUnit;

  @NonNull
  public final TextView tvConcentrationValue;

  @NonNull
  public final TextView tvConnectStatus;

  @NonNull
  public final TextView tvTemperateUnit;

  @NonNull
  public final TextView tvTemperateValue;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTimeTip;

  @NonNull
  public final TextView tvTotalTime;

  /**
   * Reached only from bind, after all nineteen lookups have succeeded, so every argument is
   * non-null by the time it is stored.
   */
  private FragmentDeviceConfigBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivAirInflowIcon, @NonNull ImageView ivConcentrationIcon,
      @NonNull ImageView ivConnType, @NonNull ImageView ivDeviceMainIcon,
      @NonNull ImageView ivTemperateIcon, @NonNull MTextView mtvLocation,
      @NonNull LinearLayout rlAirInflow, @NonNull LinearLayout rlConcentration,
      @NonNull LinearLayout rlTemperate, @NonNull TextView tvAirInflowUnit,
      @NonNull TextView tvAirInflowValue, @NonNull TextView tvConcentrationUnit,
      @NonNull TextView tvConcentrationValue, @NonNull TextView tvConnectStatus,
      @NonNull TextView tvTemperateUnit, @NonNull TextView tvTemperateValue,
      @NonNull TextView tvTime, @NonNull TextView tvTimeTip, @NonNull TextView tvTotalTime) {
    this.rootView = rootView;
    this.ivAirInflowIcon = ivAirInflowIcon;
    this.ivConcentrationIcon = ivConcentrationIcon;
    this.ivConnType = ivConnType;
    this.ivDeviceMainIcon = ivDeviceMainIcon;
    this.ivTemperateIcon = ivTemperateIcon;
    this.mtvLocation = mtvLocation;
    this.rlAirInflow = rlAirInflow;
    this.rlConcentration = rlConcentration;
    this.rlTemperate = rlTemperate;
    this.tvAirInflowUnit = tvAirInflowUnit;
    this.tvAirInflowValue = tvAirInflowValue;
    this.tvConcentrationUnit = tvConcentrationUnit;
    this.tvConcentrationValue = tvConcentrationValue;
    this.tvConnectStatus = tvConnectStatus;
    this.tvTemperateUnit = tvTemperateUnit;
    this.tvTemperateValue = tvTemperateValue;
    this.tvTime = tvTime;
    this.tvTimeTip = tvTimeTip;
    this.tvTotalTime = tvTotalTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceConfigBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that inflates with no parent and no attachment; the caller then owns
    // placing the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater apply the root's layout_ attributes
    // through the parent's LayoutParams type without adding it; a true attachToParent with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_device_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceConfigBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // On success all nineteen lookups run, each a search beneath rootView; on the first failure
    // the block exits and the remaining ids are skipped.
    missingId: {
      id = R.id.iv_air_inflow_icon;
      ImageView ivAirInflowIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAirInflowIcon == null) {
        break missingId;
      }

      id = R.id.iv_concentration_icon;
      ImageView ivConcentrationIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivConcentrationIcon == null) {
        break missingId;
      }

      id = R.id.iv_conn_type;
      ImageView ivConnType = ViewBindings.findChildViewById(rootView, id);
      if (ivConnType == null) {
        break missingId;
      }

      id = R.id.iv_device_main_icon;
      ImageView ivDeviceMainIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceMainIcon == null) {
        break missingId;
      }

      id = R.id.iv_temperate_icon;
      ImageView ivTemperateIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTemperateIcon == null) {
        break missingId;
      }

      id = R.id.mtv_location;
      // findChildViewById is generic, so the declared local type decides the cast; a view of the
      // wrong class under this id throws ClassCastException, not the missing-view exception below.
      MTextView mtvLocation = ViewBindings.findChildViewById(rootView, id);
      if (mtvLocation == null) {
        break missingId;
      }

      id = R.id.rl_air_inflow;
      LinearLayout rlAirInflow = ViewBindings.findChildViewById(rootView, id);
      if (rlAirInflow == null) {
        break missingId;
      }

      id = R.id.rl_concentration;
      LinearLayout rlConcentration = ViewBindings.findChildViewById(rootView, id);
      if (rlConcentration == null) {
        break missingId;
      }

      id = R.id.rl_temperate;
      LinearLayout rlTemperate = ViewBindings.findChildViewById(rootView, id);
      if (rlTemperate == null) {
        break missingId;
      }

      id = R.id.tv_air_inflow_unit;
      TextView tvAirInflowUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvAirInflowUnit == null) {
        break missingId;
      }

      id = R.id.tv_air_inflow_value;
      TextView tvAirInflowValue = ViewBindings.findChildViewById(rootView, id);
      if (tvAirInflowValue == null) {
        break missingId;
      }

      id = R.id.tv_concentration_unit;
      TextView tvConcentrationUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvConcentrationUnit == null) {
        break missingId;
      }

      id = R.id.tv_concentration_value;
      TextView tvConcentrationValue = ViewBindings.findChildViewById(rootView, id);
      if (tvConcentrationValue == null) {
        break missingId;
      }

      id = R.id.tv_connect_status;
      TextView tvConnectStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectStatus == null) {
        break missingId;
      }

      id = R.id.tv_temperate_unit;
      TextView tvTemperateUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperateUnit == null) {
        break missingId;
      }

      id = R.id.tv_temperate_value;
      TextView tvTemperateValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperateValue == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_time_tip;
      TextView tvTimeTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeTip == null) {
        break missingId;
      }

      id = R.id.tv_total_time;
      TextView tvTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalTime == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout for this cast; children are searched beneath
      // rootView, so the root's own id is not looked up.
      return new FragmentDeviceConfigBinding((ConstraintLayout) rootView, ivAirInflowIcon,
          ivConcentrationIcon, ivConnType, ivDeviceMainIcon, ivTemperateIcon, mtvLocation,
          rlAirInflow, rlConcentration, rlTemperate, tvAirInflowUnit, tvAirInflowValue,
          tvConcentrationUnit, tvConcentrationValue, tvConnectStatus, tvTemperateUnit,
          tvTemperateValue, tvTime, tvTimeTip, tvTotalTime);
    }
    // Example: if tv_connect_status is missing, the thirteen lookups before it succeed, id holds
    // R.id.tv_connect_status, and the five lookups after it never run, so only that name appears
    // in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so a caller catching by type must catch that class to handle
    // a layout that lacks a required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
