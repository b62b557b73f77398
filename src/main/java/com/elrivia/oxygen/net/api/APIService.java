/*
 * Declares the app's HTTP endpoints as a Retrofit interface. Each method pairs one path constant
 * from Urls with an HTTP verb and returns an RxJava Observable that sends the request when it is
 * subscribed. Relative paths resolve against the Retrofit base URL. The WeChat paths are absolute,
 * and downloadFile takes a whole URL through @Url, so both bypass that base URL. Most replies are
 * parsed into BaseResult wrapping a per-call payload type, with Boolean for write actions.
 * downloadFile and the two WeChat calls skip that wrapper and yield a raw ResponseBody or a Gson
 * JsonObject.
 */
package com.elrivia.oxygen.net.api;

import com.google.gson.JsonObject;
import com.elrivia.oxygen.bean.AppVersionBean;
import com.elrivia.oxygen.bean.BannerBean;
import com.elrivia.oxygen.bean.ConfigValue;
import com.elrivia.oxygen.bean.DeviceInfoBean;
import com.elrivia.oxygen.bean.DeviceListBean;
import com.elrivia.oxygen.bean.DeviceType;
import com.elrivia.oxygen.bean.DiscoveryDetailBean;
import com.elrivia.oxygen.bean.DiscoveryListBean;
import com.elrivia.oxygen.bean.HealthReport;
import com.elrivia.oxygen.bean.KnowledgeDetailBean;
import com.elrivia.oxygen.bean.KnowledgeListBean;
import com.elrivia.oxygen.bean.KnowledgeTitleBean;
import com.elrivia.oxygen.bean.LoginBean;
import com.elrivia.oxygen.bean.MessageBean;
import com.elrivia.oxygen.bean.NewestMessageBean;
import com.elrivia.oxygen.bean.OxyHistoricalData;
import com.elrivia.oxygen.bean.OxygenUsingTimeBean;
import com.elrivia.oxygen.bean.SingleFileBean;
import com.elrivia.oxygen.bean.UnreadMessageBean;
import com.elrivia.oxygen.bean.UserInfoBean;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface APIService {

    // 获取版本号
    @GET(Urls.CHECK_APP_VERSION)
    @Headers("Content-Type:application/json; charset=utf-8")
    Observable<BaseResult<AppVersionBean>> checkAppVersion(@Query("appType") int type);

    // 登录
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST(Urls.LOGIN)
    Observable<BaseResult<LoginBean>> login(@Body Map<String, String> body);

    // 手机号注册
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST(Urls.REGISTER)
    Observable<BaseResult<Boolean>> register(@Body Map<String, String> body);

    // 忘记密码
    @Headers("Content-Type:application/json; charset=utf-8")
    @PUT(Urls.FORGET_PASSWORD)
    Observable<BaseResult<Boolean>> forgetPassword(@Body Map<String, String> body);

    // 第三方登录
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST(Urls.LOGIN)
    Observable<BaseResult<String>> loginThirdParty(@Body Map<String, String> body);

    // 绑定第三方账号
    @Headers("Content-Type:application/json; charset=utf-8")
    @PUT(Urls.BIND_THIRD_PARTY_ACCOUNT)
    Observable<BaseResult<Boolean>> bindThirdPartyAccount(@Body Map<String, String> body);

    // 获取banner
    @GET(Urls.GET_BANNER)
    @Headers("Content-Type:application/json; charset=utf-8")
    Observable<BaseResult<List<BannerBean>>> getBannerList();

    // 获取微信openid
    @GET(Urls.GET_WECHAT_OPENID)
    @Headers("Content-Type:application/json; charset=utf-8")
    Observable<JsonObject> getWechatOpenid(@QueryMap Map<String, String> map);

    // 获取微信信息
    @GET(Urls.GET_WECHAT_INFO)
    @Headers("Content-Type:application/json; charset=utf-8")
    Observable<JsonObject> getWechatInfo(@Query("openid") String openid, @Query("access_token") String token);

    // 【设备相关】获取设备类型列表
    @GET(Urls.GET_DEVICE_TYPE_LIST)
    @Headers("Content-Type:application/json; charset=utf-8")
    Observable<BaseResult<List<DeviceType>>> getDeviceTypeList();

    // 【设备相关】我的设备列表
    @GET(Urls.GET_DEVICE_LIST)
    @Headers("Content-Type:application/json; charset=utf-8")
    Observable<BaseResult<DeviceListBean>> getDeviceListOfMine(@Query("page") int page,
                                                               @Query("size") int size);

    // 【设备相关】编辑设备信息
    @POST(Urls.UPDATE_DEVICE_INFO)
    @Headers("Content-Type:application/json; charset=utf-8")
    Observable<BaseResult<Boolean>> updateDeviceInfo(@Body Map<String, String> body);

    // 【设备相关】获取设备详情信息
    @GET(Urls.GET_DEVICE_INFO)
    @Headers("Content-Type:application/json; charset=utf-8")
    Observable<BaseResult<DeviceInfoBean>> getDeviceInfo(@Path("id") String id);

    // 【设备相关】获取设备历史数据
    @GET(Urls.GET_DEVICE_HISTORICAL_DATA)
    @Headers("Content-Type:application/json; charset=utf-8")
    Observable<BaseResult<List<OxyHistoricalData>>> getDeviceHistoricalData(@QueryMap Map<String, String> map);

    // 【设备相关】添加非蓝牙设备
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST(Urls.ADD_DEVICE)
    Observable<BaseResult<Boolean>> addDevice(@Body Map<String, String> body);

    // 【设备相关】删除设备
    @DELETE(Urls.DELETE_DEVICE)
    @Headers("Content-Type:application/json; charset=utf-8")
    Observable<BaseResult<Boolean>> deleteDevice(@Path("id") String id);

    // 【设备相关】修改设备地址
    @PUT(Urls.UPDATE_DEVICE_LOCATION)
    @Headers("Content-Type:application/json; charset=utf-8")
    Observable<BaseResult<Boolean>> updateDeviceLocation(@Body Map<String, String> body);

    // 【设备相关】修改报警值
    @PUT(Urls.SET_ALARM_VALUE)
    @Headers("Content-Type:application/json; charset=utf-8")
    Observable<BaseResult<Boolean>> setAlarmValue(@Body Map<String, String> body);

    // 【设备相关】修改备注
    @PUT(Urls.EDIT_DEVICE_NAME)
    @Headers("Content-Type:application/json; charset=utf-8")
    Observable<BaseResult<Boolean>> editDeviceName(@Body Map<String, String> body);

    // 【设备相关】遥控设备
    @PUT(Urls.CONTROL_NON_BLE_DEVICE)
    @Headers("Content-Type:application/json; charset=utf-8")
    Observable<BaseResult<Boolean>> controlNonBleDevice(@Body Map<String, String> body);

    // 【设备相关】修改设备在线状态
    @PUT(Urls.CHANGE_NON_BLE_DEVICE_CONN_STATUS)
    @Headers("Content-Type:application/json; charset=utf-8")
    Observable<BaseResult<Boolean>> changeDeviceOnline(@Body Map<String, String> body);

    // 【用氧时长】 获取用氧时长图表数据
    @GET(Urls.GET_OXYGEN_USING_DATA)
    @Headers("Content-Type:application/json; charset=utf-8")
    Observable<BaseResult<List<OxygenUsingTimeBean>>> getOxygenUsingBarChartData(@Query("startTime") long startTime, @Query("endTime") long endTime, @Query("deviceId") String deviceId);

    // 【我的】获取健康报告
    @GET(Urls.GET_HEALTH_REPORT)
    @Headers("Content-Type:application/json; charset=utf-8")
    Observable<BaseResult<HealthReport>> getHealthReport();

    // 【我的】获取个人信息
    @GET(Urls.GET_USER_INFO)
    @Headers("Content-Type:application/json; charset=utf-8")
    Observable<BaseResult<UserInfoBean>> getUserInfo();

    // 【我的】修改绑定微信账号的姓名
    @PUT(Urls.UPDATE_WX_NAME)
    @Headers("Content-Type:application/json; charset=utf-8")
    Observable<BaseResult<Boolean>> updateWxName(@Body Map<String, String> body);

    // 【我的】修改个人信息
    @PUT(Urls.UPDATE_USER_INFO)
    @Headers("Content-Type:application/json; charset=utf-8")
    Observable<BaseResult<Boolean>> updateUserInfo(@Body Map<String, String> body);

    // 【我的】发送绑定第三方账号时的短信验证码
    @GET(Urls.SEND_BIND_THIRD_PARTY_EMS)
    @Headers("Content-Type:application/json; charset=utf-8")
    Observable<BaseResult<Boolean>> sendBindThirdPartyEms(@Query("phone") String phone);

    // 【我的】发送注册时的短信验证码
    @GET(Urls.SEND_REGISTER_EMS)
    @Headers("Content-Type:application/json; charset=utf-8")
    Observable<BaseResult<Boolean>> sendRegisterEms(@Query("phone") String phone);

    // 【我的】发送修改手机号时的短信验证码
    @GET(Urls.SEND_CHANGE_PHONE_EMS)
    @Headers("Content-Type:application/json; charset=utf-8")
    Observable<BaseResult<Boolean>> sendChangePhoneEms();

    // 【我的】发送修改手机号时的短信验证码（指定手机号）
    @GET(Urls.SEND_CHANGE_PHONE_EMS)
    @Headers("Content-Type:application/json; charset=utf-8")
    Observable<BaseResult<Boolean>> sendChangePhoneEms(@Query("mobile") String phone);

    // 【我的】发送重置密码时的短信验证码
    @GET(Urls.SEND_RESET_EMS)
    @Headers("Content-Type:application/json; charset=utf-8")
    Observable<BaseResult<Boolean>> sendResetEms(@Query("phone") String phone);

    // 【我的】校验修改手机号验证码
    @PUT(Urls.VERIFY_CHANGE_PHONE_CODE)
    @Headers("Content-Type:application/json; charset=utf-8")
    Observable<BaseResult<Boolean>> verifyChangePhoneNumberCode(@Body Map<String, String> body);

    // 【我的】修改手机号
    @PUT(Urls.CHANGE_PHONE_NUMBER)
    @Headers("Content-Type:application/json; charset=utf-8")
    Observable<BaseResult<Boolean>> changePhoneNumber(@Body Map<String, String> body);

    // 【我的】修改邮箱
    @PUT(Urls.CHANGE_EMAIL)
    @Headers("Content-Type:application/json; charset=utf-8")
    Observable<BaseResult<Boolean>> changeEmail(@Body Map<String, String> body);

    // 【我的】发送修改密码验证码
    @GET(Urls.SEND_CHANGE_PASSWORD_EMS)
    @Headers("Content-Type:application/json; charset=utf-8")
    Observable<BaseResult<Boolean>> sendChangePasswordEms();

    // 【我的】校验修改密码验证码是否正确
    @PUT(Urls.VERIFY_CHANGE_PASSWORD_CODE)
    @Headers("Content-Type:application/json; charset=utf-8")
    Observable<BaseResult<Boolean>> verifyChangePasswordCode(@Body Map<String, String> body);

    // 【我的】校验修改邮箱时的验证码
    @PUT(Urls.VERIFY_CHANGE_EMAIL_CODE)
    @Headers("Content-Type:application/json; charset=utf-8")
    Observable<BaseResult<Boolean>> verifyChangeEmailCode(@Body Map<String, String> body);

    // 【我的】修改密码
    @PUT(Urls.CHANGE_PASSWORD)
    @Headers("Content-Type:application/json; charset=utf-8")
    Observable<BaseResult<Boolean>> changePassword(@Body Map<String, String> body);

    // 【我的】获取知识标题
    @GET(Urls.GET_KNOWLEDGE_TITLES)
    @Headers("Content-Type:application/json; charset=utf-8")
    Observable<BaseResult<KnowledgeTitleBean>> getKnowLedgeTitles();

    // 【我的】获取知识列表
    @GET(Urls.GET_KNOWLEDGE_LIST)
    @Headers("Content-Type:application/json; charset=utf-8")
    Observable<BaseResult<KnowledgeListBean>> getKnowledgeList(@Query("classId") String id,
                                                               @Query("page") int page,
                                                               @Query("size") int size);

    // 【我的】获取知识详情
    @GET(Urls.GET_KNOWLEDGE_DETAIL)
    @Headers("Content-Type:application/json; charset=utf-8")
    Observable<BaseResult<KnowledgeDetailBean>> getKnowledgeDetail(@Query("id") String id);

    // 【我的】上传单个文件
    @Multipart
    @POST(Urls.UPLOAD_SINGLE_FILE)
    Observable<BaseResult<SingleFileBean>> uploadSingleFile(@Part MultipartBody.Part file);

    // 【我的】上传多个文件
    @Multipart
    @POST(Urls.UPLOAD_MULTI_FILE)
    Observable<BaseResult<List<SingleFileBean>>> uploadMultiFiles(@Part List<MultipartBody.Part> parts);

    // 【我的】获取发现列表
    @GET(Urls.GET_DISCOVERY_LIST)
    @Headers("Content-Type:application/json; charset=utf-8")
    Observable<BaseResult<DiscoveryListBean>> getDiscoveryList(@Query("page") int page,
                                                               @Query("size") int size);

    // 【我的】获取发现详情
    @GET(Urls.GET_DISCOVERY_DETAIL)
    @Headers("Content-Type:application/json; charset=utf-8")
    Observable<BaseResult<DiscoveryDetailBean>> getDiscoveryDetail(@Path("id") String id);

    // 【我的】发送反馈
    @POST(Urls.FEEDBACK)
    @Headers("Content-Type:application/json; charset=utf-8")
    Observable<BaseResult<Boolean>> feedback(@Body RequestBody body);

    // 【我的】获取消息列表
    @GET(Urls.GET_MESSAGE_LIST)
    @Headers("Content-Type:application/json; charset=utf-8")
    Observable<BaseResult<MessageBean>> getMessageList(@Query("current") int page,
                                                       @Query("size") int size,
                                                       @Query("newsType") int type);

    // 【我的】获取最新消息
    @GET(Urls.GET_NEWEST_UNREAD_MESSAGES)
    @Headers("Content-Type:application/json; charset=utf-8")
    Observable<BaseResult<NewestMessageBean>> getNewestMessages();

    // 【我的】获取未读消息数量
    @GET(Urls.GET_UNREAD_MESSAGE_NUM)
    @Headers("Content-Type:application/json; charset=utf-8")
    Observable<BaseResult<UnreadMessageBean>> getUnreadMessageNum();

    // 【我的】标记消息已读
    @POST(Urls.MARK_MESSAGE_READ)
    @Headers("Content-Type:application/json; charset=utf-8")
    Observable<BaseResult<Boolean>> markMessageRead(@Body Map<String, String> map);

    // 【我的】标记全部消息已读
    @POST(Urls.MARK_ALL_READ)
    @Headers("Content-Type:application/json; charset=utf-8")
    Observable<BaseResult<Boolean>> markAllRead(@Body Map<String, String> map);

    // 【我的】注销
    @DELETE(Urls.CLOSE_ACCOUNT)
    @Headers("Content-Type:application/json; charset=utf-8")
    Observable<BaseResult<Boolean>> closeAccount();

    // 获取上传频率配置
    @GET(Urls.GET_UPLOAD_FREQUENCY)
    @Headers("Content-Type:application/json; charset=utf-8")
    Observable<BaseResult<ConfigValue>> getUploadFrequency(@Path("code") String code);

    // 【下载文件】
    @GET
    Observable<ResponseBody> downloadFile(@Url String fileUrl);
}
