/*
 * Binds the device-config item layout, which holds seventeen named views: three icon, value and
 * unit groups, each with its LinearLayout, plus a main device icon, two MTextView labels and two
 * time texts. Callers inflate through either inflate overload or pass an existing root to bind.
 * bind resolves every child by ID in one pass, in the order the fields are declared, and the
 * constructor only stores the results. Any view absent from the layout makes bind throw, so the
 * layout and the field list must be changed together.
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

public final class ItemDeviceConfigVpListBinding implements ViewBinding {
  /**
   * The item's root; bind casts the passed view to ConstraintLayout, so a layout with a different
   * root type fails there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAirInflowIcon;

  /**
   * Typed TextView despite its iv prefix; the same holds for the other unit and value fields
   * below.
   */
  @NonNull
  public final TextView ivAirInflowUnit;

  @NonNull
  public final TextView ivAirInflowValue;

  @NonNull
  public final ImageView ivConcentrationIcon;

  @NonNull
  public final TextView ivConcentrationUnit;

  @NonNull
  public final TextView ivConcentrationValue;

  @NonNull
  public final ImageView ivDeviceMainIcon;

  @NonNull
  public final ImageView ivTemperateIcon;

  @NonNull
  public final TextView ivTemperateUnit;

  @NonNull
  public final TextView ivTemperateValue;

  /**
   * MTextView is the app's own widget class; the generic lookup in bind assigns to this type, so a
   * view of another class under mtv_connect_status throws ClassCastException.
   */
  @NonNull
  public final MTextView mtvConnectStatus;

  @NonNull
  public final MTextView mtvLocation;

  /**
   * This row and the two below are typed LinearLayout; bind fails if the layout uses another
   * ViewGroup for them.
   */
  @NonNull
  public final LinearLayout rlAirInflow;

  @NonNull
  public final LinearLayout rlConcentration;

  @NonNull
  public final LinearLayout rlTemperate;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTimeTip;

  /**
   * Private, so every instance comes from bind, which only calls it once all seventeen views are
   * found.
   */
  private ItemDeviceConfigVpListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivAirInflowIcon, @NonNull TextView ivAirInflowUnit,
      @NonNull TextView ivAirInflowValue, @NonNull ImageView ivConcentrationIcon,
      @NonNull TextView ivConcentrationUnit, @NonNull TextView ivConcentrationValue,
      @NonNull ImageView ivDeviceMainIcon, @NonNull ImageView ivTemperateIcon,
      @NonNull TextView ivTemperateUnit, @NonNull TextView ivTemperateValue,
      @NonNull MTextView mtvConnectStatus, @NonNull MTextView mtvLocation,
      @NonNull LinearLayout rlAirInflow, @NonNull LinearLayout rlConcentration,
      @NonNull LinearLayout rlTemperate, @NonNull TextView tvTime, @NonNull TextView tvTimeTip) {
    this.rootView = rootView;
    this.ivAirInflowIcon = ivAirInflowIcon;
    this.ivAirInflowUnit = ivAirInflowUnit;
    this.ivAirInflowValue = ivAirInflowValue;
    this.ivConcentrationIcon = ivConcentrationIcon;
    this.ivConcentrationUnit = ivConcentrationUnit;
    this.ivConcentrationValue = ivConcentrationValue;
    this.ivDeviceMainIcon = ivDeviceMainIcon;
    this.ivTemperateIcon = ivTemperateIcon;
    this.ivTemperateUnit = ivTemperateUnit;
    this.ivTemperateValue = ivTemperateValue;
    this.mtvConnectStatus = mtvConnectStatus;
    this.mtvLocation = mtvLocation;
    this.rlAirInflow = rlAirInflow;
    this.rlConcentration = rlConcentration;
    this.rlTemperate = rlTemperate;
    this.tvTime = tvTime;
    this.tvTimeTip = tvTimeTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeviceConfigVpListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root has no parent-derived layout params; it stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceConfigVpListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but false keeps root as the inflated item, not the parent, so bind receives
    // the right tree; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_device_config_vp_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceConfigVpListBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first miss: if rl_concentration is absent, the
    // thirteen earlier lookups succeed, it fails as the fourteenth, the last three are skipped,
    // and id names rl_concentration in the error.
    missingId: {
      id = R.id.iv_air_inflow_icon;
      // findChildViewById searches the root's descendants, so these IDs must sit below the root,
      // not on it.
      ImageView ivAirInflowIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAirInflowIcon == null) {
        break missingId;
      }

      id = R.id.iv_air_inflow_unit;
      TextView ivAirInflowUnit = ViewBindings.findChildViewById(rootView, id);
      if (ivAirInflowUnit == null) {
        break missingId;
      }

      id = R.id.iv_air_inflow_value;
      TextView ivAirInflowValue = ViewBindings.findChildViewById(rootView, id);
      if (ivAirInflowValue == null) {
        break missingId;
      }

      id = R.id.iv_concentration_icon;
      ImageView ivConcentrationIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivConcentrationIcon == null) {
        break missingId;
      }

      id = R.id.iv_concentration_unit;
      TextView ivConcentrationUnit = ViewBindings.findChildViewById(rootView, id);
      if (ivConcentrationUnit == null) {
        break missingId;
      }

      id = R.id.iv_concentration_value;
      TextView ivConcentrationValue = ViewBindings.findChildViewById(rootView, id);
      if (ivConcentrationValue == null) {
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

      id = R.id.iv_temperate_unit;
      TextView ivTemperateUnit = ViewBindings.findChildViewById(rootView, id);
      if (ivTemperateUnit == null) {
        break missingId;
      }

      id = R.id.iv_temperate_value;
      TextView ivTemperateValue = ViewBindings.findChildViewById(rootView, id);
      if (ivTemperateValue == null) {
        break missingId;
      }

      // Each typed assignment checks the found view's class, so a wrong widget type throws
      // ClassCastException, not the missing-view error.
      id = R.id.mtv_connect_status;
      MTextView mtvConnectStatus = ViewBindings.findChildViewById(rootView, id);
      if (mtvConnectStatus == null) {
        break missingId;
      }

      id = R.id.mtv_location;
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

      // Reached only when all seventeen references are non-null, matching the constructor's
      // NonNull contract.
      return new ItemDeviceConfigVpListBinding((ConstraintLayout) rootView, ivAirInflowIcon,
          ivAirInflowUnit, ivAirInflowValue, ivConcentrationIcon, ivConcentrationUnit,
          ivConcentrationValue, ivDeviceMainIcon, ivTemperateIcon, ivTemperateUnit,
          ivTemperateValue, mtvConnectStatus, mtvLocation, rlAirInflow, rlConcentration,
          rlTemperate, tvTime, tvTimeTip);
    }
    // Turns the numeric id into its resource name so the exception says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
