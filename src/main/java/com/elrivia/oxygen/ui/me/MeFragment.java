/*
 * Drives the profile tab. It shows the locally cached user profile at once, then re-fetches it
 * from the server on every resume, saving the result and redrawing the name and avatar. The rows
 * share one click handler that routes by view id to feedback, about, settings, a WeChat
 * customer-service chat, the user agreement or a language picker. Picking a language rewrites the
 * app locale when it differs from the current one, then recreates the host activity so resources
 * reload.
 */
package com.elrivia.oxygen.ui.me;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.trello.rxlifecycle4.components.support.RxAppCompatActivity;
import com.elrivia.oxygen.R;
import com.elrivia.oxygen.base.BaseFragment;
import com.elrivia.oxygen.bean.UserInfoBean;
import com.elrivia.oxygen.databinding.DialogSelectLanguageBinding;
import com.elrivia.oxygen.databinding.FragmentMeBinding;
import com.elrivia.oxygen.net.api.Urls;
import com.elrivia.oxygen.ui.agreement.AgreementActivity;
import com.elrivia.oxygen.ui.me.mvp.UserContract;
import com.elrivia.oxygen.ui.me.mvp.UserModel;
import com.elrivia.oxygen.ui.me.mvp.UserPresenter;
import com.elrivia.oxygen.utils.LanguageUtil;
import com.elrivia.oxygen.utils.statusbar.DialogUtil;
import com.elrivia.oxygen.utils.statusbar.StatusBarUtil;

import java.util.Locale;

public class MeFragment extends BaseFragment<UserPresenter, UserModel> implements UserContract.View {
    private FragmentMeBinding mBinding;

    @Override
    protected View getLayoutView() {
        mBinding = FragmentMeBinding.inflate(getLayoutInflater());
        return mBinding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the tab, so the profile is requested again each time, for
        // example after coming back from UserInfoActivity. The cast requires the host activity to
        // be an RxAppCompatActivity.
        mPresenter.getUserInfo((RxAppCompatActivity) requireActivity());
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initView() {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mBinding.tvTitle.getLayoutParams();
        // Pushes the title below the status bar by adding its height to the existing top margin,
        // so 16 plus a 24 status bar gives 40. The left, right and bottom margins are set to 0.
        layoutParams.setMargins(0, layoutParams.topMargin + StatusBarUtil.getStatusBarHeight(requireContext()), 0, 0);
        mBinding.tvTitle.setLayoutParams(layoutParams);

        mBinding.rlFeedback.setOnClickListener(this::onClickItems);
        mBinding.rlAboutUs.setOnClickListener(this::onClickItems);
        mBinding.rlLanguage.setOnClickListener(this::onClickItems);
        mBinding.rlSetting.setOnClickListener(this::onClickItems);
        mBinding.tvEdit.setOnClickListener(view -> startActivity(UserInfoActivity.class));
        mBinding.rlServiceOnline.setOnClickListener(this::onClickItems);
        mBinding.rlAfterSale.setOnClickListener(this::onClickItems);
    }

    @Override
    protected void initData() {
        // The saved profile is drawn first so the screen has content while the request from
        // onResume is pending. Null means no profile has been saved yet, and the views keep their
        // layout defaults.
        UserInfoBean userInfo = UserInfoBean.getUserInfoFromLocal();
        if (userInfo != null) {
            setUserInfo(userInfo);
        }
    }

    @Override
    public void onGetUserInfo(UserInfoBean userInfoBean) {
        // Saving before drawing keeps the local copy matched to what is shown, so the next
        // initData starts from this data.
        UserInfoBean.saveUserInfo(userInfoBean);
        setUserInfo(userInfoBean);
    }

    private void setUserInfo(UserInfoBean userInfoBean) {
        mBinding.tvName.setText(userInfoBean.getNickName());
        // Without file info the avatar falls back to the default icon. The same icon is Glide's
        // placeholder while a remote image loads.
        if (userInfoBean.getApiComFileInfosVo() != null) {
            Glide.with(requireActivity()).
                    load(Urls.getImgUrl(userInfoBean.getApiComFileInfosVo().getFilePath()))
                    .placeholder(R.mipmap.default_icon)
                    .transform(new CircleCrop())
                    .into(mBinding.ivHead);
        } else {
            mBinding.ivHead.setImageResource(R.mipmap.default_icon);
        }
    }

    public void onClickItems(View view) {
        if (view.getId() == R.id.rl_feedback) {
            startActivity(FeedbackActivity.class);
        } else if (view.getId() == R.id.rl_about_us) {
            startActivity(AboutUsActivity.class);
        } else if (view.getId() == R.id.rl_language) {
            showLanguageSelectDialog();
        } else if (view.getId() == R.id.rl_setting) {
            startActivity(SettingActivity.class);
        } else if (view.getId() == R.id.rl_service_online) {
            // The chat request is sent only when the installed WeChat reports support for open
            // customer-service chat; otherwise the tap does nothing.
            IWXAPI iwxapi = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID");
            if (iwxapi.getWXAppSupportAPI() >= Build.SUPPORT_OPEN_CUSTOMER_SERVICE_CHAT) {
                WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
                req.corpId = "YOUR_CORP_ID";
                req.url = "https://work.weixin.qq.com/kfid/YOUR_KF_ID";
                iwxapi.sendReq(req);
            }
        } else if (view.getId() == R.id.rl_after_sale) {
            AgreementActivity.to(requireContext(), AgreementActivity.AgreementType.USER_AGREEMENT);
        }
    }

    private void showLanguageSelectDialog() {
        DialogSelectLanguageBinding binding = DialogSelectLanguageBinding.inflate(LayoutInflater.from(getContext()));
        AlertDialog dialog = new AlertDialog.Builder(requireActivity(), R.style.Common_Dialog)
                .setView(binding.getRoot())
                .create();
        dialog.show();
        // Sizing is applied after show(), once the dialog window exists. It sets a fixed width of
        // 293 and a height that wraps the content.
        DialogUtil.setDialogWAndH(293, ViewGroup.LayoutParams.WRAP_CONTENT, dialog);
        binding.ivClose.setOnClickListener(v -> dialog.dismiss());
        View.OnClickListener listener = view -> {
            dialog.dismiss();
            Locale selectLocale;
            if (view.getId() == R.id.tv_chinese) {
                selectLocale = Locale.CHINESE;
            } else if (view.getId() == R.id.tv_japanese) {
                selectLocale = Locale.JAPANESE;
            } else if (view.getId() == R.id.tv_french) {
                selectLocale = Locale.FRENCH;
            } else if (view.getId() == R.id.tv_russian) {
                selectLocale = new Locale("ru");
            } else if (view.getId() == R.id.tv_spanish) {
                selectLocale = new Locale("es");
            } else {
                // Any option not matched above, which includes tv_english, selects English.
                selectLocale = Locale.ENGLISH;
            }
            // The locale is rewritten only when it differs from the current one, but the activity
            // is recreated on every pick, even when the current language is chosen again.
            if (LanguageUtil.needUpdateLocale(requireContext(), selectLocale)) {
                LanguageUtil.updateLocale(requireActivity(), selectLocale);
            }
            requireActivity().recreate();
        };
        binding.tvChinese.setOnClickListener(listener);
        binding.tvEnglish.setOnClickListener(listener);
        binding.tvFrench.setOnClickListener(listener);
        binding.tvJapanese.setOnClickListener(listener);
        binding.tvRussian.setOnClickListener(listener);
        binding.tvSpanish.setOnClickListener(listener);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the binding once the view tree is destroyed, so the fragment holds no references
        // to dead views while it lives on.
        mBinding = null;
    }
}
