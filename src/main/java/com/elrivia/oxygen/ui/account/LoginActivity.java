/*
 * Signs the user in by phone number and password, by WeChat authorization, or through a Facebook
 * login callback, and sends each route to the AccountPresenter. Phone login checks the fields,
 * saves the account (and the password only if asked) in MMKV, then calls loginByPhoneNumber. On
 * success it stores the access token and switches to MainActivity. A WeChat result arrives as a
 * WechatInfo event and goes on as third-party type 3, and a Facebook profile id goes on as type 4.
 * When the presenter reports an unbound account, BindAccountActivity opens, and its OK result goes
 * back into loginWithThirdParty.
 */
package com.elrivia.oxygen.ui.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mmkv.MMKV;
import com.elrivia.oxygen.R;
import com.elrivia.oxygen.base.BaseActivity;
import com.elrivia.oxygen.bean.LoginBean;
import com.elrivia.oxygen.databinding.ActivityLoginBinding;
import com.elrivia.oxygen.ui.MainActivity;
import com.elrivia.oxygen.ui.account.mvp.AccountContract;
import com.elrivia.oxygen.ui.account.mvp.AccountModel;
import com.elrivia.oxygen.ui.account.mvp.AccountPresenter;
import com.elrivia.oxygen.utils.FormatUtil;
import com.elrivia.oxygen.utils.L;
import com.elrivia.oxygen.utils.ToastUtil;
import com.elrivia.oxygen.wxapi.WechatInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseActivity<AccountPresenter, AccountModel> implements
        CompoundButton.OnCheckedChangeListener, View.OnClickListener, AccountContract.View {

    private ActivityLoginBinding mBinding;
    private IWXAPI iwxapi;
    private CallbackManager callbackManager;
    private BroadcastReceiver wxRefreshReceiver;
    /**
     * Registered while the field is initialised, because the Activity Result API needs
     * registration before the activity is started. It carries the type and data extras that
     * onThirdPartyNotBind put into BindAccountActivity's intent.
     */
    private final ActivityResultLauncher<Intent> launcher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // Only an OK result that carries data retries the third-party login; a
                    // cancelled or empty result is dropped without any message. A missing type
                    // extra falls back to 0.
                    if (result.getResultCode() == RESULT_OK) {
                        if (result.getData() != null) {
                            mPresenter.loginWithThirdParty(LoginActivity.this,
                                    result.getData().getIntExtra("type", 0),
                                    result.getData().getStringExtra("data"));
                        }
                    }

                }
            });


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets onGetWxInfo receive WechatInfo events on the main thread; onDestroy removes this
        // registration.
        EventBus.getDefault().register(this);

    }

    @Override
    protected void initData() {
        initWechatLogin();

    }

    /**
     * wechat login
     */
    private void initWechatLogin() {
        //微信登陆
        iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        // Registers the app with the WeChat SDK so that the later sendReq in onClick can reach
        // WeChat. The receiver below registers again whenever WeChat broadcasts its refresh
        // action.
        iwxapi.registerApp("YOUR_WECHAT_APP_ID");
        // onDestroy unregisters this receiver.
        registerReceiver(wxRefreshReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // 将该app注册到微信
                iwxapi.registerApp("YOUR_WECHAT_APP_ID");

            }
        }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }

    @Override
    public View getLayout() {
        mBinding = ActivityLoginBinding.inflate(getLayoutInflater());
        return mBinding.getRoot();
    }


    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        mBinding.cbPwdEye.setOnCheckedChangeListener(this);
        mBinding.cbPrivacy.setOnCheckedChangeListener(this);
        mBinding.btnLogin.setOnClickListener(this);
        mBinding.tvRegister.setOnClickListener(this);
        mBinding.ivWechat.setOnClickListener(this);
        mBinding.tvForget.setOnClickListener(this);
        mBinding.tvPrivacy.setOnClickListener(this);
        initAgreement(mBinding.tvPrivacy);

        // Fills the fields from the values login() saved under the same keys; an empty string is
        // used when nothing was saved.
        mBinding.etPhone.setText(MMKV.defaultMMKV().getString("sky_show.keyuser_account", ""));
        mBinding.etPassword.setText(MMKV.defaultMMKV().getString("sky_show.keyuser_password", ""));

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int id = buttonView.getId();
        if (id == R.id.cb_pwd_eye) {
            if (isChecked) {
                // Checked shows the password as plain text and unchecked masks it again. cbPrivacy
                // also reaches this listener but is ignored here; onClick reads its state instead.
                mBinding.etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                mBinding.etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_login) {
            // The privacy checkbox has to be ticked before any phone login is attempted.
            if (mBinding.cbPrivacy.isChecked()) {
                login();
            } else {
                ToastUtil.showLong(mContext, R.string.toast_check_privacy);
            }
        } else if (id == R.id.tv_forget) {
            startActivity(ForgetPasswordActivity.class);
        } else if (id == R.id.tv_register) {
            startActivity(RegisterActivity.class);
        } else if (id == R.id.iv_wechat) {
            // Sends the authorization request only when WeChat is installed. The result does not
            // come back to this method; it arrives later as a WechatInfo event.
            if (iwxapi.isWXAppInstalled()) {
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                iwxapi.sendReq(req);
            } else {
                ToastUtil.showLong(this, getString(R.string.toast_wechat_not_installed));
            }

        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetWxInfo(WechatInfo info) {
        // Only type 0 counts as a login; any other type is ignored by this screen. The openid is
        // sent as third-party type 3.
        if (info.getType() == 0) {
            // login by wechat;
            mPresenter.loginWithThirdParty(this, 3, info.getOpenid());

        }

    }

    /**
     * login by phone and password;
     */
    private void login() {
        String phoneNumber = mBinding.etPhone.getText().toString();
        // An empty number and a badly formed number show the same toast and stop the login before
        // anything is saved.
        if (TextUtils.isEmpty(phoneNumber) || !FormatUtil.isMobileNO(phoneNumber)) {
            ToastUtil.showLong(mContext, R.string.toast_input_right_phone);
            return;
        }

        String password = mBinding.etPassword.getText().toString();
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showLong(mContext, R.string.hint_input_pwd);

            return;
        }
        //save account and password;
        MMKV.defaultMMKV().putString("sky_show.keyuser_account", phoneNumber);
        // The account is always saved before the network call, so it is kept even if the login
        // fails. The password is saved only when cbSavePassword is checked; otherwise null is
        // written under its key.
        MMKV.defaultMMKV().putString("sky_show.keyuser_password", mBinding.cbSavePassword.isChecked() ? password : null);


        mPresenter.loginByPhoneNumber(this, phoneNumber, password);

    }

    /**
     * on login success callback
     *
     * @param bean the login result holding the access token
     */
    @Override
    public void onLoginSuccess(LoginBean bean) {
        // The token is stored before finish(), and this screen is closed before MainActivity
        // starts, so Back from the main screen does not return here.
        MMKV.defaultMMKV().putString("sky_show.key_token", bean.getAccess_token());
        finish();
        startActivity(MainActivity.class);
    }

    /**
     * initialize Facebook login;
     */
    private void initFacebookLogin() {
        // Until this runs, callbackManager stays null and onActivityResult passes nothing to the
        // Facebook SDK.
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        L.e("facebook login_success:" + loginResult.toString());
                        Profile profile = Profile.getCurrentProfile();

                        Log.e("login_success profile", profile == null ? "null" : profile.getId());
                        // The third-party login goes ahead only when a current profile exists; its
                        // id is sent as type 4. If it is null, the result is only logged.
                        if (profile != null) {
                            mPresenter.loginWithThirdParty(LoginActivity.this, 4, profile.getId());
                        }
                    }

                    @Override
                    public void onCancel() {
                        L.e("facebook onCancel");

                    }

                    @Override
                    public void onError(FacebookException exception) {
                        L.e("facebook login_onError:" + exception.getMessage());

                    }
                });


    }

    /**
     * if the third party account has not been bound,open the bind account view
     *
     * @param data the third party account id
     * @param type the third party login type
     */
    @Override
    public void onThirdPartyNotBind(String data, int type) {
        // The extra keys "type" and "data" must match the ones the launcher callback reads from
        // the result.
        Intent intent = new Intent(this, BindAccountActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("data", data);
        launcher.launch(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Facebook results are forwarded only after initFacebookLogin has created the manager.
        if (callbackManager != null)
            callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Undoes the registration made in initWechatLogin, so it depends on initData having run
        // for this activity.
        unregisterReceiver(wxRefreshReceiver);
    }


}
