/*
 * Static screen that inflates its layout and closes when the title bar's back button is pressed.
 * It loads no data and sets up no presenter.
 */
package com.elrivia.oxygen.ui.home.device._4g;

import android.view.View;

import com.elrivia.oxygen.base.BaseActivity;
import com.elrivia.oxygen.databinding.ActivityConnDevBy4gBinding;

public class ConnDevBy4gActivity extends BaseActivity {

    ActivityConnDevBy4gBinding mBinding;
    @Override
    public View getLayout() {
        mBinding = ActivityConnDevBy4gBinding.inflate(getLayoutInflater());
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
    }
}
