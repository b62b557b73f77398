/*
 * Turns account form input into request maps and sends each one through the inherited mModel. When
 * the callback fires, it toasts the server message on the inherited mContext and reports to the
 * inherited mView. getVerCode and verifyTheCode each route one int type code to different model
 * methods. loginWithThirdParty reuses the password login request with a different principal and,
 * unlike the other flows, shows nothing on error except the unbound-account case. No state is kept
 * between calls; each request gets its own anonymous callback.
 */
package com.elrivia.oxygen.ui.account.mvp;

import com.trello.rxlifecycle4.components.support.RxAppCompatActivity;
import com.elrivia.oxygen.bean.LoginBean;
import com.elrivia.oxygen.net.ResultCode;
import com.elrivia.oxygen.net.Retrofit2.IBaseHttpResultCallBack;
import com.elrivia.oxygen.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class AccountPresenter extends AccountContract.Presenter{

    @Override
    public void register(RxAppCompatActivity activity, String phone, String ver, String password) {
        // forgetPassword builds a map with these same three keys.
        Map<String,String> data = new HashMap<>();
        data.put("userMobile",phone);
        data.put("code",ver);
        data.put("loginPassword",password);

        mModel.register(data, activity, new IBaseHttpResultCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean isSuccess, String msg) {
                ToastUtil.showLong(mContext, msg);
                // The view hears both outcomes here, true or false; a failed request only raises a
                // toast and never reaches the view.
                mView.onRegisterFinished(isSuccess);
            }

            @Override
            public void onError(String msg) {
                ToastUtil.showLong(mContext, msg);
            }
        });
    }

    @Override
    public void getVerCode(RxAppCompatActivity activity, String phone, int type) {
        // One callback serves every type code below. It toasts the message and notifies the view
        // only when data is true; because data is unboxed, the callback needs a non-null Boolean.
        IBaseHttpResultCallBack<Boolean> call = new IBaseHttpResultCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean data, String msg) {
                ToastUtil.showLong(mContext, msg);
                if (data) {//发送成功
                    mView.onSendEmsSuccess();
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtil.showLong(mContext, msg);
            }
        };

        // Type codes are 0 for registration, 1 for forgotten password, 2 for the current phone
        // during a phone change, 3 for the new phone, 4 for a password change and 6 for
        // third-party binding. Codes 2 and 4 ignore phone. Any other value, 5 included, sends no
        // request and never invokes the callback.
        if (type == 0) {//注册时候
            mModel.getRegisterVerCode(phone, activity, call);
        }else if (type == 1) {//忘记密码时候
            mModel.getForgetVerCode(phone, activity, call);
        }else if (type == 2) {//修改手机号阶段(给旧手机)
            mModel.getChangePhoneVerCode(activity,call);
        }else if (type == 3) {//修改手机号阶段(给新手机)
            mModel.getNewPhoneVerCode(phone,activity,call);
        }else if (type == 4) {//修改密码阶段
            mModel.getChangePasswordVerCode(activity,call);
        }else if (type == 6) {//绑定第三方账号阶段
            mModel.getBindThirdPartyVerCode(activity,phone,call);
        }
    }

    @Override
    public void loginByPhoneNumber(RxAppCompatActivity activity, String phone, String password) {
        Map<String,String> data = new HashMap<>();

        // principal joins a fixed login kind and the phone with an ampersand, so phone 5551234
        // yields PASSWORD&5551234. loginWithThirdParty uses the same shape with nothing after the
        // ampersand.
        data.put("principal", "PASSWORD" + "&" + phone);

        data.put("credentials",password);

        mModel.loginByPhone(data, activity, new IBaseHttpResultCallBack<LoginBean>() {
            @Override
            public void onSuccess(LoginBean bean, String msg) {
                ToastUtil.showLong(mContext, msg);
                mView.onLoginSuccess(bean);
            }

            @Override
            public void onError(String msg) {
                ToastUtil.showLong(mContext, msg);
            }
        });
    }

    @Override
    public void changePassword(RxAppCompatActivity activity, String password) {
        Map<String,String> data = new HashMap<>();
        // The map holds no verification code, unlike forgetPassword; verifyTheCode with type 4 is
        // the method that checks a password-change code.
        data.put("password",password);

        mModel.changePassword(activity, data, new IBaseHttpResultCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean data, String msg) {
                ToastUtil.showLong(mContext, msg);
                if (data) {
                    mView.onPasswordChanged();
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtil.showLong(mContext, msg);
            }
        });
    }

    @Override
    public void forgetPassword(RxAppCompatActivity activity, String phone, String ver, String password) {
        Map<String,String> data = new HashMap<>();

        data.put("userMobile",phone);
        data.put("code",ver);
        data.put("loginPassword",password);

        mModel.forgetPassword(data, activity, new IBaseHttpResultCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean data, String msg) {
                ToastUtil.showLong(mContext, msg);
                // Passes the raw Boolean on, so the view gets false as well as true and must
                // handle both.
                mView.onPasswordReset(data);
            }

            @Override
            public void onError(String msg) {
                ToastUtil.showLong(mContext, msg);
            }
        });
    }

    @Override
    public void verifyTheCode(RxAppCompatActivity activity, int type, String code) {
        IBaseHttpResultCallBack<Boolean> callBack = new IBaseHttpResultCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean data, String msg) {
                // The view is told before the toast here, the reverse of register; type is
                // captured so onVerifyPassed reports which check passed.
                if (data) {//校验通过
                    mView.onVerifyPassed(type);
                }
                ToastUtil.showLong(mContext, msg);
            }

            @Override
            public void onError(String msg) {
                ToastUtil.showLong(mContext, msg);
            }
        };

        Map<String,String> map = new HashMap<>();
        map.put("code", code);

        // Only 2, 4 and 5 map to a verify request. Any other type falls through the switch without
        // a call, so neither a toast nor a view callback happens.
        switch (type) {
            case 2:{//是验证修改手机号
                mModel.verifyChangePhoneCode(map,activity,callBack);
                break;
            }
            case 4:{//是验证修改密码
                mModel.verifyChangePasswordCode(map,activity,callBack);
                break;
            }
            case 5:{//是验证修改邮箱
                mModel.verifyChangeEmailCode(map,activity,callBack);
                break;
            }
        }
    }

    @Override
    public void changePhoneNumber(RxAppCompatActivity activity, String phone, String code) {
        Map<String,String> data = new HashMap<>();
        data.put("code",code);
        data.put("phone",phone);

        mModel.changePhoneNumber(data, activity, new IBaseHttpResultCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean data, String msg) {
                if (data) {
                    // The view receives the phone argument itself, not a value from the response.
                    mView.onPhoneNumberChanged(phone);
                }
                ToastUtil.showLong(mContext, msg);
            }

            @Override
            public void onError(String msg) {
                ToastUtil.showLong(mContext, msg);
            }
        });
    }

    @Override
    public void changeEmail(RxAppCompatActivity activity, String email, String code) {
        Map<String,String> data = new HashMap<>();
        data.put("code",code);
        data.put("email",email);

        mModel.changeEmail(data, activity, new IBaseHttpResultCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean data, String msg) {
                ToastUtil.showLong(mContext, msg);
                if (data) {
                    mView.onEmailChanged();
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtil.showLong(mContext, msg);
            }
        });
    }

    @Override
    public void bindThirdPartyAccount(RxAppCompatActivity activity, String openId, String phone, String code, int type) {
        Map<String,String> data = new HashMap<>();
        data.put("code",code);//验证码
        data.put("openid",openId);//第三方openId
        data.put("phone",phone);//手机号
        // type goes into the map as text, so 3 becomes "3", because every map value is a String.
        data.put("type",String.valueOf(type));

        mModel.bindThirdPartyAccount(activity, data, new IBaseHttpResultCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean data, String msg) {
                ToastUtil.showLong(mContext, msg);
                if (data) {
                    mView.onBindThirdPartyAccountSuccess();
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtil.showLong(mContext, msg);
            }
        });
    }

    @Override
    public void loginWithThirdParty(RxAppCompatActivity activity, int type,String identify) {
        Map<String,String> data = new HashMap<>();

        // Only 3 and 4 set a principal: 4 gives FACEBOOK& and 3 gives WXAPP&, each with no text
        // after the ampersand. Any other type leaves principal out of the map entirely.
        if (type == 4) {//会员类型 3微信会员 4facebook会员
            data.put("principal","FACEBOOK&");
        }else if (type == 3) {
            data.put("principal","WXAPP&");
        }

        data.put("credentials",identify);

        mModel.loginByPhone(data, activity, new IBaseHttpResultCallBack<LoginBean>() {
            @Override
            public void onSuccess(LoginBean data, String msg) {
                // No toast on success, unlike loginByPhoneNumber.
                mView.onLoginSuccess(data);
            }

            // Only this code-bearing error path reacts, and only for
            // ResultCode.THIRD_PARTY_NOT_BIND. It hands the view the original credential and type
            // so the flow can move on to binding; other codes produce nothing visible.
            @Override
            public void onError(int code, String msg) {
                if (code == ResultCode.THIRD_PARTY_NOT_BIND) {//账号未绑定手机号
                    mView.onThirdPartyNotBind(identify,type);
                }
            }

            // Left empty, so an error delivered without a code shows no toast on this login.
            @Override
            public void onError(String msg) {
            }
        });
    }
}
