/*
 * Shows the about screen: it inflates the view binding, formats a fixed version string into the
 * localized version template for the version label, and closes when the title bar's back button is
 * tapped.
 */
package com.elrivia.oxygen.ui.me;

import android.view.View;

import com.elrivia.oxygen.R;
import com.elrivia.oxygen.base.BaseActivity;
import com.elrivia.oxygen.databinding.ActivityAboutUsBinding;

public class AboutUsActivity extends BaseActivity {
    private ActivityAboutUsBinding mBinding;

    @Override
    public View getLayout() {
        mBinding = ActivityAboutUsBinding.inflate(getLayoutInflater());
        return mBinding.getRoot();
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        mBinding.tvVersion.setText(String.format(getString(R.string.format_current_version), "V1.21"));

        mBinding.titleBar.setBackListener(v -> finish());
    }

    @Override
    protected void initData() {

    }
}
