/*
 * Turns profile screen actions into model calls and routes the results back, showing every error
 * message as a long toast. An update builds a request map, and when a new image path is given it
 * uploads the image first and adds the returned file id, so the update waits on the upload.
 * Updating and closing the account move the view on only when the server returns true, and show
 * the server message either way.
 */
package com.elrivia.oxygen.ui.me.mvp;

import android.text.TextUtils;

import com.trello.rxlifecycle4.components.support.RxAppCompatActivity;
import com.elrivia.oxygen.bean.SingleFileBean;
import com.elrivia.oxygen.bean.UserInfoBean;
import com.elrivia.oxygen.net.Retrofit2.IBaseHttpResultCallBack;
import com.elrivia.oxygen.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class UserPresenter extends UserContract.Presenter {
    @Override
    public void getUserInfo(RxAppCompatActivity activity) {
        mModel.getUserInfo(activity, new IBaseHttpResultCallBack<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean data, String msg) {
                mView.onGetUserInfo(data);
            }

            @Override
            public void onError(String msg) {
                ToastUtil.showLong(mContext, msg);
            }
        });
    }

    @Override
    public void updateUserInfo(RxAppCompatActivity activity, String name, int sex,
                               long birth, String height, String weight, String country,
                               String filePath) {
        // nickName, sex and birthDate are always sent; height, weight and country only when
        // non-empty, so a height of "" is left out while "170" is sent.
        Map<String, String> map = new HashMap<>();
        map.put("nickName", name);
        map.put("sex", String.valueOf(sex));
        map.put("birthDate", String.valueOf(birth));
        if (!TextUtils.isEmpty(height)) {
            map.put("height", height);
        }
        if (!TextUtils.isEmpty(weight)) {
            map.put("weight", weight);
        }
        if (!TextUtils.isEmpty(country)) {
            map.put("country", country);
        }

        if (!TextUtils.isEmpty(filePath)) {
            mModel.uploadImage(activity, filePath, new IBaseHttpResultCallBack<SingleFileBean>() {
                @Override
                public void onSuccess(SingleFileBean data, String msg) {
                    // The captured map is completed here, so the update starts only after a
                    // successful upload; an upload error ends the save with just a toast.
                    map.put("fileId", data.getFileId());
                    update(activity, map);
                }

                @Override
                public void onError(String msg) {
                    ToastUtil.showLong(mContext, msg);
                }
            });
            // Returning here keeps the update from being sent before the upload callback adds
            // fileId.
            return;
        }

        update(activity, map);
    }

    @Override
    public void closeAccount(RxAppCompatActivity activity) {
        mModel.closeAccount(activity, new IBaseHttpResultCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean data, String msg) {
                // Only a true result closes the session through the view; the server message is
                // shown in both cases.
                if (data) {
                    mView.onAccountClosed();
                }
                ToastUtil.showLong(mContext, msg);
            }

            @Override
            public void onError(String msg) {
                ToastUtil.showLong(mContext, msg);
            }
        });
    }

    /**
     * Shared last step of both update paths, with or without a new image.
     */
    public void update(RxAppCompatActivity activity, Map<String, String> map) {
        mModel.updateUserInfo(activity, map, new IBaseHttpResultCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean data, String msg) {
                if (data)
                    mView.onUserInfoUpdated();
                ToastUtil.showLong(mContext, msg);
            }

            @Override
            public void onError(String msg) {
                ToastUtil.showLong(mContext, msg);
            }
        });
    }
}
