/*
 * Picks a layout from the intent's type: the password layout for 4, and the phone layout for any
 * other value, which the phone and e-mail changes share. type is read in getLayout, so getLayout
 * must run before initView. initView wires only the binding that was inflated; the other stays
 * null. Presenter callbacks start the code countdown, update the stored user after a phone change,
 * or close the screen.
 */
package com.elrivia.oxygen.ui.account;

import android.text.TextUtils;
import android.view.View;

import com.elrivia.oxygen.R;
import com.elrivia.oxygen.base.BaseActivity;
import com.elrivia.oxygen.bean.UserInfoBean;
import com.elrivia.oxygen.databinding.ActivityChangePasswordBinding;
import com.elrivia.oxygen.databinding.ActivityChangePhoneBinding;
import com.elrivia.oxygen.ui.account.mvp.AccountContract;
import com.elrivia.oxygen.ui.account.mvp.AccountModel;
import com.elrivia.oxygen.ui.account.mvp.AccountPresenter;
import com.elrivia.oxygen.utils.FormatUtil;
import com.elrivia.oxygen.utils.ToastUtil;
import com.elrivia.oxygen.utils.TvCountDownTimer;

/**
 * After VerifyAccountActivity: extra "type" 2 changes the phone, 4 the password, 5 the e-mail.
 */
public class ChangeInfoActivity extends BaseActivity<AccountPresenter, AccountModel> implements AccountContract.View {
    private ActivityChangePhoneBinding mPhoneBinding;
    private ActivityChangePasswordBinding mPasswordBinding;
    private TvCountDownTimer mCounter;
    /**
     * Defaults to 2 when the extra is absent. It is set once in getLayout and read by initView and
     * both phone-layout handlers.
     */
    private int type;

    @Override
    public View getLayout() {
        type = getIntent().getIntExtra("type", 2);
        if (type == 4) {
            mPasswordBinding = ActivityChangePasswordBinding.inflate(getLayoutInflater());
            return mPasswordBinding.getRoot();
        }
        mPhoneBinding = ActivityChangePhoneBinding.inflate(getLayoutInflater());
        return mPhoneBinding.getRoot();
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        if (type == 4) {
            mPasswordBinding.titleBar.setTitle(getString(R.string.change_password));
            mPasswordBinding.titleBar.setBackListener(v -> finish());
            mPasswordBinding.btnCompete.setOnClickListener(v -> {
                String password = mPasswordBinding.etPwd1.getText().toString();
                if (TextUtils.isEmpty(password)) {
                    ToastUtil.showLong(mContext, R.string.hint_input_pwd);
                } else if (!password.equals(mPasswordBinding.etPwd2.getText().toString())) {
                    ToastUtil.showLong(mContext, R.string.toast_password_not_same);
                } else {
                    mPresenter.changePassword(this, password);
                }
            });
            return;
        }
        mPhoneBinding.titleBar.setTitle(getString(R.string.change_bound_phone_number));
        mPhoneBinding.titleBar.setBackListener(v -> finish());
        mPhoneBinding.tvGetVerCode.setOnClickListener(v -> {
            String phone = mPhoneBinding.etPhone.getText().toString();
            // The number's format is checked only for type 2. For other types, such as 5, the text
            // is sent as typed, even if empty.
            if (type == 2 && !FormatUtil.isMobileNO(phone)) {
                ToastUtil.showLong(mContext, R.string.toast_input_right_phone);
                return;
            }
            // For type 2 the code request gets 3 as its last argument; every other type gets 5.
            mPresenter.getVerCode(this, phone, type == 2 ? 3 : 5);
        });
        mPhoneBinding.btnCompete.setOnClickListener(v -> {
            String account = mPhoneBinding.etPhone.getText().toString();
            String code = mPhoneBinding.etVerCode.getText().toString();
            // Only the code is checked; the account text goes to the presenter unvalidated in both
            // branches.
            if (TextUtils.isEmpty(code)) {
                ToastUtil.showLong(mContext, R.string.toast_input_right_captcha);
            } else if (type == 2) {
                mPresenter.changePhoneNumber(this, account, code);
            } else {
                mPresenter.changeEmail(this, account, code);
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onSendEmsSuccess() {
        if (mCounter == null) {
            // Uses mPhoneBinding, which is non-null only for the phone layout, the one whose
            // button requests a code; the timing arguments are 60 * 1000 = 60000 and 1000.
            mCounter = new TvCountDownTimer(mPhoneBinding.tvGetVerCode, 60 * 1000, 1000);
        }
        mCounter.start();
    }

    @Override
    public void onPhoneNumberChanged(String phoneNumber) {
        UserInfoBean user = UserInfoBean.getUserInfoFromLocal();
        // The stored user is updated with the number the presenter reports, not the edit text. If
        // no user is stored locally, the screen just closes.
        if (user != null) {
            user.setUserMobile(phoneNumber);
            UserInfoBean.saveUserInfo(user);
        }
        finish();
    }

    @Override
    public void onPasswordChanged() {
        finish();
    }

    @Override
    public void onEmailChanged() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mCounter stays null when no code was requested, including always on the password layout.
        if (mCounter != null) {
            mCounter.cancelCount();
        }
    }
}
