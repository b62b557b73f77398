/*
 * Collects a phone number and a verification code; the presenter makes the requests and calls back
 * onSendEmsSuccess and onBindThirdPartyAccountSuccess. The captcha button validates the number
 * before asking for a code, and a successful send starts a countdown on that button's text view.
 * The bind button validates the number and the code, then passes the launching intent's extras to
 * the presenter.
 */
package com.elrivia.oxygen.ui.account;

import android.text.TextUtils;
import android.view.View;

import com.elrivia.oxygen.R;
import com.elrivia.oxygen.base.BaseActivity;
import com.elrivia.oxygen.databinding.ActivityBindAccountBinding;
import com.elrivia.oxygen.ui.account.mvp.AccountContract;
import com.elrivia.oxygen.ui.account.mvp.AccountModel;
import com.elrivia.oxygen.ui.account.mvp.AccountPresenter;
import com.elrivia.oxygen.utils.FormatUtil;
import com.elrivia.oxygen.utils.ToastUtil;
import com.elrivia.oxygen.utils.TvCountDownTimer;

/**
 * Binds a third-party account (extras "type" 3 WeChat / 4 Facebook and "data" its openid) to a
 * phone, then returns RESULT_OK with the same extras so the login can be retried.
 */
public class BindAccountActivity extends BaseActivity<AccountPresenter, AccountModel> implements AccountContract.View {
    private ActivityBindAccountBinding mBinding;
    private TvCountDownTimer mCounter;

    @Override
    public View getLayout() {
        mBinding = ActivityBindAccountBinding.inflate(getLayoutInflater());
        return mBinding.getRoot();
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        mBinding.ivBack.setOnClickListener(v -> finish());
        mBinding.tvGetCaptcha.setOnClickListener(v -> {
            String phoneNumber = mBinding.etPhone.getText().toString();
            // An empty field and a number FormatUtil rejects both stop here with a toast, so no
            // request is sent for a bad number.
            if (TextUtils.isEmpty(phoneNumber) || !FormatUtil.isMobileNO(phoneNumber)) {
                ToastUtil.showLong(mContext, R.string.hint_input_phone);
                return;
            }
            mPresenter.getVerCode(this, phoneNumber, 6);
        });
        mBinding.btnBind.setOnClickListener(v -> {
            String phoneNumber = mBinding.etPhone.getText().toString();
            if (TextUtils.isEmpty(phoneNumber) || !FormatUtil.isMobileNO(phoneNumber)) {
                ToastUtil.showLong(mContext, R.string.toast_input_right_phone);
                return;
            }
            String captcha = mBinding.etCaptcha.getText().toString();
            // The code is only checked for being non-empty here.
            if (TextUtils.isEmpty(captcha)) {
                ToastUtil.showLong(mContext, R.string.toast_input_right_captcha);
                return;
            }
            // If the intent lacks "type", 3 is sent; a missing "data" extra comes through as null.
            mPresenter.bindThirdPartyAccount(this, getIntent().getStringExtra("data"), phoneNumber, captcha,
                    getIntent().getIntExtra("type", 3));
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onSendEmsSuccess() {
        if (mCounter == null) {
            // Created once, on the first successful send, and reused afterwards, with 59 * 1000 =
            // 59000 and 1000 as its timing arguments.
            mCounter = new TvCountDownTimer(mBinding.tvGetCaptcha, 59 * 1000, 1000);
        }
        mCounter.start();
    }

    @Override
    public void onBindThirdPartyAccountSuccess() {
        // Returning the launching intent as result data hands its extras back unchanged to the
        // caller.
        setResult(RESULT_OK, getIntent());
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mCounter is still null if no code was ever sent, hence the check.
        if (mCounter != null) {
            mCounter.cancelCount();
        }
    }
}
