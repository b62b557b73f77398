/*
 * Holds the server address, a page-size value, a fixed web link and the path constants named in
 * APIService's annotations. Paths other than the WeChat ones are relative and have no leading
 * slash, so they append to a base ending in '/'. Annotation values must be compile-time constants,
 * so those paths are plain literals. BASE_URL and WECHAT_URL are read from system properties and
 * can only be used in ordinary code.
 */
package com.elrivia.oxygen.net.api;

public class Urls {
    /**
     * Read once from the system property oxy.server when Urls is initialized; setting the property
     * later has no effect. The value must end in '/': getImgUrl("a.png") gives the value followed
     * by imgs/a.png, and without the slash the two would run together.
     */
    public static final String BASE_URL = System.getProperty("oxy.server", "http://203.0.113.10:7075/");

    /**
     * A compile-time constant, so other classes copy the value 10 when compiled and must be
     * recompiled if it changes.
     */
    public static final int NORMAL_SIZE = 10;

    /**
     * Used as a complete address, not joined to BASE_URL.
     */
    public static final String MALL_URL = "https://shop.example/v2/showcase/homepage?kdt_id=100000000&scan=3&from=kdt&shopAutoEnter=1";

    public static final String LOGIN = "login?grant_type=app";              // 登录
    public static final String CHECK_APP_VERSION = "api/version/newest/version";    // 检查app版本号

    /**
     * The last segment is fixed in the path, so getBannerList takes no argument to choose it.
     */
    public static final String GET_BANNER = "api/banner/getInfoByCode/101";    // 获取banner
    public static final String REGISTER = "api/login/registerOrEmail";           // 手机号注册
    public static final String FORGET_PASSWORD = "api/login/forgetPassword";     // 忘记密码
    public static final String BIND_THIRD_PARTY_ACCOUNT = "api/login/bd";        // 绑定第三方账号

    //============================== 设备相关 ==============================
    public static final String GET_DEVICE_TYPE_LIST = "api/oxydevicetype/page";    // 获取设备类型列表
    public static final String GET_DEVICE_LIST = "api/oxydevice/page";             // 获取设备列表
    public static final String UPDATE_DEVICE_INFO = "api/oxydevice/saveDeviceData";// 编辑设备信息
    public static final String GET_DEVICE_INFO = "api/oxydevice/{id}";             // 获取设备信息
    public static final String GET_DEVICE_HISTORICAL_DATA = "api/oxydevicedatalog";// 获取设备历史数据
    public static final String ADD_DEVICE = "api/oxydevice";                       // 添加非蓝牙设备
    public static final String DELETE_DEVICE = "api/oxydevice/{id}";               // 删除设备
    public static final String UPDATE_DEVICE_LOCATION = "api/oxydevice/editAddress";// 修改设备地址
    public static final String SET_ALARM_VALUE = "api/oxydevice/editPolice";        // 修改报警值
    public static final String EDIT_DEVICE_NAME = "api/oxydevice/editName";          // 修改备注
    public static final String CONTROL_NON_BLE_DEVICE = "api/oxydevice/kz";          // 遥控设备
    public static final String CHANGE_NON_BLE_DEVICE_CONN_STATUS = "api/oxydevice/editOnline";// 修改设备在线状态

    //============================== 用氧时长 ==============================
    public static final String GET_OXYGEN_USING_DATA = "api/oxydevicedatalog/xy";  // 获取用氧时长图表数据

    //============================== 我的 ==============================
    public static final String GET_MESSAGE_LIST = "api/news/page";                 // 获取消息列表
    public static final String GET_NEWEST_UNREAD_MESSAGES = "api/news/allList";    // 获取最新消息
    public static final String GET_UNREAD_MESSAGE_NUM = "api/news/allNum";         // 获取未读消息数量
    public static final String MARK_MESSAGE_READ = "api/news/save";                // 标记消息已读
    public static final String MARK_ALL_READ = "api/news/allsave";                // 标记全部消息已读
    public static final String GET_USER_INFO = "api/user/userInfo";                 // 获取个人信息
    public static final String UPDATE_WX_NAME = "api/user/editRealName";             // 修改绑定微信账号的姓名
    public static final String UPDATE_USER_INFO = "api/user/editInfo";               // 修改用户信息
    public static final String FEEDBACK = "api/feedback";                           // 用户反馈
    public static final String CLOSE_ACCOUNT = "api/user";                          // 注销

    public static final String GET_HEALTH_REPORT = "api/user/healthy";
    /**
     * Absolute, so a path built on it overrides the Retrofit base URL for that call.
     */
    public static final String WECHAT_HOST = "https://api.weixin.qq.com/";
    /**
     * Falls back to WECHAT_HOST when oxy.wechat is unset; as a runtime value it cannot appear in
     * an annotation.
     */
    public static final String WECHAT_URL = System.getProperty("oxy.wechat", WECHAT_HOST);    // DataService sends WECHAT_HOST's calls here
    public static final String GET_WECHAT_OPENID = WECHAT_HOST + "sns/oauth2/access_token";
    public static final String GET_WECHAT_INFO = WECHAT_HOST + "sns/userinfo";

    public static final String SEND_BIND_THIRD_PARTY_EMS = "api/login/sendBdSms";
    public static final String SEND_REGISTER_EMS = "api/login/sendRegisterSms";
    public static final String SEND_RESET_EMS = "api/login/sendForgetSms";

    public static final String VERIFY_CHANGE_PHONE_CODE = "api/user/checkupdateSms";
    public static final String CHANGE_PHONE_NUMBER = "api/user/updateMobile";
    public static final String CHANGE_EMAIL = "api/user/updateEmail";
    /**
     * Both sendChangePhoneEms overloads request this path, one with a mobile query parameter and
     * one without.
     */
    public static final String SEND_CHANGE_PHONE_EMS = "api/user/api/sendEditSms";
    public static final String SEND_CHANGE_PASSWORD_EMS = "api/user/editPassSms";
    public static final String VERIFY_CHANGE_PASSWORD_CODE = "api/user/checkPassSms";
    public static final String CHANGE_PASSWORD = "api/user/editPassword";
    public static final String VERIFY_CHANGE_EMAIL_CODE = "api/user/checkEmailPassSms";


    public static final String GET_KNOWLEDGE_TITLES = "api/article/class/page";
    public static final String GET_KNOWLEDGE_LIST = "api/article/page";
    public static final String GET_KNOWLEDGE_DETAIL = "api/article/article";

    public static final String UPLOAD_SINGLE_FILE = "api/business/file/upload/file";
    public static final String UPLOAD_MULTI_FILE = "api/business/file/upload/file/arr";


    public static final String GET_DISCOVERY_LIST = "api/oxyfind/page";
    public static final String GET_DISCOVERY_DETAIL = "api/oxyfind/{id}";



    /**
     * Concatenates with no separator checks, so path should not start with '/'. A null path
     * becomes the text "null".
     */
    public static String getImgUrl(String path) {
        return BASE_URL + "imgs/" + path;
    }

    /**
     * Appends path directly; for "app/x.apk" the result is BASE_URL followed by app/x.apk.
     */
    public static String getAPkUrl(String path) {
        return BASE_URL + path;
    }

    // 获取上传频率配置
    public static final String GET_UPLOAD_FREQUENCY = "config/api/getInfoByCode/{code}";




}
