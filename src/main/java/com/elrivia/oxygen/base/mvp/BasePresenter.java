/*
 * Holds a screen's context, model and view; setVM sets the view and model together.
 */
package com.elrivia.oxygen.base.mvp;

import android.content.Context;

public abstract class BasePresenter<M, V> {
    public Context mContext;
    public M mModel;
    public V mView;

    public void setVM(V view, M model) {
        this.mView = view;
        this.mModel = model;
    }
}
