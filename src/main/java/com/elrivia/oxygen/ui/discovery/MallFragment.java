/*
 * Hosts a shop page in a WebView. initView sets the title bar margin, configures the settings and
 * client, loads the fixed store page and makes the back button step back through the web history.
 * The client hides one page element after each load and shows the back button only when there is
 * history. It keeps http and https links inside the WebView and hands every other scheme to other
 * apps through an ACTION_VIEW intent. onDestroyView destroys the WebView before the binding is
 * released.
 */
package com.elrivia.oxygen.ui.discovery;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.qmuiteam.qmui.widget.webview.QMUIWebViewClient;
import com.elrivia.oxygen.base.BaseFragment;
import com.elrivia.oxygen.databinding.FragmentMallBinding;
import com.elrivia.oxygen.utils.L;
import com.elrivia.oxygen.utils.statusbar.StatusBarUtil;

public class MallFragment extends BaseFragment {
    private FragmentMallBinding mBinding;

    @Override
    protected View getLayoutView() {
        mBinding = FragmentMallBinding.inflate(getLayoutInflater());
        return mBinding.getRoot();
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {
        initTitleBar();
        initWebSetting();
        mBinding.wv.loadUrl("https://shop.example/v2/showcase/homepage");
        // The back button only moves back in the web history and never closes the screen.
        mBinding.titleBar.setBackListener(view -> {
            if (mBinding.wv.canGoBack())
                mBinding.wv.goBack();
        });
    }

    private void initWebSetting() {
        WebSettings settings = mBinding.wv.getSettings();
        settings.setJavaScriptEnabled(true);
        // Multiple windows plus script-opened windows let page scripts call window.open.
        settings.setSupportMultipleWindows(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // The page is laid out at its own viewport width and then zoomed out to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        // Pinch zoom works without the on-screen zoom buttons.
        settings.setDisplayZoomControls(false);
        settings.setAllowFileAccess(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setStandardFontFamily("sans-serif");
        settings.setFixedFontFamily("monospace");
        settings.setSansSerifFontFamily("sans-serif");
        settings.setSerifFontFamily("sans-serif");
        settings.setCursiveFontFamily("cursive");
        settings.setFantasyFontFamily("fantasy");
        // A text zoom of 100 means page text is not scaled.
        settings.setTextZoom(100);
        settings.setMinimumFontSize(8);
        settings.setDefaultFontSize(16);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setNeedInitialFocus(true);
        settings.setGeolocationEnabled(false);
        settings.setBlockNetworkLoads(false);
        // The page's HTTP cache headers decide when a cached copy is used and when it is fetched again.
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        mBinding.wv.setWebViewClient(webViewClient);
    }

    QMUIWebViewClient webViewClient = new QMUIWebViewClient(true, false) {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The first call defines a script function that hides the first element with the given
            // class names, and the second runs it. The definition must come first for the call to
            // find it.
            view.loadUrl("javascript:" + "function hideBanner()" + " {" +
                    "document.getElementsByClassName('tee-view goods-title__more')[0].style.display='none'" + "}");
            view.loadUrl("javascript:hideBanner();");
        }

        @Override
        public void onLoadResource(final WebView view, String url) {
            // Re-evaluated on every resource load, so the back button appears as soon as there is
            // history.
            mBinding.titleBar.setBackVisiBle(mBinding.wv.canGoBack());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest webResourceRequest) {
            String url = webResourceRequest.getUrl().toString();
            L.e("url:" + url);
            // Returning false lets the WebView load http and https links itself; any other scheme,
            // such as mailto:, goes to another app.
            if (url.startsWith("http://") || url.startsWith("https://"))   //在当前的webview中跳转到新的url
                return false;
            else {                                                            //这是一个新的activity启动一个intent
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // The browsable category together with null component and selector means only
                    // activities that accept browsable links can receive the intent.
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    view.getContext().startActivity(intent);
                    return true;
                } catch (Exception ex) {
                    Log.i("TAG", "shouldOverrideUrlLoading Exception:" + ex);
                    return true;//没有安装该app时返回
                }
            }
        }
    };

    private void initTitleBar() {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mBinding.titleBar.getLayoutParams();
        params.setMargins(0, StatusBarUtil.getStatusBarHeight(requireContext()), 0, 0);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The WebView is destroyed before the binding, because the binding is the fragment's only
        // reference to it.
        mBinding.wv.destroy();
        mBinding = null;
    }

}
