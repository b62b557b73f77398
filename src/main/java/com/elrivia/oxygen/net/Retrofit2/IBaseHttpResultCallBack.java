/*
 * Request result callback; the coded onError overload defaults to doing nothing.
 */
package com.elrivia.oxygen.net.Retrofit2;

/**
 * 请求结果回调
 * @param <T>
 */
public interface IBaseHttpResultCallBack<T> {

     void onSuccess(T result, String message);

     void onError(String message);

     default void onError(int code, String message){}
}
