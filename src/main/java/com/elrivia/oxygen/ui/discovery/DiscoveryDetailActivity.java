/*
 * Shows one discovery article. initData reads the id extra and asks the presenter for the detail,
 * which arrives in onGetDiscoveryDetail. That callback fills the embedded WebFragment with the
 * article HTML, the date and title, and an optional product row. Tapping the product row opens
 * ProductActivity with the attachment path.
 */
package com.elrivia.oxygen.ui.discovery;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.elrivia.oxygen.R;
import com.elrivia.oxygen.base.BaseActivity;
import com.elrivia.oxygen.bean.DiscoveryDetailBean;
import com.elrivia.oxygen.databinding.ActivityDiscoveryDetailBinding;
import com.elrivia.oxygen.net.api.Urls;
import com.elrivia.oxygen.ui.common_mvp.CommonContract;
import com.elrivia.oxygen.ui.common_mvp.CommonModel;
import com.elrivia.oxygen.ui.common_mvp.CommonPresenter;
import com.elrivia.oxygen.ui.web.WebFragment;
import com.elrivia.oxygen.utils.DateUtils;
import com.elrivia.oxygen.utils.statusbar.StatusBarUtil;

public class DiscoveryDetailActivity extends BaseActivity<CommonPresenter, CommonModel> implements CommonContract.View {
    public static final String ID = "id";
    private ActivityDiscoveryDetailBinding mBinding;
    private WebFragment webFragment;

    private DiscoveryDetailBean bean;

    @Override
    protected void initData() {
        String id = getIntent().getStringExtra(ID);
        // The request is asynchronous; every view that depends on the detail is filled in
        // onGetDiscoveryDetail.
        mPresenter.getDiscoveryDetail(DiscoveryDetailActivity.this, id);
    }

    @Override
    public View getLayout() {
        mBinding = ActivityDiscoveryDetailBinding.inflate(getLayoutInflater());
        return mBinding.getRoot();
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        StatusBarUtil.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white));
        mBinding.titleBar.setBackListener(view -> finish());
        // Created with no address, because the content is supplied later as HTML through loadHtml.
        webFragment = WebFragment.newInstance(null);
        getSupportFragmentManager().beginTransaction().add(R.id.fl_container, webFragment).commit();
        // This reads bean, which is set only in onGetDiscoveryDetail, the same place that makes
        // this row visible.
        mBinding.rlProduct.setOnClickListener(view -> {
            Intent intent = new Intent(DiscoveryDetailActivity.this, ProductActivity.class);
            intent.putExtra("data",bean.getAttachmentPath());
            startActivity(intent);
        });
    }

    @Override
    public void onGetDiscoveryDetail(DiscoveryDetailBean bean) {
        this.bean = bean;
        String html = bean.getContent();
        // Each "<img" tag gets an inline style, so "<img src=..." becomes "<img
        // style='max-width:90%;height:auto;' src=...", which caps images at 90% width and keeps
        // their aspect ratio.
        webFragment.loadHtml(html.replace("<img", "<img style='max-width:90%;height:auto;'"));
        // createTime is in seconds and is multiplied by 1000 for milliseconds, so 60 becomes
        // 60000.
        mBinding.tvDate.setText(DateUtils.formatTime("yyyy-MM-dd HH:mm", bean.getCreateTime() * 1000L));
        mBinding.tvNewsTitle.setText(bean.getTitle());
        if (!TextUtils.isEmpty(bean.getAttachmentPath())) {
            mBinding.rlProduct.setVisibility(View.VISIBLE);
            mBinding.tvProductName.setText(bean.getGoodsTitle());
            mBinding.tvPrice.setText(String.format(getString(R.string.format_product_price), bean.getGoodsPrice()));
            // The product icon is loaded only when image info exists and its path is non-empty.
            if (bean.getGoodsComFileInfosVo()!= null && !TextUtils.isEmpty(bean.getGoodsComFileInfosVo().getFilePath()))
            Glide.with(this).load(Urls.getImgUrl(bean.getGoodsComFileInfosVo().getFilePath())).into(mBinding.ivProductIcon);
        }
    }
}
