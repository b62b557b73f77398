/*
 * Shows the live state of one oxygen device and sends it control commands, either as Bluetooth LE
 * frames or, for other devices, through the presenter's non-BLE path. The result of a non-BLE
 * command comes back as an MQTT status event. initData fetches the device record, and
 * onGotDeviceInfo stores it in mBean and redraws through setDeviceInfo. On the first load it sets
 * up one of two paths: BLE devices get callbacks, a location permission check, a connection and
 * location tracking; other devices get a 10-second polling timer, a bound MQTTService, an EventBus
 * subscription and a weather query. Switch, mute, flow slider and countdown all branch on isBle()
 * to build either a BLE command frame or a non-BLE call with a numeric type code. BLE status
 * reports update mBean and are pushed to the server, and onDestroy stops every timer, handler,
 * listener and binding started here.
 */
package com.elrivia.oxygen.ui.home.device.config;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.services.weather.LocalWeatherForecastResult;
import com.amap.api.services.weather.LocalWeatherLive;
import com.amap.api.services.weather.LocalWeatherLiveResult;
import com.amap.api.services.weather.WeatherSearch;
import com.amap.api.services.weather.WeatherSearchQuery;
import com.tbruyelle.rxpermissions3.RxPermissions;
import com.xw.repo.BubbleSeekBar;
import com.elrivia.oxygen.R;
import com.elrivia.oxygen.base.BaseActivity;
import com.elrivia.oxygen.bean.DeviceInfoBean;
import com.elrivia.oxygen.ble.Device;
import com.elrivia.oxygen.config.BLEData;
import com.elrivia.oxygen.config.QueryInfo;
import com.elrivia.oxygen.databinding.ActivityDeviceControlBinding;
import com.elrivia.oxygen.databinding.DialogInputBinding;
import com.elrivia.oxygen.net.LoadingDialog;
import com.elrivia.oxygen.ui.dialog.NoticeDialog;
import com.elrivia.oxygen.ui.home.device.charts.BarChartActivity;
import com.elrivia.oxygen.ui.home.device.config.mqtt.MQTTService;
import com.elrivia.oxygen.ui.home.device.config.mqtt.MqttBackStatusVo;
import com.elrivia.oxygen.ui.home.mvp.DeviceContract;
import com.elrivia.oxygen.ui.home.mvp.DeviceModel;
import com.elrivia.oxygen.ui.home.mvp.DevicePresenter;
import com.elrivia.oxygen.utils.DisplayUtils;
import com.elrivia.oxygen.utils.L;
import com.elrivia.oxygen.utils.PopupWindowUtil;
import com.elrivia.oxygen.utils.ToastUtil;
import com.elrivia.oxygen.utils.statusbar.DialogUtil;
import com.elrivia.oxygen.utils.statusbar.StatusBarUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OxyDevice1ControlActivity extends BaseActivity<DevicePresenter, DeviceModel>
        implements DeviceContract.View, View.OnClickListener {
    private static final String TAG = "device_control";
    /**
     * Period in milliseconds (10 * 1000 = 10000) shared by the non-BLE Timer refresh and the BLE
     * status-query chain in queryDeviceStatus.
     */
    public static final long REFRESH_PERIOD = 10L * 1000;
    /**
     * Intent extra key: read in initData and forwarded to MQTTService and BarChartActivity with
     * the same device id.
     */
    public static final String DEVICE_ID = "device_id";
    private ActivityDeviceControlBinding mBinding;
    private String mDevId;
    private Timer timer;
    private TimerTask mTask;
    /**
     * Null until the first onGotDeviceInfo; isBle() returns false while it is null, and later
     * deliveries replace it with a fresh object.
     */
    private DeviceInfoBean mBean;
    private PopupWindow alarmPop;
    /**
     * Holds the bindService result so onDestroy unbinds only when a bind actually took place.
     */
    private boolean isBound;
    /**
     * Both callbacks are empty, so the binding only creates and runs MQTTService with the device
     * id extra (BIND_AUTO_CREATE); nothing here talks to the service.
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
     * onGotDeviceInfo is called many times (timer, after uploads, after MQTT success); this flag
     * limits the path-specific setup to the first call.
     */
    private boolean isFirstLoadData = true;
    /**
     * Created during construction on the main thread, so its posts run there; it carries only the
     * self-rescheduling queryDeviceStatus chain.
     */
    private final Handler mHandler = new Handler();
    /**
     * Set by onLocationUploaded; once true, updateLocation does nothing, so a successful location
     * upload happens at most once per activity instance.
     */
    private boolean isUploaded = false;
    private AMapLocation location;
    public AMapLocationClient mLocationClient = null;
    /**
     * Posted by onNonBleDeviceControlSuccess and removed by onReceiveResult or onDestroy, so it
     * runs only when no MQTT result arrives within 10 seconds.
     */
    private final Runnable timeOutRunnable = () -> {
        //指令发送后，如果10秒内没接到MQTT通知，则认为操作超时
        L.e("timeout execute");
        ToastUtil.showLong(mContext, getString(R.string.toast_operation_time_out));
        LoadingDialog.cancelDialogForLoading();
    };
    private final Handler timeOutHandler = new Handler(Looper.getMainLooper());

    @Override
    public View getLayout() {
        mBinding = ActivityDeviceControlBinding.inflate(getLayoutInflater());
        return mBinding.getRoot();
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initView() {
        //title bar deal
        StatusBarUtil.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white));
        mBinding.titleBar.setBackListener(v -> finish());
        //timer
        mBinding.mtvTimer.setOnClickListener(v -> showSetTimerPop());
        //edit device
        mBinding.ivSetting.setOnClickListener(v -> showEditPop());
        //switch
        mBinding.iBtnSwitch.setOnClickListener(this);
        //mute
        mBinding.mtvMute.setOnClickListener(this);
        //air inflow
        mBinding.bubbleSeeker.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                // BLE sends command 9 with the progress as one byte (progress 3 becomes byte 3),
                // but only when connected; non-BLE sends type 1 with the same number.
                if (isBle()) {
                    if (judgeIsConnected()) {
                        mPresenter.controlBleDevice(BLEData.get1ByteDataOrder((byte) 9, (byte) progress), mBean.getDeviceCode());
                    }
                } else {
                    mPresenter.controlNonBleDevice(OxyDevice1ControlActivity.this, 1, progress, mDevId);
                }
                // The label changes even when the BLE branch sent nothing, until the next
                // setDeviceInfo resets it from mBean.
                mBinding.tvSeekerValue.setText(progress + "L");
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

            }
        });
        //status info
        mBinding.tvConnectStatus.setOnClickListener(v -> checkAlarmStatus());
        //device running time details
        mBinding.btnUsingTime.setOnClickListener(v -> {
            Intent intent = new Intent(this, BarChartActivity.class);
            intent.putExtra(DEVICE_ID, mDevId);
            startActivity(intent);
        });
    }

    @SuppressLint("CheckResult")
    private boolean checkPermissions() {
        //检查定位权限
        RxPermissions rxPermissions = new RxPermissions(this);
        // isGranted only checks and never prompts; on denial the dialog asks for permission and,
        // if granted, runs the same connect and location steps as onGotDeviceInfo.
        boolean isGranted = rxPermissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION);
        if (!isGranted) {
            showPermissionDialog();
            return false;
        }
        return true;
    }

    private void showPermissionDialog() {
        NoticeDialog noticeDialog = new NoticeDialog.Builder(this)
                .setTitle(getString(R.string.tip))
                .setContent(getString(R.string.location_permission_tip))
                .setOnclickListener(dialog -> {
                    dialog.dismiss();
                    new RxPermissions(OxyDevice1ControlActivity.this)
                            .request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                            .subscribe(granted -> {
                                if (granted) {
                                    setLocation();
                                    resumeConnected();
                                }
                            });
                }).build();
        noticeDialog.show();
    }

    private boolean judgeIsConnected() {
        // isConnected() is evaluated once for the toast and again for the return value.
        if (!isConnected()) {
            ToastUtil.showLong(mContext, getString(R.string.toast_device_not_connect));
        }
        return isConnected();
    }

    private void showSetTimerPop() {
        PopupWindowUtil.showSetTimerPop(OxyDevice1ControlActivity.this, getRootView(), (hour, minute) -> {
            // Countdown is in minutes, e.g. 1 h 30 min gives 90. The BLE frame carries it
            // big-endian in two bytes: 300 becomes 300 >> 8 = 1 and (byte) 300 = 44.
            int countdown = hour * 60 + minute;
            if (isBle()) {
                if (judgeIsConnected()) {
                    byte[] data = new byte[2];
                    data[0] = (byte) (countdown >> 8);
                    data[1] = (byte) countdown;
                    mPresenter.controlBleDevice(BLEData.getOrder((byte) 10, data), mBean.getDeviceCode());
                }
            } else {
                // Non-BLE type 2 carries the plain minute count.
                mPresenter.controlNonBleDevice(OxyDevice1ControlActivity.this, 2, countdown, mDevId);
            }
        });
    }

    @Override
    protected void initData() {
        mDevId = getIntent().getStringExtra(DEVICE_ID);
        // The result returns asynchronously through onGotDeviceInfo, which then runs the
        // first-load setup.
        mPresenter.getDeviceInfo(this, mDevId);
    }

    private void initMQTT() {
        Intent intent = new Intent(this, MQTTService.class);
        intent.putExtra(DEVICE_ID, mDevId);
        isBound = bindService(intent, connection, BIND_AUTO_CREATE);
        // Registered only on the non-BLE path so onReceiveResult gets MqttBackStatusVo on the main
        // thread; onDestroy checks isRegistered before unregistering.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onGotDeviceInfo(DeviceInfoBean deviceInfoBean) {
        mBean = deviceInfoBean;
        // Set after the assignment because isBle() and isConnected() read the new mBean; the
        // connected flag is recomputed from live state on every delivery.
        mBean.setBle(isBle());
        mBean.setConnected(isConnected());
        setDeviceInfo();
        if (isBle()) {
            mPresenter.registerBLECallback();
        }
        if (isFirstLoadData) {
            if (isBle()) {
                mPresenter.registerBLECallback();
                // Without the permission, connecting and location start are deferred to the grant
                // callback in showPermissionDialog.
                if (checkPermissions()) {
                    resumeConnected();
                    setLocation();
                }
            } else {
                // First run is immediate (new Date()), then every REFRESH_PERIOD; each fetch comes
                // back here but skips this block.
                setTimer();
                initMQTT();
                queryWeather(mBean.getCity());
            }
            isFirstLoadData = false;
        }
    }

    @SuppressLint("SetTextI18n")
    private void setDeviceInfo() {
        int statusIcon;
        int statusStr;
        int colorId;
        // Offline takes precedence over alarm, which takes precedence over the normal online
        // state.
        if (!mBean.isOnline()) {
            statusIcon = R.drawable.shape_half_gray_8dp_corner;
            statusStr = R.string.n_status_offline;
            colorId = R.color.gray_999;
        } else {
            if (mBean.isAlarm()) {
                statusIcon = R.drawable.shape_half_red_8dp_corner;
                statusStr = R.string.n_status_alarm;
                colorId = R.color.primary_color;
            } else {
                statusIcon = R.drawable.shape_half_green_8dp_corner;
                statusStr = R.string.n_status_online;
                colorId = R.color.normal_color;
            }
        }
        mBinding.rlStatus.setBackgroundResource(statusIcon);
        mBinding.tvConnectStatus.setText(getString(statusStr));
        mBinding.vStatusDot.setBackgroundColor(ContextCompat.getColor(this, colorId));
        mBinding.tvConnectStatus.setTextColor(ContextCompat.getColor(this, colorId));
        //头部：
        mBinding.hcProgress.setProgress((int) Math.min(mBean.getConcentration(), 100f));
        //血氧
        mBinding.tvBloodOxygenValue.setText(String.valueOf(mBean.getPressureFormat()));
        //心率
        mBinding.tvHeartRateValue.setText(String.valueOf(mBean.getHeartNumFormat()));
        mBinding.tvDeviceName.setText(mBean.getDeviceName());
        //运行里程
        mBinding.tvRunningTimeValue.setText(DeviceInfoBean.getRunningTimeD(this, mBean.getDeviceTime()));
        mBinding.tvTotalRunningTimeValue.setText(DeviceInfoBean.getTotalRunningTimeD(mBean.getDeviceAllTime()));
        //定时关机
        mBinding.mtvTimer.setText(DeviceInfoBean.getRunningTimeD(this, mBean.getDeviceEndTime())
                .toString());
        //静音
        mBinding.mtvMute.setSelected(mBean.isMute());
        // Air values above 10 are taken as tenths and divided by 10, e.g. 25 becomes 2.5. Values
        // of 10 or less are shown as they are.
        float air = mBean.getAirNum() > 10 ? mBean.getAirNum() / 10 : mBean.getAirNum();
        //氧气进气量滚动框转到当前进气量值
        mBinding.bubbleSeeker.setProgress(air);
        mBinding.tvSeekerValue.setText(air + "L");
        //底部：
        mBinding.tvConcentrationPercentValue.setText(String.valueOf((int) Math.min(mBean.getConcentration(), 100f)));
        //开关
        mBinding.iBtnSwitch.setSelected(mBean.isOpen());
        //title bar 显示地点
        TextView tvLocation = mBinding.titleBar.getContentView().findViewById(R.id.tv_title);
        tvLocation.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.mipmap.title_location_icon), null, null, null);
        tvLocation.setCompoundDrawablePadding(DisplayUtils.dp2px(this, 4));
        tvLocation.setText(String.format(getString(R.string.format_status_location), mBean.getCity(), mBean.getArea()));
        tvLocation.setTextColor(ContextCompat.getColor(this, R.color.black_333));
        tvLocation.setTextSize(13);
    }

    private void checkAlarmStatus() {
        // BLE devices are judged locally, e.g. concentration 85 against threshold 90 alarms.
        // Non-BLE devices rely on the server flag equal to 1; type 0 selects the concentration
        // message.
        if (mBean != null && mBean.isOnline()) {
            if (isBle()) {
                if (mBean.getConcentration() <= mBean.getConcentrationPoliceNum()) {
                    showAlarmSnackBar(0);
                }
            } else {
                if (mBean.getSfConcentrationPolice() == 1) {
                    showAlarmSnackBar(0);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // On the first resume mBean is still null, so the first connection attempt comes from
        // onGotDeviceInfo instead.
        if (mBean != null) {
            resumeConnected();
        }
    }

    private void setTimer() {
        // Cancelling any existing timer first keeps repeated calls from stacking several refresh
        // schedules.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        //  定时器
        timer = new Timer();
        mTask = new TimerTask() {
            @Override
            public void run() {
                // TimerTask.run executes on the Timer's own background thread, not the UI thread.
                if (mDevId != null) {
                    mPresenter.getDeviceInfo(OxyDevice1ControlActivity.this, mDevId);
                }
            }
        };
        timer.schedule(mTask, new Date(), REFRESH_PERIOD);
    }

    private void removeTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
            mTask = null;
        }
    }

    private void resumeConnected() {
        // The loading dialog opened here is closed by onBLEConnSuccess or onBLEConnError for the
        // matching MAC.
        if (isBle() && !isConnected()) {
            LoadingDialog.showDialogForLoading(this);
            mPresenter.connBle(mBean.getDeviceCode());
        }
    }

    private boolean isConnected() {
        if (isBle()) {
            // For BLE, the device code is used as the MAC for the presenter's connection lookup;
            // non-BLE devices count as connected whenever the server reports them online.
            return mPresenter.isDeviceConnected(mBean.getDeviceCode());
        } else {
            return mBean.isOnline();
        }
    }

    private boolean isBle() {
        // Type 2 marks a BLE device; a null mBean yields false.
        return mBean != null && mBean.getType() == 2;
    }

    public void changeConnStatus(boolean isConn) {
        L.e(TAG, "isConn:" + isConn);
        if (isBle()) {
            // With Bluetooth off it only asks to enable it and returns, leaving the connection
            // state untouched.
            if (!mPresenter.isBleOn()) {
                mPresenter.checkBleIsEnabled();
                return;
            }
            mPresenter.changeBleConnectedStatus(mBean.getDeviceCode(), isConn);
            // Connecting waits for the BLE callbacks to close the loading dialog; disconnecting
            // updates the bean and view right away.
            if (isConn) {
                LoadingDialog.showDialogForLoading(this);
            } else {
                ToastUtil.showLong(mContext, R.string.toast_disconnect);
                mBean.setConnected(false);
                setDeviceInfo();
            }
        }
    }

    private void queryDeviceStatus() {
        // Clearing all pending posts before scheduling the next one keeps a single chain alive
        // even when a connection event and a command acknowledgement both start it.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(OxyDevice1ControlActivity.this::queryDeviceStatus, REFRESH_PERIOD);
        mPresenter.queryDeviceStatus();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the BLE polling chain and the command timeout so neither touches the activity
        // after destruction.
        mHandler.removeCallbacksAndMessages(null);
        timeOutHandler.removeCallbacks(timeOutRunnable);
        removeTimer();
        if (mLocationClient != null) {
            // The location client exists only if setLocation() ran, which happens on the BLE path.
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        if (alarmPop != null && alarmPop.isShowing()) {
            alarmPop.dismiss();
        }
        if (isBle()) {
            mPresenter.unRegisterBLECallback();
        }
        //noinspection ConstantConditions
        if (connection != null && isBound) {
            unbindService(connection);
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDeviceOnlineStatusChanged(String mac, boolean isOnline) {
        // The bean stores online as an int: 1 for online, 0 for offline.
        mBean.setOnline(isOnline ? 1 : 0);
        setDeviceInfo();
    }

    @Override
    public void onBLEDataNotify(Device device, BLEData data) {
        L.i("onBLEDataNotify", data.toString());
        // Type 4 is a status report. Any other type is treated as a command acknowledgement whose
        // first data byte 1 means success and 2 failure; other values show no toast.
        if (data.getType() == 4) {
            if (isBleAndTheDevice(device.getAddress())) {
                QueryInfo info = data.asQueryInfo();
                if (info != null && mBean != null) {
                    L.i("info", info.toString());
                    mBean.setConcentration(info.getOxyConcentration());
                    mBean.setTemperature(info.getTemperate());
                    mBean.setDeviceAllTime(info.getTotalRunningTime());
                    mBean.setDeviceTime(info.getRunningTime());
                    // The countdown from the report is boxed to Long to match the bean's end-time
                    // setter.
                    mBean.setDeviceEndTime(Long.valueOf(info.getCountdown()));
                    mBean.setAirNum(info.getOxygenFlow());
                    mBean.setPressure(info.getBloodOxygen());
                    mBean.setHeartNum(info.getHeartRate());
                    mBean.setSfOpen(info.getRunningStatus());
                    mBean.setDeviceStatus(info.getStatus());
                    mBean.setFlowType(info.getFlowValue());
                    mBean.setSfJy(info.getVoiceMode());
                    setDeviceInfo();
                    // Local fields are redrawn first, then the report goes to the server;
                    // onBleDataUploaded then refetches the record.
                    mPresenter.updateDeviceInfo(this, mBean.getId(), info);
                } else {
                    L.e("bean or info is null:" + (info == null) + "," + (mBean == null));
                }
            } else {
                L.e("不是当前设备");
            }
        } else {
            LoadingDialog.cancelDialogForLoading();
            if (data.getData()[0] == 1) {
                ToastUtil.showLong(mContext, getString(R.string.toast_operation_success));
            } else if (data.getData()[0] == 2) {
                ToastUtil.showLong(mContext, getString(R.string.toast_operation_failure));
            }
            // After any acknowledgement, the status chain restarts so the view shows the device's
            // new state.
            queryDeviceStatus();
        }
    }

    @Override
    public void onBleDataUploaded() {
        // Refetch after a BLE upload; the result goes through onGotDeviceInfo, where
        // isFirstLoadData is already false.
        mPresenter.getDeviceInfo(this, mDevId);
    }

    @Override
    public void onLocationUploaded() {
        isUploaded = true;
    }

    @Override
    public void onBLEConnectedStatusChanged(String mac, boolean isConnected) {
        L.e(TAG, "onBLEConnectedChanged:" + isConnected + ",mac:" + mac + ",deviceCode:" + mBean.getDeviceCode());
        if (isBleAndTheDevice(mac)) {
            mBean.setConnected(isConnected);
            setDeviceInfo();
            // Polling runs only while connected and stops on disconnect so no queries go to an
            // absent device.
            if (isConnected) {
                queryDeviceStatus();
            } else {
                mHandler.removeCallbacksAndMessages(null);
            }
        }
    }

    private boolean isBleAndTheDevice(String mac) {
        // The MAC match ignores case, so upper and lower case hex forms of the same address match.
        return isBle() && mBean != null && mac.equalsIgnoreCase(mBean.getDeviceCode());
    }

    @Override
    public void onBLEConnError(String mac, int status) {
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
            // A connection is one of updateLocation's conditions, so a location fixed before the
            // connection is uploaded here.
            updateLocation();
        }
    }

    public void setLocation(AMapLocation location) {
        // Fixes with a non-zero error code are dropped, so the location field holds only
        // successful fixes.
        if (location.getErrorCode() != 0) return;
        this.location = location;
        updateLocation();
        // Weather is refreshed on every successful fix, i.e. about once per minute with the
        // interval set in setLocation().
        queryWeather(location.getCity());
    }

    private void updateLocation() {
        // Location and connection can arrive in either order, so this is called from both
        // setLocation and onBLEConnSuccess; whichever comes second performs the upload.
        if (!isUploaded && mBean != null && isBle() && mPresenter.isDeviceConnected(mBean.getDeviceCode())) {
            if (location != null) {
                // Empty or null parts become "" so the bean and the request map never carry null
                // strings.
                mBean.setArea(getNotNullString(location.getDistrict()));
                mBean.setCity(getNotNullString(location.getCity()));
                mBean.setProvince(getNotNullString(location.getProvince()));
                mBean.setLatitude(location.getLatitude());
                mBean.setLongitude(location.getLongitude());
                setDeviceInfo();
                Map<String, String> paramMap = new HashMap<>();
                paramMap.put("area", mBean.getArea());
                paramMap.put("city", mBean.getCity());
                paramMap.put("province", mBean.getProvince());
                paramMap.put("latitude", String.valueOf(mBean.getLatitude()));
                paramMap.put("longitude", String.valueOf(mBean.getLongitude()));
                paramMap.put("id", mBean.getId());
                mPresenter.updateDeviceLocation(this, paramMap);
            }
        }
    }

    private String getNotNullString(String str) {
        return TextUtils.isEmpty(str) ? "" : str;
    }

    private void showEditPop() {
        PopupWindowUtil.showEditDevice(this, isConnected(), isBle(), mBinding.ivSetting, mBinding.getRoot(),
                new PopupWindowUtil.OnTapItemListener() {
                    @Override
                    public void editName() {
                        showEditNameDialog();
                    }

                    @Override
                    public void deleteDevice() {
                        NoticeDialog noticeDialog = new NoticeDialog.Builder(OxyDevice1ControlActivity.this)
                                .setContent(getString(R.string.tip_delete))
                                .setTitle(getString(R.string.tip))
                                .setOnclickListener(dialog -> {
                                    dialog.dismiss();
                                    // Disconnects BLE before deletion; for a non-BLE device
                                    // changeConnStatus does nothing.
                                    OxyDevice1ControlActivity.this.changeConnStatus(false);
                                    mPresenter.deleteDevice(OxyDevice1ControlActivity.this, mDevId);
                                }).build();
                        noticeDialog.show();
                    }

                    @Override
                    public void connectStatusChanged(boolean isConnected) {
                        NoticeDialog noticeDialog = new NoticeDialog.Builder(OxyDevice1ControlActivity.this)
                                .setContent(getString(isConnected ? R.string.tip_connect : R.string.tip_disconnect))
                                .setTitle(getString(R.string.tip))
                                .setOnclickListener(dialog -> {
                                    dialog.dismiss();
                                    changeConnStatus(isConnected);
                                }).build();
                        noticeDialog.show();
                    }

                    @Override
                    public void alertSetting() {
                        // Current concentration and temperature thresholds go to the alarm screen
                        // as the "data" extra.
                        AlarmConfigActivity.AlarmData data = new AlarmConfigActivity.AlarmData();
                        data.setConcentration(mBean.getConcentrationPoliceNum());
                        data.setTemperate(mBean.getTemperaturePoliceNum());
                        startActivity(new Intent(OxyDevice1ControlActivity.this, AlarmConfigActivity.class).putExtra("data", data).putExtra("id", mDevId));
                    }
                });
    }

    private void showEditNameDialog() {
        DialogInputBinding binding = DialogInputBinding.inflate(getLayoutInflater());
        final Dialog dialog = new AlertDialog.Builder(this, R.style.Common_Dialog).setView(binding.getRoot()).create();
        binding.tvTitle.setText(getString(R.string.edit_device_name));
        binding.etContent.setHint(R.string.oxy_generator);
        binding.etContent.setText(mBinding.tvDeviceName.getText().toString());
        binding.etContent.setMaxLines(1);
        binding.btnCancel.setOnClickListener(view -> dialog.dismiss());
        binding.btnConfirm.setOnClickListener(view -> {
            String newDeviceName = binding.etContent.getText().toString();
            // An empty name is ignored and the dialog stays open.
            if (TextUtils.isEmpty(newDeviceName)) {
                return;
            }
            dialog.dismiss();
            mPresenter.editDeviceName(this, newDeviceName, mDevId);
        });
        dialog.show();
        // Size is applied after show(), since the dialog window exists only then.
        DialogUtil.setDialogWAndH(293, ViewGroup.LayoutParams.WRAP_CONTENT, dialog);
    }

    @Override
    public void onDeviceNameChanged(String newName) {
        mBinding.tvDeviceName.setText(newName);
    }

    @Override
    public void onDeviceDeleted() {
        finish();
    }

    /**
     * 0 is concentration, 1 temperature, 2 air inflow; any other value leaves an empty tip. This
     * file passes only 0.
     */
    private void showAlarmSnackBar(int alarmType) {
        String tip = "";
        switch (alarmType) {
            case 0:
                tip = getString(R.string.alarm_concentration);
                break;
            case 1:
                tip = getString(R.string.alarm_temperate);
                break;
            case 2:
                tip = getString(R.string.alarm_air_inflow);
                break;
        }
        // A visible popup has its text replaced rather than a second popup being opened over it.
        if (alarmPop != null && alarmPop.isShowing()) {
            TextView tvMsg = alarmPop.getContentView().findViewById(R.id.tv_tip);
            tvMsg.setText(tip);
        } else {
            alarmPop = PopupWindowUtil.showAlarmPop(this, tip, mBinding.titleBar);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveResult(MqttBackStatusVo vo) {
        LoadingDialog.cancelDialogForLoading();
        timeOutHandler.removeCallbacks(timeOutRunnable);
        // 0 is success and triggers a refetch, 1 is failure, and any other status is reported as
        // offline.
        if (vo.getStatus() == 0) {
            ToastUtil.showLong(mContext, R.string.toast_operation_success);
            mPresenter.getDeviceInfo(this, mDevId);
        } else if (vo.getStatus() == 1) {
            ToastUtil.showLong(mContext, R.string.toast_operation_failure);
        } else {
            ToastUtil.showLong(mContext, R.string.status_offline);
        }
    }

    private void setLocation() {
        mLocationClient = new AMapLocationClient(getApplicationContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        // Requests a fix every 60000 ms (one minute); each fix goes through
        // setLocation(AMapLocation).
        option.setInterval(1000 * 60);
        mLocationClient.setLocationOption(option);
        mLocationClient.disableBackgroundLocation(true);
        mLocationClient.setLocationListener(location -> {
            //执行更新地址信息方法
            L.e("location", location.toString());
            setLocation(location);
        });
        // 启动定位
        mLocationClient.startLocation();
    }

    private void queryWeather(String city) {
        L.e("queryWeather", "city>>>>>>>>>>>" + city);
        // Live weather only; the forecast callback just logs its result code.
        WeatherSearchQuery query = new WeatherSearchQuery(city, WeatherSearchQuery.WEATHER_TYPE_LIVE);
        WeatherSearch search = new WeatherSearch(this);
        search.setOnWeatherSearchListener(new WeatherSearch.OnWeatherSearchListener() {
            @Override
            public void onWeatherLiveSearched(LocalWeatherLiveResult result, int rCode) {
                L.e("onWeatherLiveSearched " + rCode);
                // 1000: success
                if (rCode == 1000) {
                    if (result != null && result.getLiveResult() != null) {
                        LocalWeatherLive weatherLive = result.getLiveResult();
                        // Posted with runOnUiThread so the view changes run on the UI thread
                        // whichever thread delivers the callback.
                        runOnUiThread(() -> {
                            mBinding.titleBar.setRightText(weatherLive.getTemperature() + "℃");
                            TextView tvRight = mBinding.titleBar.getContentView().findViewById(R.id.tv_right);
                            tvRight.setTextSize(13);
                            tvRight.setTextColor(ContextCompat.getColor(OxyDevice1ControlActivity.this, R.color.black_333));
                        });
                    } else {
                        L.e("no result");
                    }
                } else {
                    L.e("rCode:" + rCode);
                }
            }

            @Override
            public void onWeatherForecastSearched(LocalWeatherForecastResult localWeatherForecastResult, int rCode) {
                L.e("onWeatherForecastSearched " + rCode);
            }
        });
        search.setQuery(query);
        search.searchWeatherAsyn();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.mtv_mute) {
            // Muted sends 1 and unmuted sends 2, as BLE command 11 or non-BLE type 3.
            byte mode = (byte) (mBean.isMute() ? 1 : 2);
            if (isBle()) {
                if (judgeIsConnected()) {
                    mPresenter.controlBleDevice(
                            BLEData.get1ByteDataOrder((byte) 11, mode), mBean.getDeviceCode());
                }
            } else {
                mPresenter.controlNonBleDevice(OxyDevice1ControlActivity.this, 3, mode, mDevId);
            }
        } else if (v.getId() == R.id.i_btn_switch) {
            // Open sends 2 and closed sends 1, as BLE command 8 or non-BLE type 0.
            byte mode = (byte) (mBean.isOpen() ? 2 : 1);
            if (isBle()) {
                if (judgeIsConnected()) {
                    mPresenter.controlBleDevice(BLEData.get1ByteDataOrder((byte) 8, mode), mBean.getDeviceCode());
                }
            } else {
                mPresenter.controlNonBleDevice(OxyDevice1ControlActivity.this, 0, mode, mDevId);
            }
        }
    }

    @Override
    public void onNonBleDeviceControlSuccess(int type, int status) {
        //不管哪个操作，都启动计时器，直到接收到MQTT消息，把它取消
        timeOutHandler.postDelayed(timeOutRunnable, 1000 * 10);
    }
}
