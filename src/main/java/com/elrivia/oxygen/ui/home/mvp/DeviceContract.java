/*
 * Declares the device home screen's MVP contract. Server requests go from Presenter methods that
 * take an RxAppCompatActivity to Model methods, which return results through typed
 * IBaseHttpResultCallBack instances. BLE and Wi-Fi operations, such as connecting, scanning,
 * sending bytes and registering callbacks, exist only on the Presenter and have no Model
 * counterpart. Every View hook has an empty default body, so each screen overrides only what it
 * shows. Most Model methods take a String-to-String map, so values the Presenter receives as
 * numbers or objects have to become text entries first.
 */
package com.elrivia.oxygen.ui.home.mvp;

import android.net.wifi.ScanResult;

import com.trello.rxlifecycle4.components.support.RxAppCompatActivity;
import com.elrivia.oxygen.base.mvp.BaseModel;
import com.elrivia.oxygen.base.mvp.BasePresenter;
import com.elrivia.oxygen.base.mvp.BaseView;
import com.elrivia.oxygen.bean.BannerBean;
import com.elrivia.oxygen.bean.ConfigValue;
import com.elrivia.oxygen.bean.DeviceInfoBean;
import com.elrivia.oxygen.bean.DeviceListBean;
import com.elrivia.oxygen.bean.DeviceType;
import com.elrivia.oxygen.bean.OxyHistoricalData;
import com.elrivia.oxygen.bean.OxygenUsingTimeBean;
import com.elrivia.oxygen.bean.UnreadMessageBean;
import com.elrivia.oxygen.ble.Connection;
import com.elrivia.oxygen.ble.Device;
import com.elrivia.oxygen.config.BLEData;
import com.elrivia.oxygen.config.QueryInfo;
import com.elrivia.oxygen.net.Retrofit2.IBaseHttpResultCallBack;

import java.util.List;
import java.util.Map;

public interface DeviceContract {

    /**
     * Methods with an activity parameter are server calls backed by the Model; those without one
     * are BLE or Wi-Fi operations.
     */
    abstract class Presenter extends BasePresenter<Model, View> {

          /**
           * The activity comes first here, but the Model's getDeviceList takes it after the paging
           * values, so arguments are reordered when forwarding.
           */
          public abstract void getDeviceList(RxAppCompatActivity activity, int pageNumber,
                int pageSize) ;


          /**
           * Both add methods share the Model's single addDevice, which takes only a string map.
           * The identifier, typeId and connectType therefore travel as map entries, with
           * connectType as text.
           */
          public abstract void addDeviceByMac(RxAppCompatActivity activity, String mac,
                  String typeId, int connectType) ;

        public abstract void addDeviceByDevCode(RxAppCompatActivity activity, String deviceCode,
                String typeId, int connectType) ;

        public abstract void getDeviceInfo(RxAppCompatActivity activity, String deviceId) ;

          /**
           * The name comes before the id here. The Model's editDeviceName takes both in a map
           * instead.
           */
          public abstract void editDeviceName(RxAppCompatActivity activity, String deviceName,
                String deviceId) ;

          public abstract void deleteDevice(RxAppCompatActivity activity, String deviceId) ;

          /**
           * DeviceModel sends this value to the server under the key realName.
           */
          public abstract void updateWxName(RxAppCompatActivity activity, String wxName) ;

          public abstract void getUnreadMessageNum(RxAppCompatActivity activity) ;

          /**
           * The device is identified by MAC, not by deviceId. The View hook
           * onDeviceOnlineStatusChanged reports the same MAC and boolean pair.
           */
          public abstract void changeOnlineStatus(RxAppCompatActivity activity, String mac,
                boolean online) ;

          /**
           * The Model's updateDeviceInfo accepts only a string map, so the QueryInfo fields have
           * to be flattened into one.
           */
          public abstract void updateDeviceInfo(RxAppCompatActivity activity, String deviceId,
                QueryInfo queryInfo) ;

          /**
           * Start and end times are passed as long values to the history request, and the data
           * type is sent with them.
           */
          public abstract void getHistoricalData(RxAppCompatActivity activity, long startTime,
                long endTime, String deviceId, int dataType) ;

          /**
           * The alarm value is a float, while the view's onAlarmValueChanged reports it back
           * together with the value type.
           */
          public abstract void setAlarmValue(RxAppCompatActivity activity, float alarmValue, int valueType,
                String deviceId) ;

          /**
           * Unlike most methods here, this one already takes the string map that the Model's
           * updateDeviceLocation expects.
           */
          public abstract void updateDeviceLocation(RxAppCompatActivity activity,
                Map<String, String> map) ;

          public abstract void getDeviceTypeList(RxAppCompatActivity activity) ;

         /**
          * Takes no key, because DeviceModel supplies a fixed config key itself.
          */
         public abstract void getUploadFrequencyValue(RxAppCompatActivity activity) ;

        /**
         * The Model counterpart is named getOxygenUsingTime, and its result reaches the view
         * through onGetOxygenUsingData as a list of OxygenUsingTimeBean.
         */
        public abstract void getOxygenUsingData(RxAppCompatActivity activity, String deviceId,
                long startTime, long endTime) ;

          /**
           * Sends Wi-Fi credentials over BLE to the device with the given MAC.
           */
          public abstract void distributionNetwork(String mac, String ssid, String password) ;

          /**
           * Takes a Connection object, whereas controlBleDevice, connBle and disconnect identify
           * the device by MAC string.
           */
          public abstract void sendData(byte[] data, Connection connection) ;

          public abstract void connBle(String mac) ;

          public abstract void disconnect(String mac) ;

          /**
           * Paired with unRegisterBLECallback below, and both take no arguments.
           */
          public abstract void registerBLECallback() ;

          public abstract void unRegisterBLECallback() ;

          /**
           * This is the only Presenter method that returns a value, so the answer is available
           * synchronously rather than through a View hook.
           */
          public abstract boolean checkBleIsEnabled() ;

          /**
           * Found devices and scan failures come back through onBLEDeviceFounded and
           * onBLEScanError.
           */
          public abstract void scanDeviceByBle() ;

          public abstract void controlBleDevice(byte[] bytes, String mac) ;

          /**
           * The control goes through the server using the device id. onNonBleDeviceControlSuccess
           * reports the same controlType and value pair.
           */
          public abstract void controlNonBleDevice(RxAppCompatActivity activity, int controlType,
                int value, String deviceId) ;

          public abstract void queryDeviceStatus() ;

          /**
           * Results are delivered as Android ScanResult objects through onWIFIScanned.
           */
          public abstract void scanWIFI() ;

          public abstract void getBannerList(RxAppCompatActivity activity) ;

         /**
          * Connects to (true) or disconnects from (false) the device with this MAC; the view learns
          * the outcome through onBLEConnectedStatusChanged.
          */
         public abstract void changeBleConnectedStatus(String mac, boolean connect) ;

    }

    /**
     * Each method sends one request and reports only through its callback, which is typed to the
     * response.
     */
    interface Model extends BaseModel {
         void getDeviceList(int pageNum, int pageSize,
                RxAppCompatActivity activity, IBaseHttpResultCallBack<DeviceListBean> callback) ;


         void addDevice(Map<String, String> params,
                RxAppCompatActivity activity, IBaseHttpResultCallBack<Boolean> callback) ;

        void getDeviceInfo(RxAppCompatActivity activity, String deviceId,
                IBaseHttpResultCallBack<DeviceInfoBean> callback) ;

         void editDeviceName(RxAppCompatActivity activity,
                Map<String, String> params, IBaseHttpResultCallBack<Boolean> callback) ;

         void deleteDevice(RxAppCompatActivity activity, String deviceId,
                IBaseHttpResultCallBack<Boolean> callback) ;

         void updateWxName(RxAppCompatActivity activity, String wxName,
                IBaseHttpResultCallBack<Boolean> callback) ;

         void getUnreadMessageNum(RxAppCompatActivity activity,
                IBaseHttpResultCallBack<UnreadMessageBean> callback) ;

         void changeOnlineStatus(RxAppCompatActivity activity, Map<String, String> params,
                IBaseHttpResultCallBack<Boolean> callback) ;

         void updateDeviceInfo(RxAppCompatActivity activity, Map<String, String> params,
                IBaseHttpResultCallBack<Boolean> callback) ;

         void getHistoricalData(RxAppCompatActivity activity, Map<String, String> params,
                IBaseHttpResultCallBack<List<OxyHistoricalData>> callback) ;

         void setAlarmValue(RxAppCompatActivity activity, Map<String, String> params,
                IBaseHttpResultCallBack<Boolean> callback) ;

         void updateDeviceLocation(RxAppCompatActivity activity,
                Map<String, String> params, IBaseHttpResultCallBack<Boolean> callback) ;

         void getDeviceTypeList(RxAppCompatActivity activity,
                IBaseHttpResultCallBack<List<DeviceType>> callback) ;

         void getUploadFrequencyValue(RxAppCompatActivity activity,
                IBaseHttpResultCallBack<ConfigValue> callback);

        void getOxygenUsingTime(RxAppCompatActivity activity, String deviceId, long startTime,
                long endTime, IBaseHttpResultCallBack<List<OxygenUsingTimeBean>> callback);

          void getBannerList(RxAppCompatActivity activity,
                IBaseHttpResultCallBack<List<BannerBean>> callback) ;


          void controlNonBleDevice(RxAppCompatActivity activity,
                Map<String, String> params, IBaseHttpResultCallBack<Boolean> callback) ;
    }

    /**
     * All hooks default to doing nothing, so a screen that does not override one silently drops
     * that result.
     */
    interface View extends BaseView {

        default void onGetDeviceList(DeviceListBean deviceList) {}

        default void onDeviceAdded() {}

        default void onGotDeviceInfo(DeviceInfoBean bean) {}

        default void onDeviceNameChanged(String deviceName) {}

        default void onDeviceDeleted() {}

        default void onWXNameUpdate() {}

        default void onGetUnreadMessageNum(UnreadMessageBean bean) {}

        default void onDeviceOnlineStatusChanged(String mac, boolean isOnline) {}

        default void onGetHistoricalData(List<OxyHistoricalData> list) {}

        /**
         * The arguments come in the reverse order of setAlarmValue, which takes the value first
         * and the type second.
         */
        default void onAlarmValueChanged(int valueType, float alarmValue) {};

        default void onLocationUploaded() {}

        default void onGetDeviceTypeList(List<DeviceType> typeList) {}

        default void onGetUploadFrequencyValue(ConfigValue configValue) {}

        default void onGetBannerList(List<BannerBean> bannerList) {}

        default void onNonBleDeviceControlSuccess(int controlType, int value) {}

        default void onGetOxygenUsingData(List<OxygenUsingTimeBean> list) {}

        default void onBLEConnSuccess(String mac) {}

        /**
         * Unlike onBLEConnSuccess, this hook carries a boolean, so it can report both connect and
         * disconnect.
         */
        default void onBLEConnectedStatusChanged(String mac, boolean connected) {}

        /**
         * Send failures carry the MAC and an int code, while onBLEWriteError below carries only a
         * code.
         */
        default void onBLESendFailure(String mac, int code) {}

        default void onBLEWriteError(int code) {}

        default void onWIFIScanned(List<ScanResult> scanResults) {}

        default void onBleAdapterStateChanged(boolean on) {}

        /**
         * The isNew flag is passed with each scanned device, so the view can treat known and new
         * devices differently.
         */
        default void onBLEDeviceFounded(Device device, boolean isNew) {}

        default void onBLEConnError(String mac, int code) {}

        /**
         * Scan errors carry an error code as well as the message.
         */
        default void onBLEScanError(int errorCode, String errMsg) {}

        /**
         * Incoming BLE data is delivered as a parsed BLEData together with the Device that sent
         * it.
         */
        default void onBLEDataNotify(Device device, BLEData data) {}

        default void onBleDataUploaded() {}

    }

}
