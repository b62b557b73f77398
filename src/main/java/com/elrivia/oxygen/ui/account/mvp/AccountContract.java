/*
 * Defines the account feature's MVP contract: a presenter that takes raw form input along with an
 * RxAppCompatActivity, a model with one method per account request that reports back through an
 * IBaseHttpResultCallBack, and a view that receives the results. The presenter builds each
 * request, calls the matching model method, and in that method's callback shows the server message
 * and notifies the view. The view therefore only ever hears from the presenter, never from the
 * model.
 */
package com.elrivia.oxygen.ui.account.mvp;

import com.trello.rxlifecycle4.components.support.RxAppCompatActivity;
import com.elrivia.oxygen.base.mvp.BaseModel;
import com.elrivia.oxygen.base.mvp.BasePresenter;
import com.elrivia.oxygen.base.mvp.BaseView;
import com.elrivia.oxygen.bean.LoginBean;
import com.elrivia.oxygen.net.Retrofit2.IBaseHttpResultCallBack;

import java.util.Map;

public interface AccountContract{
    /**
     * Binds BasePresenter to this contract's Model and View, so subclasses work against these two
     * types. The int type codes taken by getVerCode and verifyTheCode share meanings: 2 is the
     * phone change and 4 is the password change.
     */
    abstract class Presenter extends BasePresenter<Model,View> {
        public abstract void register(RxAppCompatActivity activity, String phone, String ver, String password);//注册
        public abstract void getVerCode(RxAppCompatActivity activity, String phone,int type);//获取验证码
        public abstract void loginByPhoneNumber(RxAppCompatActivity activity,String phone,String password);//账号密码登录
        public abstract void changePassword(RxAppCompatActivity activity,String password);//修改密码
        public abstract void forgetPassword(RxAppCompatActivity activity, String phone, String ver, String password);//忘记密码
        public abstract void verifyTheCode(RxAppCompatActivity activity,int type,String code);//校验验证码

        public abstract void changePhoneNumber(RxAppCompatActivity activity,String phone,String code);//更换手机号
        public abstract void changeEmail(RxAppCompatActivity activity,String email,String code);//更换邮箱

        public abstract void bindThirdPartyAccount(RxAppCompatActivity activity,String openId,String phone,String code,int type);//绑定第三方账号
        public abstract void loginWithThirdParty(RxAppCompatActivity activity, int type, String token);//第三方登录
    }

    /**
     * Each method takes the request body as a prebuilt map, a single phone value, or neither, and
     * returns nothing. The outcome arrives later through the callback, typed LoginBean for login
     * and Boolean for every other call.
     */
    interface Model extends BaseModel {
        void register(Map<String, String> data, RxAppCompatActivity activity, IBaseHttpResultCallBack<Boolean> callBack);//注册
        void getRegisterVerCode(String phone, RxAppCompatActivity activity, IBaseHttpResultCallBack<Boolean> callBack);//获取注册阶段验证码
        void getForgetVerCode(String phone, RxAppCompatActivity activity, IBaseHttpResultCallBack<Boolean> callBack);//获取修改密码/忘记密码阶段验证码
        /**
         * Also carries third-party logins, because the presenter sends those through it with a
         * different principal entry.
         */
        void loginByPhone(Map<String,String> data,RxAppCompatActivity activity,IBaseHttpResultCallBack<LoginBean> callBack);//手机号密码登录
        void changePassword(RxAppCompatActivity activity,Map<String,String> data,IBaseHttpResultCallBack<Boolean> callBack);//修改密码
        void getChangePhoneVerCode(RxAppCompatActivity activity,IBaseHttpResultCallBack<Boolean> callBack);//获取修改手机号阶段验证码
        void getChangePasswordVerCode(RxAppCompatActivity activity,IBaseHttpResultCallBack<Boolean> callBack);//获取修改密码阶段验证码
        void getBindThirdPartyVerCode(RxAppCompatActivity activity,String phone,IBaseHttpResultCallBack<Boolean> callBack);//获取绑定第三方账号阶段验证码
        void verifyChangePasswordCode(Map<String,String> data,RxAppCompatActivity activity,IBaseHttpResultCallBack<Boolean> callBack);//校验修改密码验证码
        void verifyChangePhoneCode(Map<String,String> data,RxAppCompatActivity activity,IBaseHttpResultCallBack<Boolean> callBack);//校验修改手机号验证码
        void verifyChangeEmailCode(Map<String,String> data,RxAppCompatActivity activity,IBaseHttpResultCallBack<Boolean> callBack);//校验修改邮箱验证码
        void forgetPassword(Map<String,String> data,RxAppCompatActivity activity,IBaseHttpResultCallBack<Boolean> callBack);//忘记密码
        void changePhoneNumber(Map<String,String> data,RxAppCompatActivity activity,IBaseHttpResultCallBack<Boolean> callBack);//更换手机号
        void changeEmail(Map<String,String> data,RxAppCompatActivity activity,IBaseHttpResultCallBack<Boolean> callBack);//修改邮箱
        void getNewPhoneVerCode(String phone,RxAppCompatActivity activity,IBaseHttpResultCallBack<Boolean> callBack);//获取新手机号对应验证码
        void bindThirdPartyAccount(RxAppCompatActivity activity,Map<String,String> data,IBaseHttpResultCallBack<Boolean> callBack);//绑定第三方账号
    }

    /**
     * Every callback has an empty default body, so a screen implements only the results it shows
     * and ignores the rest.
     */
    interface View extends BaseView {
        default void onRegisterFinished(boolean isSuccess){}//注册操作结束
        default void onLoginSuccess(LoginBean loginBean){}//登录成功
        default void onPasswordChanged(){}//密码修改成功
        default void onPasswordReset(Boolean isSuccess){}//密码重置(忘记密码)成功
        default void onSendEmsSuccess(){}
        /**
         * type is the same code the presenter received in verifyTheCode, which lets one screen
         * tell which check passed.
         */
        default void onVerifyPassed(int type){}
        default void onEmailChanged(){}
        default void onPhoneNumberChanged(String phoneNumber){}
        default void onBindThirdPartyAccountSuccess(){}
        /**
         * Receives the credential string and type code from loginWithThirdParty, so the screen
         * still holds them after the failed login.
         */
        default void onThirdPartyNotBind(String token,int type){}//第三方登录后发现未绑定，需要重定向
    }
}
