/*
 * Fragment version of BaseActivity. onCreateView takes the view from getLayoutView and builds the
 * presenter and model from the type arguments. initPresenter runs only when a presenter exists,
 * after its context is set. onViewCreated then calls initView and initData.
 */
package com.elrivia.oxygen.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.trello.rxlifecycle4.components.support.RxFragment;
import com.elrivia.oxygen.base.mvp.BaseModel;
import com.elrivia.oxygen.base.mvp.BasePresenter;

public abstract class BaseFragment<P extends BasePresenter, M extends BaseModel> extends RxFragment {
    public P mPresenter;
    public M mModel;
    protected Context mContext;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The host activity serves as the context. The inflater and container arguments go unused,
        // so getLayoutView must produce the view on its own.
        mContext = requireActivity();
        View view = getLayoutView();
        mPresenter = TypeUtil.getT(this, 0);
        mModel = TypeUtil.getT(this, 1);
        if (mPresenter != null) {
            mPresenter.mContext = requireActivity();
            initPresenter();
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
    }

    public void startActivity(Class<?> clazz) {
        startActivity(new Intent(requireContext(), clazz));
    }

    protected abstract View getLayoutView();

    public abstract void initPresenter();

    protected abstract void initView();

    protected abstract void initData();
}
