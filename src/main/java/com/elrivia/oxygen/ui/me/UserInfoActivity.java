/*
 * Shows and edits the signed-in user's profile: nickname, sex, birthday, height, weight, country
 * and head image. initData binds a locally stored UserInfoBean at once and asks the presenter for
 * the server copy, which onGetUserInfo saves locally and binds in its place. Tapping a row opens a
 * picker that writes the chosen value into the bound bean and its text view, and Save gathers the
 * values and hands them to UserPresenter. After a successful update the screen finishes; after the
 * account is closed every tracked activity is finished, all MMKV data is wiped and the login
 * screen is started.
 */
package com.elrivia.oxygen.ui.me;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.contrarywind.view.WheelView;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.tencent.mmkv.MMKV;
import com.elrivia.oxygen.R;
import com.elrivia.oxygen.base.ActivityCollector;
import com.elrivia.oxygen.base.BaseActivity;
import com.elrivia.oxygen.bean.UserInfoBean;
import com.elrivia.oxygen.databinding.ActivityUserInfoBinding;
import com.elrivia.oxygen.ui.account.LoginActivity;
import com.elrivia.oxygen.ui.dialog.NoticeDialog;
import com.elrivia.oxygen.ui.me.mvp.UserContract;
import com.elrivia.oxygen.ui.me.mvp.UserModel;
import com.elrivia.oxygen.ui.me.mvp.UserPresenter;
import com.elrivia.oxygen.utils.L;
import com.elrivia.oxygen.utils.LanguageUtil;
import com.elrivia.oxygen.utils.PopupWindowUtil;
import com.elrivia.oxygen.utils.ToastUtil;
import com.elrivia.oxygen.utils.picselector.SystemAlbumUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class UserInfoActivity extends BaseActivity<UserPresenter, UserModel>
        implements View.OnClickListener, UserContract.View {
    /**
     * View binding created in getLayout; it also carries the bound UserInfoBean that the pickers
     * and submit read and change, so every other method depends on getLayout having run first.
     */
    private ActivityUserInfoBinding mBinding;

    @Override
    public View getLayout() {
        mBinding = ActivityUserInfoBinding.inflate(getLayoutInflater());
        return mBinding.getRoot();
    }

    @Override
    public void initPresenter() {
        // Hands this view and the model to the presenter, which answers through the
        // UserContract.View callbacks below.
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        mBinding.titleBar.setBackListener(v -> finish());
        mBinding.rlBirthday.setOnClickListener(this);
        mBinding.rlHeadIcon.setOnClickListener(this);
        mBinding.rlSex.setOnClickListener(this);
        mBinding.btnSave.setOnClickListener(this);
        mBinding.titleBar.setRightTextListener(v -> {});
        mBinding.rlHeight.setOnClickListener(this);
        mBinding.rlWeight.setOnClickListener(this);
        mBinding.rlCountry.setOnClickListener(this);
    }

    /**
     * Asks for confirmation before closing the account.
     */
    private void showLogOffDialog() {
        // Confirming dismisses the dialog before the request starts; a true server result then
        // reaches onAccountClosed.
        new NoticeDialog.Builder(this)
                .setTitle(getString(R.string.close_account))
                .setConfirmText(getString(R.string.close_account_confirm))
                .setContent(getString(R.string.tip_close_account))
                .setOnclickListener(dialog -> {
                    dialog.dismiss();
                    mPresenter.closeAccount(this);
                })
                .build()
                .show();
    }

    @Override
    protected void initData() {
        // The request is started before the local copy is bound, so the local values show
        // immediately and the server answer replaces them later.
        mPresenter.getUserInfo(this);
        UserInfoBean info = UserInfoBean.getUserInfoFromLocal();
        // Nothing is bound when no local copy exists, so until the server answers, getUser() is
        // null and onClick ignores taps other than the head icon's.
        if (info != null) mBinding.setUser(info);
    }

    @Override
    public void onGetUserInfo(UserInfoBean data) {
        // Saving first means the next visit can bind this fresh copy straight from local storage.
        UserInfoBean.saveUserInfo(data);
        mBinding.setUser(data);
    }

    @Override
    public void onClick(View v) {
        // Every branch except the head icon reads or writes getUser(), so without a bound user
        // they are skipped; the head icon path only touches the image view.
        if (mBinding.getUser() == null && v.getId() != R.id.rl_head_icon) return;
        if (v.getId() == R.id.rl_sex) {
            hideKeyBord();
            // The picker opens on the user's current sex; its callback shows the chosen label and
            // stores the chosen type code in the bean.
            PopupWindowUtil.showSexSelectorPop(this, getRootView(), mBinding.getUser().getSex(),
                    entity -> {
                mBinding.tvSex.setText(entity.getValue());
                mBinding.getUser().setSex(entity.getType());
            });

        } else if (v.getId() == R.id.rl_birthday) {
            showDateSelector();

        } else if (v.getId() == R.id.rl_head_icon) {
            // At most one image is requested, so the result list is read only at index 0.
            SystemAlbumUtil.selectImageResources(this, PictureMimeType.ofImage(),
                    1, true, new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(List<LocalMedia> list) {
                Glide.with(mBinding.ivHeadIcon).load(list.get(0).getPath())
                        .circleCrop().into(mBinding.ivHeadIcon);
                // submit reads this tag as the file path to upload; a null or empty path makes the
                // presenter skip the upload.
                mBinding.ivHeadIcon.setTag(SystemAlbumUtil.getPathByLocalMedia(list.get(0)));
            }

            @Override
            public void onCancel() {

            }
        });

        } else if (v.getId() == R.id.btn_save) {
            submit();

        } else if (v.getId() == R.id.rl_height) {
            // 151 slots hold 50 through 200 cm inclusive at index value minus 50, so 170 lands at
            // index 120.
            String[] data = new String[151];
            for (int i = 50; i <= 200; i++) {
                data[i - 50] = String.valueOf(i);
            }
            PopupWindowUtil.showCommonSelectPop(this, getRootView(),
                    mBinding.getUser().getHeight(), data, "cm",
                    entity -> {
                        // The bean keeps the raw number string, and the row text is rebuilt from
                        // the bean's formatted height.
                        mBinding.getUser().setHeight(entity.getValue());
                        mBinding.tvHeight.setText(mBinding.getUser().formatHeight());
                    });

        } else if (v.getId() == R.id.rl_weight) {
            // 121 slots hold 30 through 150 kg inclusive at index value minus 30, so 60 lands at
            // index 30.
            String[] data = new String[121];
            for (int i = 30; i <= 150; i++) {
                data[i - 30] = String.valueOf(i);
            }
            PopupWindowUtil.showCommonSelectPop(this, getRootView(),
                    mBinding.getUser().getWeight(), data, "kg",
                    entity -> {
                        mBinding.getUser().setWeight(entity.getValue());
                        mBinding.tvWeight.setText(mBinding.getUser().formatWeight());
                    });

        } else if (v.getId() == R.id.rl_country) {
            // Country choices come from a string array resource, and an empty unit is passed
            // because countries have none.
            String[] data = getResources().getStringArray(R.array.countries);
            // The two-way binding on tvCountry writes the chosen country into the bean.
            PopupWindowUtil.showCommonSelectPop(this, getRootView(),
                    mBinding.getUser().getCountry(), data, "",
                    entity -> mBinding.tvCountry.setText(entity.getValue()));
        }
    }

    /**
     * Sends the form only when nickname, sex text and birthday text are all non-empty; height,
     * weight and country may be empty, and the presenter then leaves them out.
     */
    private void submit() {
        String filePath = (String) mBinding.ivHeadIcon.getTag();
        String name = mBinding.etUserName.getText().toString();
        // tvSex's tag must hold an Integer here, since the cast unboxes it into the sex code sent
        // to the server.
        int sex = (int) mBinding.tvSex.getTag();
        // Birth date is in seconds, as the date picker stores it.
        long birth = mBinding.getUser().getBirthDate();
        String height = mBinding.getUser().getHeight();
        String weight = mBinding.getUser().getWeight();
        String country = mBinding.getUser().getCountry();
        String birthday = mBinding.tvBirthday.getText().toString();
        String sexText = mBinding.tvSex.getText().toString();
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(sexText)
                || TextUtils.isEmpty(birthday)) {
            ToastUtil.showShort(this, getString(R.string.toast_complete_user_info));
            return;
        }
        mPresenter.updateUserInfo(this, name, sex, birth, height, weight, country, filePath);
    }

    private void hideKeyBord() {
        // Closes any soft keyboard on the root view's window before a picker is shown.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getRootView().getWindowToken(), 0);
    }

    /**
     * Opens a date wheel limited to 1 January 1900 through today, starting on the birthday in
     * tvBirthday when it parses as yyyy-MM-dd and on today otherwise.
     */
    public void showDateSelector() {
        hideKeyBord();
        Date selectDate = new Date();
        String birthText = mBinding.tvBirthday.getText().toString();
        if (!TextUtils.isEmpty(birthText)) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd",
                    LanguageUtil.getCurrentLocale(this));
            try {
                // Text in any other format throws ParseException, which is caught so the picker
                // still opens on today.
                Date date = simpleDateFormat.parse(birthText);
                if (date != null) {
                    selectDate.setTime(date.getTime());
                }
                L.e(date == null ? "null" : date.toString() + "");
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        Calendar startDate = Calendar.getInstance();
        // Only year, month and day are set; the time of day is left at the current clock time.
        startDate.set(1900, Calendar.JANUARY, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.setTime(new Date());

        Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTime(selectDate);

        TimePickerView pvTime = new TimePickerBuilder(mContext, (date, v) -> {
            // The picker gives milliseconds, and dividing by 1000 stores seconds, so 946684800000
            // becomes 946684800.
            mBinding.getUser().setBirthDate(date.getTime() / 1000);
            // The row text is rebuilt from the bean so it shows exactly what was stored.
            mBinding.tvBirthday.setText(mBinding.getUser().formatBirthDay());

        }).setTitleBgColor(ContextCompat.getColor(this, R.color.white))
                .setCancelColor(ContextCompat.getColor(this, R.color.gray_b4))
                .setCancelText(getString(R.string.cancel))
                .setSubmitText(getString(R.string.define))
                .setLineSpacingMultiplier(3f)
                .setRangDate(startDate, endDate)
                .setDate(selectedDate)
                .setSubmitColor(ContextCompat.getColor(this, R.color.black_333))
                .setDividerColor(ContextCompat.getColor(this, R.color.gray_70))
                .setDividerType(WheelView.DividerType.FILL)
                .setItemVisibleCount(6)
                .setContentTextSize(15)
                .setTextColorCenter(ContextCompat.getColor(this, R.color.primary_color))
                .setTextColorOut(ContextCompat.getColor(this, R.color.gray_999)).build();

        pvTime.show();
    }

    @Override
    public void onUserInfoUpdated() {
        // The presenter calls this only when the server returns true for the update.
        finish();
    }

    @Override
    public void onAccountClosed() {
        // Finishes every tracked activity and clears all MMKV keys plus its memory cache before
        // the login screen is started.
        ActivityCollector.finishAll();
        MMKV.defaultMMKV().clearAll();
        MMKV.defaultMMKV().clearMemoryCache();
        Intent intent = new Intent(this, LoginActivity.class);
        // Requests a new task for the login screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
