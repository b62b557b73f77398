/*
 * Declares the roles of the profile screen: the view receives results, the presenter turns screen
 * actions into model calls, and the model makes the network requests and answers through
 * IBaseHttpResultCallBack. Each view callback has an empty default, so an implementer overrides
 * only those it needs.
 */
package com.elrivia.oxygen.ui.me.mvp;

import com.trello.rxlifecycle4.components.support.RxAppCompatActivity;
import com.elrivia.oxygen.base.mvp.BaseModel;
import com.elrivia.oxygen.base.mvp.BasePresenter;
import com.elrivia.oxygen.base.mvp.BaseView;
import com.elrivia.oxygen.bean.SingleFileBean;
import com.elrivia.oxygen.bean.UserInfoBean;
import com.elrivia.oxygen.net.Retrofit2.IBaseHttpResultCallBack;

import java.util.Map;

public interface UserContract {

    interface View extends BaseView {
        default void onGetUserInfo(UserInfoBean data) {}
        default void onUserInfoUpdated() {}
        default void onUploadImage(String data) {}
        default void onAccountClosed() {}
    }

    abstract class Presenter extends BasePresenter<Model, View> {
        public abstract void getUserInfo(RxAppCompatActivity activity);
        /**
         * birth is in seconds; a null or empty filePath means no new head image.
         */
        public abstract void updateUserInfo(RxAppCompatActivity activity, String name, int sex,
                                            long birth, String height, String weight, String country,
                                            String filePath);
        public abstract void closeAccount(RxAppCompatActivity activity);
    }

    interface Model extends BaseModel {
        void getUserInfo(RxAppCompatActivity activity, IBaseHttpResultCallBack<UserInfoBean> callBack);
        /**
         * map holds form fields keyed by their request names; the callback result reports whether
         * the update succeeded.
         */
        void updateUserInfo(RxAppCompatActivity activity, Map<String, String> map,
                            IBaseHttpResultCallBack<Boolean> callBack);
        /**
         * The returned SingleFileBean carries the file id that the update request then references.
         */
        void uploadImage(RxAppCompatActivity activity, String filePath,
                         IBaseHttpResultCallBack<SingleFileBean> callBack);
        void closeAccount(RxAppCompatActivity activity, IBaseHttpResultCallBack<Boolean> callBack);
    }
}
