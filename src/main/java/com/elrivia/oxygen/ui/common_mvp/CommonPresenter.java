/*
 * Carries out the contract by giving each Model request an anonymous callback that passes a
 * success result to the matching View method and shows the error message as a toast through
 * mContext. Feedback is the one two-step flow: pictures are uploaded, their file ids gathered, and
 * only then does submitFeedback send the text fields with those ids, so an upload failure stops
 * the feedback from being sent. Account closing and feedback submission notify the view only when
 * the server answers true, yet toast the server message on every success. mModel, mView and
 * mContext are inherited from BasePresenter.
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
import com.elrivia.oxygen.net.Retrofit2.IBaseDownloadResultCallback;
import com.elrivia.oxygen.net.Retrofit2.IBaseHttpResultCallBack;
import com.elrivia.oxygen.utils.L;
import com.elrivia.oxygen.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommonPresenter extends CommonContract.Presenter {
    @Override
    public void getDiscoveryList(RxAppCompatActivity context, int page, int size) {
        // page and size go to the model before context, matching the model's own parameter order.
        mModel.getDiscoveryList(page, size, context, new IBaseHttpResultCallBack<DiscoveryListBean>() {
            @Override
            public void onSuccess(DiscoveryListBean result, String msg) {
                mView.onGetDiscoveryList(result);
            }

            @Override
            public void onError(String msg) {
                ToastUtil.showLong(mContext, msg);
            }
        });
    }

    @Override
    public void closeAccount(RxAppCompatActivity context) {
        mModel.closeAccount(context, new IBaseHttpResultCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean result, String msg) {
                // A false result does not reach the view, but its message is still toasted, so the
                // server message is shown whether or not the account was closed.
                if (result) mView.onAccountClosed();
                ToastUtil.showLong(mContext, msg);
            }

            @Override
            public void onError(String msg) {
                ToastUtil.showLong(mContext, msg);
            }
        });
    }

    @Override
    public void getDiscoveryDetail(RxAppCompatActivity context, String id) {
        mModel.getDiscoveryDetail(context, id, new IBaseHttpResultCallBack<DiscoveryDetailBean>() {
            @Override
            public void onSuccess(DiscoveryDetailBean result, String msg) {
                mView.onGetDiscoveryDetail(result);
            }

            @Override
            public void onError(String msg) {
                ToastUtil.showLong(mContext, msg);
            }
        });
    }

    @Override
    public void getKnowledgeTitles(RxAppCompatActivity context) {
        mModel.getKnowledgeTitles(context, new IBaseHttpResultCallBack<KnowledgeTitleBean>() {
            @Override
            public void onSuccess(KnowledgeTitleBean result, String msg) {
                mView.onGetKnowledgeTitles(result);
            }

            @Override
            public void onError(String msg) {
                ToastUtil.showLong(mContext, msg);
            }
        });
    }

    @Override
    public void getKnowledgeList(RxAppCompatActivity context, String category, int page, int size) {
        mModel.getKnowledgeList(context, category, page, size, new IBaseHttpResultCallBack<KnowledgeListBean>() {
            @Override
            public void onSuccess(KnowledgeListBean result, String msg) {
                mView.onGetKnowledgeList(result);
            }

            @Override
            public void onError(String msg) {
                ToastUtil.showLong(mContext, msg);
            }
        });
    }

    @Override
    public void getKnowledgeDetail(RxAppCompatActivity context, String id) {
        mModel.getKnowledgeDetail(context, id, new IBaseHttpResultCallBack<KnowledgeDetailBean>() {
            @Override
            public void onSuccess(KnowledgeDetailBean result, String msg) {
                mView.onGetKnowledgeDetail(result);
            }

            @Override
            public void onError(String msg) {
                ToastUtil.showLong(mContext, msg);
            }
        });
    }

    @Override
    public void feedback(RxAppCompatActivity context, String contact, String type, String content, List<String> picUrls) {
        // Pictures are uploaded first; the returned file ids go with the feedback
        mModel.updateMultiPictures(context, picUrls, new IBaseHttpResultCallBack<List<SingleFileBean>>() {
            @Override
            public void onSuccess(List<SingleFileBean> result, String msg) {
                // File ids keep the order of the upload result; two uploaded pictures yield two
                // ids, which submitFeedback sends as the fileIds array.
                List<String> fileIds = new ArrayList<>();
                for (SingleFileBean bean : result) {
                    fileIds.add(bean.getFileId());
                }
                Map<String, String> params = new HashMap<>();
                // These three keys become the JSON field names built by CommonModel.feedback,
                // beside the fileIds array it adds.
                params.put("contentInfo", content);
                params.put("feedbackType", type);
                params.put("telephone", contact);
                L.e("params", params.toString());
                submitFeedback(context, params, fileIds);
            }

            @Override
            public void onError(String msg) {
                // An upload failure ends the flow here: submitFeedback is never called, so the
                // text is not sent.
                ToastUtil.showLong(mContext, msg);
            }
        });
    }


    @Override
    public void checkAppVersion(RxAppCompatActivity context) {
        mModel.checkAppVersion(context, new IBaseHttpResultCallBack<AppVersionBean>() {
            @Override
            public void onSuccess(AppVersionBean result, String msg) {
                // The result goes to the view as received, with no comparison against the
                // installed version here.
                mView.onGetAppVersion(result);
            }

            @Override
            public void onError(String msg) {
                ToastUtil.showLong(mContext, msg);
            }
        });
    }

    @Override
    public void downloadFile(RxAppCompatActivity context, String url, String pathname) {
        mModel.downloadFile(context, url, pathname, new IBaseDownloadResultCallback() {
            @Override
            public void onDownloadSuccess(String pathname) {
                // The path given to this callback is passed to the view unchanged.
                mView.onDownloadSuccess(pathname);
            }

            @Override
            public void onDownloadFailure(String msg) {
                ToastUtil.showLong(mContext, msg);
            }
        });
    }

    @Override
    public void getHealthReport(RxFragment context) {
        mModel.getHealthReport(context, new IBaseHttpResultCallBack<HealthReport>() {
            @Override
            public void onSuccess(HealthReport result, String msg) {
                mView.onGetHealthReport(result);
            }

            @Override
            public void onError(String msg) {
                // Unlike the other requests, the error is shown as a short toast.
                ToastUtil.showShort(mContext, msg);
            }
        });
    }

    /**
     * Second step of feedback, reached only after the picture upload succeeds; a true result
     * notifies the view, and the server message is toasted for a true result, a false result or an
     * error alike.
     */
    private void submitFeedback(RxAppCompatActivity context, Map<String, String> params, List<String> fileIds) {
        mModel.feedback(context, params, fileIds, new IBaseHttpResultCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean result, String msg) {
                if (result) mView.onFeedbackSubmitted();
                ToastUtil.showLong(mContext, msg);
            }

            @Override
            public void onError(String msg) {
                ToastUtil.showLong(mContext, msg);
            }
        });
    }
}
