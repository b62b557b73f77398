/*
 * Registers a new account using a phone number, an SMS captcha and a password, working through the
 * AccountPresenter callbacks. The captcha link asks the presenter for a code, and a successful
 * send starts a countdown on that same link. The register button checks the privacy box and then
 * the fields in order before calling register. On success the screen closes and the user returns
 * to the previous screen. onDestroy cancels the countdown.
 */
package com.elrivia.oxygen.ui.account;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CompoundButton;

import androidx.core.content.ContextCompat;

import com.elrivia.oxygen.R;
import com.elrivia.oxygen.base.BaseActivity;
import com.elrivia.oxygen.databinding.ActivityRegisterBinding;
import com.elrivia.oxygen.ui.account.mvp.AccountContract;
import com.elrivia.oxygen.ui.account.mvp.AccountModel;
import com.elrivia.oxygen.ui.account.mvp.AccountPresenter;
import com.elrivia.oxygen.utils.FormatUtil;
import com.elrivia.oxygen.utils.L;
import com.elrivia.oxygen.utils.ToastUtil;
import com.elrivia.oxygen.utils.TvCountDownTimer;

public class RegisterActivity extends BaseActivity<AccountPresenter, AccountModel>
        implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, AccountContract.View {
    private ActivityRegisterBinding mBinding;
    /**
     * Created on the first successful captcha send and reused for every later send.
     */
    private TvCountDownTimer mCounter;
    @Override
    public View getLayout() {
        mBinding = ActivityRegisterBinding.inflate(getLayoutInflater());
        return mBinding.getRoot();
    }


    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void initView() {

        mBinding.ivBack.setOnClickListener(v -> finish());

        mBinding.tvGetCaptcha.setOnClickListener(this);
        mBinding.cbPwdEye.setOnCheckedChangeListener(this);
        mBinding.btnRegister.setOnClickListener(this);

        mBinding.tvPrivacy.setOnClickListener(this);
        mBinding.tvLogin.setOnClickListener(this);

        initAgreement(mBinding.tvPrivacy);
        setFastLoginTextColor();
    }

    /**
     * highlight the last two characters of the login text
     */
    private void setFastLoginTextColor() {


        // Colours the last two characters of tvLogin with the primary colour. The text needs at
        // least two characters, otherwise the span start is negative; for a ten-character text the
        // span covers positions 8 to 10.
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.primary_color));


        String content = mBinding.tvLogin.getText().toString();


        // Built from the plain string, so any styling the TextView already had is replaced by this
        // single span.
        SpannableStringBuilder builder = new SpannableStringBuilder(mBinding.tvLogin.getText().toString());

        builder.setSpan(colorSpan, content.length() - 2, content.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        mBinding.tvLogin.setText(builder);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_get_captcha) { // get captcha
            getVerCode();
        } else if (id == R.id.btn_register) {// register
            if (mBinding.cbPrivacy.isChecked()) {
                register();
            } else {
                ToastUtil.showLong(this, R.string.toast_check_privacy);
            }
        } else if (id == R.id.tv_login) {// go to login
            // Closing this screen returns to the screen that opened it, which is LoginActivity
            // when the user came from there.
            finish();
        }
    }

    /**
     * request a verification code for the phone number
     */
    private void getVerCode() {
        String phoneNumber = mBinding.etPhone.getText().toString();
        // Uses a different toast from register(), but the same empty-or-invalid check.
        if (TextUtils.isEmpty(phoneNumber) || !FormatUtil.isMobileNO(phoneNumber)) {
            ToastUtil.showLong(mContext, R.string.hint_input_phone);
            return;
        }

        // Sends 0 as the code type; VerifyAccountActivity sends 2, 4 or 5 through the same call.
        mPresenter.getVerCode(this, phoneNumber,0);
    }

    /**
     * register
     */
    private void register() {

        String phoneNumber = mBinding.etPhone.getText().toString();
        // Checks run in the order phone, captcha, password; the first one that fails shows its
        // toast and stops the request.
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
        mPresenter.register(this, phoneNumber, captcha, password);
    }

    /**
     * callback when register operation is finished
     *
     * @param success register success or failed
     */
    @Override
    public void onRegisterFinished(boolean success) {
        // After a failed registration the screen stays open so the user can correct the input and
        // try again.
        if(success){
            finish();
        }

    }

    /**
     * callback when the verification code was sent successfully
     */
    @Override
    public void onSendEmsSuccess() {

        if (mCounter == null) {
            // The countdown runs for 59000 ms and ticks every 1000 ms on the captcha TextView.
            mCounter = new TvCountDownTimer(mBinding.tvGetCaptcha, 59 * 1000, 1000);
        }
        mCounter.start();

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int id = buttonView.getId();
        L.e("onCheckedChanged");
        if (id == R.id.cb_pwd_eye) {
            if (isChecked) {
                mBinding.etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                mBinding.etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops the timer from updating the captcha view after the activity is gone.
        if (mCounter != null) {
            mCounter.cancelCount();
        }
    }
}
