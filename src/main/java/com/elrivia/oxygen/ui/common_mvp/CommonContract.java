/*
 * Declares the shared MVP contract behind several screens: the View receives results, the Model
 * turns each operation into a network request, and the Presenter links them. A presenter call
 * passes the caller's RxAppCompatActivity, or an RxFragment for the health report, down to the
 * model together with a callback, and that callback reports the result back to the view. Because
 * every View method has an empty default, a screen implements only the results it needs.
 */
package com.elrivia.oxygen.ui.common_mvp;

import com.trello.rxlifecycle4.components.support.RxAppCompatActivity;
import com.trello.rxlifecycle4.components.support.RxFragment;
import com.elrivia.oxygen.base.mvp.BaseModel;
import com.elrivia.oxygen.base.mvp.BasePresenter;
import com.elrivia.oxygen.base.mvp.BaseView;
import com.elrivia.oxygen.bean.AppVersionBean;
import com.elrivia.oxygen.bean.DiscoveryDetailBean;
import com.elrivia.oxygen.bean.DiscoveryListBean;
import com.elrivia.oxygen.bean.HealthReport;
import com.elrivia.oxygen.bean.KnowledgeDetailBean;
import com.elrivia.oxygen.bean.KnowledgeListBean;
import com.elrivia.oxygen.bean.KnowledgeTitleBean;
import com.elrivia.oxygen.bean.SingleFileBean;
import com.elrivia.oxygen.net.Retrofit2.IBaseDownloadResultCallback;
import com.elrivia.oxygen.net.Retrofit2.IBaseHttpResultCallBack;

import java.util.List;
import java.util.Map;

public interface CommonContract {
    /**
     * One callback per request, each defaulting to doing nothing, so a view that never issues a
     * request, such as the agreement screen, needs no override.
     */
    interface View extends BaseView {
        default void onGetDiscoveryList(DiscoveryListBean bean) {
        }

        default void onGetDiscoveryDetail(DiscoveryDetailBean bean) {
        }

        default void onGetKnowledgeTitles(KnowledgeTitleBean bean){}

        default void onGetKnowledgeList(KnowledgeListBean bean){}

        default void onGetKnowledgeDetail(KnowledgeDetailBean bean){}

        default void onFeedbackSubmitted() {
        }

        default void onGetHealthReport(HealthReport report) {
        }

        default void onGetAppVersion(AppVersionBean appVersionBean) {
        }

        default void onDownloadSuccess(String pathname) {
        }

        default void onAccountClosed() {
        }
    }

    /**
     * Each method starts one request and reports through callBack instead of returning a value;
     * the context argument is handed to the request helper along with it.
     */
    interface Model extends BaseModel {
        /**
         * Unlike the other methods here, page and size come before the context.
         */
        void getDiscoveryList(int page, int size, RxAppCompatActivity context, IBaseHttpResultCallBack<DiscoveryListBean> callBack);

        void getDiscoveryDetail(RxAppCompatActivity context, String id, IBaseHttpResultCallBack<DiscoveryDetailBean> callBack);

        void getKnowledgeTitles(RxAppCompatActivity context, IBaseHttpResultCallBack<KnowledgeTitleBean> callBack);

        void getKnowledgeList(RxAppCompatActivity context, String category,int page, int size, IBaseHttpResultCallBack<KnowledgeListBean> callBack);

        void getKnowledgeDetail(RxAppCompatActivity context, String id, IBaseHttpResultCallBack<KnowledgeDetailBean> callBack);

        /**
         * Sends the feedback fields together with file ids obtained from an earlier
         * updateMultiPictures call.
         */
        void feedback(RxAppCompatActivity context, Map<String, String> params, List<String> fileIds, IBaseHttpResultCallBack<Boolean> callBack);

        /**
         * Takes local file paths and yields one SingleFileBean per uploaded file; the presenter
         * has no public method for it and calls it only from feedback.
         */
        void updateMultiPictures(RxAppCompatActivity context, List<String> picUrls, IBaseHttpResultCallBack<List<SingleFileBean>> callBack);

        void checkAppVersion(RxAppCompatActivity context, IBaseHttpResultCallBack<AppVersionBean> callBack);

        void downloadFile(RxAppCompatActivity context, String url, String pathname, IBaseDownloadResultCallback callBack);

        void getHealthReport(RxFragment context, IBaseHttpResultCallBack<HealthReport> callBack);

        void closeAccount(RxAppCompatActivity context, IBaseHttpResultCallBack<Boolean> callBack);
    }

    /**
     * Each method starts the matching Model request and forwards its outcome to the View, so a
     * presenter method takes no callback of its own.
     */
    abstract class Presenter extends BasePresenter<Model, View> {
        public abstract void getDiscoveryList(RxAppCompatActivity context, int page, int size);

        public abstract void getDiscoveryDetail(RxAppCompatActivity context, String id);

        public abstract void getKnowledgeTitles(RxAppCompatActivity context);

        public abstract void getKnowledgeList(RxAppCompatActivity context, String category, int page, int size);

        public abstract void getKnowledgeDetail(RxAppCompatActivity context, String id);

        /**
         * contact is sent as the telephone field; pictures are uploaded before the feedback
         * itself is submitted.
         */
        public abstract void feedback(RxAppCompatActivity context, String contact, String type, String content, List<String> picUrls);

        public abstract void checkAppVersion(RxAppCompatActivity context);

        public abstract void downloadFile(RxAppCompatActivity context, String url, String pathname);

        public abstract void getHealthReport(RxFragment context);

        public abstract void closeAccount(RxAppCompatActivity context);
    }
}
