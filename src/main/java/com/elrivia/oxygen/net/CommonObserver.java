/*
 * Base RxJava observer for network calls that turns every outcome into callbacks on the subclass.
 * onSubscribe may show the shared loading dialog, and onNext, onError and onComplete close it.
 * onNext serializes the result back to JSON, reads its code and msg, and routes by code to
 * onSuccess, a forced re-login, or onMyError plus onFail. onError sorts the throwable by type into
 * onMyError calls, using onException for the local error kinds. The constructor flags choose
 * whether the dialog appears, whether it closes late, whether failures are toasted and whether the
 * special codes are handled.
 */
package com.elrivia.oxygen.net;

import android.os.Handler;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.tencent.mmkv.MMKV;
import com.elrivia.oxygen.R;
import com.elrivia.oxygen.app.OxyApp;
import com.elrivia.oxygen.net.api.BaseResult;
import com.elrivia.oxygen.utils.JsonUtils;
import com.elrivia.oxygen.utils.L;
import com.elrivia.oxygen.utils.ToastUtil;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.text.ParseException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

public abstract class CommonObserver<T> implements Observer<T> {
    /**
     * Local error kinds, handled only by onException, which turns each into a localized message
     * for onMyError(String).
     */
    private static final int CONNECT_TIMEOUT = 1001;
    private static final int BAD_NETWORK = 1002;
    private static final int CONNECT_ERROR = 1003;
    private static final int PARSE_ERROR = 1004;

    /**
     * When true, the shared loading dialog is shown on subscribe and closed by whichever of
     * onNext, onError or onComplete runs.
     */
    private boolean isloading = false;
    /**
     * Only read in onNext for internal interfaces, where it toasts msg for codes other than
     * success, token expiry and unbound third party.
     */
    private boolean isShowFailedMsg = false;
    private boolean isDelayTime = false;

    public FragmentActivity context;

    public abstract void onMyError(int code, String error);

    /**
     * Called on every failure path; the overload with a code is called as well only for the
     * unbound third party code, a DataResultException, or an HTTP error body that parses as
     * BaseResult.
     */
    public abstract void onMyError(String error);

    /**
     * No-op by default; receives the result itself when its code is not a success and no special
     * case applies.
     */
    public void onFail(T d) {

    }

    /**
     * Called only when the code field equals ResultCode.SUCCESS (0).
     */
    public abstract void onSuccess(T d, String msg);

    // 是否为项目内接口
    private boolean isInternalInterface = true;

    public CommonObserver(FragmentActivity context) {
        this.context = context;
    }

    public CommonObserver(FragmentActivity context, boolean isloading) {
        this.context = context;
        this.isloading = isloading;
    }

    public CommonObserver(FragmentActivity context, boolean isloading, boolean isShowFailedMsg) {
        this.context = context;
        this.isloading = isloading;
        this.isShowFailedMsg = isShowFailedMsg;
    }

    public CommonObserver(FragmentActivity context, boolean isloading, boolean isShowFailedMsg, boolean isDelayTime) {
        this.context = context;
        this.isloading = isloading;
        this.isDelayTime = isDelayTime;
        this.isShowFailedMsg = isShowFailedMsg;
    }

    /**
     * With isInternalInterface false, only SUCCESS versus anything else matters: token expiry gets
     * no re-login and nothing is toasted. The dialog flags stay false.
     */
    public CommonObserver(boolean isInternalInterface, FragmentActivity context) {
        this.context = context;
        this.isInternalInterface = isInternalInterface;
    }

    /**
     * The dialog is a single static instance, so this closes whatever loading dialog is current,
     * not only the one this observer opened.
     */
    public void dismissDialog() {
        // With isDelayTime set, the dialog closes 500 ms later on the current thread's looper, so
        // this must run on a thread with a Looper.
        if (isDelayTime) {
            new Handler().postDelayed(() -> LoadingDialog.cancelDialogForLoading(), 500);
        } else {
            LoadingDialog.cancelDialogForLoading();
        }
    }


    @Override
    public void onSubscribe(Disposable disposable) {
        if (isloading) {
            LoadingDialog.showDialogForLoading(context);
        }
    }

    @Override
    public void onNext(T t) {
        if (isloading) {
            dismissDialog();
        }
        // The result is re-serialized to JSON so code and msg can be read from any T; a T without
        // "code" and "msg" fields makes getInt throw, and the JSONException below reports a parse error.
        String json = new Gson().toJson(t);
        if (TextUtils.isEmpty(json)) {
            ToastUtil.showLong(context, R.string.toast_result_empty);
            return;
        }
        if (JsonUtils.isBadJson(json)) {
            ToastUtil.showLong(context, R.string.toast_json_error);
            return;
        }

        try {
            JSONObject jsondata = new JSONObject(json);
            if (isInternalInterface) {
                int code = jsondata.getInt("code");
                String msg = jsondata.getString("msg");
                if (code == ResultCode.SUCCESS) {
                    onSuccess(t, msg);
                } else if (code == ResultCode.TOKEN_OVERDUE) {
                    MMKV.defaultMMKV().putString("sky_show.key_token", "");
                    OxyApp.getInstance().toLogin();
                } else if (code == ResultCode.THIRD_PARTY_NOT_BIND) {
                    onMyError(msg);
                    onMyError(code, msg);
                } else {
                    // For example, code 1 (ERROR) with isShowFailedMsg true toasts msg, then calls
                    // onMyError(msg) and onFail(t).
                    if (isShowFailedMsg) {
                        ToastUtil.showLong(context, msg);
                    }
                    onMyError(msg);
                    onFail(t);
                }
            } else {
                int code = jsondata.getInt("code");
                String msg = jsondata.getString("msg");

                if (code == ResultCode.SUCCESS) {
                    onSuccess(t, msg);
                } else {
                    onMyError(msg);
                    onFail(t);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            onException(PARSE_ERROR);
        }

    }


    @Override
    public void onError(Throwable throwable) {
        if (isloading) {
            dismissDialog();
        }
        // Exceptions thrown in here, including an IOException from reading the error body or one
        // from a subclass callback, are printed and dropped.
        try {
            if (throwable instanceof HttpException) {
                // errorBody is read once here; a body that is not BaseResult JSON (or is empty) is
                // reported as a network error.
                ResponseBody body = ((HttpException) throwable).response().errorBody();
                if (body != null) {
                    String errorJson = body.string();
                    BaseResult baseResult = null;
                    try {
                        baseResult = new Gson().fromJson(errorJson, BaseResult.class);
                    } catch (JsonParseException e) {
                        L.d(e.toString());
                    }
                    if (baseResult != null) {
                        onMyError(baseResult.getMsg());
                        onMyError(baseResult.getCode(), baseResult.getMsg());
                    } else {
                        onException(BAD_NETWORK);
                    }
                } else {
                    onException(BAD_NETWORK);
                }
            } else {
                if (throwable instanceof DataResultException) {
                    // MvpGsonResponseBodyConverter throws this for code 12; here the overload with
                    // a code runs first, the reverse of the order in onNext.
                    onMyError(((DataResultException) throwable).getCode(), ((DataResultException) throwable).getMsg());
                    onMyError(((DataResultException) throwable).getMsg());
                } else if (throwable instanceof ConnectException || throwable instanceof UnknownHostException) {
                    //连接错误
                    onException(CONNECT_ERROR);
                } else if (throwable instanceof JsonParseException || throwable instanceof JSONException
                        || throwable instanceof ParseException) {
                    // Gson, org.json and text parse failures all map to the same parse message.
                    onException(PARSE_ERROR);
                } else if (throwable instanceof InterruptedIOException) {
                    //连接超时
                    onException(CONNECT_TIMEOUT);
                } else if (throwable != null) {
                    // Other throwables (an SSL or other IO error) are logged and reported as such.
                    L.d(throwable.toString());
                    onMyError(OxyApp.getInstance().getString(R.string.request_error_other_reason));
                } else {
                    onMyError(OxyApp.getInstance().getString(R.string.request_error_other_reason));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any type other than the four constants is ignored, so no callback runs.
     */
    public void onException(int type) {
        switch (type) {
            case CONNECT_ERROR:
                onMyError(OxyApp.getInstance().getString(R.string.request_error_connect_error));
                break;
            case CONNECT_TIMEOUT:
                onMyError(OxyApp.getInstance().getString(R.string.request_error_connect_timeout));
                break;
            case BAD_NETWORK:
                onMyError(OxyApp.getInstance().getString(R.string.request_error_net_error));
                break;
            case PARSE_ERROR:
                onMyError(OxyApp.getInstance().getString(R.string.request_error_parse_error));
                break;
            default:
                break;
        }
    }

    @Override
    public void onComplete() {
        if (isloading) {
            dismissDialog();
        }
    }


}
