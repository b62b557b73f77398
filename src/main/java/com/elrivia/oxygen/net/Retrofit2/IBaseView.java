package com.elrivia.oxygen.net.Retrofit2;

/**
 * View 基类
 *
 */

public interface IBaseView<T extends IBasePresenter> {

    /**
     * 设置presenter
     * @param presenter
     */
     void setPresenter(T presenter);
}
