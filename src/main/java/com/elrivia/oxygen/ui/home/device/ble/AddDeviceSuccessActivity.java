/*
 * Confirmation screen that AddDeviceActivity opens after an add. The title bar's back button and
 * the finish button both simply close it.
 */
package com.elrivia.oxygen.ui.home.device.ble;

import android.view.View;

import com.elrivia.oxygen.base.BaseActivity;
import com.elrivia.oxygen.databinding.ActivityBleAddSuccessBinding;

public class AddDeviceSuccessActivity extends BaseActivity {

    private ActivityBleAddSuccessBinding mBinding;
    @Override
    public View getLayout() {
        mBinding = ActivityBleAddSuccessBinding.inflate(getLayoutInflater());
        return mBinding.getRoot();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        mBinding.titleBar.setBackListener(v -> {
            finish();
        });
        mBinding.btnFinish.setOnClickListener(v -> {
            finish();
        });
    }
}
