/*
 * Runs the settings screen. It fills the version and Glide cache-size labels and the stored phone
 * number, and one click handler routes each row to verification, agreements, cache clearing,
 * update checks, logout or account closing. Destructive actions show a NoticeDialog first, and
 * only its confirm callback acts. Update checks go through the shared CommonPresenter:
 * onGetAppVersion may start a download, and onDownloadSuccess passes the saved file to installApk.
 * A result launcher registered at construction serves the unknown-sources settings page opened
 * from checkInstalledPermission.
 */
package com.elrivia.oxygen.ui.me;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.tencent.mmkv.MMKV;
import com.elrivia.oxygen.R;
import com.elrivia.oxygen.base.ActivityCollector;
import com.elrivia.oxygen.base.BaseActivity;
import com.elrivia.oxygen.bean.AppVersionBean;
import com.elrivia.oxygen.bean.UserInfoBean;
import com.elrivia.oxygen.databinding.ActivitySettingBinding;
import com.elrivia.oxygen.net.api.Urls;
import com.elrivia.oxygen.ui.account.BindAccountActivity;
import com.elrivia.oxygen.ui.account.LoginActivity;
import com.elrivia.oxygen.ui.account.VerifyAccountActivity;
import com.elrivia.oxygen.ui.agreement.AgreementActivity;
import com.elrivia.oxygen.ui.common_mvp.CommonContract;
import com.elrivia.oxygen.ui.common_mvp.CommonModel;
import com.elrivia.oxygen.ui.common_mvp.CommonPresenter;
import com.elrivia.oxygen.ui.dialog.NoticeDialog;
import com.elrivia.oxygen.utils.GlideCacheUtil;
import com.elrivia.oxygen.utils.L;
import com.elrivia.oxygen.utils.ToastUtil;
import com.elrivia.oxygen.utils.statusbar.StatusBarUtil;

import java.io.File;

public class SettingActivity extends BaseActivity<CommonPresenter, CommonModel> implements View.OnClickListener, CommonContract.View {
    private ActivitySettingBinding mBinding;

    @Override
    protected void initData() {
        mBinding.tvVersion.setText("V1.21");
        // The cache size is read once here and refreshed only after a clear completes.
        mBinding.tvCache.setText(GlideCacheUtil.getInstance().getCacheSize(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on each resume, so the label reflects the locally stored profile whenever the
        // screen comes back into view.
        if (UserInfoBean.getUserInfoFromLocal() != null) {
            mBinding.mtvPhone.setText(UserInfoBean.getUserInfoFromLocal().getUserMobile());
        }
    }

    @Override
    public View getLayout() {
        mBinding = ActivitySettingBinding.inflate(getLayoutInflater());
        return mBinding.getRoot();
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        mBinding.titleBar.setBackListener(v -> finish());
        StatusBarUtil.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white));
        mBinding.rlUserAgreement.setOnClickListener(this);
        mBinding.rlChangePassword.setOnClickListener(this);
        mBinding.btnLogout.setOnClickListener(this);
        mBinding.rlBindPhone.setOnClickListener(this);
        mBinding.rlClearCache.setOnClickListener(this);
        mBinding.rlCurrentVersion.setOnClickListener(this);
        mBinding.rlPrivacy.setOnClickListener(this);
        mBinding.rlCloseAccount.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both verification rows open the same activity and differ only in the VerifyType extra.
        if (v.getId() == R.id.rl_change_password) {
            Intent intent = new Intent(this, VerifyAccountActivity.class);
            intent.putExtra(VerifyAccountActivity.VERIFICATION_TYPE, VerifyAccountActivity.VerifyType.CHANGE_PASSWORD);
            startActivity(intent);
        } else if (v.getId() == R.id.rl_bind_phone) {
            Intent intent = new Intent(this, VerifyAccountActivity.class);
            intent.putExtra(VerifyAccountActivity.VERIFICATION_TYPE, VerifyAccountActivity.VerifyType.PHONE);
            startActivity(intent);
        } else if (v.getId() == R.id.rl_bind_phone) {
            startActivity(BindAccountActivity.class);
        } else if (v.getId() == R.id.btn_logout) {
            showLogoutDialog();
        } else if (v.getId() == R.id.rl_clear_cache) {
            showClearCacheDialog();
        } else if (v.getId() == R.id.rl_current_version) {
            mPresenter.checkAppVersion(this);
        } else if (v.getId() == R.id.rl_user_agreement) {
            AgreementActivity.to(mContext, AgreementActivity.AgreementType.USER_AGREEMENT);
        } else if (v.getId() == R.id.rl_privacy) {
            AgreementActivity.to(mContext, AgreementActivity.AgreementType.PRIVACY_POLICY);
        } else if (v.getId() == R.id.rl_close_account) {
            showLogOffDialog();
        }
    }

    private void showLogOffDialog() {
        new NoticeDialog.Builder(this).setTitle(getString(R.string.close_account))
                .setConfirmText(getString(R.string.close_account_confirm))
                .setContent(getString(R.string.tip_close_account))
                .setOnclickListener(dialog -> {
                    dialog.dismiss();
                    mPresenter.closeAccount(this);
                })
                .build().show();
    }

    private void showClearCacheDialog() {
        new NoticeDialog.Builder(this).setTitle(getString(R.string.tip))
                .setContent(getString(R.string.tip_clear_cache))
                .setConfirmText(getString(R.string.define))
                .setOnclickListener(dialog -> {
                    dialog.dismiss();
                    // Glide requires disk-cache clearing off the main thread, hence the worker
                    // thread. The clearMemory call below stays on the calling thread, because
                    // Glide requires the main thread for that call.
                    new Thread(() -> {
                        Glide.get(SettingActivity.this).clearDiskCache();
                        // The toast and the refreshed size are posted through mHandler rather than
                        // set from the worker thread, because they touch views.
                        mHandler.post(() -> {
                            ToastUtil.showLong(this, getString(R.string.clear_cache_success));
                            mBinding.tvCache.setText(GlideCacheUtil.getInstance().getCacheSize(this));
                        });
                    }).start();
                    Glide.get(SettingActivity.this).clearMemory();
                })
                .build().show();
    }

    private void showLogoutDialog() {
        new NoticeDialog.Builder(this).setTitle(getString(R.string.logout))
                .setContent(getString(R.string.tip_logout))
                .setConfirmText(getString(R.string.define))
                .setOnclickListener(dialog -> {
                    dialog.dismiss();
                    // Finishes the collected activities, opens the login screen, then removes the
                    // value under this key from the default MMKV store.
                    ActivityCollector.finishAll();
                    startActivity(LoginActivity.class);
                    MMKV.defaultMMKV().remove("sky_show.key_token");
                }).build().show();
    }

    @Override
    public void onGetAppVersion(AppVersionBean appVersionBean) {
        // Any server version code above 17 prompts an update: a code of 18 shows the dialog, while
        // 17 shows the already-latest toast.
        if (appVersionBean.getVersionCode() > 17) {
            new NoticeDialog.Builder(this).setTitle(getString(R.string.tip))
                    .setContent(getString(R.string.notice_need_update))
                    .setConfirmText(getString(R.string.yes))
                    .setCancelText(getString(R.string.no))
                    .setOnclickListener(dialog -> {
                        dialog.dismiss();
                        // The APK always goes to apks/oxygen.apk under the app's external files
                        // directory. An existing copy is deleted first so the download writes a
                        // fresh file.
                        File apkFile = new File(getExternalFilesDir(null).getPath() + "/apks/oxygen.apk");
                        if (apkFile.exists()) {
                            apkFile.delete();
                        }
                        mPresenter.downloadFile(SettingActivity.this, Urls.getImgUrl(appVersionBean.getApkWrap()), apkFile.getAbsolutePath());
                    })
                    .build().show();
        } else {
            ToastUtil.showLong(mContext, getString(R.string.toast_already_the_latest_version));
        }
    }

    @Override
    public void onDownloadSuccess(String apkSavePath) {
        installApk(apkSavePath);
    }

    @Override
    public void onAccountClosed() {
        // The login screen is started before the collected activities are finished. Then all MMKV
        // data and its in-memory cache are cleared, unlike logout, which removes a single key.
        Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        ActivityCollector.finishAll();
        MMKV.defaultMMKV().clearAll();
        MMKV.defaultMMKV().clearMemoryCache();
    }


    public void installApk(String apkSavePath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        File apkFile = new File(apkSavePath);
        L.e("安装路径==" + (apkSavePath == null ? "" : apkSavePath));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //7.0
            // 参数3：需要共享的文件File
            Uri apkUri = FileProvider.getUriForFile(this, getPackageName() + ".file_provider", apkFile);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//批量添加标示
            // The package-archive MIME type is what routes the intent to the system installer.
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(apkFile),
                    "application/vnd.android.package-archive");
        }
        startActivity(intent);
    }

    private String downloadPath = null;

    /**
     * 检查是否有 8.0 未知应用安装权限
     */
    private void checkInstalledPermission(String localFilePath) {
        // Keeps the path in downloadPath. On Android 8.0 and later it checks
        // canRequestPackageInstalls; when that permission is missing, it shows a dialog that opens
        // the unknown-sources settings page through launcher. Below 8.0 nothing further happens.
        downloadPath = localFilePath;
        L.e("download path", localFilePath);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean hasInstallPermission = getPackageManager().canRequestPackageInstalls();
            if (hasInstallPermission) {//有安装未知来源应用的权限
                L.i("8.0手机已经拥有安装未知来源应用的权限，直接安装！");
            } else { // 没有未知来源权限，跳转到设置界面授予权限
                new NoticeDialog.Builder(this).setTitle(getString(R.string.tip))
                        .setContent(getString(R.string.tip_to_open_permission))
                        .setOnclickListener(dialog -> {
                            Uri packageURI = Uri.parse("package:com.elrivia.oxygen");
                            Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            launcher.launch(intent);
                            dialog.dismiss();
                        }).build().show();
            }
        }
    }

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the activity reaches STARTED. A non-OK result is only logged.
     */
    private final ActivityResultLauncher<Intent> launcher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() != RESULT_OK) {
                    L.e("xxx2");
                }
            });
}
