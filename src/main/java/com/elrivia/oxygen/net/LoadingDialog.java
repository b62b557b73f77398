/*
 * Holds one app-wide loading dialog in a static field, so every caller shows and closes the same
 * instance. showDialogForLoading returns the current dialog if it is showing, otherwise builds one
 * from dialog_loading. showProgressLoadingDialog dismisses any showing dialog and always builds a
 * fixed-width, non-cancelable one. cancelDialogForLoading cancels whatever is showing and clears
 * the field. The field is not synchronized and dialogs are created here, so calls belong on the
 * main thread.
 */
package com.elrivia.oxygen.net;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elrivia.oxygen.R;
import com.elrivia.oxygen.utils.DisplayUtils;
import com.elrivia.oxygen.utils.L;

public class LoadingDialog {

    /**
     * Null or the last dialog built; it is cleared by cancelDialogForLoading and by a Back cancel
     * of a dialog from showDialogForLoading.
     */
    private static Dialog mLoadingDialog;

    /**
     *
     * All Sharing One Dialog
     * @param context
     * @param msg        提示文字
     * @param cancelable 点击返回键盘能否dismiss
     */
    public static Dialog showDialogForLoading(Activity context, String msg, boolean cancelable) {
        // A dialog already showing is returned as is, even if msg, cancelable or the activity
        // differ.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            return mLoadingDialog;
        }

        checkDialogIsLoading();

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);// 得到加载view

        ((TextView) view.findViewById(R.id.id_tv_loading_dialog_text)).setText(msg == null ? context.getString(R.string.loading) : msg);

        mLoadingDialog = new Dialog(context, R.style.CustomProgressDialog);// 创建自定义样式dialog

        mLoadingDialog.setCancelable(cancelable);// 是否可以按“返回键”取消
        mLoadingDialog.setCanceledOnTouchOutside(false);
        // A dialog cancelled with Back is let go, so it does not keep its screen.
        mLoadingDialog.setOnCancelListener(dialog -> { if (mLoadingDialog == dialog) mLoadingDialog = null; });

        mLoadingDialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));// 设置布局

        mLoadingDialog.show();

        return mLoadingDialog;

    }

    private static void checkDialogIsLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    public static Dialog showDialogForLoading(Activity context) {
        return showDialogForLoading(context, null, true);
    }

    public static Dialog showProgressLoadingDialog(Activity context,String text) {
        checkDialogIsLoading();

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_progress_loading, null);// 得到加载view
        ProgressBar progressBar = view.findViewById(R.id.progress);
        ((TextView) view.findViewById(R.id.id_tv_loading_dialog_text)).setText(text);

        mLoadingDialog = new Dialog(context, R.style.CustomProgressDialog);// 创建自定义样式dialog

        // Width is fixed at 250 dp converted to pixels, before the content is set.
        WindowManager.LayoutParams params = mLoadingDialog.getWindow().getAttributes();
        params.width = DisplayUtils.dp2px(context, 250);
        mLoadingDialog.getWindow().setAttributes(params);

        // No cancel listener is set here, so only cancelDialogForLoading clears the field for this
        // dialog.
        mLoadingDialog.setCancelable(false);// 是否可以按“返回键”取消
        mLoadingDialog.setCanceledOnTouchOutside(false);// 是否可以按点外面取消

        mLoadingDialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));// 设置布局
        mLoadingDialog.show();

        return mLoadingDialog;
    }


    /**
     * Dismiss dialog
     */
    public static void cancelDialogForLoading() {
        L.e("loading dismiss");
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.cancel();
        }
        // Cleared even when nothing was showing, so a dialog that stopped showing some other way
        // is forgotten here.
        mLoadingDialog =null;
    }

}
