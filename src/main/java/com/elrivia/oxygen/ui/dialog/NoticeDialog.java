/*
 * Shows a confirm/cancel notice dialog, configured through the nested Builder and tracked in the
 * static instance field so that only one built dialog is kept at a time. Builder.build() first
 * dismisses and forgets any earlier dialog, then copies its settings into a new dialog. onCreate
 * inflates the layout and applies texts, optional agreement links and cancelability, and onStart
 * sizes and centres the window each time it is shown. Every click goes through onClick, which
 * either calls the listener or opens AgreementActivity, and only the cancel button dismisses the
 * dialog by itself.
 */
package com.elrivia.oxygen.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.elrivia.oxygen.R;
import com.elrivia.oxygen.ui.agreement.AgreementActivity;
import com.elrivia.oxygen.utils.DisplayUtils;

public class NoticeDialog extends AppCompatDialog implements View.OnClickListener {

    private Button btnCancel, btnConfirm;
    private TextView tvTitle, tvContent;
    private OnDialogButtonClickListener listener;
    private String cancelText, confirmText, title, content;
    private int resource;
    private boolean isCancelable;
    private boolean isShowAgreement;
    private TextView tvUserAgreement;
    private TextView tvUserPrivacy;
    /**
     * Most recently built dialog, set only by Builder.build() and cleared by dismissNoticeDialog,
     * so a new build replaces the previous one.
     */
    private static NoticeDialog instance;

    private NoticeDialog(Context context) {
        super(context);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Window attributes are applied here, after onCreate has set the content view, and are
        // reapplied every time the dialog starts.
        initWindow();
    }

    private void initWindow() {
        getWindow().setDimAmount(0.5f);
        WindowManager.LayoutParams wlp = getWindow().getAttributes();
        // Fixed width of 270dp converted to pixels, while the height follows the content.
        wlp.width = DisplayUtils.dp2px(getContext(), 270);
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(wlp);
        getWindow().setGravity(Gravity.CENTER);
    }

    private NoticeDialog(Builder builder) {
        // The theme comes from the builder, which defaults to R.style.Common_Dialog.
        super(builder.mContext, builder.mThemeId);
        listener = builder.listener;
        cancelText = builder.cancelText;
        confirmText = builder.confirmText;
        title = builder.title;
        content = builder.content;
        resource = builder.resource;
        isCancelable = builder.isCancelable;
        isShowAgreement = builder.isShowAgreement;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_notice);
        // The later setCanceledOnTouchOutside(isCancelable) call replaces this one, and the
        // builder defaults isCancelable to true, so by default both back and outside touches close
        // the dialog.
        setCanceledOnTouchOutside(false);
        initView();
        setCancelable(isCancelable);
        setCanceledOnTouchOutside(isCancelable);
    }

    private void initView() {
        btnCancel = (Button) findViewById(R.id.btn_cancel);
        btnConfirm = (Button) findViewById(R.id.btn_confirm);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvContent = (TextView) findViewById(R.id.tv_content);
        // The agreement links are only looked up and wired when requested; otherwise their fields
        // stay null and the layout decides their visibility.
        if (isShowAgreement) {
            tvUserPrivacy = (TextView) findViewById(R.id.tv_user_privacy);
            // setFlags replaces every paint flag with underline alone, which is why anti-aliasing
            // is switched back on afterwards.
            tvUserPrivacy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            tvUserPrivacy.setVisibility(View.VISIBLE);
            tvUserPrivacy.getPaint().setAntiAlias(true);
            tvUserPrivacy.setOnClickListener(this);
            tvUserAgreement = (TextView) findViewById(R.id.tv_user_agreement);
            tvUserAgreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            tvUserAgreement.getPaint().setAntiAlias(true);
            tvUserAgreement.setVisibility(View.VISIBLE);
            tvUserAgreement.setOnClickListener(this);
            findViewById(R.id.v_line).setVisibility(View.VISIBLE);
        }
        // A null or empty text keeps the layout's own text, except for the title, which is hidden
        // entirely when empty.
        if (!TextUtils.isEmpty(confirmText)) {
            btnConfirm.setText(confirmText);
        }
        if (!TextUtils.isEmpty(cancelText)) {
            btnCancel.setText(cancelText);
        }
        if (!TextUtils.isEmpty(content)) {
            tvContent.setText(content);
        }
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        } else {
            tvTitle.setVisibility(View.GONE);
        }
        btnCancel.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
    }

    /**
     * The dialog is dismissed only while showing and, when its unwrapped context is an Activity,
     * only if that Activity is neither finishing nor destroyed. The dialog context is unwrapped
     * one level to reach that Activity. In every case the static reference is dropped.
     */
    public static void dismissNoticeDialog() {
        if (instance != null) {
            if (instance.isShowing()) {
                Context context = instance.getContext();
                Context baseContext = ((ContextWrapper) context).getBaseContext();
                if (baseContext instanceof Activity) {
                    Activity activity = (Activity) baseContext;
                    if (!activity.isFinishing() && !activity.isDestroyed())
                        instance.dismiss();
                } else {
                    instance.dismiss();
                }
            }
            // Cleared even when dismiss was skipped, so a later build never sees this dialog
            // again.
            instance = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Cancel always dismisses; the listener, if any, is told afterwards.
            case R.id.btn_cancel:
                dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
                break;
            // Confirm does not dismiss; the listener receives the dialog and closes it itself if
            // needed, and with no listener the dialog stays open.
            case R.id.btn_confirm:
                if (listener != null) {
                    listener.onConfirm(this);
                }
                break;
            // Agreement links open AgreementActivity with the matching type and leave the dialog
            // open.
            case R.id.tv_user_privacy:
                AgreementActivity.to(getContext(), AgreementActivity.AgreementType.PRIVACY_POLICY);
                break;
            case R.id.tv_user_agreement:
                AgreementActivity.to(getContext(), AgreementActivity.AgreementType.USER_AGREEMENT);
                break;
        }
    }

    /**
     * Only onConfirm must be implemented; onCancel defaults to doing nothing.
     */
    public interface OnDialogButtonClickListener {

        void onConfirm(Dialog dialog);

        default void onCancel() {

        }
    }


    /**
     * Fluent setters each return this; cancelability starts as true and the theme as
     * R.style.Common_Dialog.
     */
    public static class Builder {
        private boolean isCancelable = true;
        private OnDialogButtonClickListener listener;
        public String cancelText;
        public String confirmText;
        private String title;
        private String content;
        private int resource;
        private boolean isShowAgreement;
        private Context mContext;
        private int mThemeId;

        public Builder(Context context) {
            mContext = context;
            mThemeId = R.style.Common_Dialog;
        }

        /**
         * 是否显示协议
         *
         * @param isShow
         * @return
         */
        public Builder showAgreement(boolean isShow) {
            this.isShowAgreement = isShow;
            return this;
        }

        /**
         * 能否 取消
         *
         * @param isCancel
         * @return
         */
        private Builder isCancel(boolean isCancel) {
            this.isCancelable = isCancel;
            return this;
        }

        /**
         * 设置 dialog 主体样式
         *
         * @param style
         * @return
         */
        private Builder setThemeId(int style) {
            this.mThemeId = style;
            return this;
        }

        /**
         * 设置 icon
         *
         * @param resource
         * @return
         */
        public Builder setIconResource(int resource) {
            this.resource = resource;
            return this;
        }

        /**
         * 设置 content
         *
         * @param content
         * @return
         */
        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        /**
         * 设置 标题
         *
         * @param title
         * @return
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * 设置确认按钮的文字
         *
         * @param confirmText
         * @return
         */
        public Builder setConfirmText(String confirmText) {
            this.confirmText = confirmText;
            return this;
        }

        /**
         * 设置 取消按钮的文字
         *
         * @param cancelText
         * @return
         */
        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        /**
         * 设置额回调
         *
         * @param listener
         * @return
         */
        public Builder setOnclickListener(OnDialogButtonClickListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Any earlier dialog is closed before the new one is created and stored as the single
         * instance.
         */
        public NoticeDialog build() {
            dismissNoticeDialog();
            instance = new NoticeDialog(this);
            return instance;
        }
    }

}
