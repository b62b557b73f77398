/*
 * Binds the views of the activity_oxy_device_control2 layout to typed final fields, so callers
 * reach each view directly instead of looking it up by id. Either inflate overload builds the view
 * tree from that layout, may add it to a parent, and hands it to bind. bind finds all 42 required
 * child views by id under the root and passes them, with the root cast to ConstraintLayout, to the
 * private constructor. If any required view is absent, bind throws instead of returning a partly
 * filled binding, so every field of a returned instance is non-null.
 */
package com.elrivia.oxygen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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

/**
 * 氧气设备页面UI组件
 */
public final class ActivityOxyDeviceControl2Binding implements ViewBinding {
    /**
     * Root of the bound tree: the same object given to bind, after its cast to ConstraintLayout.
     * It is private and exposed only through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Every public view field is final and assigned once by the constructor, so a binding keeps
     * pointing at the views found when bind ran. Inflating the layout again needs a new binding
     * from inflate or bind.
     */
    @NonNull
    public final Button btnUsingTime;

    @NonNull
    public final BubbleSeekBar bubbleSeeker;

    @NonNull
    public final ConstraintLayout clDiffusionConcentration;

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
     * Typed as MTextView, so the element carrying this id must be that class or a subclass, or the
     * assignment in bind fails with a cast error.
     */
    @NonNull
    public final MTextView ivSetting;

    @NonNull
    public final MTextView mtvSwitchMode;

    @NonNull
    public final MTextView mtvTimer;

    @NonNull
    public final RadioButton rbDiffusionOff;

    @NonNull
    public final RadioButton rbDiffusionOn;

    @NonNull
    public final RadioGroup rgSwitch;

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
    public final TextView tvDiffusionConcentration;

    @NonNull
    public final TextView tvHeartRateTip;

    @NonNull
    public final TextView tvHeartRateUnit;

    @NonNull
    public final TextView tvHeartRateValue;

    @NonNull
    public final TextView tvLabel;

    @NonNull
    public final TextView tvOxygenFlowRate;

    @NonNull
    public final TextView tvOxygenFlowTitle;

    @NonNull
    public final TextView tvPercent;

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
     * Declared as plain View, so only View methods are available on it without a cast, and bind
     * accepts a view of any class for this id.
     */
    @NonNull
    public final View vMask;

    /**
     * Typed as the QMUI library's QMUIAlphaTextView, so the element with this id must be that
     * class or a subclass.
     */
    @NonNull
    public final QMUIAlphaTextView vStatusDot;

    /**
     * Private, so bind is the only way to create an instance. The parameters are positional and
     * most share the type TextView, so swapping two of them in bind's call would still compile but
     * put each view into the other's field. Keep the order here, in the field list and in bind's
     * call the same.
     */
    private ActivityOxyDeviceControl2Binding(@NonNull ConstraintLayout rootView,
            @NonNull Button btnUsingTime, @NonNull BubbleSeekBar bubbleSeeker,
            @NonNull ConstraintLayout clDiffusionConcentration,
            @NonNull ShadowLayout flSeekerContainer, @NonNull HalfCircleProgressView hcProgress,
            @NonNull ImageButton iBtnSwitch, @NonNull ImageView ivBloodOxygen,
            @NonNull ImageView ivConcentrationBg, @NonNull ImageView ivHeartRate,
            @NonNull MTextView ivSetting, @NonNull MTextView mtvSwitchMode,
            @NonNull MTextView mtvTimer, @NonNull RadioButton rbDiffusionOff,
            @NonNull RadioButton rbDiffusionOn, @NonNull RadioGroup rgSwitch,
            @NonNull RelativeLayout rlStatus, @NonNull ShadowLayout shadowRunningTime,
            @NonNull ShadowLayout shadowSeekerValue, @NonNull CommonTitleBar titleBar,
            @NonNull TextView tvBloodOxygenTip, @NonNull TextView tvBloodOxygenUnit,
            @NonNull TextView tvBloodOxygenValue, @NonNull TextView tvConcentrationLabel,
            @NonNull TextView tvConcentrationPercentValue, @NonNull TextView tvConnectStatus,
            @NonNull TextView tvDeviceName, @NonNull TextView tvDiffusionConcentration,
            @NonNull TextView tvHeartRateTip, @NonNull TextView tvHeartRateUnit,
            @NonNull TextView tvHeartRateValue, @NonNull TextView tvLabel,
            @NonNull TextView tvOxygenFlowRate, @NonNull TextView tvOxygenFlowTitle,
            @NonNull TextView tvPercent, @NonNull TextView tvRunningTime,
            @NonNull TextView tvRunningTimeValue, @NonNull TextView tvSeekerValue,
            @NonNull TextView tvTotalRunningTime, @NonNull TextView tvTotalRunningTimeValue,
            @NonNull TextView tvUnit, @NonNull View vMask,
            @NonNull QMUIAlphaTextView vStatusDot) {
        // Plain reference copies; the constructor neither reads nor changes any view.
        this.rootView = rootView;
        this.btnUsingTime = btnUsingTime;
        this.bubbleSeeker = bubbleSeeker;
        this.clDiffusionConcentration = clDiffusionConcentration;
        this.flSeekerContainer = flSeekerContainer;
        this.hcProgress = hcProgress;
        this.iBtnSwitch = iBtnSwitch;
        this.ivBloodOxygen = ivBloodOxygen;
        this.ivConcentrationBg = ivConcentrationBg;
        this.ivHeartRate = ivHeartRate;
        this.ivSetting = ivSetting;
        this.mtvSwitchMode = mtvSwitchMode;
        this.mtvTimer = mtvTimer;
        this.rbDiffusionOff = rbDiffusionOff;
        this.rbDiffusionOn = rbDiffusionOn;
        this.rgSwitch = rgSwitch;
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
        this.tvDiffusionConcentration = tvDiffusionConcentration;
        this.tvHeartRateTip = tvHeartRateTip;
        this.tvHeartRateUnit = tvHeartRateUnit;
        this.tvHeartRateValue = tvHeartRateValue;
        this.tvLabel = tvLabel;
        this.tvOxygenFlowRate = tvOxygenFlowRate;
        this.tvOxygenFlowTitle = tvOxygenFlowTitle;
        this.tvPercent = tvPercent;
        this.tvRunningTime = tvRunningTime;
        this.tvRunningTimeValue = tvRunningTimeValue;
        this.tvSeekerValue = tvSeekerValue;
        this.tvTotalRunningTime = tvTotalRunningTime;
        this.tvTotalRunningTimeValue = tvTotalRunningTimeValue;
        this.tvUnit = tvUnit;
        this.vMask = vMask;
        this.vStatusDot = vStatusDot;
    }

    /**
     * Returns the layout's root view, as the ViewBinding interface requires. The covariant return
     * type lets callers use it as a ConstraintLayout without casting.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and without attaching. With a null parent, LayoutInflater cannot
     * build layout params for the root element, so layout_* attributes set on that root are not
     * applied.
     */
    @NonNull
    public static ActivityOxyDeviceControl2Binding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityOxyDeviceControl2Binding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false and adds the view by hand afterwards. Passing
        // parent still lets the inflater create layout params that match the parent's type, and
        // the returned view is the inflated layout root rather than the parent, which is what bind
        // needs.
        View root = inflater.inflate(R.layout.activity_oxy_device_control2, parent, false);
        // When attachToParent is true, parent must be non-null; otherwise parent.addView throws
        // NullPointerException before any binding is made.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after attaching, so if a required view is missing the inflated root stays
        // added to parent when bind throws.
        return bind(root);
    }

    /**
     * Looks up each required view under rootView in a fixed order and builds the binding only when
     * all are found. ViewBindings.findChildViewById has a generic return that is cast at each
     * assignment, so a view whose class does not match its field type fails with
     * ClassCastException rather than the missing-view exception. rootView must also be a
     * ConstraintLayout for the final cast to succeed.
     */
    @NonNull
    public static ActivityOxyDeviceControl2Binding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // The order of these checks decides which id is reported. If both tv_unit and v_mask
            // were absent, tv_unit is checked first, so the exception names tv_unit and v_mask is
            // never looked up.
            id = R.id.btn_using_time;
            // id is set before each lookup so that, when a break leaves the block, it still holds
            // the id that was just searched for. Every following lookup repeats this
            // set-then-search pattern.
            Button btnUsingTime = ViewBindings.findChildViewById(rootView, id);
            if (btnUsingTime == null) {
                break missingId;
            }

            id = R.id.bubble_seeker;
            // BubbleSeekBar comes from an outside library; as with every lookup here, only the
            // view's presence and class are checked, not its state.
            BubbleSeekBar bubbleSeeker = ViewBindings.findChildViewById(rootView, id);
            if (bubbleSeeker == null) {
                break missingId;
            }

            id = R.id.cl_diffusion_concentration;
            ConstraintLayout clDiffusionConcentration = ViewBindings.findChildViewById(rootView, id);
            if (clDiffusionConcentration == null) {
                break missingId;
            }

            id = R.id.fl_seeker_container;
            ShadowLayout flSeekerContainer = ViewBindings.findChildViewById(rootView, id);
            if (flSeekerContainer == null) {
                break missingId;
            }

            id = R.id.hc_progress;
            // HalfCircleProgressView is one of the app's own widgets; the element with this id
            // must be that class or a subclass.
            HalfCircleProgressView hcProgress = ViewBindings.findChildViewById(rootView, id);
            if (hcProgress == null) {
                break missingId;
            }

            id = R.id.i_btn_switch;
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
            MTextView ivSetting = ViewBindings.findChildViewById(rootView, id);
            if (ivSetting == null) {
                break missingId;
            }

            id = R.id.mtv_switch_mode;
            MTextView mtvSwitchMode = ViewBindings.findChildViewById(rootView, id);
            if (mtvSwitchMode == null) {
                break missingId;
            }

            id = R.id.mtv_timer;
            MTextView mtvTimer = ViewBindings.findChildViewById(rootView, id);
            if (mtvTimer == null) {
                break missingId;
            }

            id = R.id.rb_diffusion_off;
            RadioButton rbDiffusionOff = ViewBindings.findChildViewById(rootView, id);
            if (rbDiffusionOff == null) {
                break missingId;
            }

            id = R.id.rb_diffusion_on;
            RadioButton rbDiffusionOn = ViewBindings.findChildViewById(rootView, id);
            if (rbDiffusionOn == null) {
                break missingId;
            }

            // rgSwitch is looked up after rbDiffusionOff and rbDiffusionOn. The order of these
            // lookups is independent of where the views sit in the tree and only affects which
            // missing id is reported first.
            id = R.id.rg_switch;
            RadioGroup rgSwitch = ViewBindings.findChildViewById(rootView, id);
            if (rgSwitch == null) {
                break missingId;
            }

            id = R.id.rl_status;
            RelativeLayout rlStatus = ViewBindings.findChildViewById(rootView, id);
            if (rlStatus == null) {
                break missingId;
            }

            id = R.id.shadow_running_time;
            ShadowLayout shadowRunningTime = ViewBindings.findChildViewById(rootView, id);
            if (shadowRunningTime == null) {
                break missingId;
            }

            id = R.id.shadow_seeker_value;
            ShadowLayout shadowSeekerValue = ViewBindings.findChildViewById(rootView, id);
            if (shadowSeekerValue == null) {
                break missingId;
            }

            // ActivityProductBinding also requires title_bar. Each binding searches for it only
            // under its own root, so the same id in two layouts does not make either binding pick
            // up the other's view.
            id = R.id.title_bar;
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

            id = R.id.tv_diffusion_concentration;
            TextView tvDiffusionConcentration = ViewBindings.findChildViewById(rootView, id);
            if (tvDiffusionConcentration == null) {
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

            id = R.id.tv_label;
            TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvLabel == null) {
                break missingId;
            }

            id = R.id.tv_oxygen_flow_rate;
            TextView tvOxygenFlowRate = ViewBindings.findChildViewById(rootView, id);
            if (tvOxygenFlowRate == null) {
                break missingId;
            }

            id = R.id.tv_oxygen_flow_title;
            TextView tvOxygenFlowTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvOxygenFlowTitle == null) {
                break missingId;
            }

            id = R.id.tv_percent;
            TextView tvPercent = ViewBindings.findChildViewById(rootView, id);
            if (tvPercent == null) {
                break missingId;
            }

            id = R.id.tv_running_time;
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

            // A plain View lookup: a view of any class carrying v_mask satisfies it, unlike the
            // typed lookups around it.
            id = R.id.v_mask;
            View vMask = ViewBindings.findChildViewById(rootView, id);
            if (vMask == null) {
                break missingId;
            }

            // Last required lookup. Reaching the return below means all 42 views were found, so no
            // constructor argument is null.
            id = R.id.v_status_dot;
            QMUIAlphaTextView vStatusDot = ViewBindings.findChildViewById(rootView, id);
            if (vStatusDot == null) {
                break missingId;
            }

            // The cast of rootView to ConstraintLayout happens only after every lookup has
            // succeeded. A root of another class therefore passes all the id checks and then fails
            // here with ClassCastException.
            return new ActivityOxyDeviceControl2Binding((ConstraintLayout) rootView, btnUsingTime,
                    bubbleSeeker, clDiffusionConcentration, flSeekerContainer, hcProgress,
                    iBtnSwitch, ivBloodOxygen, ivConcentrationBg, ivHeartRate, ivSetting,
                    mtvSwitchMode, mtvTimer, rbDiffusionOff, rbDiffusionOn, rgSwitch, rlStatus,
                    shadowRunningTime, shadowSeekerValue, titleBar, tvBloodOxygenTip,
                    tvBloodOxygenUnit, tvBloodOxygenValue, tvConcentrationLabel,
                    tvConcentrationPercentValue, tvConnectStatus, tvDeviceName,
                    tvDiffusionConcentration, tvHeartRateTip, tvHeartRateUnit, tvHeartRateValue,
                    tvLabel, tvOxygenFlowRate, tvOxygenFlowTitle, tvPercent, tvRunningTime,
                    tvRunningTimeValue, tvSeekerValue, tvTotalRunningTime,
                    tvTotalRunningTimeValue, tvUnit, vMask, vStatusDot);
        }
        // Reached only through a break, with id holding the id of the failed lookup.
        // getResourceName gives the full name in package:type/entry form, so a missing v_mask
        // yields a message ending in id/v_mask.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here keeps bind's NonNull contract: a caller gets either a complete binding or
        // an exception, never null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
