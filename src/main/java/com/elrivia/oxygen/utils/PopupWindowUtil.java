/*
 * Builds, shows and returns popup windows: a device action menu placed just above an anchor view,
 * a centered alarm notice, and bottom-sliding wheel pickers for hour and minute, sex, or any list
 * of strings. Each show method inflates its binding, creates a focusable PopupWindow, shows it at
 * once, then wires click listeners that call back and dismiss. The popup is returned so callers
 * can dismiss it themselves. Every method except showEditDevice calls setDarkBackground, which
 * sets the popup's dismiss listener; a later setOnDismissListener call on the returned popup
 * replaces it, and the activity window then stays dimmed. The nested entity classes get accessors
 * from Lombok @Data and feed the wheels through IWheelEntity.
 */
package com.elrivia.oxygen.utils;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.PopupWindow;

import com.elrivia.oxygen.R;
import com.elrivia.oxygen.databinding.PopCommonSelectorBinding;
import com.elrivia.oxygen.databinding.PopEditDeviceBinding;
import com.elrivia.oxygen.databinding.PopSexSelectorBinding;
import com.elrivia.oxygen.databinding.PopTimerConfigBinding;
import com.elrivia.oxygen.databinding.SnackAlarmBinding;
import com.elrivia.oxygen.widgets.wheelview.IWheelEntity;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

public class PopupWindowUtil {
    /**
     * Fades the activity window's alpha linearly from 1.0 to 0.5 over 300 ms, writing the
     * attributes back on each frame so the change applies. It reuses the attributes object read
     * once before the animation starts.
     */
    private static void setDarkBackground(final Activity activity, PopupWindow popupWindow) {
        final WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        ValueAnimator alpha = ValueAnimator.ofFloat(1.0f, 0.5f);
        alpha.setDuration(300);
        alpha.setInterpolator(new LinearInterpolator());
        alpha.addUpdateListener(animation -> {
            params.alpha = (float) animation.getAnimatedValue();
            activity.getWindow().setAttributes(params);
        });
        alpha.start();

        // On dismiss, runs the reverse 0.5 to 1.0 fade, reading the current attributes on each
        // frame rather than reusing the earlier object.
        popupWindow.setOnDismissListener(() -> {
            ValueAnimator restoreAlpha = ValueAnimator.ofFloat(0.5f, 1.0f);
            restoreAlpha.setDuration(300);
            restoreAlpha.setInterpolator(new LinearInterpolator());
            restoreAlpha.addUpdateListener(animation -> {
                WindowManager.LayoutParams currentParams = activity.getWindow().getAttributes();
                currentParams.alpha = (float) animation.getAnimatedValue();
                activity.getWindow().setAttributes(currentParams);
            });
            restoreAlpha.start();
        });
    }

    /**
     * The connect flag picks the label of the connect/disconnect item and is negated before being
     * reported: connect=true shows the disconnect text and sends connectStatusChanged(false).
     * isPeriphery only controls whether that item is visible. The window is not dimmed.
     */
    public static PopupWindow showEditDevice(Activity activity, boolean connect, boolean isPeriphery, View anchor, ViewGroup parent, OnTapItemListener listener) {
        PopEditDeviceBinding binding = PopEditDeviceBinding.inflate(LayoutInflater.from(activity), parent, false);

        int width = DisplayUtils.dp2px(activity, 142);
        PopupWindow popupWindow = new PopupWindow(binding.getRoot(), width, WRAP_CONTENT, true);

        //获取外部控件在整个屏幕的坐标
        int[] locations = new int[2];
        anchor.getLocationOnScreen(locations);

        binding.mtvDisconnect.setVisibility(isPeriphery ? VISIBLE : GONE);

        // The content is not laid out yet, so it is measured with no limits to get the natural
        // size needed to place the popup above the anchor.
        popupWindow.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int popWidth = popupWindow.getContentView().getMeasuredWidth();
        int popHeight = popupWindow.getContentView().getMeasuredHeight();

        // Centers the popup horizontally on the anchor and sets its bottom edge at the anchor's
        // top. Example: anchor at x=100, width 200, popWidth 300 gives x = 100 + 100 − 150 = 50;
        // anchor top 800 with popHeight 250 gives y = 550.
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, locations[0] + anchor.getWidth() / 2 - popWidth / 2, locations[1] - popHeight);
        // One listener serves all four items, choosing the callback by view id and dismissing
        // after any tap, including ids that match no branch.
        View.OnClickListener clickListener = v -> {
            int id = v.getId();
            if (id == R.id.mtv_edit_name) {
                listener.editName();
            } else if (id == R.id.mtv_alert) {
                listener.alertSetting();
            } else if (id == R.id.mtv_disconnect) {
                listener.connectStatusChanged(!connect);
            } else if (id == R.id.mtv_delete) {
                listener.deleteDevice();
            }
            popupWindow.dismiss();
        };

        binding.mtvDisconnect.setText(activity.getString(connect ? R.string.pop_edit_disconnect : R.string.pop_edit_connect));

        binding.mtvAlert.setOnClickListener(clickListener);
        binding.mtvEditName.setOnClickListener(clickListener);
        binding.mtvDisconnect.setOnClickListener(clickListener);
        binding.mtvDelete.setOnClickListener(clickListener);

        return popupWindow;
    }

    public interface OnTapItemListener {
        void editName();

        void alertSetting();

        void connectStatusChanged(boolean isConnect);

        void deleteDevice();
    }

    /**
     * The view is cast to ViewGroup as the inflate parent, so passing a non-ViewGroup throws
     * ClassCastException.
     */
    public static PopupWindow showAlarmPop(Activity activity, String msg, View view) {
        SnackAlarmBinding binding = SnackAlarmBinding.inflate(LayoutInflater.from(activity), (ViewGroup) view, false);

        int width = DisplayUtils.dp2px(activity, 306);
        PopupWindow popupWindow = new PopupWindow(binding.getRoot(), width, WRAP_CONTENT, true);

        // Applied before showAtLocation, so the popup shows without taking focus even though the
        // constructor asked for it, and key input such as back stays with the activity.
        popupWindow.setFocusable(false);
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        View.OnClickListener clickListener = v -> {
            popupWindow.dismiss();
        };

        setDarkBackground(activity, popupWindow);

        binding.ivClose.setOnClickListener(clickListener);

        binding.tvTip.setText(msg);

        return popupWindow;
    }

    public interface OnTimerSetListener {
        void onTimerSet(int hour, int minute);
    }

    /**
     * Hour and minute choices come from integer array resources. No initial wheel position is set
     * here.
     */
    public static PopupWindow showSetTimerPop(Activity activity, View view, OnTimerSetListener onTimerSetListener) {
        PopTimerConfigBinding binding = PopTimerConfigBinding.inflate(LayoutInflater.from(activity), (ViewGroup) view, false);

        PopupWindow popupWindow = new PopupWindow(binding.getRoot(), MATCH_PARENT, WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.pop_from_bottom_anim);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);

        View.OnClickListener clickListener = v -> {
            popupWindow.dismiss();
        };
        binding.tvCancel.setOnClickListener(clickListener);

        binding.tvConfirm.setOnClickListener(v -> {
            // The casts hold because both wheels are filled only with TimeEntity items below. The
            // data can be set after the listener is wired because it is read only on tap.
            onTimerSetListener.onTimerSet(((TimeEntity) binding.wvHour.getSelectedItemData()).getValue(), ((TimeEntity) binding.wvMinute.getSelectedItemData()).getValue());
            popupWindow.dismiss();
        });

        List<TimeEntity> hours = new ArrayList<>();
        // Each integer keeps its raw value for the callback and gets a label built from the
        // format_hour string.
        for (int hour : activity.getResources().getIntArray(R.array.timer_hour)) {
            TimeEntity timeEntity = new TimeEntity();
            timeEntity.setValue(hour);
            timeEntity.setDisplayValue(String.format(activity.getString(R.string.format_hour), hour));

            hours.add(timeEntity);
        }

        binding.wvHour.setItemData(hours);

        List<TimeEntity> minutes = new ArrayList<>();
        for (int minute : activity.getResources().getIntArray(R.array.timer_minute)) {
            TimeEntity timeEntity = new TimeEntity();
            timeEntity.setValue(minute);
            timeEntity.setDisplayValue(String.format(activity.getString(R.string.format_minute), minute));

            minutes.add(timeEntity);
        }

        binding.wvMinute.setItemData(minutes);

        setDarkBackground(activity, popupWindow);

        return popupWindow;
    }

    public interface OnSexSelectedListener {
        void onSexSelected(SexEntity sexEntity);
    }

    /**
     * The sex argument is compared with each item's array index, so it must be a position in
     * sex_array. If no index matches, the first item stays selected.
     */
    public static PopupWindow showSexSelectorPop(Activity activity, View view, int sex, OnSexSelectedListener onSexSelectedListener) {
        PopSexSelectorBinding binding = PopSexSelectorBinding.inflate(LayoutInflater.from(activity), (ViewGroup) view, false);

        PopupWindow popupWindow = new PopupWindow(binding.getRoot(), MATCH_PARENT, WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.pop_from_bottom_anim);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);

        View.OnClickListener clickListener = v -> {
            popupWindow.dismiss();
        };
        binding.tvCancel.setOnClickListener(clickListener);

        binding.tvConfirm.setOnClickListener(v -> {
            onSexSelectedListener.onSexSelected((SexEntity) binding.wvSex.getSelectedItemData());
            popupWindow.dismiss();
        });

        List<SexEntity> sexEntities = new ArrayList<>();
        String[] sexArr = activity.getResources().getStringArray(R.array.sex_array);

        int pos = 0;

        for (int i = 0; i < sexArr.length; i++) {
            SexEntity sexEntity = new SexEntity();
            sexEntity.setType(i);
            sexEntity.setValue(sexArr[i]);

            sexEntities.add(sexEntity);

            // Example: sex=1 selects the second entry of sex_array. Because types are indices they
            // are unique, so at most one match occurs.
            if (sexEntity.getType() == sex) {
                pos = i;
            }
        }

        binding.wvSex.setItemData(sexEntities);
        binding.wvSex.setSelectedItemPosition(pos);

        setDarkBackground(activity, popupWindow);

        return popupWindow;
    }

    /**
     * type is the item's index in sex_array, and value is the label shown on the wheel.
     */
    @Data
    public static class SexEntity implements IWheelEntity {
        int type;
        String value;

        @Override
        public String getWheelText() {
            return value;
        }
    }

    /**
     * value is the raw number passed to onTimerSet, and displayValue is the formatted wheel label.
     */
    @Data
    public static class TimeEntity implements IWheelEntity {
        int value;
        String displayValue;

        @Override
        public String getWheelText() {
            return displayValue;
        }
    }


    public interface OnSelectListener {
        void onSelected(CommonEntity commonEntity);
    }

    /**
     * This layout's wheel is also named wvSex. unit is appended to each value only for display,
     * and a null unit is joined as the text "null".
     */
    public static PopupWindow showCommonSelectPop(Activity activity, View view, String selectedValue, String[] values, String unit, OnSelectListener onSelectListener) {
        PopCommonSelectorBinding binding = PopCommonSelectorBinding.inflate(LayoutInflater.from(activity), (ViewGroup) view, false);

        PopupWindow popupWindow = new PopupWindow(binding.getRoot(), MATCH_PARENT, WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.pop_from_bottom_anim);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);

        View.OnClickListener clickListener = v -> {
            popupWindow.dismiss();
        };
        binding.tvCancel.setOnClickListener(clickListener);

        binding.tvConfirm.setOnClickListener(v -> {
            onSelectListener.onSelected((CommonEntity) binding.wvSex.getSelectedItemData());
            popupWindow.dismiss();
        });

        List<CommonEntity> entities = new ArrayList<>();
        int pos = 0;

        for (int i = 0; i < values.length; i++) {
            CommonEntity commonEntity = new CommonEntity();
            commonEntity.setValue(values[i]);
            commonEntity.setDisplayValue(values[i] + unit);

            entities.add(commonEntity);

            // TextUtils.equals treats two nulls as equal. If values repeats, the last match wins,
            // and with no match position 0 stays. Example: values {"50","60"}, unit " kg",
            // selectedValue "60" give labels "50 kg" and "60 kg" with position 1.
            if (TextUtils.equals(commonEntity.getValue(), selectedValue)) {
                pos = i;
            }
        }

        binding.wvSex.setItemData(entities);
        binding.wvSex.setSelectedItemPosition(pos);

        setDarkBackground(activity, popupWindow);

        return popupWindow;
    }

    /**
     * value is the raw string returned to the listener, and displayValue is the value with the
     * unit appended.
     */
    @Data
    public static class CommonEntity implements IWheelEntity {
        String value;
        String displayValue;

        @Override
        public String getWheelText() {
            return displayValue;
        }
    }
}
