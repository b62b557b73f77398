/*
 * Runs the control screen for one oxygen device. It loads the device record through the presenter,
 * shows its status, readings and controls, and sends each user command one of two ways: as a
 * Bluetooth byte frame when the record's type is 2, or as a server control request otherwise. A
 * connected Bluetooth device is refreshed by a handler loop that queries status every 10 seconds,
 * and replies land in onBLEDataNotify, which writes them into mBean. Other devices are refreshed
 * by a Timer that re-fetches device info, and their command results arrive as MqttBackStatusVo
 * events watched by a 10-second timeout. mBean is the state most methods read, so they do little
 * until onGotDeviceInfo has stored it. Location fixes drive a weather lookup for the title bar and
 * a one-time location upload for connected Bluetooth devices.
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
import com.elrivia.oxygen.databinding.ActivityOxyDeviceControl2Binding;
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

public class OxyDevice2ControlActivity extends BaseActivity<DevicePresenter, DeviceModel> implements DeviceContract.View, View.OnClickListener {

    /**
     * Intent extra key for the device id; it is read in initData and passed on to MQTTService and
     * BarChartActivity.
     */
    public static final String DEVICE_ID = "device_id";
    /**
     * Ten seconds. It sets both the Timer poll for server devices and the Bluetooth status-query
     * loop in queryDeviceStatus.
     */
    public static final long REFRESH_PERIOD = 10 * 1000;
    private static final String TAG = "device_control";
    /**
     * Holds the result of bindService in initMQTT, so onDestroy unbinds only when a binding was
     * actually made.
     */
    private boolean isBound;
    /**
     * Both callbacks are empty. The binding exists only to keep MQTTService running for this
     * device while the screen lives.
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
     * Lets the one-time setup in onGotDeviceInfo (permissions, polling, MQTT, weather) run once,
     * even though that callback fires again on every refresh.
     */
    private boolean isFirstLoadData = true;
    /**
     * Drives the Bluetooth status-query loop. Every post to it is cleared in queryDeviceStatus, on
     * disconnect and in onDestroy.
     */
    private final Handler mHandler = new Handler();
    private TimerTask mTask;
    private Timer timer;
    /**
     * Set by onLocationUploaded, after which updateLocation stops sending the location to the
     * server.
     */
    private boolean isUploaded = false;
    private PopupWindow alarmPop;

    private String mDevId;
    private ActivityOxyDeviceControl2Binding mBinding;

    @Override
    public View getLayout() {
        // mBinding is assigned here, and every view access in this class goes through it.
        mBinding = ActivityOxyDeviceControl2Binding.inflate(getLayoutInflater());
        return mBinding.getRoot();
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        StatusBarUtil.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white));

        mBinding.titleBar.setBackListener(view -> {
            finish();
        });

        mBinding.mtvTimer.setOnClickListener(view -> {
            showSetTimerPop();
        });

        mBinding.ivSetting.setOnClickListener(view -> {
            showEditPop();
        });
        mBinding.iBtnSwitch.setOnClickListener(this);
        mBinding.mtvSwitchMode.setOnClickListener(this);

        // The device is only commanded on finger release (getProgressOnActionUp), not on each
        // intermediate progress change.
        mBinding.bubbleSeeker.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                if (isBle()) {
                    if (judgeIsConnected()) {
                        // Bluetooth command 9 carries the chosen flow as a single byte. The same
                        // control goes over the server as type 1.
                        byte[] data = BLEData.get1ByteDataOrder((byte) 9, (byte) progress);
                        mPresenter.controlBleDevice(data, mBean.getDeviceCode());
                    }
                } else {
                    mPresenter.controlNonBleDevice(OxyDevice2ControlActivity.this, 1, progress, mDevId);
                }
                // The label is updated even when a Bluetooth command was not sent because the
                // device is disconnected.
                mBinding.tvSeekerValue.setText(progress + "L");
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

            }
        });
        mBinding.tvConnectStatus.setOnClickListener(view -> {
            // Tapping the status label re-checks the alarm condition and shows the alarm popup
            // when it holds.
            checkAlarmStatus();
        });

        mBinding.btnUsingTime.setOnClickListener(view -> {
            Intent intent = new Intent(OxyDevice2ControlActivity.this, BarChartActivity.class);
            intent.putExtra(DEVICE_ID, mDevId);
            startActivity(intent);
        });
    }

    /**
     * Checks only fine location. If it is missing, the explanation dialog is shown and false is
     * returned, so the caller skips connecting and locating for now.
     */
    private boolean checkPermissions() {
        if (!new RxPermissions(OxyDevice2ControlActivity.this).isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            showPermissionDialog();
            return false;
        }
        return true;
    }

    private void showPermissionDialog() {
        new NoticeDialog.Builder(OxyDevice2ControlActivity.this)
                .setTitle(getString(R.string.tip))
                .setContent(getString(R.string.location_permission_tip))
                .setOnclickListener(dialog -> {
                    dialog.dismiss();
                    // The dialog's confirm button requests both location permissions. On a grant
                    // it starts location updates and the Bluetooth connection that
                    // checkPermissions held back.
                    new RxPermissions(OxyDevice2ControlActivity.this)
                            .request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                            .subscribe((granted) -> {
                                        if (granted) {
                                            setLocation();
                                            resumeConnected();
                                        }
                                    }
                            );
                }).build().show();
    }

    /**
     * Same result as isConnected, but it also shows a "not connected" toast when false. The
     * command paths use it so a tap on a disconnected Bluetooth device tells the user why nothing
     * happened.
     */
    private boolean judgeIsConnected() {
        if (!isConnected()) {
            ToastUtil.showLong(mContext, getString(R.string.toast_device_not_connect));
        }
        return isConnected();
    }

    private void showSetTimerPop() {
        PopupWindowUtil.showSetTimerPop(this, getRootView(), (int hour, int min) -> {
            // Hours and minutes are folded into total minutes, for example 2 h 5 min gives 125.
            int timerValue = hour * 60 + min;
            if (isBle()) {
                if (judgeIsConnected()) {
                    // Bluetooth command 10 takes the minutes as two bytes, high byte first, for
                    // example 300 minutes becomes 1 and 44 (256 + 44). The server path sends the
                    // plain value as type 2.
                    byte[] data = BLEData.getOrder((byte) 10, new byte[]{
                            (byte) (timerValue >> 8), (byte) timerValue
                    });
                    mPresenter.controlBleDevice(data, mBean.getDeviceCode());
                }
            } else {
                mPresenter.controlNonBleDevice(OxyDevice2ControlActivity.this, 2, timerValue, mDevId);
            }
        });
    }

    @Override
    protected void initData() {
        // The device id comes only from the launching intent. The first getDeviceInfo reply
        // arrives in onGotDeviceInfo, which finishes setup.
        mDevId = getIntent().getStringExtra(DEVICE_ID);
        mPresenter.getDeviceInfo(OxyDevice2ControlActivity.this, mDevId);
    }

    /**
     * Used only for server-controlled devices. It binds the MQTT service for this device and
     * subscribes to EventBus, so onReceiveResult starts getting command results.
     */
    private void initMQTT() {
        Intent service = new Intent(this, MQTTService.class);
        service.putExtra(DEVICE_ID, mDevId);
        isBound = bindService(service, connection, BIND_AUTO_CREATE);
        EventBus.getDefault().register(this);
    }

    private DeviceInfoBean mBean;

    /**
     * Called for the first load and for every later refresh from the Timer, onBleDataUploaded or a
     * successful command. Each call replaces mBean and redraws the screen.
     */
    @Override
    public void onGotDeviceInfo(DeviceInfoBean bean) {
        this.mBean = bean;
        // The Bluetooth and connected flags are computed on the client, from the type and the
        // presenter's connection state, and copied into the new bean before drawing.
        mBean.setBle(isBle());
        mBean.setConnected(isConnected());
        setDeviceInfo();

        if (isBle()) {
            mPresenter.registerBLECallback();
        }

        // First-time setup only. A Bluetooth device is connected and located once permission is
        // confirmed; a server device starts the 10-second poll, binds MQTT and looks up weather
        // for the city stored in the record.
        if (isFirstLoadData) {
            if (isBle()) {
                mPresenter.registerBLECallback();
                if (checkPermissions()) {
                    resumeConnected();
                    setLocation();
                }
            } else {
                setTimer();
                initMQTT();
                queryWeather(bean.getCity());
            }
            isFirstLoadData = false;
        }
    }

    /**
     * Redraws the whole screen from mBean, so every callback that changes the bean calls this
     * afterwards.
     */
    private void setDeviceInfo() {
        int statusBgID;
        int statusID;
        int statusColorID;
        // Status priority is offline, then alarm, then online: an offline device never shows the
        // red alarm style even if its alarm flag is set.
        if (!mBean.isOnline()) {
            statusBgID = R.drawable.shape_half_gray_8dp_corner;
            statusID = R.string.n_status_offline;
            statusColorID = R.color.gray_999;
        } else if (mBean.isAlarm()) {
            statusBgID = R.drawable.shape_half_red_8dp_corner;
            statusID = R.string.n_status_alarm;
            statusColorID = R.color.primary_color;
        } else {
            statusBgID = R.drawable.shape_half_green_8dp_corner;
            statusID = R.string.n_status_online;
            statusColorID = R.color.normal_color;
        }

        // The flow controls and status badge are made INVISIBLE, not GONE, outside normal oxygen
        // mode, so the layout keeps its space.
        if (mBean.isNormalOxyMode()) {
            mBinding.tvOxygenFlowRate.setVisibility(View.VISIBLE);
            mBinding.tvOxygenFlowTitle.setVisibility(View.VISIBLE);
            mBinding.shadowSeekerValue.setVisibility(View.VISIBLE);
            mBinding.flSeekerContainer.setVisibility(View.VISIBLE);
            mBinding.rlStatus.setVisibility(View.VISIBLE);
        } else {
            mBinding.tvOxygenFlowRate.setVisibility(View.INVISIBLE);
            mBinding.tvOxygenFlowTitle.setVisibility(View.INVISIBLE);
            mBinding.shadowSeekerValue.setVisibility(View.INVISIBLE);
            mBinding.flSeekerContainer.setVisibility(View.INVISIBLE);
            mBinding.rlStatus.setVisibility(View.INVISIBLE);
        }

        mBinding.rlStatus.setBackgroundResource(statusBgID);
        mBinding.tvConnectStatus.setText(getString(statusID));
        mBinding.vStatusDot.setBackgroundColor(ContextCompat.getColor(this, statusColorID));
        mBinding.tvConnectStatus.setTextColor(ContextCompat.getColor(this, statusColorID));
        // Concentration is capped at 100 for both the ring and the number, so a reading of 120
        // shows as 100.
        mBinding.hcProgress.setProgress((int) Math.min(mBean.getConcentration(), 100));
        mBinding.tvBloodOxygenValue.setText(String.valueOf(mBean.getPressureFormat()));
        mBinding.tvHeartRateValue.setText(String.valueOf(mBean.getHeartNumFormat()));
        mBinding.tvDeviceName.setText(mBean.getDeviceName());
        mBinding.tvRunningTimeValue.setText(DeviceInfoBean.getRunningTimeD(this, mBean.getDeviceTime()));
        mBinding.tvTotalRunningTimeValue.setText(DeviceInfoBean.getTotalRunningTimeD(mBean.getDeviceAllTime()));
        mBinding.mtvTimer.setText(DeviceInfoBean.getRunningTimeD(this, mBean.getDeviceEndTime()).toString());
        // Flow values above 10 are divided by ten before display, so a stored 30 shows as 3, while
        // 10 or less is shown as is.
        float airNum = mBean.getAirNum() > 10 ? mBean.getAirNum() / 10 : mBean.getAirNum();
        mBinding.bubbleSeeker.setProgress(airNum);
        mBinding.tvSeekerValue.setText(airNum + "L");
        mBinding.tvConcentrationPercentValue.setText(String.valueOf((int) Math.min(mBean.getConcentration(), 100)));
        mBinding.iBtnSwitch.setSelected(mBean.isOpen());

        // The title bar's title view is reused to show the device's city and area with a location
        // icon in place of a screen title.
        TextView tvTitle = mBinding.titleBar.getContentView().findViewById(R.id.tv_title);

        tvTitle.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.mipmap.title_location_icon), null, null, null);
        tvTitle.setCompoundDrawablePadding(DisplayUtils.dp2px(this, 4));
        tvTitle.setText(String.format(getString(R.string.format_status_location), mBean.getCity(), mBean.getArea()));
        tvTitle.setTextColor(ContextCompat.getColor(this, R.color.black_333));
        tvTitle.setTextSize(13);
        // The same label and radio pair reflect the mode: normal mode checks "off", any other mode
        // checks "on".
        mBinding.tvConcentrationLabel.setText(getString(mBean.isNormalOxyMode() ? R.string.oxygen_concentration : R.string.diffusion_label));

        if (mBean.isNormalOxyMode()) {
            mBinding.rbDiffusionOff.setChecked(true);
        } else {
            mBinding.rbDiffusionOn.setChecked(true);
        }
    }

    /**
     * 检查警报
     * 浓度  提示 0
     */
    private void checkAlarmStatus() {
        // Offline devices, or no device info yet, never show an alarm.
        if (mBean == null || !mBean.isOnline()) {
            return;//离线不管什么都不显示
        }

        // A Bluetooth device alarms when concentration is at or below its threshold, for example
        // 85 against a threshold of 90. A server device relies on the server's alarm flag being 1.
        if (isBle()) {
            if (mBean.getConcentration() <= mBean.getConcentrationPoliceNum()) {//浓度报警
                showAlarmSnackBar(0);
            }
        } else {
            if (mBean.getSfConcentrationPolice() == 1) {
                showAlarmSnackBar(0);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // mBean is null until the first load, so returning to the screen before then does nothing.
        // Afterwards it retries the Bluetooth connection if it dropped.
        if (mBean != null) {
            resumeConnected();
        }
    }

    /**
     * Cancels any earlier Timer, then runs the refresh immediately and every 10 seconds after,
     * starting from the current time.
     */
    private void setTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new Timer();
        mTask = new TimerTask() {
            public void run() {
                // Guards the refresh against a missing device id from the launching intent.
                if (mDevId != null) {
                    mPresenter.getDeviceInfo(OxyDevice2ControlActivity.this, mDevId);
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

    /**
     * Only a Bluetooth device that is not yet connected gets a connect request. The loading dialog
     * it shows is cleared by onBLEConnSuccess or onBLEConnError.
     */
    private void resumeConnected() {
        if (isBle() && !isConnected()) {
            LoadingDialog.showDialogForLoading(this);
            mPresenter.changeBleConnectedStatus(mBean.getDeviceCode(), true);
        }
    }

    /**
     * A Bluetooth device counts as connected when the presenter reports a live link to its device
     * code. Any other device counts as connected when the server marks it online. mBean must
     * already be loaded.
     */
    private boolean isConnected() {
        //非蓝牙直接根据连接情况返回
        if (isBle()) {
            return mPresenter.isDeviceConnected(mBean.getDeviceCode());
        } else {
            return mBean.isOnline();
        }
    }

    /**
     * Type 2 marks a Bluetooth device. With no record loaded yet, every device is treated as not
     * Bluetooth.
     */
    private boolean isBle() {
        //2=蓝牙
        return mBean != null && mBean.getType() == 2;
    }


    /**
     * Connects or disconnects a Bluetooth device on request from the settings menu or the delete
     * flow. It does nothing for server devices.
     */
    public void changeConnStatus(boolean isConn) {
        L.e(TAG, "isConn:" + isConn);
        if (isBle()) {
            //如果当前蓝牙是否为开启状态
            if (!mPresenter.isBleOn()) {
                // When Bluetooth is off, the presenter is asked to check and enable it, and no
                // connection change is made on this call.
                mPresenter.checkBleIsEnabled();
                return;
            }
            mPresenter.changeBleConnectedStatus(mBean.getDeviceCode(), isConn);
            // A connect waits for its result behind a loading dialog. A disconnect is shown at
            // once by clearing the connected flag and redrawing.
            if (isConn) {
                LoadingDialog.showDialogForLoading(OxyDevice2ControlActivity.this);
            } else {
                ToastUtil.showLong(mContext, R.string.toast_disconnect);
                mBean.setConnected(false);
                setDeviceInfo();
            }
        }
    }

    /**
     * Clears everything pending on mHandler before re-posting itself 10 seconds out, so repeated
     * calls never stack two loops. It then queries status right away.
     */
    private void queryDeviceStatus() {
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(this::queryDeviceStatus, REFRESH_PERIOD);
        mPresenter.queryDeviceStatus();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops every loop and callback this screen started: the status loop, the command timeout,
        // the Timer, location updates, the alarm popup, the Bluetooth callback, the MQTT binding
        // and the EventBus subscription.
        mHandler.removeCallbacksAndMessages(null);
        timeOutHandler.removeCallbacks(timeOutRunnable);
        removeTimer();
        if (mLocationClient != null) {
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

        // EventBus is only registered by initMQTT, so for Bluetooth devices there is nothing to
        // unregister and the check skips it.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    @Override
    public void onDeviceOnlineStatusChanged(String deviceId, boolean isOnline) {
        // The online flag is stored as 1 or 0 in the bean, and the screen is redrawn from it.
        mBean.setOnline(isOnline ? 1 : 0);
        setDeviceInfo();
    }

    @Override
    public void onBLEDataNotify(Device device, BLEData data) {
        L.i("onBLEDataNotify", data.toString());
        // type 4 is a status query reply, anything else is a control reply
        if (data.getType() == 4) {
            // Status replies are only applied when they come from this screen's device, matched by
            // MAC against the device code.
            if (isBleAndTheDevice(device.getAddress())) {
                QueryInfo info = data.asQueryInfo();
                if (info != null && mBean != null) {
                    L.e("info", info.toString());
                    // Every field of the query reply is copied into mBean, so the next redraw and
                    // any menu that reads mBean, such as alarm settings, see the latest values.
                    mBean.setConcentration(info.getOxyConcentration());
                    mBean.setTemperature(info.getTemperate());
                    mBean.setDeviceAllTime(info.getTotalRunningTime());//累计使用时间
                    mBean.setDeviceTime(info.getRunningTime());
                    mBean.setDeviceEndTime((long) info.getCountdown());
                    mBean.setAirNum(info.getOxygenFlow());
                    mBean.setPressure(info.getBloodOxygen());
                    mBean.setHeartNum(info.getHeartRate());
                    mBean.setSfOpen(info.getRunningStatus());
                    mBean.setDeviceStatus(info.getStatus());
                    mBean.setFlowType(info.getFlowValue());
                    mBean.setSfJy(info.getVoiceMode());
                    mBean.setOxyModel(info.getOxyModel());
                    mBean.setOxyType(info.getOxyType());
                    mBean.setOxyJyTime(info.getOxyJyTime());
                    mBean.setOxyXfTime(info.getOxyXfTime());
                    mBean.setOxyAirT(info.getOxyAirT());
                    mBean.setOxyPress(info.getOxyPress());
                    setDeviceInfo();
                    //更新数据库
                    mPresenter.updateDeviceInfo(this,mBean.getId(), info);
                } else {
                    L.e("bean or info is null:" + (info == null) + "," + (mBean == null));
                }
            } else {
                L.e("不是当前设备");
            }
        } else {
            // Any non-status reply is treated as the answer to a command: first byte 1 means
            // success, 2 means failure, and any other value shows no toast. Status is then
            // re-queried so the screen reflects the command.
            LoadingDialog.cancelDialogForLoading();
            if (data.getData()[0] == 1) {
                ToastUtil.showLong(mContext, getString(R.string.toast_operation_success));
            } else if (data.getData()[0] == 2) {
                ToastUtil.showLong(mContext, getString(R.string.toast_operation_failure));
            }
            queryDeviceStatus();
        }
    }

    @Override
    public void onBleDataUploaded() {
        // After Bluetooth data has been uploaded, the record is fetched again so the screen shows
        // the server's copy.
        mPresenter.getDeviceInfo(this, mDevId);
    }

    @Override
    public void onLocationUploaded() {
        isUploaded = true;
    }

    @Override
    public void onBLEConnectedStatusChanged(String mac, boolean connected) {
        L.e(TAG, "onBLEConnectedChanged:" + connected + ",mac:" + mac + ",deviceCode:" + mBean.getDeviceCode());
        if (isBleAndTheDevice(mac)) {
            mBean.setConnected(connected);
            setDeviceInfo();
            if (connected) {
                queryDeviceStatus();
            } else {
                mHandler.removeCallbacksAndMessages(null);
            }
        }
    }

    /**
     * Compares MACs without regard to case, and is false for any non-Bluetooth or not-yet-loaded
     * device.
     */
    private boolean isBleAndTheDevice(String mac) {
        return isBle() && mBean != null && mac.equalsIgnoreCase(mBean.getDeviceCode());
    }

    @Override
    public void onBLEConnError(String mac, int state) {
        if (isBleAndTheDevice(mac)) {
            ToastUtil.showShort(mContext, R.string.toast_conn_failure);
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
            // A fix may arrive before the connection does, so the upload is also tried here once
            // the device is connected.
            updateLocation();
        }
    }

    private AMapLocation location;

    /**
     * Called for every fix, about once a minute; each successful fix also starts a weather query
     * for the fix's city, and a failed one (error code not 0) is ignored.
     */
    public void setLocation(AMapLocation location) {
        if (location.getErrorCode() != 0) return;
        // The fix is kept so updateLocation can use it later, when onBLEConnSuccess runs.
        this.location = location;
        updateLocation();
        queryWeather(location.getCity());
    }

    private void updateLocation() {
        // Uploads only once per screen, and only for a connected Bluetooth device with a stored
        // fix. Whichever of the fix or the connection arrives last triggers it.
        if (!isUploaded && mBean != null && isBle() && mPresenter.isDeviceConnected(mBean.getDeviceCode()) && location != null) {
            // Missing district, city or province values are stored as empty strings, so the map
            // sent to the server never holds null for them.
            mBean.setArea(getNotNullString(location.getDistrict()));
            mBean.setCity(getNotNullString(location.getCity()));
            mBean.setProvince(getNotNullString(location.getProvince()));
            mBean.setLatitude(location.getLatitude());
            mBean.setLongitude(location.getLongitude());
            setDeviceInfo();//上传定位
            Map<String, String> params = new HashMap<>();
            params.put("area", mBean.getArea());
            params.put("city", mBean.getCity());
            params.put("province", mBean.getProvince());
            params.put("latitude", String.valueOf(mBean.getLatitude()));
            params.put("longitude", String.valueOf(mBean.getLongitude()));
            params.put("id", mBean.getId());
            mPresenter.updateDeviceLocation(this, params);
        }
    }

    /**
     * Turns both null and empty into "", and returns any other string unchanged.
     */
    private String getNotNullString(String str) {
        return TextUtils.isEmpty(str) ? "" : str;
    }

    private void showEditPop() {

        // The menu is built from the current connection state and device kind. Each item calls
        // back into one of the methods below.
        PopupWindowUtil.showEditDevice(OxyDevice2ControlActivity.this,
                isConnected(), isBle(), mBinding.ivSetting,
                mBinding.getRoot(),
                new PopupWindowUtil.OnTapItemListener() {
                    @Override
                    public void editName() {
                        showEditNameDialog();
                    }

                    @Override
                    public void connectStatusChanged(boolean isConnected) {
                        // Each connect or disconnect needs confirmation. The chosen state is
                        // passed straight to changeConnStatus.
                        new NoticeDialog.Builder(OxyDevice2ControlActivity.this)
                                .setContent(getString(!isConnected ? R.string.tip_disconnect : R.string.tip_connect))
                                .setTitle(getString(R.string.tip))
                                .setOnclickListener(dialog -> {
                                    dialog.dismiss();
                                    changeConnStatus(isConnected);
                                }).build().show();
                    }

                    @Override
                    public void alertSetting() {
                        // Opens alarm settings preloaded with the current concentration and
                        // temperature thresholds from mBean.
                        AlarmConfigActivity.AlarmData data = new AlarmConfigActivity.AlarmData();
                        data.setConcentration(mBean.getConcentrationPoliceNum());
                        data.setTemperate(mBean.getTemperaturePoliceNum());
                        startActivity(new Intent(OxyDevice2ControlActivity.this, AlarmConfigActivity.class).putExtra("data", data).putExtra("id", mDevId));
                    }

                    @Override
                    public void deleteDevice() {
                        new NoticeDialog.Builder(OxyDevice2ControlActivity.this)
                                .setContent(getString(R.string.tip_delete))
                                .setTitle(getString(R.string.tip))
                                .setOnclickListener(dialog -> {
                                    dialog.dismiss();
                                    // A Bluetooth device is disconnected first, then deleted
                                    // through the presenter. onDeviceDeleted closes the screen
                                    // when that succeeds.
                                    changeConnStatus(false);
                                    mPresenter.deleteDevice(OxyDevice2ControlActivity.this, mDevId);
                                }).build().show();
                    }
                });
    }

    private void showEditNameDialog() {
        DialogInputBinding binding = DialogInputBinding.inflate(getLayoutInflater());
        AlertDialog alertDialog = new AlertDialog.Builder(this, R.style.Common_Dialog)
                .setView(binding.getRoot())
                .create();

        binding.tvTitle.setText(getString(R.string.edit_device_name));
        binding.etContent.setHint(R.string.oxy_generator);
        // The field starts with the name currently shown. An empty entry is ignored and the dialog
        // stays open.
        binding.etContent.setText(mBinding.tvDeviceName.getText().toString());
        binding.etContent.setMaxLines(1);
        binding.btnCancel.setOnClickListener(view -> alertDialog.dismiss());

        binding.btnConfirm.setOnClickListener(view -> {
            String name = binding.etContent.getText().toString();
            if (TextUtils.isEmpty(name)) {
                return;
            }
            alertDialog.dismiss();
            mPresenter.editDeviceName(this, name, mDevId);
        });
        alertDialog.show();
        // The dialog is sized only after it is shown, with a fixed width of 293 and a wrapped
        // height.
        DialogUtil.setDialogWAndH(293, ViewGroup.LayoutParams.WRAP_CONTENT, alertDialog);
    }

    @Override
    public void onDeviceNameChanged(String name) {
        mBinding.tvDeviceName.setText(name);
    }

    /**
     * Type 0 is the only value passed in by the calls in this class. An unknown type shows an
     * empty tip.
     */
    private void showAlarmSnackBar(int type) {
        //type:0,浓度超标;1,温度超标;2,通气超标
        String alarmTip;
        switch (type) {
            case 0:
                alarmTip = getString(R.string.alarm_concentration);
                break;
            case 1:
                alarmTip = getString(R.string.alarm_temperate);
                break;
            case 2:
                alarmTip = getString(R.string.alarm_air_inflow);
                break;
            default:
                alarmTip = "";
                break;
        }

        // A visible popup is reused by swapping its text, so repeated checks do not stack popups.
        if (alarmPop != null && alarmPop.isShowing()) {
            ((TextView) alarmPop.getContentView().findViewById(R.id.tv_tip)).setText(alarmTip);
        } else {
            alarmPop = PopupWindowUtil.showAlarmPop(this, alarmTip, mBinding.titleBar);
        }

    }

    @Override
    public void onDeviceDeleted() {
        finish();
    }

    /**
     * Receives MQTT command results on the main thread. Arrival cancels the pending 10-second
     * timeout. Status 0 is success and triggers a refresh, 1 is failure, and any other value is
     * reported as offline.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveResult(MqttBackStatusVo vo) {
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


    public AMapLocationClient mLocationClient = null;

    /**
     * Starts a fix every 60 seconds with background location disabled. Each fix goes to
     * setLocation(AMapLocation).
     */
    private void setLocation() {
        mLocationClient = new AMapLocationClient(getApplicationContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setInterval(60000L);
        mLocationClient.setLocationOption(option);
        mLocationClient.disableBackgroundLocation(true);
        mLocationClient.setLocationListener(amapLocation -> {
            L.e("location", amapLocation.toString());
            setLocation(amapLocation);
        });
        mLocationClient.startLocation();
    }

    /**
     * Runs a live-weather query for the given city. On result code 1000 with a live result, the
     * temperature goes into the title bar's right text, and those UI changes are posted to the
     * main thread.
     */
    private void queryWeather(String city) {
        L.e("queryWeather", "city>>>>>>>>>>>" + city);
        WeatherSearchQuery query = new WeatherSearchQuery(city, WeatherSearchQuery.WEATHER_TYPE_LIVE);
        WeatherSearch weatherSearch = new WeatherSearch(this);
        weatherSearch.setOnWeatherSearchListener(new WeatherSearch.OnWeatherSearchListener() {
            @Override
            public void onWeatherLiveSearched(LocalWeatherLiveResult weatherLiveResult, int rCode) {
                L.e("onWeatherLiveSearched " + rCode);
                if (rCode == 1000) {
                    if (weatherLiveResult != null && weatherLiveResult.getLiveResult() != null) {
                        LocalWeatherLive weatherLive = weatherLiveResult.getLiveResult();
                        runOnUiThread(() -> {
                            mBinding.titleBar.setRightText(weatherLive.getTemperature() + "℃");
                            TextView tvRight = mBinding.titleBar.getContentView().findViewById(R.id.tv_right);
                            tvRight.setTextSize(13);
                            tvRight.setTextColor(ContextCompat.getColor(OxyDevice2ControlActivity.this, R.color.black_333));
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
        weatherSearch.setQuery(query);
        weatherSearch.searchWeatherAsyn();
    }

    @Override
    public void onClick(View v) {
        // The null check guards against a click arriving before device info has loaded; mBean
        // stays null until onGotDeviceInfo.
        if (v.getId() == R.id.mtv_switch_mode && mBean != null) {

            // Mode toggle: 1 is sent when the device is in normal mode and 2 otherwise, as
            // Bluetooth command 17 or server type 4.
            int value = mBean.isNormalOxyMode() ? 1 : 2;
            if (isBle()) {
                if (judgeIsConnected()) {
                    byte[] data = BLEData.get1ByteDataOrder((byte) 17, (byte) value);
                    mPresenter.controlBleDevice(data, mBean.getDeviceCode());
                }
            } else {
                mPresenter.controlNonBleDevice(this, 4, value, mDevId);
            }
        } else if (v.getId() == R.id.i_btn_switch && mBean != null) {
            // Power toggle: 2 is sent when the device is running and 1 when it is stopped, as
            // Bluetooth command 8 or server type 0.
            int value = mBean.isOpen() ? 2 : 1;
            if (isBle()) {
                if (judgeIsConnected()) {
                    byte[] data = BLEData.get1ByteDataOrder((byte) 8, (byte) value);
                    mPresenter.controlBleDevice(data, mBean.getDeviceCode());
                }
            } else {
                mPresenter.controlNonBleDevice(this, 0, value, mDevId);
            }
        }
    }

    /**
     * Fires when no MQTT result arrives within 10 seconds of a server command. It shows a timeout
     * toast and dismisses the loading dialog.
     */
    private final Runnable timeOutRunnable = () -> {
        L.e("timeout execute");
        ToastUtil.showLong(mContext, getString(R.string.toast_operation_time_out));
        LoadingDialog.cancelDialogForLoading();
    };
    /**
     * Bound to the main looper so the timeout toast and dialog changes run on the UI thread.
     */
    private final Handler timeOutHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onNonBleDeviceControlSuccess(int type, int value) {
        // Starts the 10-second wait for the command's MQTT result. onReceiveResult cancels it, and
        // onDestroy removes it.
        timeOutHandler.postDelayed(timeOutRunnable, 10 * 1000);
    }
}
