/*
 * Implements the profile model by handing each Retrofit service call, with the activity and
 * callback, to HttpUtil.observableUtils; results arrive only through the callback. Fetching the
 * profile passes false as the second argument, while updating, uploading and closing pass true.
 */
package com.elrivia.oxygen.ui.me.mvp;

import com.trello.rxlifecycle4.components.support.RxAppCompatActivity;
import com.elrivia.oxygen.bean.SingleFileBean;
import com.elrivia.oxygen.bean.UserInfoBean;
import com.elrivia.oxygen.net.Retrofit2.DataService;
import com.elrivia.oxygen.net.Retrofit2.HttpUtil;
import com.elrivia.oxygen.net.Retrofit2.IBaseHttpResultCallBack;
import com.elrivia.oxygen.utils.L;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UserModel implements UserContract.Model {

    @Override
    public void getUserInfo(RxAppCompatActivity activity, IBaseHttpResultCallBack<UserInfoBean> callBack) {
        HttpUtil.observableUtils(DataService.getService().getUserInfo(), false, activity, callBack);
    }

    @Override
    public void updateUserInfo(RxAppCompatActivity activity, Map<String, String> map, IBaseHttpResultCallBack<Boolean> callBack) {
        HttpUtil.observableUtils(DataService.getService().updateUserInfo(map), true, activity, callBack);
    }

    @Override
    public void uploadImage(RxAppCompatActivity activity, String filePath, IBaseHttpResultCallBack<SingleFileBean> callBack) {
        try {
            File file = new File(filePath);
            L.e("file", file.getAbsolutePath());
            // The file is sent as multipart part "file", with its name URL-encoded as UTF-8 and
            // content type image/jpg.
            MultipartBody.Part body = MultipartBody.Part.createFormData(
                    "file", URLEncoder.encode(file.getName(), "UTF-8"),
                    RequestBody.create(MediaType.parse("image/jpg"), file));
            HttpUtil.observableUtils(DataService.getService().uploadSingleFile(body), true, activity, callBack);

        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported in Java, but if this branch did run, no request would be
            // made and the callback would never be called.
            e.printStackTrace();
        }
    }

    @Override
    public void closeAccount(RxAppCompatActivity activity, IBaseHttpResultCallBack<Boolean> callBack) {
        HttpUtil.observableUtils(DataService.getService().closeAccount(), true, activity, callBack);
    }
}
