/*
 * Gives typed access to the nine views of the activity_alarm_config layout: three MTextViews,
 * three RelativeLayouts, a title bar and two plain views. inflate creates the tree and passes it
 * to bind, which checks each id in turn under the root. The binding is built only when all nine
 * are found. Since each lookup depends on nothing but the root, the order only decides which id is
 * reported when several are missing. All fields are final and set once, so the binding is a fixed
 * snapshot of those views.
 */
package com.elrivia.oxygen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrivia.oxygen.R;
import com.elrivia.oxygen.widgets.CommonTitleBar;
import com.elrivia.oxygen.widgets.MTextView;

public final class ActivityAlarmConfigBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MTextView mtvAirInflow;

  @NonNull
  public final MTextView mtvConcentration;

  @NonNull
  public final MTextView mtvTemperate;

  @NonNull
  public final RelativeLayout rlAirInflow;

  @NonNull
  public final RelativeLayout rlConcentration;

  @NonNull
  public final RelativeLayout rlTemperate;

  @NonNull
  public final CommonTitleBar titleBar;

  /**
   * Typed as plain View, so any view carrying the v_line_1 id satisfies bind.
   */
  @NonNull
  public final View vLine1;

  @NonNull
  public final View vLine2;

  private ActivityAlarmConfigBinding(@NonNull ConstraintLayout rootView,
      @NonNull MTextView mtvAirInflow, @NonNull MTextView mtvConcentration,
      @NonNull MTextView mtvTemperate, @NonNull RelativeLayout rlAirInflow,
      @NonNull RelativeLayout rlConcentration, @NonNull RelativeLayout rlTemperate,
      @NonNull CommonTitleBar titleBar, @NonNull View vLine1, @NonNull View vLine2) {
    this.rootView = rootView;
    this.mtvAirInflow = mtvAirInflow;
    this.mtvConcentration = mtvConcentration;
    this.mtvTemperate = mtvTemperate;
    this.rlAirInflow = rlAirInflow;
    this.rlConcentration = rlConcentration;
    this.rlTemperate = rlTemperate;
    this.titleBar = titleBar;
    this.vLine1 = vLine1;
    this.vLine2 = vLine2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlarmConfigBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, leaving the caller to place getRoot in the
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlarmConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag is fixed; attachment happens through addView below, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_alarm_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlarmConfigBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The id variable is updated before each lookup so that, after any break, it names the view
      // that failed.
      id = R.id.mtv_air_inflow;
      MTextView mtvAirInflow = ViewBindings.findChildViewById(rootView, id);
      if (mtvAirInflow == null) {
        break missingId;
      }

      id = R.id.mtv_concentration;
      MTextView mtvConcentration = ViewBindings.findChildViewById(rootView, id);
      if (mtvConcentration == null) {
        break missingId;
      }

      id = R.id.mtv_temperate;
      MTextView mtvTemperate = ViewBindings.findChildViewById(rootView, id);
      if (mtvTemperate == null) {
        break missingId;
      }

      id = R.id.rl_air_inflow;
      RelativeLayout rlAirInflow = ViewBindings.findChildViewById(rootView, id);
      if (rlAirInflow == null) {
        break missingId;
      }

      id = R.id.rl_concentration;
      RelativeLayout rlConcentration = ViewBindings.findChildViewById(rootView, id);
      if (rlConcentration == null) {
        break missingId;
      }

      id = R.id.rl_temperate;
      RelativeLayout rlTemperate = ViewBindings.findChildViewById(rootView, id);
      if (rlTemperate == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CommonTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // A plain View lookup matches whatever type the view with this id has. The typed lookups
      // above instead throw ClassCastException on a type mismatch.
      id = R.id.v_line_1;
      View vLine1 = ViewBindings.findChildViewById(rootView, id);
      if (vLine1 == null) {
        break missingId;
      }

      id = R.id.v_line_2;
      View vLine2 = ViewBindings.findChildViewById(rootView, id);
      if (vLine2 == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order. The root is cast, so a layout whose
      // top view is not a ConstraintLayout throws here.
      return new ActivityAlarmConfigBinding((ConstraintLayout) rootView, mtvAirInflow,
          mtvConcentration, mtvTemperate, rlAirInflow, rlConcentration, rlTemperate, titleBar,
          vLine1, vLine2);
    }
    // Worked case: with mtv_temperate and v_line_2 both absent, the block breaks at mtv_temperate
    // and the message names only that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
