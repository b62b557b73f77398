/*
 * Static helpers that subscribe a Retrofit Observable on the io scheduler, deliver results on the
 * Android main thread, and bind the stream to a lifecycle so delivery stops at activity DESTROY or
 * fragment DETACH. Most overloads hand results to an IBaseHttpResultCallBack through
 * CommonObserver, forwarding both onMyError overloads to the matching onError overloads. The
 * observableUtils family takes BaseResult wrappers and passes only getData() on, while the NoBase
 * variants pass the value unchanged. The download helper copies a ResponseBody to a file on its
 * own thread and reports to an IBaseDownloadResultCallback on the UI thread.
 */
package com.elrivia.oxygen.net.Retrofit2;

import androidx.fragment.app.FragmentActivity;

import com.trello.rxlifecycle4.android.ActivityEvent;
import com.trello.rxlifecycle4.android.FragmentEvent;
import com.trello.rxlifecycle4.components.RxFragment;
import com.trello.rxlifecycle4.components.support.RxAppCompatActivity;
import com.trello.rxlifecycle4.components.support.RxAppCompatDialogFragment;
import com.elrivia.oxygen.R;
import com.elrivia.oxygen.net.CommonObserver;
import com.elrivia.oxygen.net.LoadingDialog;
import com.elrivia.oxygen.net.api.BaseResult;
import com.elrivia.oxygen.utils.L;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

/**
 * http请求
 */

public class HttpUtil {

    /**
     * Shows the loading dialog before subscribing; onError or onComplete hides it. onComplete can
     * arrive while the background file write is still running, so the dialog may close before the
     * success or failure callback fires.
     */
    public static <T> void observableDownload(Observable<ResponseBody> observable, final RxAppCompatActivity activity, boolean isLoading, final String savePath, final IBaseDownloadResultCallback callback) {
        if (isLoading) {
            LoadingDialog.showDialogForLoading(activity, activity.getString(R.string.downloading), false);
        }
        // io for the network call and disposal, the main thread for observer callbacks, and
        // bindUntilEvent ends delivery once the activity reaches DESTROY.
        observable
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity. <ResponseBody>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody body) {
                        // onNext runs on the main thread because of observeOn, so the blocking
                        // disk copy is moved to a separate thread.
                        new Thread(() -> {
                            final boolean result = writeResponseBodyToDisk(body, savePath);
                            // Posts the result back to the UI thread, so the callback always runs
                            // there whatever the outcome of the write.
                            activity.runOnUiThread(() -> {
                                if (result) {
                                    callback.onDownloadSuccess(savePath);
                                } else {
                                    callback.onDownloadFailure(activity.getString(R.string.downloaded_save_failure));
                                }
                            });
                        }).start();

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Logs only the message text; the callback receives a fixed localized
                        // string rather than the exception.
                        L.e("error reason:" + e.getMessage());
                        if (isLoading) {
                            LoadingDialog.cancelDialogForLoading();
                        }
                        callback.onDownloadFailure(activity.getString(R.string.downloaded_failure));
                    }

                    @Override
                    public void onComplete() {

                        if (isLoading) {
                            LoadingDialog.cancelDialogForLoading();
                        }
                    }

                    // Nothing is kept from the Disposable; cancellation comes from the lifecycle
                    // binding applied above.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
    }

    /**
     * Creates missing parent directories, then streams the body into the file and returns true
     * after a flush. An IOException while copying is logged and returns false. An IOException
     * thrown by close in the finally block replaces even a pending true and reaches the outer
     * catch, which also returns false.
     */
    private static boolean writeResponseBodyToDisk(ResponseBody body, String savePath) {

        try {
            File saveFile = new File(savePath);
            File parentFile = saveFile.getParentFile();
            if (!parentFile.exists()) {
                parentFile.mkdirs();
            }
            InputStream inputStream = null;
            OutputStream outputStream = null;
            try {
                // Copies in chunks of at most 4096 bytes. For example, a 10000-byte body might be
                // read as 4096, 4096 and 1808 bytes before read returns -1 and the loop ends.
                byte[] buffer = new byte[4096];

                inputStream = body.byteStream();
                outputStream = new FileOutputStream(saveFile);

                while (true) {
                    int read = inputStream.read(buffer);

                    if (read == -1) {
                        break;
                    }

                    outputStream.write(buffer, 0, read);
                }

                outputStream.flush();

                return true;
            } catch (IOException e) {
                L.e(e.getMessage());
                return false;
            } finally {
                // Both streams are null-checked because the output stream is never opened if
                // byteStream or the FileOutputStream constructor throws first.
                if (inputStream != null) {
                    inputStream.close();
                }

                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (IOException e) {
            // Reached only by IOException from closing a stream; this path does not log.
            return false;
        }
    }

    /**
     * 简化自带的回掉方法，并且自动切换线程，同时生命周期激活，可以实现请求后弹出与隐藏dialog
     *
     * @param observable
     * @param <T>
     */
    public static <T> void observableNoBase_Utils(Observable<T> observable, final RxAppCompatActivity activity, boolean isLoading, final IBaseHttpResultCallBack<T> callBack) {
        // Unlike the other helpers, this uses a plain Observer instead of CommonObserver. The
        // dialog opens in onSubscribe and closes in onError or onComplete, and only the
        // message-only onError is ever called.
        observable
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity. <T>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<T>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        L.e("onSubscribe");
                        if (isLoading) {

                            LoadingDialog.showDialogForLoading(activity);
                        }
                    }

                    @Override
                    public void onNext(T bean) {
                        // No message is available from a raw value, so null is passed as the
                        // message.
                        callBack.onSuccess(bean, null);
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (isLoading) {
                            LoadingDialog.cancelDialogForLoading();
                        }
                        // getMessage can be null for exceptions created without a message, and
                        // that null reaches the callback.
                        callBack.onError(t.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        if (isLoading) {
                            LoadingDialog.cancelDialogForLoading();
                        }
                    }
                });


    }

    /**
     * Fragment form of the NoBase helper: delivery stops at DETACH, and the host activity is cast
     * to FragmentActivity for CommonObserver. The result reaches onSuccess unwrapped, together
     * with the message that CommonObserver supplies.
     */
    public static <T> void observableNoBase_Utils(Observable<T> observable, final RxFragment fragment, boolean isLoading, final IBaseHttpResultCallBack<T> callBack) {
        observable
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(fragment.<T>bindUntilEvent(FragmentEvent.DETACH))
                .subscribe(new CommonObserver<T>((FragmentActivity) fragment.getActivity(), isLoading) {

                    @Override
                    public void onSuccess(T result, String message) {
                        callBack.onSuccess(result, message);
                    }

                    @Override
                    public void onMyError(String errmsg) {
                        callBack.onError(errmsg);
                    }

                    @Override
                    public void onMyError(int errorCode, String errmsg) {
                        callBack.onError(errorCode, errmsg);
                    }

                });


    }

    /**
     * Activity form with the flag before the activity, built with the CommonObserver constructor
     * that takes isLoading first; the value is passed through unchanged.
     */
    public static <T> void observableNoBaseUtils(Observable<T> observable, boolean isLoading, final RxAppCompatActivity activity, final IBaseHttpResultCallBack<T> callBack) {
        observable
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new CommonObserver<T>(isLoading, activity) {

                    @Override
                    public void onSuccess(T result, String message) {
                        callBack.onSuccess(result, message);
                    }

                    @Override
                    public void onMyError(String errmsg) {
                        callBack.onError(errmsg);
                    }

                    @Override
                    public void onMyError(int errorCode, String errmsg) {
                        callBack.onError(errorCode, errmsg);
                    }

                });
    }

    /**
     * Unwraps BaseResult so callers receive only getData(), bound to the dialog fragment's DETACH
     * event.
     */
    public static <T> void observableUtils(Observable<BaseResult<T>> observable, boolean isLoading, final RxAppCompatDialogFragment fragment, final IBaseHttpResultCallBack<T> callBack) {
        observable
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(fragment.<BaseResult<T>>bindUntilEvent(FragmentEvent.DETACH))
                .subscribe(new CommonObserver<BaseResult<T>>(fragment.getActivity(), isLoading) {

                    @Override
                    public void onSuccess(BaseResult<T> result, String message) {
                        callBack.onSuccess(result.getData(), message);
                    }

                    @Override
                    public void onMyError(String errmsg) {
                        callBack.onError(errmsg);
                    }

                    @Override
                    public void onMyError(int errorCode, String errmsg) {
                        callBack.onError(errorCode, errmsg);
                    }

                });
    }

    /**
     * Same unwrapping for the framework RxFragment, whose host activity is cast to
     * FragmentActivity before reaching CommonObserver.
     */
    public static <T> void observableUtils(Observable<BaseResult<T>> observable, boolean isLoading, final RxFragment fragment, final IBaseHttpResultCallBack<T> callBack) {
        observable
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(fragment.<BaseResult<T>>bindUntilEvent(FragmentEvent.DETACH))
                .subscribe(new CommonObserver<BaseResult<T>>((FragmentActivity) fragment.getActivity(), isLoading) {

                    @Override
                    public void onSuccess(BaseResult<T> result, String message) {
                        callBack.onSuccess(result.getData(), message);
                    }

                    @Override
                    public void onMyError(String errmsg) {
                        callBack.onError(errmsg);
                    }

                    @Override
                    public void onMyError(int errorCode, String errmsg) {
                        callBack.onError(errorCode, errmsg);
                    }
                });
    }

    /**
     * Same unwrapping for the support-library RxFragment, whose getActivity is passed to
     * CommonObserver without a cast.
     */
    public static <T> void observableUtils(Observable<BaseResult<T>> observable, boolean isLoading, final com.trello.rxlifecycle4.components.support.RxFragment fragment, final IBaseHttpResultCallBack<T> callBack) {
        observable
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(fragment.<BaseResult<T>>bindUntilEvent(FragmentEvent.DETACH))
                .subscribe(new CommonObserver<BaseResult<T>>(fragment.getActivity(), isLoading) {

                    @Override
                    public void onSuccess(BaseResult<T> result, String message) {
                        callBack.onSuccess(result.getData(), message);
                    }

                    @Override
                    public void onMyError(String errmsg) {
                        callBack.onError(errmsg);
                    }

                    @Override
                    public void onMyError(int errorCode, String errmsg) {
                        callBack.onError(errorCode, errmsg);
                    }

                });
    }

    /**
     * Same unwrapping for an activity, ending delivery at DESTROY.
     */
    public static <T> void observableUtils(Observable<BaseResult<T>> observable, boolean isLoading, final RxAppCompatActivity activity, final IBaseHttpResultCallBack<T> callBack) {
        observable
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity. <BaseResult<T>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new CommonObserver<BaseResult<T>>(activity, isLoading) {

                    @Override
                    public void onSuccess(BaseResult<T> result, String message) {
                        callBack.onSuccess(result.getData(), message);
                    }

                    @Override
                    public void onMyError(String errmsg) {
                        callBack.onError(errmsg);
                    }

                    @Override
                    public void onMyError(int errorCode, String errmsg) {
                        callBack.onError(errorCode, errmsg);
                    }

                });
    }

    /**
     * Builds exactly the same chain and observer as the activity overload of observableUtils just
     * above.
     */
    public static <T> void observableUtilsChi(Observable<BaseResult<T>> observable, boolean isLoading, final RxAppCompatActivity activity, final IBaseHttpResultCallBack<T> callBack) {
        observable
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity. <BaseResult<T>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new CommonObserver<BaseResult<T>>(activity, isLoading) {

                    @Override
                    public void onSuccess(BaseResult<T> result, String message) {
                        callBack.onSuccess(result.getData(), message);
                    }

                    @Override
                    public void onMyError(String errmsg) {
                        callBack.onError(errmsg);
                    }

                    @Override
                    public void onMyError(int errorCode, String errmsg) {
                        callBack.onError(errorCode, errmsg);
                    }

                });
    }


}
