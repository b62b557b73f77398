/*
 * Collects a phone number, an SMS code and a new password, checks each locally and hands them to
 * the shared account presenter, which calls back into this screen. Asking for a code goes through
 * getVerCode; only when the presenter reports success in onSendEmsSuccess does a countdown start
 * on the code button. That countdown is reused across requests and cancelled in onDestroy. A
 * confirmed reset closes the screen, while a failed one leaves it open with the entered values for
 * another try.
 */
package com.elrivia.oxygen.ui.account;

import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.elrivia.oxygen.R;
import com.elrivia.oxygen.base.BaseActivity;
import com.elrivia.oxygen.databinding.ActivityForgetPasswordBinding;
import com.elrivia.oxygen.ui.account.mvp.AccountContract;
import com.elrivia.oxygen.ui.account.mvp.AccountModel;
import com.elrivia.oxygen.ui.account.mvp.AccountPresenter;
import com.elrivia.oxygen.utils.FormatUtil;
import com.elrivia.oxygen.utils.ToastUtil;
import com.elrivia.oxygen.utils.TvCountDownTimer;

/**
 * Resets a forgotten password with an SMS code sent to the account's phone.
 */
public class ForgetPasswordActivity extends BaseActivity<AccountPresenter, AccountModel> implements AccountContract.View {
    private ActivityForgetPasswordBinding mBinding;
    /**
     * Created on the first successful code request and restarted for each later one; it stays null
     * until then, which onDestroy checks.
     */
    private TvCountDownTimer mCounter;

    @Override
    public View getLayout() {
        mBinding = ActivityForgetPasswordBinding.inflate(getLayoutInflater());
        return mBinding.getRoot();
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        mBinding.ivBack.setOnClickListener(v -> finish());
        // Checked shows the password as plain text; unchecked masks it again.
        mBinding.cbPwdEye.setOnCheckedChangeListener((buttonView, isChecked) ->
                mBinding.etPassword.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance()
                        : PasswordTransformationMethod.getInstance()));
        mBinding.tvGetCaptcha.setOnClickListener(v -> {
            String phoneNumber = mBinding.etPhone.getText().toString();
            // isMobileNO already rejects empty input: for example 13812345678 passes, while
            // 12812345678 or a ten-digit number shows the hint and sends nothing.
            if (TextUtils.isEmpty(phoneNumber) || !FormatUtil.isMobileNO(phoneNumber)) {
                ToastUtil.showLong(mContext, R.string.hint_input_phone);
                return;
            }
            // Nothing changes on the button here; the countdown starts only after the presenter
            // confirms the code was sent.
            mPresenter.getVerCode(this, phoneNumber, 1);
        });
        mBinding.btnConfirm.setOnClickListener(v -> resetPassword());
    }

    @Override
    protected void initData() {
    }

    /**
     * Checks phone, code and password in that order and stops at the first failure, so only one
     * toast shows; code and password are only checked for being non-empty, with no further format
     * rule here.
     */
    private void resetPassword() {
        String phoneNumber = mBinding.etPhone.getText().toString();
        if (TextUtils.isEmpty(phoneNumber) || !FormatUtil.isMobileNO(phoneNumber)) {
            ToastUtil.showLong(mContext, R.string.toast_input_right_phone);
            return;
        }
        String captcha = mBinding.etCaptcha.getText().toString();
        if (TextUtils.isEmpty(captcha)) {
            ToastUtil.showLong(mContext, R.string.toast_input_right_captcha);
            return;
        }
        String password = mBinding.etPassword.getText().toString();
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showLong(mContext, R.string.hint_input_pwd);
            return;
        }
        mPresenter.forgetPassword(this, phoneNumber, captcha, password);
    }

    @Override
    public void onSendEmsSuccess() {
        if (mCounter == null) {
            // 59 * 1000 ms in total with a tick every 1000 ms gives a 59-second countdown on the
            // code button.
            mCounter = new TvCountDownTimer(mBinding.tvGetCaptcha, 59 * 1000, 1000);
        }
        mCounter.start();
    }

    @Override
    public void onPasswordReset(Boolean isSuccess) {
        // On failure nothing happens here, so the form keeps its input.
        if (isSuccess) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when no code was ever sent; cancelling stops the timer from updating the button
        // after the screen is destroyed.
        if (mCounter != null) {
            mCounter.cancelCount();
        }
    }
}
