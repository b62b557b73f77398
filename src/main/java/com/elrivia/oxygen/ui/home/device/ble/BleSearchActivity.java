/*
 * Scans for Bluetooth devices, lists them and acts on the tapped one in one of two modes set by
 * the FUNCTION extra. In BLE_ADDED mode, the default, the device is added at once by its
 * lower-cased MAC address with connect type 2. In DISTRIBUTION_NETWORK mode the device is
 * connected and sent the Wi-Fi credentials from WIFI_INFO. Notify packets of types 7, 15 and 14
 * then advance distributionStep until the device is added by the code it reported, with connect
 * type 1. A 60-second timeout on mHandler ends the attempt, and a successful add posts
 * DeviceAdded.
 */
package com.elrivia.oxygen.ui.home.device.ble;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Rect;
import android.provider.Settings;
import android.util.Log;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tbruyelle.rxpermissions3.RxPermissions;
import com.elrivia.oxygen.R;
import com.elrivia.oxygen.base.BaseActivity;
import com.elrivia.oxygen.bean.DeviceAdded;
import com.elrivia.oxygen.ble.Device;
import com.elrivia.oxygen.ble.EasyBLE;
import com.elrivia.oxygen.config.BLEData;
import com.elrivia.oxygen.config.WifiAccount;
import com.elrivia.oxygen.databinding.ActivityBleSearchBinding;
import com.elrivia.oxygen.net.LoadingDialog;
import com.elrivia.oxygen.ui.dialog.NoticeDialog;
import com.elrivia.oxygen.ui.home.mvp.DeviceContract;
import com.elrivia.oxygen.ui.home.mvp.DeviceModel;
import com.elrivia.oxygen.ui.home.mvp.DevicePresenter;
import com.elrivia.oxygen.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class BleSearchActivity extends BaseActivity<DevicePresenter, DeviceModel>
        implements DeviceContract.View {

    private ActivityBleSearchBinding mBinding;
    private DeviceScanAdapter mAdapter;
    private String typeId;
    public static final String TAG = "ble_search";
    /**
     * Progress of Wi-Fi provisioning. It returns to PREPARE after every success or failure, and
     * onBLEConnSuccess only starts a new run from PREPARE.
     */
    private int distributionStep = DistributionNetworkStep.PREPARE;
    private String currentMac;
    /**
     * Filled by onBLEDataNotify from a type 7 packet and sent to the presenter on type 14. It
     * stays null if no type 7 packet arrived first.
     */
    private String deviceId;//通过蓝牙返回的设备id
    public static final String FUNCTION = "function";
    public static final String WIFI_INFO = "wifi_info";//wifi配网信息
    private int mFunction;

    @Override
    protected void initData() {
        typeId = getIntent().getStringExtra("data");
        mFunction = getIntent().getIntExtra(FUNCTION, Function.BLE_ADDED);
        mPresenter.registerBLECallback();
        mPresenter.setTag("search");
        mPresenter.scanDeviceByBle();
    }

    @Override
    public View getLayout() {
        mBinding = ActivityBleSearchBinding.inflate(getLayoutInflater());
        return mBinding.getRoot();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so returning from the enable-Bluetooth request or the location
        // settings screen checks the adapter again.
        mPresenter.checkBleIsEnabled();
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        mBinding.titleBar.setBackListener(v -> finish());
        mAdapter = new DeviceScanAdapter(this);
        mAdapter.setListener((position, device) -> {
            if (mFunction == Function.BLE_ADDED) {
                mPresenter.addDeviceByDevCode(this, device.getAddress().toLowerCase(), typeId, 2);
            } else {
                // In provisioning mode the tap only asks for a connection. The Wi-Fi data is sent
                // later, from onBLEConnSuccess.
                mPresenter.changeBleConnectedStatus(device.getAddress(), true);
            }
            // The loading dialog stays up until onDeviceAdded, onBLESendFailure or configFailure
            // cancels it.
            LoadingDialog.showDialogForLoading(this, getString(R.string.distribution_network), true);

        });
        mBinding.rvBleDevs.setAdapter(mAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        mBinding.rvBleDevs.setLayoutManager(manager);
        mBinding.rvBleDevs.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Leaves 1 px below every row and 1 px above the first attached child view.
                outRect.bottom = 1;
                if (parent.indexOfChild(view) == 0) {
                    outRect.top = 1;
                }
            }
        });
    }

    @Override
    public void onBLEDeviceFounded(Device device, boolean isNew) {
        // The adapter drops repeated addresses itself, so isNew is not checked here.
        mAdapter.addItem(device);
    }

    @Override
    public void onBLEScanError(int errorType, String msg) {
        Log.e(TAG, errorType + "," + msg);
        // Error 0 leads to the location-permission dialog and error 1 to the location-services
        // dialog. Any other code is only logged.
        if (errorType == 0) {
            //没有定位权限
            showPermissionDialog(0);
        } else if (errorType == 1) {
            //没有打开GPS，或者权限
            showPermissionDialog(1);
        } else {
            Log.e(TAG, "failed scan");
        }
    }

    /**
     * A type of 0 requests location permissions at runtime; any other value opens the system
     * location settings. Both paths end by trying to resume scanning.
     */
    private void showPermissionDialog(int type) {
        new NoticeDialog.Builder(this)
                .setTitle(getString(R.string.tip))
                .setContent(type == 0 ? getString(R.string.location_permission_tip) :
                        getString(R.string.ble_gps_not_init))
                .setOnclickListener(v -> {
                    v.dismiss();
                    if (type == 0) {
                        RxPermissions rxPermissions = new RxPermissions(this);
                        rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION,
                                        Manifest.permission.ACCESS_COARSE_LOCATION)
                                .subscribe(granted -> {
                                    // Nothing happens if EasyBLE is not initialized. If Bluetooth
                                    // is already on, the scan is started when it is idle.
                                    if (EasyBLE.getInstance().isInitialized()) {
                                        if (!EasyBLE.getInstance().isBluetoothOn()) {
                                            // With the permission granted and Bluetooth off, the
                                            // user is asked to turn Bluetooth on.
                                            if (granted) {
                                                Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                                                launcher.launch(intent);
                                            }
                                        } else {
                                            if (!EasyBLE.getInstance().isScanning()) {
                                                EasyBLE.getInstance().startScan();
                                            }
                                        }
                                    }
                                });
                    } else {
                        // The settings screen returns through the launcher, whose callback
                        // restarts the scan.
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        launcher.launch(intent);
                    }
                }).build().show();
    }

    @Override
    public void onBLESendFailure(String mac, int code) {
        // A send failure only clears the loading dialog and shows a toast. distributionStep and
        // the connection are not touched here.
        LoadingDialog.cancelDialogForLoading();
        ToastUtil.showLong(this, R.string.send_failure);
    }

    @Override
    public void onBLEConnError(String mac, int code) {
        Log.e(TAG, "连接失败！");
        // configFailure picks its toast from the step reached. Then
        // removeCallbacksAndMessages(null) clears everything pending on mHandler, including the
        // 60-second timeout.
        configFailure(mac);
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onBLEConnSuccess(String mac) {
        Log.e(TAG, "蓝牙连接成功~," + mac);
        if (mFunction == Function.DISTRIBUTION_NETWORK) {
            // A connection that arrives while a run is already in progress counts as a failure
            // instead of starting a second run.
            if (distributionStep != DistributionNetworkStep.PREPARE) {
                Log.e(TAG, "未知流程：" + distributionStep);
                configFailure(mac);
                return;
            }
            Intent intent = getIntent();
            // In this mode the launching intent must carry a WifiAccount under WIFI_INFO.
            WifiAccount info = (WifiAccount) intent.getSerializableExtra(WIFI_INFO);
            mPresenter.distributionNetwork(mac, info.getSSID(), info.getPassword());
            //配网超时处理
            mHandler.postDelayed(() -> {
                Log.e(TAG, "配网超时");
                configFailure(mac);
            }, 60000);
            Log.e(TAG, "开始配网");
        }
    }

    @Override
    public void onBLEDataNotify(Device device, BLEData data) {
        // Each packet type is handled as it comes, with no check of order, and unknown types are
        // ignored.
        if (data.getType() == 7) {
            //SSID和密码已发送完成，数据中带有设备code
            distributionStep = DistributionNetworkStep.SEND_WIFI_PASSWORD;
            Log.e(TAG, "SSID和密码发送完成");
            StringBuilder stringBuilder = new StringBuilder();
            // Byte 0 is skipped and each later byte is cast to a char. For example, bytes {b0,
            // 0x41, 0x31, 0x32} give "A12", and an array of length 1 gives an empty code.
            for (int i = 1; i < data.getData().length; i++) {
                stringBuilder.append((char) data.getData()[i]);
            }
            deviceId = stringBuilder.toString();
            Log.e(TAG, "收到的设备code:" + deviceId);
        } else if (data.getType() == 15) {
            Log.e(TAG, "设备连上路由器.");
            distributionStep = DistributionNetworkStep.CONNECT_TO_SERVER;
        } else if (data.getType() == 14) {
            //连接上服务器，此时需要添加设备
            Log.e(TAG, "设备连接上服务器");
            // The timeout is cancelled first so it cannot fire during the add. Then the connected
            // status is set to false, scanning stops, and the device is added with the code from
            // the type 7 packet.
            mHandler.removeCallbacksAndMessages(null);
            mPresenter.changeBleConnectedStatus(device.getAddress(), false);
            mPresenter.stopScan();
            mPresenter.addDeviceByDevCode(this, deviceId, typeId, 1);
            distributionStep = DistributionNetworkStep.PREPARE;
        }
    }

    private void configFailure(String mac) {
        LoadingDialog.cancelDialogForLoading();
        // The toast reflects the last step reached. SEND_WIFI_PASSWORD means no router packet
        // followed the credentials; CONNECT_TO_SERVER means no server packet followed the router
        // one. PREPARE means the credentials were never confirmed.
        if (distributionStep == DistributionNetworkStep.SEND_WIFI_PASSWORD) {
            ToastUtil.showShort(this, getString(R.string.conn_route_failure));
        } else if (distributionStep == DistributionNetworkStep.CONNECT_TO_SERVER) {
            ToastUtil.showShort(this, getString(R.string.conn_server_failure));
        } else {
            ToastUtil.showShort(this, getString(R.string.send_wifi_info_failure));
        }
        // Reset so that the next tap can start a fresh run in onBLEConnSuccess.
        distributionStep = DistributionNetworkStep.PREPARE;
        mPresenter.changeBleConnectedStatus(mac, false);
    }

    @Override
    public void onBleAdapterStateChanged(boolean isOn) {
        Log.e(TAG, "蓝牙：" + (isOn ? "开启" : "关闭"));
        // Turning Bluetooth on, including through the enable request, restarts the scan. Turning
        // it off is only logged.
        if (isOn) {
            mPresenter.scanDeviceByBle();
        }
    }

    @Override
    public void onDeviceAdded() {
        LoadingDialog.cancelDialogForLoading();
        // Posting DeviceAdded closes AddDeviceActivity as well, since that activity subscribes to
        // the event. Unlike there, no success screen is opened from here.
        finish();
        EventBus.getDefault().post(new DeviceAdded());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes what initData set up: the callback registration, the scan and any connection.
        mPresenter.unRegisterBLECallback();
        mPresenter.stopScan();
        mPresenter.disconnect(null);
    }

    @Override
    public void onBLEConnectedStatusChanged(String mac, boolean isConnect) {
        Log.e(TAG, "设备:" + (isConnect ? "已连接" : "已断开"));
    }

    /**
     * Allowed values for distributionStep. PREPARE is also the state after every success or
     * failure.
     */
    @IntDef({DistributionNetworkStep.PREPARE, DistributionNetworkStep.SEND_WIFI_PASSWORD,
            DistributionNetworkStep.CONNECT_TO_SERVER})
    private @interface DistributionNetworkStep {
        int PREPARE = -1;
        int SEND_WIFI_PASSWORD = 1;
        int CONNECT_TO_SERVER = 2;
    }

    /**
     * Allowed values of the FUNCTION extra. initData falls back to BLE_ADDED when the extra is
     * absent.
     */
    @IntDef({Function.BLE_ADDED, Function.DISTRIBUTION_NETWORK})
    public @interface Function {
        int BLE_ADDED = 0;
        int DISTRIBUTION_NETWORK = 1;
    }

    /**
     * Shared by the enable-Bluetooth request and the location settings screen. It is registered as
     * a field initializer, before the activity starts, as the Activity Result API requires.
     */
    private final ActivityResultLauncher<Intent> launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        // The location settings screen always returns RESULT_CANCELED: with Bluetooth on, the scan
        // starts again as well.
        if (result.getResultCode() == RESULT_OK || EasyBLE.getInstance().isBluetoothOn()) {
            if (!EasyBLE.getInstance().isScanning()) {
                EasyBLE.getInstance().startScan();
            }
        }
    });
}
