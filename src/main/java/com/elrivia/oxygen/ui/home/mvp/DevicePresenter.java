/*
 * Runs the home device screen by sending server requests through mModel and passing their results
 * to mView, often with the server message shown as a toast. It also drives Bluetooth LE scanning,
 * connecting, command writes and notification handling through EasyBLE, plus a timed series of
 * Wi-Fi scans. BLE events arrive only after registerBLECallback, and unRegisterBLECallback
 * detaches them and drops all pending handler posts. Connection progress is shared through
 * isConnecting, isDisconnecting and connTimes. controlBleDevice arms a timeout for each command
 * byte, which onValueNotified cancels when a reply of that type parses, and notifications that
 * fail to parse are buffered and joined until they do.
 */
package com.elrivia.oxygen.ui.home.mvp;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.net.wifi.ScanResult;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.IntDef;

import com.trello.rxlifecycle4.components.support.RxAppCompatActivity;
import com.elrivia.oxygen.R;
import com.elrivia.oxygen.app.OxyApp;
import com.elrivia.oxygen.bean.BannerBean;
import com.elrivia.oxygen.bean.ConfigValue;
import com.elrivia.oxygen.bean.DeviceInfoBean;
import com.elrivia.oxygen.bean.DeviceListBean;
import com.elrivia.oxygen.bean.DeviceType;
import com.elrivia.oxygen.bean.OxyHistoricalData;
import com.elrivia.oxygen.bean.OxygenUsingTimeBean;
import com.elrivia.oxygen.bean.UnreadMessageBean;
import com.elrivia.oxygen.ble.Connection;
import com.elrivia.oxygen.ble.ConnectionConfiguration;
import com.elrivia.oxygen.ble.ConnectionState;
import com.elrivia.oxygen.ble.Device;
import com.elrivia.oxygen.ble.EasyBLE;
import com.elrivia.oxygen.ble.EventObserver;
import com.elrivia.oxygen.ble.Request;
import com.elrivia.oxygen.ble.RequestBuilderFactory;
import com.elrivia.oxygen.ble.WriteCharacteristicBuilder;
import com.elrivia.oxygen.ble.WriteOptions;
import com.elrivia.oxygen.ble.callback.ScanListener;
import com.elrivia.oxygen.config.BLEConfig;
import com.elrivia.oxygen.config.BLEData;
import com.elrivia.oxygen.config.QueryInfo;
import com.elrivia.oxygen.net.LoadingDialog;
import com.elrivia.oxygen.net.Retrofit2.IBaseHttpResultCallBack;
import com.elrivia.oxygen.utils.DigitalTrans;
import com.elrivia.oxygen.utils.FormatUtil;
import com.elrivia.oxygen.utils.L;
import com.elrivia.oxygen.utils.ToastUtil;
import com.elrivia.oxygen.wifi.WiFiManager;
import com.elrivia.oxygen.wifi.listener.OnWifiScanResultsListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

/**
 *
 * 首页设备列表
 *
 */

public class DevicePresenter extends DeviceContract.Presenter implements EventObserver, OnWifiScanResultsListener {
    /**
     * Tag passed to most of the log calls here. setTag extends it instead of replacing it.
     */
    public String TAG = "ble_";

    /**
     * Appends to whatever the tag already holds, so setTag("a") followed by setTag("b") leaves
     * "ble_ab".
     */
    public void setTag(String tag) {
        this.TAG += tag;
    }

    /**
     * Set only by disconnect, just before the link is dropped. The DISCONNECTED branch reads it to
     * tell a disconnect the user asked for apart from a lost link, and the CONNECTING,
     * DISCONNECTED, SCANNING_FOR_RECONNECTION and RELEASED states clear it again.
     */
    private boolean isDisconnecting;

    /**
     * Paged request whose page number and size go straight to the model. A failure only shows a
     * toast, so the view keeps whatever list it already had.
     */
    public void getDeviceList(RxAppCompatActivity lifecycle, int pageIndex, int pageSize) {
        mModel.getDeviceList(pageIndex, pageSize, lifecycle, new IBaseHttpResultCallBack<DeviceListBean>() {
            @Override
            public void onSuccess(DeviceListBean data, String msg) {
                mView.onGetDeviceList(data);
            }

            @Override
            public void onError(String msg) {
                ToastUtil.showLong(mContext, msg);
            }
        });
    }

    /**
     * Registers a device by its code. Both outcomes toast the server message, and the view hears
     * about the new device only when the server answers true. Unlike addDeviceByMac, the error
     * path here also closes the loading dialog.
     */
    public void addDeviceByDevCode(RxAppCompatActivity lifecycle, String deviceCode, String typeId, int connectType) {
        Map<String, String> params = new HashMap<>();
        params.put("typeId", typeId);
        params.put("type", String.valueOf(connectType));
        params.put("deviceCode", deviceCode);
        mModel.addDevice(params, lifecycle, new IBaseHttpResultCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean data, String msg) {
                ToastUtil.showLong(mContext, msg);
                if (data) {
                    mView.onDeviceAdded();
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtil.showLong(mContext, msg);
                LoadingDialog.cancelDialogForLoading();
            }
        });
    }

    public void addDeviceByMac(RxAppCompatActivity lifecycle, String deviceMac, String typeId, int connectType) {
        Map<String, String> params = new HashMap<>();
        params.put("typeId", typeId);
        params.put("type", String.valueOf(connectType));
        // The server receives the MAC in lower case, while the Bluetooth lookups in this class use
        // upper case. For example, "AA:BB:CC:DD:EE:FF" is sent as "aa:bb:cc:dd:ee:ff".
        params.put("deviceMac", deviceMac.toLowerCase());
        mModel.addDevice(params, lifecycle, new IBaseHttpResultCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean data, String msg) {
                ToastUtil.showLong(mContext, msg);
                if (data) {
                    mView.onDeviceAdded();
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtil.showLong(mContext, msg);
            }
        });
    }

    /**
     * Errors are dropped without a toast or a view callback.
     */
    public void getDeviceInfo(RxAppCompatActivity lifecycle, String deviceId) {
        mModel.getDeviceInfo(lifecycle, deviceId, new IBaseHttpResultCallBack<DeviceInfoBean>() {
            @Override
            public void onSuccess(DeviceInfoBean data, String msg) {
                mView.onGotDeviceInfo(data);
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    /**
     * On success the view gets back the name that was sent, not a value read from the server
     * response.
     */
    public void editDeviceName(RxAppCompatActivity lifecycle, String deviceName, String deviceId) {
        Map<String, String> params = new HashMap<>();
        params.put("deviceName", deviceName);
        params.put("id", deviceId);
        mModel.editDeviceName(lifecycle, params, new IBaseHttpResultCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean data, String msg) {
                if (data) {
                    mView.onDeviceNameChanged(deviceName);
                }
                ToastUtil.showLong(mContext, msg);
            }

            @Override
            public void onError(String msg) {
                ToastUtil.showLong(mContext, msg);
            }
        });
    }

    /**
     * The view is told only when the server confirms the deletion, but the server message is
     * toasted either way.
     */
    public void deleteDevice(RxAppCompatActivity lifecycle, String deviceId) {
        mModel.deleteDevice(lifecycle, deviceId, new IBaseHttpResultCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean data, String msg) {
                if (data) {
                    mView.onDeviceDeleted();
                }
                ToastUtil.showLong(mContext, msg);
            }

            @Override
            public void onError(String msg) {
                ToastUtil.showLong(mContext, msg);
            }
        });
    }

    /**
     * Failures are ignored, so the unread count on screen stays as it was.
     */
    public void getUnreadMessageNum(RxAppCompatActivity lifecycle) {
        mModel.getUnreadMessageNum(lifecycle, new IBaseHttpResultCallBack<UnreadMessageBean>() {
            @Override
            public void onSuccess(UnreadMessageBean data, String msg) {
                mView.onGetUnreadMessageNum(data);
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    /**
     * The lower-cased MAC goes under the "deviceCode" key and the flag is sent as "1" or "0". The
     * view gets the address in the case the caller passed. onConnectionStateChanged calls this
     * with true on CONNECTED and with false after a disconnect the user asked for.
     */
    public void changeOnlineStatus(RxAppCompatActivity lifecycle, String deviceMac, boolean online) {
        Map<String, String> params = new HashMap<>();
        params.put("deviceCode", deviceMac.toLowerCase());
        params.put("online", online ? "1" : "0");
        mModel.changeOnlineStatus(lifecycle, params, new IBaseHttpResultCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean data, String msg) {
                if (data) {
                    mView.onDeviceOnlineStatusChanged(deviceMac, online);
                }
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    /**
     * Copies the fields of a parsed device status frame into the server's key names, converting
     * each value to text with String.valueOf.
     */
    public void updateDeviceInfo(RxAppCompatActivity lifecycle, String devId, QueryInfo queryInfo) {
        Map<String, String> params = new HashMap<>();
        params.put("airNum", String.valueOf(queryInfo.getOxygenFlow()));
        params.put("concentration", String.valueOf(queryInfo.getOxyConcentration()));
        params.put("deviceAllTime", String.valueOf(queryInfo.getTotalRunningTime()));
        params.put("deviceDownTime", String.valueOf(queryInfo.getRunningTime()));
        params.put("deviceEndTime", String.valueOf(queryInfo.getCountdown()));
        params.put("deviceStatus", String.valueOf(queryInfo.getStatus()));
        params.put("deviceTime", String.valueOf(queryInfo.getRunningTime()));
        params.put("flowType", String.valueOf(queryInfo.getFlowValue()));
        params.put("heartNum", String.valueOf(queryInfo.getHeartRate()));
        params.put("id", devId);
        params.put("pressure", String.valueOf(queryInfo.getBloodOxygen()));
        params.put("sfJy", String.valueOf(queryInfo.getVoiceMode()));
        params.put("sfOpen", String.valueOf(queryInfo.getRunningStatus()));
        params.put("temperature", String.valueOf(queryInfo.getTemperate()));

        params.put("oxyAirT", String.valueOf(queryInfo.getOxyAirT()));
        params.put("oxyJyTime", String.valueOf(queryInfo.getOxyJyTime()));
        params.put("oxyModel", String.valueOf(queryInfo.getOxyModel()));
        params.put("oxyPress", String.valueOf(queryInfo.getOxyPress()));
        params.put("oxyType", String.valueOf(queryInfo.getOxyType()));
        params.put("oxyXfTime", String.valueOf(queryInfo.getOxyXfTime()));

        // A failed upload is only logged. The view is not told, so onBleDataUploaded fires only
        // for successful uploads.
        mModel.updateDeviceInfo(lifecycle, params, new IBaseHttpResultCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean data, String msg) {
                mView.onBleDataUploaded();
            }

            @Override
            public void onError(String msg) {
                L.e(TAG, "UpdateError:" + msg);
            }
        });
    }

    /**
     * Both time bounds travel as the decimal text of the long values. String.valueOf turns a null
     * deviceId into the text "null" rather than failing.
     */
    public void getHistoricalData(RxAppCompatActivity lifecycle, long startTime, long endTime, String deviceId, int dataType) {
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(deviceId));
        params.put("type", String.valueOf(dataType));
        params.put("endTime", String.valueOf(endTime));
        params.put("startTime", String.valueOf(startTime));
        mModel.getHistoricalData(lifecycle, params, new IBaseHttpResultCallBack<List<OxyHistoricalData>>() {

            @Override
            public void onSuccess(List<OxyHistoricalData> data, String msg) {
                mView.onGetHistoricalData(data);
            }

            @Override
            public void onError(String msg) {
                ToastUtil.showLong(mContext, msg);
            }
        });
    }

    /**
     * valueType picks the server key: 0 is concentration, 1 is temperature and 2 is air. For
     * example, valueType 2 with 5.5f sends airPoliceNum="5.5". Any other valueType sends only the
     * id.
     */
    public void setAlarmValue(RxAppCompatActivity lifecycle, float newValue, int valueType, String devId) {
        Map<String, String> params = new HashMap<>();
        if (valueType == 0) {
            params.put("concentrationPoliceNum", String.valueOf(newValue));
        }
        if (valueType == 2) {
            params.put("airPoliceNum", String.valueOf(newValue));
        }
        if (valueType == 1) {
            params.put("temperaturePoliceNum", String.valueOf(newValue));
        }
        params.put("id", devId);
        mModel.setAlarmValue(lifecycle, params, new IBaseHttpResultCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean data, String msg) {
                if (data) {
                    mView.onAlarmValueChanged(valueType, newValue);
                }
                ToastUtil.showLong(mContext, msg);
            }

            @Override
            public void onError(String msg) {
                ToastUtil.showLong(mContext, msg);
            }
        });
    }

    /**
     * The caller builds the full parameter map. Failures are ignored, and success reaches the view
     * only when the server returns true.
     */
    public void updateDeviceLocation(RxAppCompatActivity lifecycle, Map<String, String> params) {
        mModel.updateDeviceLocation(lifecycle, params, new IBaseHttpResultCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean data, String msg) {
                if (data) {
                    mView.onLocationUploaded();
                }
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    /**
     * The list is passed to the view as the model delivers it, and failures are toasted.
     */
    public void getDeviceTypeList(RxAppCompatActivity lifecycle) {
        mModel.getDeviceTypeList(lifecycle, new IBaseHttpResultCallBack<List<DeviceType>>() {
            @Override
            public void onSuccess(List<DeviceType> data, String msg) {
                mView.onGetDeviceTypeList(data);
            }

            @Override
            public void onError(String msg) {
                ToastUtil.showLong(mContext, msg);
            }
        });
    }

    /**
     * Failures are ignored, so the view keeps any frequency it already holds.
     */
    public void getUploadFrequencyValue(RxAppCompatActivity lifecycle) {
        mModel.getUploadFrequencyValue(lifecycle, new IBaseHttpResultCallBack<ConfigValue>() {
            @Override
            public void onSuccess(ConfigValue data, String msg) {
                mView.onGetUploadFrequencyValue(data);
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    /**
     * Failures are ignored.
     */
    public void getBannerList(RxAppCompatActivity lifecycle) {
        mModel.getBannerList(lifecycle, new IBaseHttpResultCallBack<List<BannerBean>>() {
            @Override
            public void onSuccess(List<BannerBean> data, String msg) {
                mView.onGetBannerList(data);
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    /**
     * 控制非蓝牙设备
     *
     * @see ControlType
     */
    public void controlNonBleDevice(RxAppCompatActivity lifecycle, @ControlType int type, int value, String id) {
        // The loading dialog is closed here on error or a refused command. On success, closing it
        // is left to the view.
        LoadingDialog.showDialogForLoading((Activity) mContext);
        // czType carries one of the ControlType constants and czData carries the raw value. For
        // example, FLOW with value 3 sends czType="1" and czData="3".
        Map<String, String> params = new HashMap<>();
        params.put("czType", String.valueOf(type));
        params.put("czData", String.valueOf(value));
        params.put("id", id);
        mModel.controlNonBleDevice(lifecycle, params, new IBaseHttpResultCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean data, String msg) {
                if (data) {
                    mView.onNonBleDeviceControlSuccess(type, value);
                } else {
                    // A false answer from the server counts as a refused command: the dialog is
                    // closed and a generic failure toast is shown instead of the server message.
                    LoadingDialog.cancelDialogForLoading();
                    ToastUtil.showLong(mContext, R.string.toast_operation_failure);
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtil.showLong(mContext, msg);
                LoadingDialog.cancelDialogForLoading();
            }
        });
    }

    /**
     * Failures are ignored.
     */
    public void updateWxName(RxAppCompatActivity lifecycle, String wxName) {
        mModel.updateWxName(lifecycle, wxName, new IBaseHttpResultCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean data, String msg) {
                if (data) {
                    mView.onWXNameUpdate();
                }
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    /**
     * Unlike the other requests, errors here use a short toast.
     */
    public void getOxygenUsingData(RxAppCompatActivity lifecycle, String deviceId, long startTime, long endTime) {
        mModel.getOxygenUsingTime(lifecycle, deviceId, startTime, endTime, new IBaseHttpResultCallBack<List<OxygenUsingTimeBean>>() {

            @Override
            public void onSuccess(List<OxygenUsingTimeBean> data, String msg) {
                mView.onGetOxygenUsingData(data);
            }

            @Override
            public void onError(String msg) {
                ToastUtil.showShort(mContext, msg);
            }
        });
    }

    /**
     * 蓝牙搜索回调
     */
    private ScanListener listener = new ScanListener() {
        @Override
        public void onScanStart() {
            L.e(TAG, "start scan");
        }

        @Override
        public void onScanStop() {
            L.e(TAG, "stop scan");
        }

        /**
         *
         * @param device 扫描到的设备
         * @param newOne 是否是新发现的设备
         */
        @Override
        public void onScanResult(Device device, boolean newOne) {
            L.i(TAG, "onScanResult：" + device.toString());
            // Devices with no name are dropped. Named ones reach the view only when the name
            // starts with "ZYJ" or "ZhiYangJi", together with the newOne flag from the scanner.
            if (!TextUtils.isEmpty(device.getName()))
                if (device.getName().startsWith("ZYJ") || device.getName().startsWith("ZhiYangJi"))
                    mView.onBLEDeviceFounded(device, newOne);
        }

        @Override
        public void onScanError(int errorCode, String errorMsg) {
            L.e(TAG, "onScanError");
            // The error code and message from the scanner are passed to the view unchanged.
            mView.onBLEScanError(errorCode, errorMsg);
        }
    };

    /**
     * Reasons passed to mView.onBLEConnError. CONN_MAC_NOT_MATCH comes from the format check in
     * connBle, the service and characteristic codes come from setNotification, and CONN_FAIL and
     * CONN_TIMEOUT are reported once connTimes reaches 3.
     */
    @IntDef({ConnFailType.CONN_FAIL, ConnFailType.CONN_TIMEOUT, ConnFailType.CONN_SERVICE_NOT_FOUNDED,
            ConnFailType.CONN_CHARACTERISTIC_NOT_FOUNDED, ConnFailType.CONN_MAC_NOT_MATCH})
    public @interface ConnFailType {
        int CONN_FAIL = 0;
        int CONN_TIMEOUT = 1;
        int CONN_SERVICE_NOT_FOUNDED = 3;
        int CONN_CHARACTERISTIC_NOT_FOUNDED = 4;

        int CONN_MAC_NOT_MATCH = 5;
    }

    /**
     * Results arrive through the scan listener, which is attached only by registerBLECallback.
     */
    public void scanDeviceByBle() {
        EasyBLE.getInstance().startScan();
    }

    /**
     * Connection attempt count. doConnAction sets it to 1 and each SCANNING_FOR_RECONNECTION state
     * adds 1. For example, after two reconnection scans it is 3, so the next failure, timeout or
     * disconnect while connecting is reported to the view.
     */
    private int connTimes = 0;
    /**
     * True from the start of connBle until the link reaches CONNECTED, SERVICE_DISCOVERED or
     * RELEASED, or until a failed DISCONNECTED is reported. While it is true, connBle returns at
     * once.
     */
    private boolean isConnecting;

    /**
     * 连接蓝牙
     *
     * @param address 设备地址
     */
    public void connBle(String address) {
        L.e(TAG, "连接蓝牙:" + address);
        // A second call while a connection is in progress is dropped without any view callback.
        if (isConnecting) return;
        // Upper case is used for every lookup because getConnectionByMac compares addresses
        // case-sensitively.
        address = address.toUpperCase();
        if (!FormatUtil.isMacAddress(address)) {
            mView.onBLEConnError(address, ConnFailType.CONN_MAC_NOT_MATCH);
            L.e(TAG, "mac地址不匹配：" + address);
            return;
        }
        // An address that is already connected is reported as a success at once, without touching
        // the link.
        if (isDeviceConnected(address)) {
            mView.onBLEConnSuccess(address);
            return;
        }
        isConnecting = true;
        // An existing connection object is reconnected in place. That path does not reset
        // connTimes, so the count from the earlier attempts carries over.
        Connection connection = getConnectionByMac(address);
        if (connection != null) {
            connection.reconnect();
        } else {
            L.e("connect");
            doConnAction(address);
        }
    }

    private void doConnAction(String address) {
        // Scanning is stopped before connecting.
        EasyBLE.getInstance().stopScan();
        ConnectionConfiguration configuration = new ConnectionConfiguration();
        // The connection timeout is 10 s and each request times out after 1 s. Automatic
        // reconnection allows up to 3 tries, which matches the threshold of 3 that the failure
        // callbacks check on connTimes.
        configuration.setConnectTimeoutMillis(10000);
        configuration.setRequestTimeoutMillis(1000);
        configuration.setTryReconnectMaxTimes(3);
        configuration.setAutoReconnect(true);
        this.connTimes = 1;
        EasyBLE.getInstance().connect(address.toUpperCase(), configuration);
    }

    /**
     * 注册蓝牙回调
     */
    public void registerBLECallback() {
        // Registers this presenter for connection, notification and adapter events, and the
        // listener for scan results. Both must be in place before scanning or connecting if the
        // view is to hear anything.
        EasyBLE.getInstance().registerObserver(this);
        EasyBLE.getInstance().addScanListener(listener);
    }

    /**
     * 注销蓝牙回调
     */
    public void unRegisterBLECallback() {
        EasyBLE.getInstance().unregisterObserver(this);
        EasyBLE.getInstance().removeScanListener(listener);
        // Removing every pending post also cancels the command timeouts, the queued Wi-Fi rescans
        // and a delayed password write.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 停止搜索蓝牙
     */
    public void stopScan() {
        EasyBLE.getInstance().stopScan();
    }

    /**
     * 查询设备状态
     */
    public void queryDeviceStatus() {
        // Only the first connection the collection yields is queried, and only if its device
        // reports connected. No timeout is armed for this query, unlike in controlBleDevice.
        Collection<Connection> connections = EasyBLE.getInstance().getConnections();
        if (connections.size() > 0) {
            //只检查第一个连接
            Iterator<Connection> iterator = connections.iterator();
            if (iterator.hasNext()) {
                Connection connection = iterator.next();
                if (connection.getDevice().isConnected()) {
                    sendData(BLEConfig.ORDER_QUERY, connection);
                }
            }
        }
    }

    /**
     * 根据mac地址获取蓝牙对象
     *
     * @param address mac地址
     * @return 蓝牙连接对象
     */
    private Connection getConnectionByMac(String address) {
        // With several connections, an address that belongs to any connection but the first
        // returns null. A null address never matches a device that has an address.
        Collection<Connection> connections = EasyBLE.getInstance().getConnections();
        if (connections.size() > 0) {
            //只比对第一个连接
            Iterator<Connection> iterator = connections.iterator();
            if (iterator.hasNext()) {
                Connection connection = iterator.next();
                if (TextUtils.equals(connection.getDevice().getAddress(), address)) {
                    return connection;
                }
            }
        }
        return null;
    }

    /**
     * WIFI扫描结果回调
     */
    @Override
    public void onScanResults(List<ScanResult> results) {
        // Wi-Fi results from the manager's listener go to the same view method that doScanAction
        // feeds directly.
        mView.onWIFIScanned(results);
    }

    public void sendResetOrder(String address) {
        Connection connection = getConnectionByMac(address.toUpperCase());
        if (connection != null) {
            sendData(BLEData.getResetOrder(), connection);
        } else {
            // Error code 0 is reported when no connection matches the address.
            mView.onBLESendFailure(address.toUpperCase(), 0);
        }
    }

    /**
     * 蓝牙写入错误码
     */
    @IntDef({WriteErrorCode.SERVICE_NOT_DISCOVERY, WriteErrorCode.NOT_CONN})
    public @interface WriteErrorCode {
        // Codes passed to mView.onBLEWriteError by sendData.
        int SERVICE_NOT_DISCOVERY = 0;
        int NOT_CONN = 1;
    }

    /**
     * 发送蓝牙数据
     *
     * @param content    蓝牙数据
     * @param connection 蓝牙对象
     */
    public void sendData(byte[] content, Connection connection) {
        if (connection == null) {
            L.e(TAG, "设备未连接");
            mView.onBLEWriteError(WriteErrorCode.NOT_CONN);
            return;
        }
        // Writes are refused until service discovery has finished. Before that point the GATT
        // characteristic cannot be looked up.
        if (connection.getConnectionState() != ConnectionState.SERVICE_DISCOVERED) {
            Log.e(TAG, "service not discovery");
            mView.onBLEWriteError(WriteErrorCode.SERVICE_NOT_DISCOVERY);
            return;
        }
        // The write characteristic lives under the same service UUID that setNotification searches
        // for the notify characteristic.
        UUID serviceUUID = UUID.fromString("55535343-fe7d-4ae5-8fa9-9fafd205e455");
        UUID characterUUID = UUID.fromString("49535343-8841-43f4-a8d4-ecbe34729bb3");
        RequestBuilderFactory factory = new RequestBuilderFactory();
        WriteCharacteristicBuilder builder = factory.getWriteCharacteristicBuilder(serviceUUID, characterUUID, content);
        // Each packet is the negotiated MTU minus the 3-byte ATT header, so an MTU of 23 gives
        // 20-byte packets. Packets are written without response, 5 ms apart, with 10 ms between
        // requests.
        WriteOptions options = new WriteOptions.Builder()
                .setPackageSize(connection.getMtu() - 3)
                .setPackageWriteDelayMillis(5)
                .setRequestWriteDelayMillis(10)
                .setWaitWriteResult(true)
                .setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE)        //写入特征值的类型
                .build();
        builder.setWriteOptions(options);
        builder.build().execute(connection);
        L.e(TAG, "send data:" + DigitalTrans.byte2hex(content) + ",address：" + connection.getDevice().getAddress());
    }

    public void changeBleConnectedStatus(String address, boolean onOff) {
        if (onOff) {
            // Turning on goes through the full connBle checks, including the isConnecting guard
            // and the MAC format check.
            connBle(address);
        } else {
            disconnect(address);
        }
    }

    /**
     * 断开蓝牙
     */
    public void disconnect(String address) {
        Log.e(TAG, "主动断开连接");
        // The flag is raised before the link drops so that the DISCONNECTED callback treats this
        // as a user action: it releases the device and tells both the view and the server that it
        // is offline.
        isDisconnecting = true;
        Connection connection = getConnectionByMac(address != null ? address.toUpperCase() : null);
        if (connection != null) {
            connection.disconnect();
            connection.release();
        }
        // Runs whether or not a connection matched, so even a null or unknown address ends every
        // connection.
        EasyBLE.getInstance().releaseAllConnections();
    }

    /**
     * 蓝牙是否开启
     */
    public boolean checkBleIsEnabled() {
        if (!EasyBLE.getInstance().isBluetoothOn()) {
            L.e("蓝牙未开启");
            // Asks the adapter to turn on and returns whether that request was accepted, not
            // whether Bluetooth is already on. requireNonNull throws when the device has no
            // adapter.
            return Objects.requireNonNull(EasyBLE.getInstance().getBluetoothAdapter()).enable();
        } else {
            return true;
        }
    }

    /**
     * 蓝牙开关类型
     */
    public interface Switch {
        int ON = 1;
        int OFF = 2;
    }

    /**
     * 蓝牙控制类型
     */
    @IntDef({ControlType.SWITCH, ControlType.FLOW, ControlType.TIMER, ControlType.SPEAK_MODE, ControlType.SWITCH_MODE})
    public @interface ControlType {
        // These values are sent as czType in controlNonBleDevice.
        int SWITCH = 0;
        int FLOW = 1;
        int TIMER = 2;
        int SPEAK_MODE = 3;
        int SWITCH_MODE = 4;
    }

    public interface Mode {
        int DIFFUSION = 1;
        int NORMAL = 2;
    }

    public interface Mute {
        int DISABLED = 1;
        int ENABLE = 2;
    }

    /**
     * 蓝牙控制
     *
     * @param data    数据
     * @param address 设备地址
     */
    public void controlBleDevice(byte[] data, String address) {
        // data[1] is the command byte that identifies this request, so data needs at least two
        // bytes.
        LoadingDialog.showDialogForLoading((Activity) mContext);
        // A missing connection is passed through to sendData, which reports NOT_CONN to the view.
        Connection connection = getConnectionByMac(address.toUpperCase());
        sendData(data, connection);
        // Any pending timeout for the same command byte is cancelled and replaced, so repeated
        // taps keep a single 8 s timer, restarted from the latest tap. The loop breaks right after
        // removing an entry because continuing a for-each after a removal would throw
        // ConcurrentModificationException.
        for (TimeOutRunnable runnable : runnableList) {
            if (runnable.getOrder() == data[1]) {
                handler.removeCallbacks(runnable);
                runnableList.remove(runnable);
                break;
            }
        }
        TimeOutRunnable runnable = new TimeOutRunnable(data[1]);
        runnableList.add(runnable);
        // Cancelled by the device's reply with the same type (onValueNotified); otherwise it
        // closes the loading dialog after 8 seconds. It is armed even when sendData rejected the
        // write.
        handler.postDelayed(runnable, 8000);
    }

    /**
     * Pending command timeouts, at most one per command byte. Entries are removed when they fire,
     * when a matching reply parses, or when the same command is sent again.
     */
    private final List<TimeOutRunnable> runnableList = new ArrayList<>();
    /**
     * Created with no Looper argument, so it runs on the looper of the thread that builds the
     * presenter. Timeouts, Wi-Fi rescans and the delayed password write all run there.
     */
    private final Handler handler = new Handler();

    class TimeOutRunnable implements Runnable {
        private byte order;

        public TimeOutRunnable(byte order) {
            this.order = order;
        }

        public int getOrder() {
            return order;
        }

        @Override
        public void run() {
            // Closes the dialog that controlBleDevice opened, since no reply of this type arrived
            // within the delay.
            LoadingDialog.cancelDialogForLoading();
            // The query command closes the dialog silently, without the timeout toast.
            if (order != BLEConfig.CMD_QUERY)
                ToastUtil.showLong(OxyApp.getInstance(), R.string.toast_operation_time_out);
            // Removes itself so the list holds only timers that are still pending.
            runnableList.remove(this);
        }
    }

    /**
     * Counts the repeats of doScanAction within one series and returns to 0 when the series ends.
     */
    private int scanWifiTimes;

    public void scanWIFI() {
        WiFiManager wiFiManager = WiFiManager.getInstance(mContext);
        // This presenter receives the manager's scan results through onScanResults.
        wiFiManager.setOnWifiScanResultsListener(this);
        doScanAction(wiFiManager);
    }

    private void doScanAction(WiFiManager manager) {
        manager.startScan();
        // The cached results are pushed at once, without waiting for the new scan to finish.
        mView.onWIFIScanned(manager.getScanResults());
        handler.postDelayed(() -> {
            // Repeats every 2 s until the counter reaches 5. Starting from 0, scans run at 0, 2,
            // 4, 6, 8 and 10 s, and at 12 s the counter is set back to 0 with no further scan.
            if (scanWifiTimes < 5) {
                scanWifiTimes++;
                doScanAction(manager);
            } else {
                scanWifiTimes = 0;
            }
        }, 2000);
    }

    public void distributionNetwork(String address, String wifiSSID, String wifiPassword) {
        L.e(TAG, "distributionNetwork:" + wifiSSID);
        Connection connection = getConnectionByMac(address.toUpperCase());
        if (connection != null) {
            // The SSID frame goes first and the password frame follows 200 ms later on the same
            // connection object. A link that drops in between makes sendData report the error
            // then.
            sendData(BLEData.getSSIDData(wifiSSID), connection);
            handler.postDelayed(() -> {
                sendData(BLEData.getPasswordData(wifiPassword), connection);
            }, 200);
        } else {
            mView.onBLESendFailure(address.toUpperCase(), 0);
        }
    }

    private void setNotification(Connection connection) {
        if (connection == null) return;
        //遍历服务，找出快速接入蓝牙服务的服务id
        BluetoothGatt gatt = connection.getGatt();
        // Throws when the connection has no GATT object.
        Objects.requireNonNull(gatt);
        List<BluetoothGattService> gattServices = gatt.getServices();
        UUID serviceUUID = UUID.fromString("55535343-fe7d-4ae5-8fa9-9fafd205e455");
        for (BluetoothGattService service : gattServices) {
            if (service.getUuid().equals(serviceUUID)) {
                //只检查服务下的第一个特征是否为接收蓝牙推送的特征
                UUID chId = UUID.fromString("49535343-1e4d-4bd9-ba61-23c647249616");
                // The inner loop always leaves on its first pass, so the notify characteristic
                // must be the first one listed under the service.
                for (BluetoothGattCharacteristic ch : service.getCharacteristics()) {
                    if (ch.getUuid().equals(chId)) {
                        List<BluetoothGattDescriptor> descriptors = ch.getDescriptors();
                        for (BluetoothGattDescriptor descriptor : descriptors) {
                            L.e(TAG, "descriptor:" + descriptor.getUuid().toString());
                        }
                        // When notification is already on, no request is issued here.
                        boolean enabled = connection.isNotificationOrIndicationEnabled(serviceUUID, chId);
                        Log.e(TAG, "setNotification: >>>>>>>>>>>>>>>>>>>" + enabled);
                        if (!enabled) {
                            // The result comes back through onNotificationChanged, which reports
                            // the connection success to the view.
                            new RequestBuilderFactory()
                                    .getSetNotificationBuilder(serviceUUID, chId, true)
                                    .build()
                                    .execute(connection);
                        }
                        return;
                    }
                    mView.onBLEConnError(connection.getDevice().getAddress(), ConnFailType.CONN_CHARACTERISTIC_NOT_FOUNDED);
                    return;
                }
                // Reached only when the matching service lists no characteristics. When no service
                // has the UUID, the method ends without any view callback.
                mView.onBLEConnError(connection.getDevice().getAddress(), ConnFailType.CONN_SERVICE_NOT_FOUNDED);
                return;
            }
        }
    }

    /**
     * 蓝牙适配器状态改变回调
     *
     * @param state 12打开，10关闭
     */
    @Override
    public void onBluetoothAdapterStateChanged(int state) {
        // Intermediate states such as turning on or turning off are ignored.
        switch (state) {
            case BluetoothAdapter.STATE_OFF:
                mView.onBleAdapterStateChanged(false);
                break;
            case BluetoothAdapter.STATE_ON:
                mView.onBleAdapterStateChanged(true);
                break;
        }
    }

    /**
     * 当前加进当前未校验成功的缓存中的时间戳
     */
    private long lastAddBuffTime;
    /**
     * Packets received since the last frame start that have not yet parsed as a whole.
     */
    private final List<byte[]> buffers = new ArrayList<>();

    /**
     * 接收蓝牙通知回调
     */
    @Override
    public void onCharacteristicChanged(Device device, UUID serviceUUID, UUID characterUUID, byte[] data) {
        String dataHex = DigitalTrans.byte2hex(data);
        // Each packet is first tried on its own. One that parses alone throws away any partial
        // buffer.
        if (!onValueNotified(device, data)) {
            Log.i(TAG, "未拼接的时候数据未通过校验: " + dataHex);
            //如果当前包第一个字节索引是0xAA则清空缓存重头开始拼包
            if (data.length > 0 && (data[0] & 0xFF) == 0xAA) buffers.clear();
            buffers.add(data);  //缓存当前包
            byte[] newArray = listAsByteArr(buffers);
            boolean joinedParsed = onValueNotified(device, newArray);
            String newHex = DigitalTrans.byte2hex(newArray);
            if (joinedParsed) {
                Log.i(TAG, "拼接后通过校验: " + newHex);
                lastAddBuffTime = 0L;
                buffers.clear();  //拼完包且通过校验后清空缓存
            } else {
                lastAddBuffTime = System.currentTimeMillis();   //记录当前缓存的时间戳
                Log.i(TAG, "拼接后仍未通过校验: " + newHex);
            }
        } else {
            buffers.clear(); //直接验证通过的包，数据需清空
            Log.i(TAG, "通过校验: " + dataHex);
        }
    }

    /**
     * Joins the chunks in list order. [AA 01] and [02] give AA 01 02, and an empty list gives a
     * zero-length array.
     */
    private byte[] listAsByteArr(List<byte[]> list) {
        int length = 0;
        for (byte[] bytes : list) {
            length += bytes.length;
        }
        byte[] content = new byte[length];
        int offset = 0;
        for (byte[] bytes : list) {
            System.arraycopy(bytes, 0, content, offset, bytes.length);
            offset += bytes.length;
        }
        return content;
    }

    private boolean onValueNotified(Device device, byte[] data) {
        // A null result means the bytes do not form a complete, valid frame, and the caller then
        // tries buffering.
        BLEData bleData = BLEData.parseBLEData(data);
        if (bleData != null) {
            for (TimeOutRunnable r : runnableList) {
                // Cancels the timeout armed by controlBleDevice for a command of the same type.
                // The loop breaks straight after the removal so the iteration does not continue
                // over a changed list.
                if (r.getOrder() == bleData.getType()) { handler.removeCallbacks(r); runnableList.remove(r); break; }
            }
            mView.onBLEDataNotify(device, bleData);
            return true;
        }
        return false;
    }

    /**
     * 数据写入成功
     */
    @Override
    public void onCharacteristicWrite(Request request, byte[] value) {
        L.e(TAG, "onCharacteristicWrite:" + request.getCharacteristic() +
                ",HEX:" + DigitalTrans.byte2hex(value) +
                ",address:" + request.getDevice().getAddress());
    }

    /**
     * 接收蓝牙信号强度
     */
    @Override
    public void onRssiRead(Request request, int rssi) {
    }

    /**
     * Read results and RSSI values get no handling here.
     */
    @Override
    public void onCharacteristicRead(Request request, byte[] value) {

    }

    /**
     * 通知开启关闭回调
     */
    @Override
    public void onNotificationChanged(Request request, boolean enabled) {
        L.e(TAG, "onNotificationChanged:" + request.getDevice().getName() + ",uuid:" + request.getCharacteristic() + "," + request.getTag());
        // For a new link, this is where onBLEConnSuccess fires: only when notification on the
        // characteristic requested by setNotification is enabled. CONNECTED and SERVICE_DISCOVERED
        // do not report it.
        if (enabled && Objects.equals(request.getCharacteristic(),
                UUID.fromString("49535343-1e4d-4bd9-ba61-23c647249616"))) {
            mView.onBLEConnSuccess(request.getDevice().getAddress());
        }
    }

    /**
     * 连接失败
     */
    @Override
    public void onConnectFailed(Device device, int errorCode) {
        L.e(TAG, "连接蓝牙失败：" + errorCode);
        // Earlier failures produce no view callback. The error is reported only after connTimes
        // reaches 3.
        if (connTimes >= 3) {
            mView.onBLEConnError(device.getAddress(), ConnFailType.CONN_FAIL);
        }
    }

    /**
     * 连接超时
     */
    @Override
    public void onConnectTimeout(Device device, int errorCode) {
        L.e(TAG, "连接蓝牙超时：" + device.getAddress());
        // Uses the same threshold as onConnectFailed, but reports CONN_TIMEOUT instead.
        if (connTimes >= 3) {
            mView.onBLEConnError(device.getAddress(), ConnFailType.CONN_TIMEOUT);
        }
    }

    /**
     * 蓝牙连接状态监听
     */
    @Override
    public void onConnectionStateChanged(Device device) {
        // mContext is cast to RxAppCompatActivity in the CONNECTED and DISCONNECTED branches, so
        // it must be one.
        switch (device.getConnectionState()) {
            case CONNECTING:
                Log.e(TAG, "蓝牙回调：正在连接");
                isConnecting = true;
                isDisconnecting = false;
                break;
            case CONNECTED:
                isConnecting = false;
                Log.e(TAG, "蓝牙回调：已连接");
                // The server is marked online as soon as the link is up, before services are
                // discovered.
                changeOnlineStatus((RxAppCompatActivity) mContext, device.getAddress(), true);
                break;
            case SERVICE_DISCOVERING:
                Log.e(TAG, "蓝牙回调：正在发现服务中");
                isConnecting = true;
                break;
            case SERVICE_DISCOVERED:
                Log.e(TAG, "蓝牙回调：成功发现服务");
                isConnecting = false;
                //设置通知
                setNotification(getConnectionByMac(device.getAddress()));
                //在发送数据之前一定要确认服务发现结束之后才行
                mView.onBLEConnectedStatusChanged(device.getAddress(), true);
                break;
            case DISCONNECTED:
                Log.e(TAG, "蓝牙回调：连接失败或断开");
                // Only a disconnect started through disconnect() releases the device and marks it
                // offline, both here and on the server.
                if (isDisconnecting) {
                    Log.e(TAG, "主动断开: " + device.getAddress());
                    EasyBLE.getInstance().releaseConnection(device);
                    mView.onBLEConnectedStatusChanged(device.getAddress(), false);
                    changeOnlineStatus((RxAppCompatActivity) mContext, device.getAddress(), false);
                }
                // A drop while still connecting counts as a failure only after three attempts.
                // isConnecting is cleared so the error is reported only once.
                if (isConnecting && connTimes >= 3) {
                    mView.onBLEConnError(device.getAddress(), ConnFailType.CONN_FAIL);
                    isConnecting = false;
                }
                // Cleared on every disconnect so that a later lost link is not taken for a user
                // action.
                isDisconnecting = false;
                break;
            case SCANNING_FOR_RECONNECTION:
                Log.e(TAG, "蓝牙回调：正在搜索重连");
                // Each reconnection scan counts as another attempt toward the limit of 3.
                connTimes++;
                isConnecting = true;
                isDisconnecting = false;
                break;
            case RELEASED:
                isConnecting = false;
                isDisconnecting = false;
                Log.e(TAG, "蓝牙回调：已经释放资源");
                break;
        }
    }

    public boolean isDeviceConnected(String address) {
        // Checks only the first connection and compares the address in upper case, like the other
        // lookups.
        Connection connection = getConnectionByMac(address.toUpperCase());
        return connection != null && connection.getDevice().isConnected();
    }

    public boolean isBleOn() {
        return EasyBLE.getInstance().isBluetoothOn();
    }
}
