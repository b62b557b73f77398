/*
 * Hosts a ViewPager2 with one configuration fragment per device id from the DEV_IDS extra and
 * opens it at the DEV_POS page. Swiping is turned off, so pages change only through the previous
 * and next arrows, whose visibility follows the position. The settings popup acts on the fragment
 * of the current page: rename, alarm thresholds (opening AlarmConfigActivity), connect or
 * disconnect, and delete. Rename and delete go through the presenter and return via
 * onDeviceNameChanged and onDeviceDeleted. After location permission is granted, a fix every
 * minute is passed to the current fragment, and fragments report back through onTitleNeedChanged
 * and onAlarm. The ids list and the adapter's fragments map are both indexed by page position.
 */
package com.elrivia.oxygen.ui.home.device.config;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.tbruyelle.rxpermissions3.RxPermissions;
import com.elrivia.oxygen.R;
import com.elrivia.oxygen.base.BaseActivity;
import com.elrivia.oxygen.bean.DeviceInfoBean;
import com.elrivia.oxygen.databinding.ActivityDeviceConfigBinding;
import com.elrivia.oxygen.databinding.DialogInputBinding;
import com.elrivia.oxygen.ui.dialog.NoticeDialog;
import com.elrivia.oxygen.ui.home.mvp.DeviceContract;
import com.elrivia.oxygen.ui.home.mvp.DeviceModel;
import com.elrivia.oxygen.ui.home.mvp.DevicePresenter;
import com.elrivia.oxygen.utils.L;
import com.elrivia.oxygen.utils.PopupWindowUtil;
import com.elrivia.oxygen.utils.statusbar.DialogUtil;
import com.elrivia.oxygen.utils.statusbar.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备配置页面activity
 */
public class DeviceConfigActivity extends BaseActivity<DevicePresenter, DeviceModel> implements View.OnClickListener, DeviceContract.View, OnConfigFragNotifyListener {

    private ActivityDeviceConfigBinding mBinding;
    private ConfigFragAdapter mVpAdapter;
    /**
     * getItemCount reads this field directly, so the adapter counts whatever list it holds at that
     * moment. Before initData replaces it, the list is empty.
     */
    private List<String> ids = new ArrayList<>();
    private PopupWindow alarmPop;

    public static final String DEV_IDS = "device_ids";
    public static final String DEV_POS = "device_pos";
    public AMapLocationClient mLocationClient = null;

    @Override
    public View getLayout() {
        mBinding = ActivityDeviceConfigBinding.inflate(getLayoutInflater());
        return mBinding.getRoot();
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        StatusBarUtil.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white));
        mVpAdapter = new ConfigFragAdapter(this);
        mBinding.vpDevices.setAdapter(mVpAdapter);
        // With user input off, only setCurrentItem in onClick moves between pages.
        mBinding.vpDevices.setUserInputEnabled(false);
        mBinding.vpDevices.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // With a single page both arrows are hidden. With three pages, position 0 shows
                // only next, position 2 shows only previous, and position 1 shows both.
                if (mVpAdapter.getItemCount() > 1) {
                    if (position == 0) {
                        mBinding.ivLast.setVisibility(View.GONE);
                        mBinding.ivNext.setVisibility(View.VISIBLE);
                    } else if (position == mVpAdapter.getItemCount() - 1) {
                        mBinding.ivNext.setVisibility(View.GONE);
                        mBinding.ivLast.setVisibility(View.VISIBLE);
                    } else {
                        mBinding.ivNext.setVisibility(View.VISIBLE);
                        mBinding.ivLast.setVisibility(View.VISIBLE);
                    }
                } else {
                    mBinding.ivNext.setVisibility(View.GONE);
                    mBinding.ivLast.setVisibility(View.GONE);
                }
            }
        });
        mBinding.ivNext.setOnClickListener(this);
        mBinding.ivLast.setOnClickListener(this);
        mBinding.titleBar.setBackListener(v -> finish());
        // The first child of ViewPager2 is its internal RecyclerView; turning off its overscroll
        // removes the edge glow.
        View childAt = mBinding.vpDevices.getChildAt(0);
        if (childAt instanceof RecyclerView) childAt.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    @Override
    protected void initData() {
        // The extra is required: without it ids is null and the size check throws.
        ids = getIntent().getStringArrayListExtra(DEV_IDS);
        // Only the next arrow is set here; the previous arrow is left to the page-change callback.
        mBinding.ivNext.setVisibility(ids.size() > 1 ? View.VISIBLE : View.GONE);
        mBinding.ivSetting.setOnClickListener(this);
        mBinding.vpDevices.setCurrentItem(getIntent().getIntExtra(DEV_POS, 0));
        initLocation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The client exists only if permission was granted, hence the null check. It is stopped
        // before it is destroyed.
        if (null != mLocationClient) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        // Dismisses a visible alarm popup so it does not outlive its window.
        if (null != alarmPop && alarmPop.isShowing()) alarmPop.dismiss();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_last) {
            int currentItem = mBinding.vpDevices.getCurrentItem();
            // Guards both ends so the index never leaves 0..itemCount-1.
            if (currentItem >= 1) {
                mBinding.vpDevices.setCurrentItem(currentItem - 1);
            }
        } else if (v.getId() == R.id.iv_next) {
            int currentItem = mBinding.vpDevices.getCurrentItem();
            if (currentItem < mVpAdapter.getItemCount() - 1) {
                mBinding.vpDevices.setCurrentItem(currentItem + 1);
            }
        } else if (v.getId() == R.id.iv_setting) {
            showEditPop();
        }
    }

    private void showEditPop() {
        int currentIndex = mBinding.vpDevices.getCurrentItem();
        // The popup does not open until the current fragment reports that it is initialised.
        if (!mVpAdapter.fragments.get(currentIndex).isInit()) return;
        // currentIndex is captured when the popup opens, and most callbacks below act on that
        // page. deleteDevice instead reads the current item again when the user confirms.
        PopupWindowUtil.showEditDevice(this, mVpAdapter.fragments.get(currentIndex).isConnected(), false, mBinding.ivSetting, mBinding.getRoot(), new PopupWindowUtil.OnTapItemListener() {
            @Override
            public void editName() {
                showEditNameDialog();
            }

            @Override
            public void alertSetting() {
                // Only the concentration threshold is copied from the device info, so temperature
                // and air inflow reach AlarmConfigActivity as 0. Nothing opens unless the info has
                // a non-empty id.
                DeviceInfoBean info = mVpAdapter.fragments.get(currentIndex).getData();
                if (info != null && !TextUtils.isEmpty(info.getId())) {
                    AlarmConfigActivity.AlarmData data = new AlarmConfigActivity.AlarmData();
                    data.setConcentration(info.getConcentrationPoliceNum());
                    Intent intent = new Intent(DeviceConfigActivity.this, AlarmConfigActivity.class);
                    intent.putExtra("data", data);
                    intent.putExtra("id", info.getId());
                    startActivity(intent);
                }
            }

            @Override
            public void connectStatusChanged(boolean connect) {
                // A false connect shows the disconnect tip. The fragment's status changes only
                // after the user confirms.
                new NoticeDialog.Builder(DeviceConfigActivity.this).setContent(getString(!connect ? R.string.tip_disconnect : R.string.tip_connect)).setTitle(getString(R.string.tip)).setOnclickListener(dialog -> {
                    dialog.dismiss();
                    mVpAdapter.fragments.get(currentIndex).changeConnStatus(connect);
                }).build().show();
            }

            @Override
            public void deleteDevice() {
                new NoticeDialog.Builder(DeviceConfigActivity.this).setContent(getString(R.string.tip_delete)).setTitle(getString(R.string.tip)).setOnclickListener(dialog -> {
                    dialog.dismiss();
                    // A connected device is first disconnected through its fragment, then deleted
                    // through the presenter. onDeviceDeleted then closes the activity.
                    if (mVpAdapter.fragments.get(mBinding.vpDevices.getCurrentItem()).isConnected()) {
                        mVpAdapter.fragments.get(mBinding.vpDevices.getCurrentItem()).changeConnStatus(false);
                    }
                    mPresenter.deleteDevice(DeviceConfigActivity.this, ids.get(mBinding.vpDevices.getCurrentItem()));
                }).build().show();
            }
        });
    }

    private void showEditNameDialog() {
        DialogInputBinding binding = DialogInputBinding.inflate(getLayoutInflater());
        Dialog dialog = new AlertDialog.Builder(this, R.style.Common_Dialog).setView(binding.getRoot()).create();
        binding.tvTitle.setText(getString(R.string.edit_device_name));
        binding.etContent.setHint(R.string.oxy_generator);
        binding.etContent.setText(mBinding.titleBar.getTitle());
        binding.etContent.setMaxLines(1);
        binding.btnCancel.setOnClickListener(v -> dialog.dismiss());
        binding.btnConfirm.setOnClickListener(v -> {
            String name = binding.etContent.getText().toString();
            // An empty name leaves the dialog open and sends nothing; a name of only spaces is not
            // empty and is sent.
            if (TextUtils.isEmpty(name)) return;
            dialog.dismiss();
            // The title is not changed here; onDeviceNameChanged sets it when the presenter
            // succeeds.
            mPresenter.editDeviceName(DeviceConfigActivity.this, name, ids.get(mBinding.vpDevices.getCurrentItem()));
        });
        dialog.show();
        DialogUtil.setDialogWAndH(293, WindowManager.LayoutParams.WRAP_CONTENT, dialog);
    }

    @Override
    public void onDeviceNameChanged(String name) {
        mBinding.titleBar.setTitle(name);
    }

    @Override
    public void onDeviceDeleted() {
        finish();
    }

    private void showAlarmSnackBar(int type) {
        String msg = "";
        // Type 0 is concentration, 1 is temperature and 2 is air inflow, the same codes
        // AlarmConfigActivity uses; any other type leaves the message empty.
        if (type == 0) msg = getString(R.string.alarm_concentration);
        if (type == 1) msg = getString(R.string.alarm_temperate);
        if (type == 2) msg = getString(R.string.alarm_air_inflow);
        // A popup already on screen only gets its text replaced, so repeated alarms never stack
        // several popups.
        if (null != alarmPop && alarmPop.isShowing()) {
            ((TextView) alarmPop.getContentView().findViewById(R.id.tv_tip)).setText(msg);
        } else {
            alarmPop = PopupWindowUtil.showAlarmPop(this, msg, mBinding.titleBar);
        }

    }

    @Override
    public void onTitleNeedChanged(String title) {
        mBinding.titleBar.setTitle(title);
    }

    @Override
    public void onAlarm(int alarmType, String deviceId) {
        // Alarms from devices on pages that are not showing are ignored.
        if (TextUtils.equals(deviceId, ids.get(mBinding.vpDevices.getCurrentItem())))
            showAlarmSnackBar(alarmType);
    }

    // 初始化定位
    private void initLocation() {
        // RxPermissions emits true only when both permissions are granted. If either is denied, no
        // location client is created.
        new RxPermissions(this).request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION).subscribe(granted -> {
            if (granted) {
                mLocationClient = new AMapLocationClient(getApplicationContext());
                AMapLocationClientOption option = new AMapLocationClientOption();
                // The interval is in milliseconds: 60 * 1000 gives one fix a minute.
                option.setInterval(60 * 1000);
                mLocationClient.setLocationOption(option);
                mLocationClient.disableBackgroundLocation(true);
                mLocationClient.setLocationListener(aMapLocation -> {
                    L.e("location", aMapLocation.getAddress());
                    // Each fix goes only to the fragment of the page showing at that moment.
                    mVpAdapter.fragments.get(mBinding.vpDevices.getCurrentItem()).setLocation(aMapLocation);
                });
                mLocationClient.startLocation();
            }
        });
    }

    /**
     * Creates one DeviceConfigFragment per device id and records each one in fragments, by its
     * page position, so the activity can reach it.
     */
    public class ConfigFragAdapter extends FragmentStateAdapter {

        /**
         * Keyed by page position, the same index used for ids.
         */
        private final SparseArray<DeviceConfigFragment> fragments = new SparseArray<>();

        public ConfigFragAdapter(@NonNull FragmentActivity fragmentActivity) {
            super(fragmentActivity);
            // Pages restored from saved state come back without createFragment: they are taken in
            // here, at the position of their device id, with the listener set again.
            for (Fragment f : fragmentActivity.getSupportFragmentManager().getFragments()) {
                if (f instanceof DeviceConfigFragment) {
                    ((DeviceConfigFragment) f).setNotifyListener(DeviceConfigActivity.this);
                    // An id that is no longer in the list gives indexOf -1, so that fragment is
                    // stored under key -1, which no page position reads.
                    fragments.put(getIntent().getStringArrayListExtra(DEV_IDS).indexOf(f.requireArguments().getString("device_id")), (DeviceConfigFragment) f);
                }
            }
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            DeviceConfigFragment f = new DeviceConfigFragment();
            Bundle bundle = new Bundle();
            // The listener is set directly on the fragment, not put in the arguments; a fragment
            // rebuilt from saved state gets it in the constructor above.
            f.setNotifyListener(DeviceConfigActivity.this);
            // The key must match the "device_id" read in the constructor when fragments are
            // restored.
            bundle.putString("device_id", ids.get(position));
            f.setArguments(bundle);
            // A page created a second time replaces its old entry.
            fragments.put(position, f);
            return f;
        }

        @Override
        public int getItemCount() {
            // One page per device id.
            return ids.size();
        }
    }
}
