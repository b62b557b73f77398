/*
 * Implements every Model request by building an RxJava Observable from the service returned by
 * DataService.getService() and handing it, with the caller's context and callback, to HttpUtil,
 * which delivers the result. Most methods only forward their arguments; feedback first assembles a
 * JSON body, updateMultiPictures builds a multipart upload from local paths, and downloadFile goes
 * through HttpUtil.observableDownload with a raw ResponseBody. The boolean passed to
 * observableUtils is true for account closing, feedback, picture upload and the version check, and
 * false for the discovery, knowledge and health report fetches.
 */
package com.elrivia.oxygen.ui.common_mvp;

import com.trello.rxlifecycle4.components.support.RxAppCompatActivity;
import com.trello.rxlifecycle4.components.support.RxFragment;
import com.elrivia.oxygen.bean.AppVersionBean;
import com.elrivia.oxygen.bean.DiscoveryDetailBean;
import com.elrivia.oxygen.bean.DiscoveryListBean;
import com.elrivia.oxygen.bean.HealthReport;
import com.elrivia.oxygen.bean.KnowledgeDetailBean;
import com.elrivia.oxygen.bean.KnowledgeListBean;
import com.elrivia.oxygen.bean.KnowledgeTitleBean;
import com.elrivia.oxygen.bean.SingleFileBean;
import com.elrivia.oxygen.net.Retrofit2.DataService;
import com.elrivia.oxygen.net.Retrofit2.HttpUtil;
import com.elrivia.oxygen.net.Retrofit2.IBaseDownloadResultCallback;
import com.elrivia.oxygen.net.Retrofit2.IBaseHttpResultCallBack;
import com.elrivia.oxygen.net.api.BaseResult;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.rxjava3.core.Observable;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonModel implements CommonContract.Model {
    @Override
    public void getDiscoveryList(int page, int size, RxAppCompatActivity context, IBaseHttpResultCallBack<DiscoveryListBean> callBack) {
        // page and size are passed straight to the service, with no range check here.
        Observable<BaseResult<DiscoveryListBean>> observable = DataService.getService().getDiscoveryList(page, size);
        HttpUtil.observableUtils(observable, false, context, callBack);
    }

    @Override
    public void closeAccount(RxAppCompatActivity context, IBaseHttpResultCallBack<Boolean> callBack) {
        Observable<BaseResult<Boolean>> observable = DataService.getService().closeAccount();
        HttpUtil.observableUtils(observable, true, context, callBack);

    }

    @Override
    public void getDiscoveryDetail(RxAppCompatActivity context, String id, IBaseHttpResultCallBack<DiscoveryDetailBean> callBack) {
        Observable<BaseResult<DiscoveryDetailBean>> observable = DataService.getService().getDiscoveryDetail(id);
        HttpUtil.observableUtils(observable, false, context, callBack);
    }

    @Override
    public void getKnowledgeTitles(RxAppCompatActivity context, IBaseHttpResultCallBack<KnowledgeTitleBean> callBack) {
        Observable<BaseResult<KnowledgeTitleBean>> observable = DataService.getService().getKnowLedgeTitles();
        HttpUtil.observableUtils(observable, false, context, callBack);
    }

    @Override
    public void getKnowledgeList(RxAppCompatActivity context, String category, int page, int size, IBaseHttpResultCallBack<KnowledgeListBean> callBack) {
        Observable<BaseResult<KnowledgeListBean>> observable = DataService.getService().getKnowledgeList(category, page, size);
        HttpUtil.observableUtils(observable, false, context, callBack);
    }

    @Override
    public void getKnowledgeDetail(RxAppCompatActivity context, String id, IBaseHttpResultCallBack<KnowledgeDetailBean> callBack) {
        Observable<BaseResult<KnowledgeDetailBean>> observable = DataService.getService().getKnowledgeDetail(id);
        HttpUtil.observableUtils(observable, false, context, callBack);
    }

    @Override
    public void feedback(RxAppCompatActivity context, Map<String, String> params, List<String> fileIds, IBaseHttpResultCallBack<Boolean> callBack) {
        try {
            // Each map entry becomes a string field; with params {contentInfo: "Slow",
            // feedbackType: "2", telephone: "555"} and fileIds ["a1", "b2"] the body is one object
            // holding those three strings plus "fileIds": ["a1", "b2"], with field order not
            // fixed.
            JSONObject jsonObject = new JSONObject(params);
            jsonObject.put("fileIds", new JSONArray(fileIds));
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
            Observable<BaseResult<Boolean>> observable = DataService.getService().feedback(requestBody);
            HttpUtil.observableUtils(observable, true, context, callBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void updateMultiPictures(RxAppCompatActivity context, List<String> picUrls, IBaseHttpResultCallBack<List<SingleFileBean>> callBack) {
        List<MultipartBody.Part> parts = new ArrayList<>();
        for (String path : picUrls) {
            File file = new File(path);
            RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
            MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
            parts.add(part);
        }
        Observable<BaseResult<List<SingleFileBean>>> observable = DataService.getService().uploadMultiFiles(parts);
        HttpUtil.observableUtils(observable, true, context, callBack);
    }

    @Override
    public void checkAppVersion(RxAppCompatActivity context, IBaseHttpResultCallBack<AppVersionBean> callBack) {
        Observable<BaseResult<AppVersionBean>> observable = DataService.getService().checkAppVersion(0);
        HttpUtil.observableUtils(observable, true, context, callBack);
    }

    @Override
    public void downloadFile(RxAppCompatActivity context, String url, String pathname, IBaseDownloadResultCallback callBack) {
        Observable<ResponseBody> observable = DataService.getService().downloadFile(url);
        // Here the flag is the third argument, after context, unlike the second-position flag of
        // observableUtils.
        HttpUtil.observableDownload(observable, context, true, pathname, callBack);
    }

    @Override
    public void getHealthReport(RxFragment context, IBaseHttpResultCallBack<HealthReport> callBack) {
        Observable<BaseResult<HealthReport>> observable = DataService.getService().getHealthReport();
        // Takes an RxFragment rather than an activity, the only request in this class started from
        // a fragment.
        HttpUtil.observableUtils(observable, false, context, callBack);
    }
}
