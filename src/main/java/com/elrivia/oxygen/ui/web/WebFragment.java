/*
 * Hosts one WebView with JavaScript on, fed either from the url argument set by newInstance or
 * from HTML passed to loadHtml. mHtml bridges the two lifecycles: loadHtml stores the text and
 * loads it only while a binding exists, and onCreateView replays it whenever the view is created.
 * Since the binding is dropped in onDestroyView, HTML given between views is held rather than
 * lost.
 */
package com.elrivia.oxygen.ui.web;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.elrivia.oxygen.databinding.FragmentWebBinding;

/**
 * A web page: the url given to newInstance, or the HTML given to loadHtml.
 */
public class WebFragment extends Fragment {
    private static final String URL = "url";
    private FragmentWebBinding mBinding;
    private String mHtml;

    public static WebFragment newInstance(String url) {
        WebFragment fragment = new WebFragment();
        Bundle args = new Bundle();
        args.putString(URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = FragmentWebBinding.inflate(inflater, container, false);
        mBinding.web.getSettings().setJavaScriptEnabled(true);
        // requireArguments throws when the fragment has no arguments, so create it through
        // newInstance; a null url there just skips loading.
        String url = requireArguments().getString(URL);
        if (url != null) {
            mBinding.web.loadUrl(url);
        }
        // The HTML is loaded after the url, so when both are present the HTML is what stays shown.
        if (mHtml != null) {
            loadHtml(mHtml);
        }
        return mBinding.getRoot();
    }

    /**
     * Shows the given HTML; before the view exists it is kept until then.
     */
    public void loadHtml(String html) {
        mHtml = html;
        if (mBinding != null) {
            mBinding.web.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mBinding = null;
    }
}
