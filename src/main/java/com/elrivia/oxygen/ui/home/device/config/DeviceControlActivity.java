/*
 * Shows and controls one oxygen generator identified by the device_id intent extra. initData asks
 * the presenter for its info, and each onGotDeviceInfo result is stored in mBean and drawn by
 * setDeviceInfo. The device type picks the transport: type 2 devices are driven with BLE command
 * bytes, while all others go through presenter calls whose MQTT replies arrive on EventBus. On the
 * first info delivery a BLE device is connected and location tracking starts, whereas a non-BLE
 * device gets a 10 second refresh Timer, a bound MQTTService and a weather lookup for its stored
 * city. Presenter callbacks, BLE notifications and MQTT results update mBean and redraw through
 * setDeviceInfo, and onDestroy stops the timers, handlers, binding and subscriptions started along
 * the way.
 */
package com.elrivia.oxygen.ui.home.device.config;

import android.Manifest;
import android.app.AlertDialog;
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

/**
 * 设备控制界面
 */
public class DeviceControlActivity extends BaseActivity<DevicePresenter, DeviceModel> implements DeviceContract.View, View.OnClickListener {
    private static final String TAG = "device_control";
    public static final String DEVICE_ID = "device_id";
    /**
     * Shared period for the non-BLE info Timer and the BLE status polling loop: 10 * 1000 = 10000
     * ms.
     */
    public static final long REFRESH_PERIOD = 10 * 1000; // 刷新间隔 10s

    private ActivityDeviceControlBinding mBinding;
    /**
     * Null until the first onGotDeviceInfo; isBle() returns false while it is null, and
     * isConnected() needs it set for non-BLE devices.
     */
    private DeviceInfoBean mBean;
    private String mDevId;
    /**
     * Result of bindService in initMQTT; onDestroy unbinds only when this is true.
     */
    private boolean isBound;
    /**
     * Both callbacks are empty; the binding made with BIND_AUTO_CREATE is what creates MQTTService
     * and keeps it running while this activity stays bound.
     */
    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
        }
    };
    private Timer timer;
    private TimerTask mTask;
    /**
     * Makes the transport-specific setup in onGotDeviceInfo run once, although info is fetched
     * again on every refresh.
     */
    private boolean isFirstLoadData = true;
    /**
     * Drives the self-rescheduling queryDeviceStatus loop; each removeCallbacksAndMessages(null)
     * on it cancels that loop.
     */
    private final Handler mHandler = new Handler();
    /**
     * Set once the server confirms the location upload, after which updateLocation stops sending.
     */
    private boolean isUploaded = false;
    /**
     * Kept so that a later alarm updates the popup already showing instead of opening another, and
     * so onDestroy can dismiss it.
     */
    private PopupWindow alarmPop;

    @Override
    public View getLayout() {
        // The binding is created here, so every other use of mBinding assumes getLayout has
        // already run.
        mBinding = ActivityDeviceControlBinding.inflate(getLayoutInflater());
        return mBinding.getRoot();
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        StatusBarUtil.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white));
        mBinding.titleBar.setBackListener(v -> finish());
        // 设置定时器
        mBinding.mtvTimer.setOnClickListener(v -> showSetTimerPop());
        mBinding.ivSetting.setOnClickListener(v -> showEditPop());
        mBinding.iBtnSwitch.setOnClickListener(this);
        mBinding.mtvMute.setOnClickListener(this);
        // 设置进度条拖动
        mBinding.bubbleSeeker.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                L.e("onProgress", progress + "");
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                L.e("getProgressOnActionUp", progress + "");
                // Commands go out only when the finger lifts, not on each progress change, so one
                // drag sends one command: BLE devices get command byte 9 with the progress as a
                // single byte, others get control code 1 with the same value.
                if (isBle()) {
                    if (judgeIsConnected())
                        mPresenter.controlBleDevice(BLEData.get1ByteDataOrder((byte) 9, (byte) progress), mBean.getDeviceCode());
                } else
                    mPresenter.controlNonBleDevice(DeviceControlActivity.this, 1, progress, mDevId);
                // The label follows the released position whether or not a BLE command could be
                // sent; the next setDeviceInfo redraw replaces it with the reported rate.
                mBinding.tvSeekerValue.setText(progress + "L");
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                L.e("getProgressOnFinally", progress + "");
            }
        });
        mBinding.tvConnectStatus.setOnClickListener(v -> checkAlarmStatus());
        // 使用曲线
        mBinding.btnUsingTime.setOnClickListener(v -> {
            Intent intent = new Intent(this, BarChartActivity.class);
            intent.putExtra(DEVICE_ID, mDevId);
            startActivity(intent);
        });
    }

    /**
     * Evaluates isConnected() and shows a not-connected toast when it is false, so each BLE
     * control path warns the user before it stops.
     */
    private boolean judgeIsConnected() {
        if (!isConnected()) {
            ToastUtil.showLong(mContext, getString(R.string.toast_device_not_connect));
        }
        return isConnected();
    }

    /**
     * 设置定时关闭
     */
    private void showSetTimerPop() {
        PopupWindowUtil.showSetTimerPop(this, getRootView(), (hour, minute) -> {
            // Hours and minutes collapse into one minute count, e.g. 1 h 30 min gives 90.
            int totalMinute = hour * 60 + minute;
            // BLE devices need a live connection; non-BLE devices receive the same minute count as
            // control code 2.
            if (isBle()) {
                if (judgeIsConnected()) {
                    // BLE devices take the count as two big-endian bytes for command byte 10: 300
                    // minutes = 0x012C gives content {0x01, 0x2C}; counts above 65535 keep only
                    // their low 16 bits.
                    byte[] content = new byte[2];
                    content[0] = (byte) (totalMinute >> 8);
                    content[1] = (byte) totalMinute;
                    mPresenter.controlBleDevice(BLEData.getOrder((byte) 10, content), mBean.getDeviceCode());
                }
            } else mPresenter.controlNonBleDevice(this, 2, totalMinute, mDevId);
        });
    }

    @Override
    protected void initData() {
        // mDevId is used for every later presenter call; if the extra is absent it stays null and
        // the refresh TimerTask skips its request.
        mDevId = getIntent().getStringExtra(DeviceControlActivity.DEVICE_ID);
        mPresenter.getDeviceInfo(this, mDevId);
    }

    /**
     * 初始化MQTT服务
     */
    private void initMQTT() {
        // The device id is passed to MQTTService under the same extra key this activity received
        // it with.
        Intent intent = new Intent(this, MQTTService.class);
        intent.putExtra(DEVICE_ID, mDevId);
        isBound = bindService(intent, connection, BIND_AUTO_CREATE);
        // Registration enables onReceiveResult; it happens only on the non-BLE path, and onDestroy
        // checks isRegistered before unregistering.
        EventBus.getDefault().register(DeviceControlActivity.this);
    }

    @Override
    public void onGotDeviceInfo(DeviceInfoBean bean) {
        // Each refresh replaces mBean with a new object, so the BLE and connected flags are
        // recomputed from it and the presenter before drawing.
        this.mBean = bean;
        mBean.setBle(isBle());
        mBean.setConnected(isConnected());
        setDeviceInfo();
        if (isBle()) {
            mPresenter.registerBLECallback();
        }
        // One-time setup. For BLE the order is register callback, connect, then request location
        // permission; for non-BLE the Timer starts before the MQTT binding and the weather query.
        if (isFirstLoadData) {
            if (isBle()) {
                mPresenter.registerBLECallback();
                resumeConnected();
                initLocation();
            } else {
                setTimer();
                initMQTT();
                queryWeather(mBean.getCity());
            }
            isFirstLoadData = false;
        }
    }

    /**
     * 设置设备信息
     */
    private void setDeviceInfo() {
        int bgId;
        int colorId;
        int strID;
        // Offline takes precedence over alarm, and alarm over normal online, so an offline device
        // never shows the red alarm style.
        if (!mBean.isOnline()) {
            bgId = R.drawable.shape_half_gray_8dp_corner;
            strID = R.string.n_status_offline;
            colorId = R.color.gray_999;
        } else if (mBean.isAlarm()) {
            bgId = R.drawable.shape_half_red_8dp_corner;
            strID = R.string.n_status_alarm;
            colorId = R.color.primary_color;
        } else {
            bgId = R.drawable.shape_half_green_8dp_corner;
            strID = R.string.n_status_online;
            colorId = R.color.normal_color;
        }
        mBinding.rlStatus.setBackgroundResource(bgId);
        mBinding.tvConnectStatus.setText(getString(strID));
        mBinding.vStatusDot.setBackgroundColor(ContextCompat.getColor(this, colorId));
        mBinding.tvConnectStatus.setTextColor(ContextCompat.getColor(this, colorId));
        // 设置气体浓度，最大值为100
        mBinding.hcProgress.setProgress((int) Math.min(mBean.getConcentration(), 100));
        mBinding.tvBloodOxygenValue.setText(String.valueOf(mBean.getPressureFormat()));
        mBinding.tvHeartRateValue.setText(String.valueOf(mBean.getHeartNumFormat()));
        // 设置设备名称
        mBinding.tvDeviceName.setText(mBean.getDeviceName());
        // 设置运行时间
        mBinding.tvRunningTimeValue.setText(DeviceInfoBean.getRunningTimeD(this, mBean.getDeviceTime()));
        // 设置总运行时长
        mBinding.tvTotalRunningTimeValue.setText(DeviceInfoBean.getTotalRunningTimeD(mBean.getDeviceAllTime()));
        // The timer label reuses the running-time formatter on the countdown value stored as
        // deviceEndTime.
        mBinding.mtvTimer.setText(DeviceInfoBean.getRunningTimeD(this, mBean.getDeviceEndTime()).toString());
        // 设置静音状态
        mBinding.mtvMute.setSelected(mBean.isMute());
        // 设置制氧机速率
        float rate;
        // Flow values above 10 are read as tenths: 25 becomes 2.5 and shows as "2.5L", while 8
        // stays 8 and, being a float, shows as "8.0L"; exactly 10 is not divided.
        if (mBean.getAirNum() > 10) rate = mBean.getAirNum() / 10F;
        else rate = mBean.getAirNum();
        mBinding.bubbleSeeker.setProgress(rate);
        mBinding.tvSeekerValue.setText(rate + "L");
        // 设置气体浓度
        mBinding.tvConcentrationPercentValue.setText(String.valueOf((int) Math.min(mBean.getConcentration(), 100)));
        //设置开关按钮的显示状态
        mBinding.iBtnSwitch.setSelected(mBean.isOpen());
        // 设置地址
        TextView tvTitle = mBinding.titleBar.getContentView().findViewById(R.id.tv_title);
        // The title bar's title view is restyled into a location line with a location icon on its
        // left, showing city and area.
        tvTitle.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.mipmap.title_location_icon), null, null, null);
        tvTitle.setCompoundDrawablePadding(DisplayUtils.dp2px(this, 4f));
        tvTitle.setText(String.format(getString(R.string.format_status_location), mBean.getCity(), mBean.getArea()));
        tvTitle.setTextColor(ContextCompat.getColor(this, R.color.black_333));
        tvTitle.setTextSize(13F);
    }

    /**
     * Runs when the status text is tapped, and only for an online device. BLE devices alarm when
     * concentration is at or below their configured alarm number; non-BLE devices rely on the
     * server flag sfConcentrationPolice being 1. Only the concentration alarm type is raised here.
     */
    private void checkAlarmStatus() {
        if (mBean != null && mBean.isOnline()) {
            if (isBle()) {
                if (mBean.getConcentration() <= mBean.getConcentrationPoliceNum()) {
                    showAlarmSnackBar(0);
                }
            } else {
                // 如果气体浓度低于WIFI设备的预设报警值，显示气体浓度报警snackbar
                if (mBean.getSfConcentrationPolice() == 1) {
                    showAlarmSnackBar(0);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // mBean is null until the first info load, which makes its own connection attempt, so
        // reconnecting on resume only starts after that.
        if (mBean != null) {
            resumeConnected();
        }
    }

    /**
     * 设置定时器
     */
    private void setTimer() {
        // Cancelling any previous Timer first keeps a single refresh Timer alive if this is called
        // again.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new Timer();
        // The task runs on the Timer's background thread, so getDeviceInfo is called from there
        // rather than from the main thread.
        mTask = new TimerTask() {
            @Override
            public void run() {
                if (null != mDevId)
                    mPresenter.getDeviceInfo(DeviceControlActivity.this, mDevId);
            }
        };
        // Starting at new Date() runs the first refresh at once, then again with a fixed delay of
        // REFRESH_PERIOD ms.
        timer.schedule(mTask, new Date(), REFRESH_PERIOD);
    }

    /**
     * 删除定时任务
     */
    private void removeTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
            mTask = null;
        }
    }

    /**
     * 恢复连接
     */
    private void resumeConnected() {
        // Only a disconnected BLE device triggers a connect; the loading dialog stays up until
        // onBLEConnSuccess or onBLEConnError cancels it.
        if (isBle() && !isConnected()) {
            LoadingDialog.showDialogForLoading(this);
            mPresenter.connBle(mBean.getDeviceCode());
        }
    }

    /**
     * 判断设备是否已连接了
     */
    private boolean isConnected() {
        // For BLE the presenter's live link state is the answer, for other devices the server's
        // online flag.
        if (isBle()) {
            return mPresenter.isDeviceConnected(mBean.getDeviceCode());
        } else return mBean.isOnline();
    }

    /**
     * 该设备是否是蓝牙设备
     */
    private boolean isBle() {
        // Type 2 marks a BLE device; while no info is loaded every device counts as non-BLE.
        return mBean != null && mBean.getType() == 2;
    }

    /**
     * 点击状态变化按钮，断开或者连接设备
     */
    public void changeConnStatus(boolean isConn) {
        L.e(TAG, "isConn:" + isConn);
        // Acts only on BLE devices. If Bluetooth is off it asks for it to be enabled and returns
        // without changing the link, so the user must try again.
        if (isBle()) {
            if (!mPresenter.isBleOn()) {
                mPresenter.checkBleIsEnabled();
                return;
            }
            mPresenter.changeBleConnectedStatus(mBean.getDeviceCode(), isConn);
            // A connect waits behind the loading dialog for the connection callbacks, while a
            // disconnect is shown in the UI at once.
            if (isConn) {
                LoadingDialog.showDialogForLoading(this);
            } else {
                ToastUtil.showLong(mContext, R.string.toast_disconnect);
                mBean.setConnected(false);
                setDeviceInfo();
            }
        }
    }

    /**
     * 每10秒请求一次设备状态
     */
    private void queryDeviceStatus() {
        // Clearing every pending message first keeps a single loop alive even when this is
        // re-entered from several notifications; the next round is posted before the current query
        // is issued.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(this::queryDeviceStatus, REFRESH_PERIOD);
        mPresenter.queryDeviceStatus();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Handlers and the Timer are stopped so no queued refresh or timeout toast runs after the
        // activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        timeOutHandler.removeCallbacks(timeOutRunnable);
        // 停止刷新设备信息
        removeTimer();
        // The client exists only if location permission was granted.
        if (null != mLocationClient) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        if (alarmPop != null && alarmPop.isShowing()) {
            alarmPop.dismiss();
        }
        if (isBle()) {
            mPresenter.unRegisterBLECallback();
        }
        // Unbinds whenever initMQTT bound, whether or not the service has connected yet.
        if (connection != null && isBound) {
            unbindService(connection);
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 透传设备在线状态变化回调
     */
    @Override
    public void onDeviceOnlineStatusChanged(String mac, boolean isOnline) {
        // Online is stored as 1 or 0 and the status badge is redrawn from it.
        mBean.setOnline(isOnline ? 1 : 0);
        setDeviceInfo();
    }

    /**
     * 透传设备消息通知回调
     */
    @Override
    public void onBLEDataNotify(Device device, BLEData data) {
        L.e("onBLEDataNotify", device.getAddress() + "," + mBean.getDeviceCode());
        // Type 4 carries a full status report; every other type is treated as the reply to a
        // control command.
        if (data.getType() == 4) {
            if (isBleAndTheDevice(device.getAddress())) {
                QueryInfo info = data.asQueryInfo();
                // A report that fails to parse is dropped without touching the UI.
                if (info == null || mBean == null) {
                    L.e("bean or info is null:" + (info == null) + "," + (mBean == null));
                    return;
                }
                L.e("info", info.toString());
                // 气体浓度
                mBean.setConcentration(info.getOxyConcentration());
                // 设备温度
                mBean.setTemperature(info.getTemperate());
                // 总运行时长
                mBean.setDeviceAllTime(info.getTotalRunningTime());
                // 设备当前运行时间
                mBean.setDeviceTime(info.getRunningTime());
                // 设备定时器时间
                mBean.setDeviceEndTime((long) info.getCountdown());
                // 制氧机速率
                mBean.setAirNum(info.getOxygenFlow());
                // 血氧值
                mBean.setPressure(info.getBloodOxygen());
                // 心跳
                mBean.setHeartNum(info.getHeartRate());
                // 设备开关状态
                mBean.setSfOpen(info.getRunningStatus());
                // 设备异常状态
                mBean.setDeviceStatus(info.getStatus());
                // 设备出气模式
                mBean.setFlowType(info.getFlowValue());
                // 静音状态
                mBean.setSfJy(info.getVoiceMode());
                // The screen is redrawn from the device's own report before it is uploaded;
                // onBleDataUploaded then reloads the server copy.
                setDeviceInfo();
                // 上传数据
                mPresenter.updateDeviceInfo(this, mBean.getId(), info);
            } else {
                L.e("不是当前设备");
            }
        } else {
            // Any command reply closes the loading dialog; a first data byte of 1 means success, 2
            // means failure, and other values give no toast.
            LoadingDialog.cancelDialogForLoading();
            if (data.getData()[0] == 1) {
                ToastUtil.showLong(mContext, getString(R.string.toast_operation_success));
            } else if (data.getData()[0] == 2) {
                ToastUtil.showLong(mContext, getString(R.string.toast_operation_failure));
            }
            // Polling restarts so the device reports its state after the command.
            queryDeviceStatus();
        }
    }

    /**
     * 蓝牙设备数据上传后台回调
     */
    @Override
    public void onBleDataUploaded() {
        // Reloading from the server after an upload replaces mBean, which passes through
        // onGotDeviceInfo again.
        mPresenter.getDeviceInfo(this, mDevId);
    }

    /**
     * 经纬度信息上传成功回调
     */
    @Override
    public void onLocationUploaded() {
        isUploaded = true;
    }

    /**
     * 透传设备连接状态变化回调
     */
    @Override
    public void onBLEConnectedStatusChanged(String address, boolean isConnected) {
        L.e(TAG, "onBLEConnectedChanged:" + isConnected + ",mac:" + address + ",deviceCode:" + mBean.getDeviceCode());
        // Only the shown device matters; connecting starts the 10 second status polling and
        // disconnecting cancels it.
        if (isBleAndTheDevice(address)) {
            mBean.setConnected(isConnected);
            setDeviceInfo();
            if (isConnected)
                queryDeviceStatus();
            else
                mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 是否是透传设置，并且是否是当前展示的设备
     */
    private boolean isBleAndTheDevice(String mac) {
        // MAC addresses are compared without regard to case, so aa:bb matches AA:BB.
        return isBle() && mBean != null && mac.equalsIgnoreCase(mBean.getDeviceCode());
    }

    /**
     * 透传设备连接错误回调
     */
    @Override
    public void onBLEConnError(String mac, int code) {
        // Errors for other devices are ignored, so they never close this screen's loading dialog.
        if (isBleAndTheDevice(mac)) {
            ToastUtil.showLong(mContext, R.string.toast_conn_failure);
            LoadingDialog.cancelDialogForLoading();
        }
    }

    /**
     * 透传设备连接成功回调
     */
    @Override
    public void onBLEConnSuccess(String mac) {
        if (isBleAndTheDevice(mac)) {
            ToastUtil.showLong(mContext, R.string.toast_conn_success);
            LoadingDialog.cancelDialogForLoading();
            mBean.setConnected(true);
            setDeviceInfo();
            // A fresh connection is one of the two triggers for the location upload; setLocation
            // is the other.
            updateLocation();
        }
    }

    private void updateLocation() {
        // All conditions must hold: no confirmed upload yet, a connected BLE device and a stored
        // fix, so whichever of connection or first fix comes last sends the upload. Until
        // onLocationUploaded sets isUploaded, later fixes can send it again.
        if (!isUploaded && mBean != null && isBle() && mPresenter.isDeviceConnected(mBean.getDeviceCode()) && location != null) {
            // Missing address parts become empty strings, so the map never holds null for them.
            mBean.setArea(getNotNullString(this.location.getDistrict()));
            mBean.setCity(getNotNullString(this.location.getCity()));
            mBean.setProvince(getNotNullString(this.location.getProvince()));
            mBean.setLatitude(this.location.getLatitude());
            mBean.setLongitude(this.location.getLongitude());
            setDeviceInfo();
            // Coordinates are sent as strings, and the device's server id identifies the record.
            Map<String, String> map = new HashMap<>();
            map.put("area", mBean.getArea());
            map.put("city", mBean.getCity());
            map.put("province", mBean.getProvince());
            map.put("latitude", String.valueOf(mBean.getLatitude()));
            map.put("longitude", String.valueOf(mBean.getLongitude()));
            map.put("id", mBean.getId());
            mPresenter.updateDeviceLocation(this, map);
        }
    }

    /**
     * 返回非空字符串
     */
    private String getNotNullString(String str) {
        return TextUtils.isEmpty(str) ? "" : str;
    }

    /** 编辑页面 */
    private void showEditPop() {
        // The popup is built from the connection and BLE state at the moment of the tap.
        PopupWindowUtil.showEditDevice(this, isConnected(), isBle(), mBinding.ivSetting, mBinding.getRoot(), new PopupWindowUtil.OnTapItemListener() {
            @Override
            public void editName() {
                showEditNameDialog();
            }

            @Override
            public void connectStatusChanged(boolean isConnected) {
                new NoticeDialog
                        .Builder(DeviceControlActivity.this)
                        .setContent(getString(!isConnected ? R.string.tip_disconnect : R.string.tip_connect))
                        .setTitle(getString(R.string.tip))
                        .setOnclickListener(dialog -> {
                            dialog.dismiss();
                            // isConnected here is the state the user picked, passed to
                            // changeConnStatus after confirmation.
                            changeConnStatus(isConnected);
                        }).build().show();
            }

            @Override
            public void alertSetting() {
            }

            @Override
            public void deleteDevice() {
                new NoticeDialog
                        .Builder(DeviceControlActivity.this)
                        .setContent(getString(R.string.tip_delete))
                        .setTitle(getString(R.string.tip))
                        .setOnclickListener(dialog -> {
                            dialog.dismiss();
                            // A disconnect is requested before deletion; for non-BLE devices
                            // changeConnStatus does nothing. The screen closes in onDeviceDeleted
                            // once the presenter reports success.
                            changeConnStatus(false);
                            mPresenter.deleteDevice(DeviceControlActivity.this, mDevId);
                        }).build().show();
            }
        });
    }

    /**
     * 显示编辑设备名称对话框
     */
    private void showEditNameDialog() {
        DialogInputBinding binding = DialogInputBinding.inflate(getLayoutInflater());
        AlertDialog dialog = new AlertDialog.Builder(this, R.style.Common_Dialog).setView(binding.getRoot()).create();
        binding.tvTitle.setText(getString(R.string.edit_device_name));
        binding.etContent.setHint(R.string.oxy_generator);
        // The dialog is prefilled with the name currently displayed.
        binding.etContent.setText(mBinding.tvDeviceName.getText().toString());
        binding.etContent.setMaxLines(1);
        binding.btnCancel.setOnClickListener(v -> dialog.dismiss());
        binding.btnConfirm.setOnClickListener(v -> {
            String s = binding.etContent.getText().toString();
            // An empty name leaves the dialog open and sends nothing.
            if (TextUtils.isEmpty(s)) return;
            dialog.dismiss();
            mPresenter.editDeviceName(this, s, mDevId);
        });
        dialog.show();
        DialogUtil.setDialogWAndH(293, ViewGroup.LayoutParams.WRAP_CONTENT, dialog);
    }

    /**
     * 编辑设备名称成功回调
     */
    @Override
    public void onDeviceNameChanged(String devName) {
        // Only the label changes; mBean keeps its old name until the next info load.
        mBinding.tvDeviceName.setText(devName);
    }

    /**
     * 删除设备成功回调
     */
    @Override
    public void onDeviceDeleted() {
        finish();
    }

    /**
     * 显示报警状态snackbar
     *
     * @param type 0：气体浓度报警，1：温度报警，2：进风报警
     */
    private void showAlarmSnackBar(int type) {
        // An unknown type leaves the message empty but still shows or updates the popup.
        String msg = "";
        switch (type) {
            case 0:
                msg = getString(R.string.alarm_concentration);
                break;
            case 1:
                msg = getString(R.string.alarm_temperate);
                break;
            case 2:
                msg = getString(R.string.alarm_air_inflow);
                break;
            default:
                break;
        }
        // A popup already on screen is reused by swapping its text, so alarms never stack.
        if (alarmPop != null && alarmPop.isShowing()) {
            ((TextView) alarmPop.getContentView().findViewById(R.id.tv_tip)).setText(msg);
        } else {
            alarmPop = PopupWindowUtil.showAlarmPop(this, msg, mBinding.titleBar);
        }
    }

    /**
     * 接收消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveResult(MqttBackStatusVo vo) {
        // Delivered on the main thread. Any MQTT result clears the loading dialog and the pending
        // timeout; status 0 is success and reloads info, 1 is failure, and any other value is
        // reported as offline.
        LoadingDialog.cancelDialogForLoading();
        timeOutHandler.removeCallbacks(timeOutRunnable);
        if (vo.getStatus() == 0) {
            ToastUtil.showLong(mContext, R.string.toast_operation_success);
            mPresenter.getDeviceInfo(this, mDevId);
        } else if (vo.getStatus() == 1) {
            ToastUtil.showLong(mContext, R.string.toast_operation_failure);
        } else {
            ToastUtil.showLong(mContext, R.string.status_offline);
        }
    }

    /**
     * Stays null until permission is granted in initLocation.
     */
    public AMapLocationClient mLocationClient = null;
    /**
     * Last fix with error code 0; updateLocation waits for it.
     */
    private AMapLocation location;

    /**
     * 初始化定位
     */
    private void initLocation() {
        String[] permissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        new RxPermissions(this)
                .request(permissions)
                .subscribe(granted -> {
                    // RxPermissions emits true only when both permissions are granted; otherwise
                    // no client is created, so no location upload or weather query follows for BLE
                    // devices.
                    if (granted) {
                        mLocationClient = new AMapLocationClient(getApplicationContext());
                        AMapLocationClientOption option = new AMapLocationClientOption();
                        // Location updates every 60 * 1000 = 60000 ms.
                        option.setInterval(60 * 1000);
                        mLocationClient.setLocationOption(option);
                        mLocationClient.disableBackgroundLocation(true);
                        mLocationClient.setLocationListener(amapLocation -> {
                            L.e("location", amapLocation.toString());
                            setLocation(amapLocation);
                        });
                        mLocationClient.startLocation();
                    }
                });
    }

    /**
     * 设置经纬度
     */
    public void setLocation(AMapLocation amapLocation) {
        // Fixes with a non-zero error code are dropped and the previous location is kept.
        if (amapLocation.getErrorCode() != 0) return;
        this.location = amapLocation;
        updateLocation();
        // Each accepted fix refreshes the weather for its city.
        queryWeather(amapLocation.getCity());
    }

    /**
     * 根据城市查询天气
     */
    private void queryWeather(String cityName) {
        L.e("queryWeather", "city>>>>>>>>>>>" + cityName);
        // A live query, not a forecast; only the live callback updates the screen.
        WeatherSearchQuery query = new WeatherSearchQuery(cityName, WeatherSearchQuery.WEATHER_TYPE_LIVE);
        WeatherSearch search = new WeatherSearch(this);
        search.setOnWeatherSearchListener(new WeatherSearch.OnWeatherSearchListener() {
            @Override
            public void onWeatherLiveSearched(LocalWeatherLiveResult localWeatherLiveResult, int rCode) {
                L.e("onWeatherLiveSearched " + rCode);
                // 1000 is the AMap success code; other codes and empty results are only logged.
                if (rCode == 1000) {
                    if (localWeatherLiveResult != null && localWeatherLiveResult.getLiveResult() != null) {
                        final LocalWeatherLive weatherLive = localWeatherLiveResult.getLiveResult();
                        // The temperature is written through runOnUiThread so the view update
                        // happens on the main thread.
                        runOnUiThread(() -> {
                            mBinding.titleBar.setRightText(weatherLive.getTemperature() + "℃");
                            TextView tv = mBinding.titleBar.getContentView().findViewById(R.id.tv_right);
                            tv.setTextSize(13F);
                            tv.setTextColor(ContextCompat.getColor(DeviceControlActivity.this, R.color.black_333));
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
        search.searchWeatherAsyn(); //异步搜索
    }

    @Override
    public void onClick(View v) {
        // For mute the value sent is 1 when the bean reports muted and 2 otherwise; BLE uses
        // command byte 11, non-BLE control code 3.
        if (v.getId() == R.id.mtv_mute) {
            int isSilence = mBean.isMute() ? 1 : 2;
            if (isBle()) {
                if (judgeIsConnected()) {
                    mPresenter.controlBleDevice(BLEData.get1ByteDataOrder((byte) 11, (byte) isSilence), mBean.getDeviceCode());
                }
            } else {
                mPresenter.controlNonBleDevice(this, 3, isSilence, mDevId);
            }
        } else if (v.getId() == R.id.i_btn_switch) {
            // The switch sends 2 when the bean reports open and 1 otherwise; BLE uses command byte
            // 8, non-BLE control code 0. Both branches assume mBean is loaded.
            int isOpen = mBean.isOpen() ? 2 : 1;
            if (isBle()) {
                if (judgeIsConnected())
                    mPresenter.controlBleDevice(BLEData.get1ByteDataOrder((byte) 8, (byte) isOpen), mBean.getDeviceCode());
            } else mPresenter.controlNonBleDevice(this, 0, isOpen, mDevId);
        }
    }

    /**
     * Bound to the main looper so the timeout toast and dialog cancel run on the UI thread.
     */
    private final Handler timeOutHandler = new Handler(Looper.getMainLooper());
    private final Runnable timeOutRunnable = () -> {
        L.e("timeout execute");
        ToastUtil.showLong(mContext, getString(R.string.toast_operation_time_out));
        LoadingDialog.cancelDialogForLoading();
    };

    /**
     * 控制非蓝牙设备回调
     */
    @Override
    public void onNonBleDeviceControlSuccess(int cmd, int param) {
        // A successful send starts a 10 second wait for the MQTT reply; onReceiveResult removes
        // it, otherwise timeOutRunnable reports a timeout.
        timeOutHandler.postDelayed(timeOutRunnable, 10 * 1000);
    }
}
