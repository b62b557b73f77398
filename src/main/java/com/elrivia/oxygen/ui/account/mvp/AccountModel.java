/*
 * Implements the account model as a stateless pass-through. Each method picks one endpoint on
 * DataService.getService(), hands that call to HttpUtil.observableUtils with the flag true, the
 * activity and the caller's callback, and returns at once. Nothing is stored between calls, so
 * results reach the presenter only through the callback, and the request body is exactly the map
 * or phone value the presenter supplies.
 */
package com.elrivia.oxygen.ui.account.mvp;

import com.trello.rxlifecycle4.components.support.RxAppCompatActivity;
import com.elrivia.oxygen.bean.LoginBean;
import com.elrivia.oxygen.net.Retrofit2.DataService;
import com.elrivia.oxygen.net.Retrofit2.HttpUtil;
import com.elrivia.oxygen.net.Retrofit2.IBaseHttpResultCallBack;

import java.util.Map;

public class AccountModel implements AccountContract.Model {
    @Override
    public void register(Map<String, String> data, RxAppCompatActivity activity, IBaseHttpResultCallBack<Boolean> callBack) {
        // data must already hold the userMobile, code and loginPassword entries the presenter puts
        // in; no keys are added here.
        HttpUtil.observableUtils(DataService.getService().register(data), true, activity, callBack);
    }

    @Override
    public void getRegisterVerCode(String phone, RxAppCompatActivity activity, IBaseHttpResultCallBack<Boolean> callBack) {
        HttpUtil.observableUtils(DataService.getService().sendRegisterEms(phone), true, activity, callBack);
    }

    @Override
    public void getForgetVerCode(String phone, RxAppCompatActivity activity, IBaseHttpResultCallBack<Boolean> callBack) {
        // Uses the reset endpoint, which the presenter reaches with type code 1.
        HttpUtil.observableUtils(DataService.getService().sendResetEms(phone), true, activity, callBack);
    }

    @Override
    public void loginByPhone(Map<String, String> data, RxAppCompatActivity activity, IBaseHttpResultCallBack<LoginBean> callBack) {
        // Serves both password and third-party login; the two differ only in the principal and
        // credentials entries the presenter puts in data.
        HttpUtil.observableUtils(DataService.getService().login(data), true, activity, callBack);
    }

    @Override
    public void changePassword(RxAppCompatActivity activity, Map<String, String> data, IBaseHttpResultCallBack<Boolean> callBack) {
        HttpUtil.observableUtils(DataService.getService().changePassword(data), true, activity, callBack);
    }

    @Override
    public void getChangePhoneVerCode(RxAppCompatActivity activity, IBaseHttpResultCallBack<Boolean> callBack) {
        // Sends no phone number, unlike getNewPhoneVerCode, which calls the sendChangePhoneEms
        // overload that takes one. The presenter uses this form for type code 2.
        HttpUtil.observableUtils(DataService.getService().sendChangePhoneEms(), true, activity, callBack);
    }

    @Override
    public void getChangePasswordVerCode(RxAppCompatActivity activity, IBaseHttpResultCallBack<Boolean> callBack) {
        // Takes no phone either; the presenter calls it for type code 4.
        HttpUtil.observableUtils(DataService.getService().sendChangePasswordEms(), true, activity, callBack);
    }

    @Override
    public void getBindThirdPartyVerCode(RxAppCompatActivity activity, String phone, IBaseHttpResultCallBack<Boolean> callBack) {
        HttpUtil.observableUtils(DataService.getService().sendBindThirdPartyEms(phone), true, activity, callBack);
    }

    @Override
    public void verifyChangePasswordCode(Map<String, String> data, RxAppCompatActivity activity, IBaseHttpResultCallBack<Boolean> callBack) {
        HttpUtil.observableUtils(DataService.getService().verifyChangePasswordCode(data), true, activity, callBack);
    }

    @Override
    public void verifyChangePhoneCode(Map<String, String> data, RxAppCompatActivity activity, IBaseHttpResultCallBack<Boolean> callBack) {
        // The model name and the DataService name differ here, so search for
        // verifyChangePhoneNumberCode when tracing this request.
        HttpUtil.observableUtils(DataService.getService().verifyChangePhoneNumberCode(data), true, activity, callBack);
    }

    @Override
    public void verifyChangeEmailCode(Map<String, String> data, RxAppCompatActivity activity, IBaseHttpResultCallBack<Boolean> callBack) {
        HttpUtil.observableUtils(DataService.getService().verifyChangeEmailCode(data), true, activity, callBack);
    }

    @Override
    public void changePhoneNumber(Map<String, String> data, RxAppCompatActivity activity, IBaseHttpResultCallBack<Boolean> callBack) {
        HttpUtil.observableUtils(DataService.getService().changePhoneNumber(data), true, activity, callBack);
    }

    @Override
    public void changeEmail(Map<String, String> data, RxAppCompatActivity activity, IBaseHttpResultCallBack<Boolean> callBack) {
        HttpUtil.observableUtils(DataService.getService().changeEmail(data), true, activity, callBack);
    }

    @Override
    public void getNewPhoneVerCode(String phone, RxAppCompatActivity activity, IBaseHttpResultCallBack<Boolean> callBack) {
        // Passes the new number to the sendChangePhoneEms overload; the presenter calls it for
        // type code 3.
        HttpUtil.observableUtils(DataService.getService().sendChangePhoneEms(phone), true, activity, callBack);
    }

    @Override
    public void bindThirdPartyAccount(RxAppCompatActivity activity, Map<String, String> data, IBaseHttpResultCallBack<Boolean> callBack) {
        // data carries code, openid, phone and type, and the presenter has already turned type
        // into a string.
        HttpUtil.observableUtils(DataService.getService().bindThirdPartyAccount(data), true, activity, callBack);
    }

    @Override
    public void forgetPassword(Map<String, String> data, RxAppCompatActivity activity, IBaseHttpResultCallBack<Boolean> callBack) {
        // Takes the same three keys as register (userMobile, code and loginPassword) but sends
        // them to the forgetPassword endpoint.
        HttpUtil.observableUtils(DataService.getService().forgetPassword(data), true, activity, callBack);
    }
}
