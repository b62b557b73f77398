/*
 * Implements the device Model by turning each call into one DataService request. That request is
 * passed, with the activity and callback, to HttpUtil.observableUtils. No state is kept between
 * calls, and results or errors return only through the callback. The boolean argument is true for
 * editing a name, deleting, setting an alarm value and fetching device types, and false for every
 * other request. Maps from the caller go to the service as given; only updateWxName builds its own
 * map.
 */
package com.elrivia.oxygen.ui.home.mvp;

import com.trello.rxlifecycle4.components.support.RxAppCompatActivity;
import com.elrivia.oxygen.bean.BannerBean;
import com.elrivia.oxygen.bean.ConfigValue;
import com.elrivia.oxygen.bean.DeviceInfoBean;
import com.elrivia.oxygen.bean.DeviceListBean;
import com.elrivia.oxygen.bean.DeviceType;
import com.elrivia.oxygen.bean.OxyHistoricalData;
import com.elrivia.oxygen.bean.OxygenUsingTimeBean;
import com.elrivia.oxygen.bean.UnreadMessageBean;
import com.elrivia.oxygen.net.Retrofit2.DataService;
import com.elrivia.oxygen.net.Retrofit2.HttpUtil;
import com.elrivia.oxygen.net.Retrofit2.IBaseHttpResultCallBack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceModel implements DeviceContract.Model {

     @Override
     public void getDeviceList(int pageNum, int pageSize,

            RxAppCompatActivity activity, IBaseHttpResultCallBack<DeviceListBean> callback) {
           // Paging values are forwarded in the same order they arrive. The activity parameter
           // follows them here, unlike in the Presenter.
           HttpUtil.observableUtils(DataService.getService().getDeviceListOfMine(pageNum,pageSize),false,
                   activity,callback);
     }

     @Override
     public void addDevice(Map<String, String> params, RxAppCompatActivity activity, IBaseHttpResultCallBack<Boolean> callback) {
           // The map is sent as the caller built it, so this method adds no keys and checks none.
           HttpUtil.observableUtils(DataService.getService()
                   .addDevice(params),false,activity,callback);
     }

     @Override
     public void getDeviceInfo(RxAppCompatActivity activity, String deviceId,
                               IBaseHttpResultCallBack<DeviceInfoBean> callback) {
         HttpUtil.observableUtils(DataService.getService()
                 .getDeviceInfo(deviceId),false,activity,callback);
     }

     @Override
     public void editDeviceName(RxAppCompatActivity activity,Map<String,String> params,
                                IBaseHttpResultCallBack<Boolean> callback) {
           // Passes true, like deleteDevice, setAlarmValue and getDeviceTypeList.
           HttpUtil.observableUtils(DataService.getService()
                   .editDeviceName(params),true,activity,callback);
     }

     @Override
     public void deleteDevice(RxAppCompatActivity activity, String deviceId, IBaseHttpResultCallBack<Boolean> callback) {
         // Only the device id is sent, with no map.
         HttpUtil.observableUtils(DataService.getService()
                 .deleteDevice(deviceId),true,activity,callback);
     }

     @Override
     public void getUnreadMessageNum(RxAppCompatActivity activity, IBaseHttpResultCallBack<UnreadMessageBean> callback) {
          HttpUtil.observableUtils(DataService.getService()
                  .getUnreadMessageNum(),false,activity,callback);
     }

     @Override
     public void changeOnlineStatus(RxAppCompatActivity activity, Map<String, String> params,
            IBaseHttpResultCallBack<Boolean> callback) {
          // The service method is changeDeviceOnline, and the caller's map goes to it unchanged.
          HttpUtil.observableUtils(DataService.getService()
                  .changeDeviceOnline(params),false,activity,callback);
     }

     @Override
     public void updateDeviceInfo(RxAppCompatActivity activity, Map<String, String> params,
            IBaseHttpResultCallBack<Boolean> callback) {
          HttpUtil.observableUtils(DataService.getService()
                  .updateDeviceInfo(params),false,activity,callback);
     }

     @Override
     public void getHistoricalData(RxAppCompatActivity activity, Map<String, String> params,
            IBaseHttpResultCallBack<List<OxyHistoricalData>> callback) {
         // The range and data type arrive inside the caller's map, so this method does not see
         // them as separate values.
         HttpUtil.observableUtils(DataService.getService()
                 .getDeviceHistoricalData(params),false,activity,callback);
     }

     @Override
     public void setAlarmValue(RxAppCompatActivity activity, Map<String, String> params,
            IBaseHttpResultCallBack<Boolean> callback) {
          HttpUtil.observableUtils(DataService.getService()
                  .setAlarmValue(params),true,activity,callback);
     }

     @Override
     public void updateDeviceLocation(RxAppCompatActivity activity, Map<String, String> params,
            IBaseHttpResultCallBack<Boolean> callback) {
        HttpUtil.observableUtils(DataService.getService()
                .updateDeviceLocation(params),false,activity,callback);
     }

     @Override
     public void getDeviceTypeList(RxAppCompatActivity activity,
            IBaseHttpResultCallBack<List<DeviceType>> callback) {
          HttpUtil.observableUtils(DataService.getService()
                  .getDeviceTypeList(),true,activity,callback);
     }

    @Override
    public void getUploadFrequencyValue(RxAppCompatActivity activity,
            IBaseHttpResultCallBack<ConfigValue> callback) {
         // The config key is a fixed literal, so callers cannot choose which config entry is read.
         HttpUtil.observableUtils(DataService.getService()
                 .getUploadFrequency("SCPL"),false,activity,callback);
    }

    @Override
     public void getBannerList(RxAppCompatActivity activity,
            IBaseHttpResultCallBack<List<BannerBean>> callback) {
          HttpUtil.observableUtils(DataService.getService()
                  .getBannerList(),false,activity,callback);
     }

     @Override
     public void controlNonBleDevice(RxAppCompatActivity activity, Map<String, String> params,
             IBaseHttpResultCallBack<Boolean> callback) {
          HttpUtil.observableUtils(DataService.getService()
                  .controlNonBleDevice(params),false,activity,callback);
     }

     @Override
     public void updateWxName(RxAppCompatActivity activity, String wxName, IBaseHttpResultCallBack<Boolean> callback) {
          Map<String, String> params = new HashMap<>();
          // The name is sent under the key realName in a new one-entry map.
          params.put("realName", wxName);
          HttpUtil.observableUtils(DataService.getService()
                  .updateWxName(params),false,activity,callback);
     }

    @Override
    public void getOxygenUsingTime(RxAppCompatActivity activity, String devId, long startTime,
            long endTime, IBaseHttpResultCallBack<List<OxygenUsingTimeBean>> callback) {
        // The service takes startTime, endTime, then the device id, which is not the order of this
        // method's parameters.
        HttpUtil.observableUtils(DataService.getService()
                .getOxygenUsingBarChartData(startTime,endTime, devId),false,activity,callback);
    }


}
