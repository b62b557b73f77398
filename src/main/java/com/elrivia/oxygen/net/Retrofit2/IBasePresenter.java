package com.elrivia.oxygen.net.Retrofit2;

/**
 * Presenter 基类
 */

public interface IBasePresenter<T extends IBaseView> {

    /**
     * 绑定
     */
     void attachView(T view);

    /**
     * 解绑定
     */
     void detachView();
}
