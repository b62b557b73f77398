/*
 * Base class for the app's MVP screens. It wraps the context through LanguageUtil, registers the
 * activity with ActivityCollector, and sets the view from getLayout. It then builds the presenter
 * and model from the class's type arguments through TypeUtil. The hooks run in onCreate in this
 * order: getLayout, then initPresenter (only when a presenter was created), then initView, then
 * initData. It also offers a helper that turns the agreement and privacy names into tappable
 * links.
 */
package com.elrivia.oxygen.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.trello.rxlifecycle4.components.support.RxAppCompatActivity;
import com.elrivia.oxygen.R;
import com.elrivia.oxygen.base.mvp.BaseModel;
import com.elrivia.oxygen.base.mvp.BasePresenter;
import com.elrivia.oxygen.ui.agreement.AgreementActivity;
import com.elrivia.oxygen.utils.LanguageUtil;

public abstract class BaseActivity<P extends BasePresenter, M extends BaseModel> extends RxAppCompatActivity {
    public P mPresenter;
    public M mModel;
    protected Context mContext;
    /**
     * Bound to the main looper; onDestroy removes everything posted here, so nothing runs on a
     * destroyed screen.
     */
    protected Handler mHandler = new Handler(Looper.getMainLooper());
    private View mRootView;

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is wrapped before the activity reads any resource.
        super.attachBaseContext(LanguageUtil.attachLocale(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        ActivityCollector.addActivity(this);
        mRootView = getLayout();
        setContentView(mRootView);
        // Indexes 0 and 1 are the P and M type arguments. Both stay null for a raw subclass or a
        // type that cannot be instantiated.
        mPresenter = TypeUtil.getT(this, 0);
        mModel = TypeUtil.getT(this, 1);
        if (mPresenter != null) {
            // The presenter has its context before initPresenter runs.
            mPresenter.mContext = this;
            initPresenter();
        }
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
        ActivityCollector.removeActivity(this);
    }

    public View getRootView() {
        return mRootView;
    }

    public void startActivity(Class<?> clazz) {
        startActivity(new android.content.Intent(this, clazz));
    }

    /**
     * Appends the user agreement and privacy policy names to the text as links to AgreementActivity.
     */
    protected void initAgreement(TextView textView) {
        String agreement = getString(R.string.user_agreement);
        String privacy = getString(R.string.privacy_policy);
        // For example, the text "Agree" with names "Terms" and "Privacy" becomes "Agree Terms &
        // Privacy".
        String content = textView.getText() + " " + agreement + " & " + privacy;
        SpannableString span = new SpannableString(content);
        setLink(span, content, agreement, 0);
        setLink(span, content, privacy, 1);
        textView.setText(span);
        // Without LinkMovementMethod, the ClickableSpans would get no taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void setLink(SpannableString span, String content, String name, int type) {
        // indexOf links the first place the name appears, even if that place is in the original
        // text; a name that is not found gets no link.
        int start = content.indexOf(name);
        if (start < 0) return;
        span.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // type is 0 for the user agreement and 1 for the privacy policy, as initAgreement
                // passes them.
                AgreementActivity.to(BaseActivity.this, type);
            }
        }, start, start + name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public abstract View getLayout();

    public abstract void initPresenter();

    public abstract void initView();

    protected abstract void initData();
}
