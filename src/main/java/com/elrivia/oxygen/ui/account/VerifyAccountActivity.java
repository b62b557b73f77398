/*
 * Checks the signed-in user's identity with an SMS code before a change flow. The VerifyType from
 * the intent is mapped in initData to a title and to a verType code (2, 5 or 4). The same code is
 * used both to request the SMS and to check it. A successful send starts a 60-second countdown,
 * and a passed check replaces this screen with ChangeInfoActivity.
 */
package com.elrivia.oxygen.ui.account;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.elrivia.oxygen.R;
import com.elrivia.oxygen.base.BaseActivity;
import com.elrivia.oxygen.bean.UserInfoBean;
import com.elrivia.oxygen.databinding.ActivityVerifyAccountBinding;
import com.elrivia.oxygen.ui.account.mvp.AccountContract;
import com.elrivia.oxygen.ui.account.mvp.AccountModel;
import com.elrivia.oxygen.ui.account.mvp.AccountPresenter;
import com.elrivia.oxygen.utils.FormatUtil;
import com.elrivia.oxygen.utils.TvCountDownTimer;

import java.util.Objects;

public class VerifyAccountActivity extends BaseActivity<AccountPresenter,AccountModel> implements AccountContract.View {
    /**
     * Intent extra key; its value should be one of the VerifyType constants.
     */
    public static final String VERIFICATION_TYPE = "verification_type";
    private TvCountDownTimer counter;
    private int verType;

    private ActivityVerifyAccountBinding mBinding;

    @Override
    public View getLayout() {
        mBinding = ActivityVerifyAccountBinding.inflate(getLayoutInflater());
        return mBinding.getRoot();
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this,mModel);
    }

    @Override
    public void initView() {
        mBinding.titleBar.setBackListener(v -> finish());
        mBinding.btnNextStep.setOnClickListener(v -> verifyTheCode());

        // requireNonNull throws NullPointerException when the tap happens with no local user info.
        // The account label below instead checks for null and stays empty.
        mBinding.tvGetVerificationCode.setOnClickListener(v -> mPresenter.getVerCode(this, Objects.requireNonNull(UserInfoBean.getUserInfoFromLocal()).getUserMobile(), verType));

        if (UserInfoBean.getUserInfoFromLocal() != null) {
            mBinding.tvAccountValue.setText(FormatUtil.hideMiddlePhoneNumber(UserInfoBean.getUserInfoFromLocal().getUserMobile()));
        }
    }

    /**
     * check the code
     */
    private void verifyTheCode() {

        String code = mBinding.verifyView.getVerCode();
        // An empty code is ignored without any message.
        if (TextUtils.isEmpty(code)) return;

        mPresenter.verifyTheCode(this,verType, code);
    }


    @Override
    protected void initData() {
        // A missing extra gives 0, which is PHONE.
        int type = getIntent().getIntExtra(VERIFICATION_TYPE, 0);
        String title = "";
        switch (type) {
            case VerifyType.PHONE:
                title = getString(R.string.change_bound_phone_number);
                verType = 2;
                break;
            case VerifyType.EMAIL:
                // EMAIL sets no title, so the title bar receives the empty string.
                verType = 5;
                break;
            case VerifyType.CHANGE_PASSWORD:
                title = getString(R.string.change_password);
                verType = 4;
                break;
            // An unknown type returns before setTitle, leaving verType at 0.
            default:
                return;
        }
        mBinding.titleBar.setTitle(title);
    }

    private void setTimeCounter() {
        if (counter == null) {
            // 60 × 1000 = 60000 ms in total, with a tick every 1000 ms.
            counter = new TvCountDownTimer(mBinding.tvGetVerificationCode,
                    60 * 1000,
                    1000);
        }
        counter.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (counter != null) {
            counter.cancelCount();
        }
    }

    @Override
    public void onSendEmsSuccess() {
        setTimeCounter();

    }


    @Override
    public void onVerifyPassed(int type) {
        // This screen closes before ChangeInfoActivity starts, so Back skips it.
        // overridePendingTransition(0, 0) turns off the transition animation.
        finish();
        Intent intent = new Intent(this, ChangeInfoActivity.class);
        intent.putExtra("type", type);
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    /**
     * These are the values callers put in the intent. initData converts them into the different
     * verType codes sent to the presenter.
     */
    public interface VerifyType {
        int PHONE = 0;
        int EMAIL = 1;
        int CHANGE_PASSWORD = 2;

    }
}
