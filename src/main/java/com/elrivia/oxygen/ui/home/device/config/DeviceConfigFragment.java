/*
 * Shows one device's status page: the arguments supply a device id, which drives a presenter fetch
 * of device info, a bound MQTT service and a repeating refresh. Each fetch arrives in
 * onGotDeviceInfo, which stores the bean, recomputes its Bluetooth and connected flags, and
 * redraws the views through setDeviceInfo. For a Bluetooth device (type 2), the fragment asks the
 * presenter to connect. While connected, it polls status every REFRESH_PERIOD through a Handler
 * and uploads the phone's location until the server confirms it. Presenter callbacks for online
 * changes, BLE data and connection results update the shared mBean and redraw, and hide/show
 * events drive the resume and pause logic.
 */
package com.elrivia.oxygen.ui.home.device.config;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.amap.api.location.AMapLocation;
import com.bumptech.glide.Glide;
import com.trello.rxlifecycle4.components.support.RxAppCompatActivity;
import com.elrivia.oxygen.R;
import com.elrivia.oxygen.base.BaseFragment;
import com.elrivia.oxygen.bean.DeviceInfoBean;
import com.elrivia.oxygen.ble.Device;
import com.elrivia.oxygen.config.BLEData;
import com.elrivia.oxygen.config.QueryInfo;
import com.elrivia.oxygen.databinding.FragmentDeviceConfigBinding;
import com.elrivia.oxygen.net.LoadingDialog;
import com.elrivia.oxygen.net.api.Urls;
import com.elrivia.oxygen.ui.home.device.charts.OxyChartActivity;
import com.elrivia.oxygen.ui.home.device.config.mqtt.MQTTService;
import com.elrivia.oxygen.ui.home.mvp.DeviceContract;
import com.elrivia.oxygen.ui.home.mvp.DeviceModel;
import com.elrivia.oxygen.ui.home.mvp.DevicePresenter;
import com.elrivia.oxygen.utils.L;
import com.elrivia.oxygen.utils.ToastUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class DeviceConfigFragment extends BaseFragment<DevicePresenter, DeviceModel>
        implements DeviceContract.View, View.OnClickListener {

    /**
     * Ten seconds in milliseconds, shared by the Timer refresh of device info and the Handler loop
     * that polls BLE status.
     */
    public static final long REFRESH_PERIOD = 10 * 1000L;
    public static final String DEV_ID = "device_id";
    /**
     * initData replaces this with the device id, so log lines show which device they came from.
     */
    private String TAG = "DeviceFrag";
    /**
     * Null until the first onGotDeviceInfo; isBle and isConnected read it without a null check, so
     * they must only run after info has arrived.
     */
    private DeviceInfoBean mBean;
    private FragmentDeviceConfigBinding mBinding;
    private String mDevId;
    private OnConfigFragNotifyListener notifyListener;
    private Timer timer;
    private TimerTask mTask;
    /**
     * Both callbacks are empty; binding with BIND_AUTO_CREATE keeps MQTTService created while
     * bound, and no binder is stored.
     */
    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };
    /**
     * Makes the connect attempt, first status query and title update in onGotDeviceInfo run once,
     * on the first info received while resumed.
     */
    private boolean isFirstLoadData = true;
    /**
     * Created with the no-argument constructor, so it posts to the Looper of the thread that
     * builds the fragment; it carries the self-rescheduling status query.
     */
    private final Handler mHandler = new Handler();

    @Override
    protected View getLayoutView() {
        mBinding = FragmentDeviceConfigBinding.inflate(getLayoutInflater());
        return mBinding.getRoot();
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initView() {
        initListener();
    }

    private void initListener() {
        mBinding.rlAirInflow.setOnClickListener(this);
        mBinding.rlConcentration.setOnClickListener(this);
        mBinding.rlTemperate.setOnClickListener(this);

        // the tag is the chart type passed to OxyChartActivity
        mBinding.rlAirInflow.setTag(2);
        mBinding.rlConcentration.setTag(0);
        mBinding.rlTemperate.setTag(1);
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            // The device id also becomes the log tag and the presenter's tag.
            mDevId = TAG = getArguments().getString(DEV_ID);
            mPresenter.setTag(mDevId);
            // The cast requires the host to be an RxAppCompatActivity.
            mPresenter.getDeviceInfo(((RxAppCompatActivity) requireActivity()), mDevId);

            // 要绑定一下Service.
            Intent intent = new Intent(requireActivity(), MQTTService.class);
            intent.putExtra(DEV_ID, mDevId);
            // The device id travels to the service as an extra; onDestroy unbinds.
            requireActivity().bindService(intent, connection, Context.BIND_AUTO_CREATE);
        }

    }

    @Override
    public void onGotDeviceInfo(DeviceInfoBean bean) {
        this.mBean = bean;
        // These flags are recomputed on every fetch from the type and the presenter's link state,
        // overwriting whatever the new bean held.
        this.mBean.setBle(isBle());
        this.mBean.setConnected(isConnected());
        setDeviceInfo();
        if (isBle()) {
            // Runs on every fetch for a BLE device, so each Timer refresh repeats this call.
            mPresenter.registerBLECallback();
        }
        // If the first info arrives while not resumed, this block waits for a later fetch;
        // notifyListener must be set by then, since it is called without a null check.
        if (isResumed() && isFirstLoadData) {
            if (isBle()) {
                resumeConnected();
                if (isConnected()) {
                    queryDeviceStatus();
                }
            }
            notifyListener.onTitleNeedChanged(this.mBean.getDeviceName());
            isFirstLoadData = false;
        }
    }

    private void setDeviceInfo() {

        // The enabled state mirrors online here and below, so disabled styling marks an offline
        // device.
        mBinding.tvConnectStatus.setText(getString(mBean.isOnline() ? R.string.status_dev_online : R.string.status_dev_offline));
        mBinding.tvConnectStatus.setEnabled(mBean.isOnline());

        // -1 stands for an unrecognised type, in which case the icon keeps its previous drawable.
        int iconId = -1;
        if (mBean.getType() == 0) {
            // 4G
            iconId = R.drawable.selector_4g_status;
        } else if (mBean.getType() == 2) {
            // BLE
            iconId = R.drawable.selector_ble_status;
        } else if (mBean.getType() == 1) {
            // WiFi
            iconId = R.drawable.selector_wifi_status;
        }

        if (iconId != -1) {
            mBinding.ivConnType.setImageDrawable(ContextCompat.getDrawable(requireContext(), iconId));
        }
        mBinding.ivConnType.setEnabled(mBean.isOnline());

        // Without file info the view keeps whatever image it already shows.
        if (mBean.getPicComFileInfosVo() != null) {
            Glide.with(mBinding.ivDeviceMainIcon)
                    .load(Urls.getImgUrl(mBean.getPicComFileInfosVo().getFilePath()))
                    .into(mBinding.ivDeviceMainIcon);
        }

        // Both times go through getRunningTime; only the total is wrapped in a format string.
        mBinding.tvTime.setText(DeviceInfoBean.getRunningTime(mContext, mBean.getDeviceTime()));
        mBinding.tvTotalTime.setText(String.format(getString(R.string.format_total_time),
                DeviceInfoBean.getRunningTime(mContext, mBean.getDeviceAllTime())));
        mBinding.mtvLocation.setText(String.format(getString(R.string.format_status_location), mBean.getCity(), mBean.getArea()));

        mBinding.tvTime.setEnabled(mBean.isOnline());
        mBinding.mtvLocation.setEnabled(mBean.isOnline());

        checkAlarmStatus();
    }

    private void checkAlarmStatus() {
        // 这里就需要隐藏起来了.
        if (!mBean.isOnline()) {

        } else {

        }
    }

    /**
     * Must be set before device info arrives or the fragment is shown again, because both paths
     * call it unguarded.
     */
    public void setNotifyListener(OnConfigFragNotifyListener notifyListener) {
        this.notifyListener = notifyListener;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reconnecting only once info exists, since resumeConnected reads mBean.
        if (mBean != null) {
            resumeConnected();
        }
        // A non-null timer means the refresh is running; onPause clears it, so each resume starts
        // exactly one new Timer.
        if (timer == null) {
            timer = new Timer();
            mTask = new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer's own thread; the checks skip the fetch before initData
                    // set the id or once the fragment is detached.
                    if (mDevId != null && getActivity() != null)
                        mPresenter.getDeviceInfo(((RxAppCompatActivity) getActivity()), mDevId);
                }
            };
            // The first run starts immediately, so opening or showing the fragment fetches device
            // info at once and then every REFRESH_PERIOD.
            timer.schedule(mTask, new Date(), REFRESH_PERIOD);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // A cancelled Timer cannot be reused, so the reference is dropped and the next resume
        // builds a new one.
        if (timer != null) {
            timer.cancel();
            timer = null;
            mTask = null;
        }
    }

    /**
     * Shows a loading dialog and starts a connect only for a BLE device that is not linked yet;
     * onBLEConnSuccess or onBLEConnError dismisses the dialog.
     */
    private void resumeConnected() {
        if (isBle() && !isConnected()) {
            LoadingDialog.showDialogForLoading(requireActivity());
            mPresenter.connBle(mBean.getDeviceCode());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            //show
            if (mBean != null) {
                // 设置标题栏
                notifyListener.onTitleNeedChanged(mBean.getDeviceName());
            }
            // Hiding or showing a fragment does not trigger onResume or onPause, so the refresh
            // timer and reconnect are driven from here instead.
            onResume();
        } else {
            //hide
            onPause();
        }
    }

    public DeviceInfoBean getData() {
        return mBean;
    }

    public boolean isInit() {
        return mBean != null;
    }

    /**
     * BLE devices report the presenter's live link for the device code; other devices use the
     * server's online flag.
     */
    public boolean isConnected() {
        if (isBle()) {
            return mPresenter.isDeviceConnected(mBean.getDeviceCode());
        }
        // 获取online.
        return mBean.isOnline();
    }

    private boolean isBle() {
        // Type 2 is the Bluetooth kind, matching the icon choice in setDeviceInfo.
        return mBean.getType() == 2;
    }

    public void changeConnStatus(boolean isConn) {
        L.e(TAG, "isConn:" + isConn);
        if (isBle()) {
            // With Bluetooth off, this only asks the presenter to check or enable it and changes
            // nothing else, so the user must try again.
            if (!mPresenter.isBleOn()) {
                mPresenter.checkBleIsEnabled();
                return;
            }
            mPresenter.changeBleConnectedStatus(mBean.getDeviceCode(), isConn);
            if (isConn) {
                // The result arrives later through onBLEConnSuccess or onBLEConnError, which
                // dismiss this dialog.
                LoadingDialog.showDialogForLoading(requireActivity());
            } else {
                ToastUtil.showLong(mContext, R.string.toast_disconnect);
                // A disconnect is shown at once without waiting for a callback.
                mBean.setConnected(false);
                setDeviceInfo();
            }
        } else {
            // net
            mPresenter.changeOnlineStatus(((RxAppCompatActivity) requireActivity()), mBean.getDeviceCode(), isConn);
        }
    }

    private void queryDeviceStatus() {
        // Clearing pending posts first keeps one loop alive when this is called again from
        // onGotDeviceInfo and onBLEConnSuccess; the loop runs every REFRESH_PERIOD until onDestroy
        // clears it.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(this::queryDeviceStatus, REFRESH_PERIOD);
        mPresenter.queryDeviceStatus();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        L.e("onDestroy");
        // Balances the bindService in initData, which binds only when arguments gave mDevId.
        if (mDevId != null) requireActivity().unbindService(connection);
        super.onDestroy();
        // The callback was registered only for BLE devices in onGotDeviceInfo; a null mBean means
        // nothing was registered.
        if (mBean != null && isBle()) {
            mPresenter.unRegisterBLECallback();
        }
        // Stops the status-query loop so it does not outlive the fragment.
        mHandler.removeCallbacksAndMessages(null);
    }


    @Override
    public void onDeviceOnlineStatusChanged(String deviceCode, boolean isOnline) {
        // Maps the boolean to the bean's integer flag: true becomes 1 and false becomes 0.
        // deviceCode is not compared with this device.
        mBean.setOnline(isOnline ? 1 : 0);
        setDeviceInfo();
    }

    @Override
    public void onBLEDataNotify(Device device, BLEData data) {
        // Notifications from other Bluetooth devices are ignored.
        if (isBleAndTheDevice(device.getAddress())) {
            // 这里处理收到的数据.
            QueryInfo info = data.asQueryInfo();
            // Data that does not convert to a query reply yields null and is dropped.
            if (info != null) {
                L.i(TAG, "query info:" + info.toString());

                mBean.setConcentration(info.getOxyConcentration());
                mBean.setDeviceTime(info.getRunningTime());
                mBean.setDeviceAllTime(info.getTotalRunningTime());
                setDeviceInfo();

                // Readings are redrawn locally first, then sent to the server under the bean's id.
                mPresenter.updateDeviceInfo(((RxAppCompatActivity) requireActivity()), mBean.getId(), info);
            }
        }
    }

    @Override
    public void onLocationUploaded() {
        L.e("定位上传成功！");
        // Once set, updateLocation no longer sends.
        isUploaded = true;
    }

    @Override
    public void onBLEConnectedStatusChanged(String mac, boolean isConnected) {
        L.e(TAG, "onBLEConnectedChanged:" + isConnected + "," + "mac:" + mac + "," + "deviceCode:" + mBean.getDeviceCode());
        // The mac is compared case-insensitively with the device code.
        if (!isBleAndTheDevice(mac)) return;
        mBean.setConnected(isConnected);
        setDeviceInfo();
    }

    private boolean isBleAndTheDevice(String mac) {
        return isBle() && mBean != null && mac.equalsIgnoreCase(mBean.getDeviceCode());
    }

    @Override
    public void onBLEConnError(String mac, int errCode) {
        if (isBleAndTheDevice(mac)) {
            ToastUtil.showLong(mContext, R.string.toast_conn_failure);
            LoadingDialog.cancelDialogForLoading();
        }
    }

    @Override
    public void onBLEConnSuccess(String mac) {
        if (isBleAndTheDevice(mac)) {
            ToastUtil.showLong(mContext, R.string.toast_conn_success);
            LoadingDialog.cancelDialogForLoading();
            mBean.setConnected(true);
            setDeviceInfo();
            // 监测状态....
            queryDeviceStatus();
            // The location upload needs a live link, so a successful connect is one of its
            // triggers alongside setLocation.
            updateLocation();
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks before the first info are ignored, since the chart needs the bean.
        if (mBean == null) return;

        Intent intent = new Intent(requireActivity(), OxyChartActivity.class);
        intent.putExtra("type", (int) v.getTag());
        // An Intent extra must be Parcelable or Serializable, so the bean has to be one of these.
        intent.putExtra("data", mBean);
        startActivity(intent);
    }

    /**
     * The host's latest fix; null until setLocation is called.
     */
    private AMapLocation location;

    public void setLocation(AMapLocation location) {
        this.location = location;
        // The upload is tried at once; if a condition fails, onBLEConnSuccess tries again later.
        updateLocation();
    }

    private boolean isUploaded = false;

    private void updateLocation() {
        // Needs all of these: not yet uploaded, info loaded, a Bluetooth device, a live link and a
        // fix.
        if (!isUploaded && mBean != null && isBle()
                && mPresenter.isDeviceConnected(mBean.getDeviceCode())
                && location != null) {

            // Null or empty names become empty strings, so neither the map nor the location text
            // holds null.
            mBean.setArea(getNotNullString(location.getDistrict()));
            mBean.setCity(getNotNullString(location.getCity()));
            mBean.setProvince(getNotNullString(location.getProvince()));
            mBean.setLatitude(location.getLatitude());
            mBean.setLongitude(location.getLongitude());
            setDeviceInfo();
            // map
            Map<String, String> map = new HashMap<>();
            map.put("area", mBean.getArea());
            map.put("city", mBean.getCity());
            map.put("province", mBean.getProvince());
            // Coordinates go out as String.valueOf text, so 30.5 becomes "30.5".
            map.put("latitude", String.valueOf(mBean.getLatitude()));
            map.put("longitude", String.valueOf(mBean.getLongitude()));
            map.put("id", mBean.getId());
            // update...
            mPresenter.updateDeviceLocation(((RxAppCompatActivity) requireActivity()), map);
        }

    }

    private String getNotNullString(String str) {
        // Returns "" for null or empty input, otherwise the input itself.
        return TextUtils.isEmpty(str) ? "" : str;
    }
}
