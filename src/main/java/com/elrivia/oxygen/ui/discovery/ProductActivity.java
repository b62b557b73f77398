/*
 * Shows the web page whose address comes in the "data" extra, which DiscoveryDetailActivity fills
 * with the attachment path. The page is shown inside a WebFragment. All setup happens in initData,
 * and the back button finishes the activity.
 */
package com.elrivia.oxygen.ui.discovery;

import android.view.View;

import com.elrivia.oxygen.R;
import com.elrivia.oxygen.base.BaseActivity;
import com.elrivia.oxygen.databinding.ActivityProductBinding;
import com.elrivia.oxygen.ui.web.WebFragment;

public class ProductActivity extends BaseActivity {
    private ActivityProductBinding mBinding;
    private String url;

    @Override
    public View getLayout() {
        mBinding = ActivityProductBinding.inflate(getLayoutInflater());
        return mBinding.getRoot();
    }

    @Override
    public void initPresenter() {

    }
    @Override
    public void initView() {

    }

    @Override
    protected void initData() {
        mBinding.titleBar.setBackListener(view -> finish());
        url = getIntent().getStringExtra("data");
        WebFragment webFragment = WebFragment.newInstance(url);
        // replace rather than add, so the container holds only this fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, webFragment).commit();
    }


}
