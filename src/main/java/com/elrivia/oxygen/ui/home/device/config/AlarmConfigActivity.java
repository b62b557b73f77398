/*
 * Shows the three alarm thresholds (concentration, temperature, air inflow) passed in the
 * launching Intent and lets the user pick a new whole-number value for any one of them from a
 * wheel dialog. Each row carries a type tag: 0 for concentration, 1 for temperature, 2 for air
 * inflow. The same number flows from onClick to showSelectDialog, then to the presenter's
 * setAlarmValue, and back through onAlarmValueChanged to pick which text view to refresh. mBinding
 * is created in getLayout and read by the other hooks, so they depend on it having run first.
 */
package com.elrivia.oxygen.ui.home.device.config;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.elrivia.oxygen.R;
import com.elrivia.oxygen.base.BaseActivity;
import com.elrivia.oxygen.databinding.ActivityAlarmConfigBinding;
import com.elrivia.oxygen.databinding.DialogSelectAlarmValueBinding;
import com.elrivia.oxygen.ui.home.mvp.DeviceContract;
import com.elrivia.oxygen.ui.home.mvp.DeviceModel;
import com.elrivia.oxygen.ui.home.mvp.DevicePresenter;
import com.elrivia.oxygen.utils.L;
import com.elrivia.oxygen.utils.statusbar.DialogUtil;
import com.elrivia.oxygen.utils.statusbar.StatusBarUtil;
import com.elrivia.oxygen.widgets.wheelview.WheelView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 报警阈值配置 activity
 */
public class AlarmConfigActivity extends BaseActivity<DevicePresenter, DeviceModel> implements View.OnClickListener, DeviceContract.View {

    private ActivityAlarmConfigBinding mBinding;
    private AlarmData data;
    private String id;

    @Override
    protected void initData() {
        // Both extras must be present: without "data" the field reads below throw a
        // NullPointerException, and without "id" a null id is sent to the presenter.
        data = (AlarmData) getIntent().getSerializableExtra("data");
        id = getIntent().getStringExtra("id");
        mBinding.mtvAirInflow.setText(String.valueOf(data.airInflow));
        mBinding.mtvConcentration.setText(String.valueOf(data.concentration));
        mBinding.mtvTemperate.setText(String.valueOf(data.temperate));
    }

    @Override
    public View getLayout() {
        mBinding = ActivityAlarmConfigBinding.inflate(getLayoutInflater());
        return mBinding.getRoot();
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        StatusBarUtil.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white));
        mBinding.rlAirInflow.setOnClickListener(this);
        mBinding.rlConcentration.setOnClickListener(this);
        mBinding.rlTemperate.setOnClickListener(this);
        mBinding.titleBar.setBackListener(v -> finish());
        // These tags are the type codes shared with the presenter and onAlarmValueChanged, so
        // changing one means changing all three places.
        mBinding.rlAirInflow.setTag(2);//浓度 0, 温度 1, 气流量 2
        mBinding.rlConcentration.setTag(0);
        mBinding.rlTemperate.setTag(1);
    }

    private void showSelectDialog(int type) {
        DialogSelectAlarmValueBinding binding = DialogSelectAlarmValueBinding.inflate(getLayoutInflater(), mBinding.getRoot(), false);
        Dialog dialog = new AlertDialog.Builder(this, R.style.Common_Dialog).setView(binding.getRoot()).create();
        WheelView wheelView = binding.wheelView;
        List<String> list = new ArrayList<>();
        // Stays -1 unless the current value truncates to 0..99; in that case the wheel keeps its
        // own starting position.
        int defSelect = -1;
        float defaultValue;
        if (type == 1) defaultValue = data.temperate;
        else if (type == 2) defaultValue = data.airInflow;
        else defaultValue = data.concentration;
        // Offers the values 0 to 99. The current value is matched after casting to int, so 37.8
        // selects item 37, and 120 or -3 selects nothing.
        for (int i = 0; i < 100; i++) {
            list.add(String.valueOf(i));
            if ((int) defaultValue == i) {
                defSelect = i;
            }
        }
        L.e(defSelect + "");
        wheelView.setItemData(list);
        dialog.show();
        // The size is applied after show(), once the dialog's window exists.
        DialogUtil.setDialogWAndH(293, WindowManager.LayoutParams.WRAP_CONTENT, dialog);
        binding.btnConfirm.setOnClickListener(v -> {
            // The wheel only holds integer strings, so the result is always whole, such as "37"
            // becoming 37.0.
            float value = Float.parseFloat((String) wheelView.getSelectedItemData());
            dialog.dismiss();
            // The on-screen value is not changed here; it updates only when the presenter answers
            // through onAlarmValueChanged.
            mPresenter.setAlarmValue(this, value, type, id);
        });
        binding.ivClose.setOnClickListener(v -> dialog.dismiss());
        // The selection is set after setItemData, because positions refer to the list just loaded.
        if (defSelect != -1) {
            binding.wheelView.setSelectedItemPosition(defSelect, true);
        }
    }

    @Override
    public void onClick(View v) {
        int tag = (int) v.getTag();
        showSelectDialog(tag);
    }

    @Override
    public void onAlarmValueChanged(int type, float value) {
        if (type == 1) {
            mBinding.mtvTemperate.setText(String.valueOf(value));
        }
        if (type == 2) {
            mBinding.mtvAirInflow.setText(String.valueOf(value));
        }
        if (type == 0) {
            mBinding.mtvConcentration.setText(String.valueOf(value));
        }
    }

    /**
     * Serializable so it can travel as an Intent extra between the two activities.
     */
    public static class AlarmData implements Serializable {
        float concentration;
        float temperate;
        float airInflow;

        public float getConcentration() {
            return this.concentration;
        }

        public void setConcentration(float concentration) {
            this.concentration = concentration;
        }

        public float getTemperate() {
            return this.temperate;
        }

        public void setTemperate(float temperate) {
            this.temperate = temperate;
        }

        public float getAirInflow() {
            return this.airInflow;
        }

        public void setAirInflow(float airInflow) {
            this.airInflow = airInflow;
        }

        /**
         * Allows a subclass to refuse equality with this class; equals checks it in the other
         * object's direction.
         */
        protected boolean canEqual(Object other) {
            return other instanceof AlarmData;
        }

        public boolean equals(Object o) {
            if (o == this) return true;
            if (!(o instanceof AlarmConfigActivity.AlarmData)) {
                return false;
            }
            AlarmConfigActivity.AlarmData alarmData = (AlarmConfigActivity.AlarmData) o;
            if (!alarmData.canEqual(this)) {
                return false;
            }
            // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which keeps
            // equals consistent with hashCode's floatToIntBits.
            if (Float.compare(this.getConcentration(), alarmData.getConcentration()) != 0) {
                return false;
            }
            if (Float.compare(this.getTemperate(), alarmData.getTemperate()) != 0) {
                return false;
            }
            return Float.compare(this.getAirInflow(), alarmData.getAirInflow()) == 0;
        }

        public int hashCode() {
            final int PRIME = 59;
            int result = 1;
            result = result * PRIME + Float.floatToIntBits(this.getConcentration());
            result = result * PRIME + Float.floatToIntBits(this.getTemperate());
            result = result * PRIME + Float.floatToIntBits(this.getAirInflow());
            return result;
        }

        public String toString() {
            return "AlarmConfigActivity.AlarmData(concentration=" + this.getConcentration() + ", temperate=" + this.getTemperate() + ", airInflow=" + this.getAirInflow() + ")";
        }
    }
}
