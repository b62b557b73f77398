/*
 * Shows one knowledge article. The id passed under the ID extra goes to the presenter.
 * onGetKnowledgeDetail then fills the title, the creation time and a WebFragment with the
 * article's HTML. initView must have added webFragment before that callback arrives, because the
 * callback loads content into it.
 */
package com.elrivia.oxygen.ui.knowledge;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.elrivia.oxygen.R;
import com.elrivia.oxygen.base.BaseActivity;
import com.elrivia.oxygen.bean.KnowledgeDetailBean;
import com.elrivia.oxygen.databinding.ActivityKnowLedgeDetailBinding;
import com.elrivia.oxygen.ui.common_mvp.CommonContract;
import com.elrivia.oxygen.ui.common_mvp.CommonModel;
import com.elrivia.oxygen.ui.common_mvp.CommonPresenter;
import com.elrivia.oxygen.ui.web.WebFragment;
import com.elrivia.oxygen.utils.DateUtils;
import com.elrivia.oxygen.utils.statusbar.StatusBarUtil;

public class KnowLedgeDetailActivity extends BaseActivity<CommonPresenter, CommonModel> implements CommonContract.View {

    /**
     * Intent extra key; KnowledgeListFragment puts the tapped record's id under it.
     */
    public static final String ID = "id";

    private ActivityKnowLedgeDetailBinding mBinding;
    private WebFragment webFragment;

    @Override
    protected void initData() {
        // getStringExtra gives null when the extra is absent, and that value is passed on
        // unchanged.
        String id = getIntent().getStringExtra(ID);
        mPresenter.getKnowledgeDetail(this, id);
    }

    @Override
    public View getLayout() {
        mBinding = ActivityKnowLedgeDetailBinding.inflate(getLayoutInflater());
        return mBinding.getRoot();
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        StatusBarUtil.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white));
        mBinding.titleBar.setBackListener(v -> finish());
        // The fragment starts without content; loadHtml fills it once the detail arrives.
        webFragment = WebFragment.newInstance(null);
        getSupportFragmentManager().beginTransaction().add(R.id.fl_container, webFragment).commit();
    }

    @Override
    public void onGetKnowledgeDetail(KnowledgeDetailBean bean) {
        // String.replace changes every "<img" occurrence. This caps each image at the page width
        // and lets its height follow the aspect ratio.
        String content = bean.getContent().replace("<img", "<img style='max-width:100%;height:auto;'");
        webFragment.loadHtml(content);
        mBinding.tvNewsTitle.setText(bean.getTitle());
        // createTime is in seconds. Multiplying by the long 1000L does the math in long
        // milliseconds, so large second values cannot overflow int.
        mBinding.tvDate.setText(DateUtils.formatTime("yyyy-MM-dd HH:mm", bean.getCreateTime() * 1000L));
    }
}
