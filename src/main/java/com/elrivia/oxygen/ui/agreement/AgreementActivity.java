/*
 * Shows one of two agreement pages, chosen by an int extra under the TYPE key: the privacy policy
 * is loaded into a web view from a server URL, while the user agreement only reveals a scroll view
 * already in the layout. Callers start it through to(). getLayout inflates the binding that
 * initView later reads, so getLayout must run first. The common presenter is wired in, but this
 * screen makes no request.
 */
package com.elrivia.oxygen.ui.agreement;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebSettings;

import androidx.annotation.IntDef;

import com.elrivia.oxygen.R;
import com.elrivia.oxygen.base.BaseActivity;
import com.elrivia.oxygen.databinding.ActivityAgreementBinding;
import com.elrivia.oxygen.net.api.Urls;
import com.elrivia.oxygen.ui.common_mvp.CommonContract;
import com.elrivia.oxygen.ui.common_mvp.CommonModel;
import com.elrivia.oxygen.ui.common_mvp.CommonPresenter;
import com.elrivia.oxygen.utils.statusbar.StatusBarUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AgreementActivity extends BaseActivity<CommonPresenter, CommonModel> implements CommonContract.View {
    private ActivityAgreementBinding mBinding;
    public static final String TYPE = "type";

    /**
     * Source-retained, so it only lets lint check callers of to(); at run time any int can arrive,
     * and a value other than 0 or 1 leaves the page with no title and no visible content.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({AgreementType.USER_AGREEMENT, AgreementType.PRIVACY_POLICY})
    public @interface AgreementType {
        int USER_AGREEMENT = 0;
        int PRIVACY_POLICY = 1;
    }

    private int type;

    public static void to(Context context, @AgreementType int type) {
        Intent intent = new Intent(context, AgreementActivity.class);
        intent.putExtra(TYPE, type);
        context.startActivity(intent);
    }


    @Override
    public View getLayout() {
        mBinding = ActivityAgreementBinding.inflate(getLayoutInflater());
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
        // A missing extra falls back to 0, the user agreement.
        this.type = getIntent().getIntExtra(TYPE, 0);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        mBinding.titleBar.setBackListener(view -> finish());
        if (type == AgreementType.PRIVACY_POLICY) {
            mBinding.titleBar.setTitle(getString(R.string.privacy_policy));
            mBinding.web.loadUrl(Urls.getImgUrl("privacy_agreement.html"));
            WebSettings webSettings = mBinding.web.getSettings();
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            // Text is scaled to 230 percent of normal, on top of the single-column, overview-mode
            // layout set just above.
            webSettings.setTextZoom(230);
            mBinding.web.setVisibility(View.VISIBLE);
        } else if (type == AgreementType.USER_AGREEMENT) {
            mBinding.titleBar.setTitle(getString(R.string.user_agreement));
            mBinding.scrollView.setVisibility(View.VISIBLE);
        }
    }
}
