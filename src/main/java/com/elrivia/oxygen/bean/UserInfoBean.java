/*
 * Observable user profile that data binding reads through its @Bindable getters and format
 * helpers. Gson turns it into JSON, which is kept in the default MMKV store under one key.
 * getUserInfoFromLocal rebuilds the profile from that JSON. A static binding adapter loads the
 * profile picture for layouts that use the headIcon attribute.
 */
package com.elrivia.oxygen.bean;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import androidx.databinding.BindingAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.elrivia.oxygen.BR;
import com.elrivia.oxygen.R;
import com.elrivia.oxygen.app.OxyApp;
import com.elrivia.oxygen.net.api.Urls;
import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The signed-in user's profile, bound to the profile screen and kept locally between starts.
 */
public class UserInfoBean extends BaseObservable {
    /**
     * A single key holds the whole profile as JSON, so each save replaces the earlier one.
     */
    private static final String KEY_USER_INFO = "sky_show.key_user_info";

    private String userId;
    private String nickName;
    private String realName;
    private String userMobile;
    /**
     * Boxed, so an unset sex can stay null; formatSex shows null as an empty string.
     */
    private Integer sex;
    /**
     * Seconds since the epoch, as formatBirthDay multiplies it by 1000; 0 means not set.
     */
    private long birthDate;
    private String height;
    private String weight;
    private String country;
    private ApiComFileInfosVoBean apiComFileInfosVo;

    public static class ApiComFileInfosVoBean {
        private String filePath;

        public String getFilePath() {
            return filePath;
        }
    }

    public static UserInfoBean getUserInfoFromLocal() {
        // A missing key gives the empty default, so the result is null rather than an empty
        // profile.
        String json = MMKV.defaultMMKV().getString(KEY_USER_INFO, "");
        return TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, UserInfoBean.class);
    }

    public static void saveUserInfo(UserInfoBean bean) {
        MMKV.defaultMMKV().putString(KEY_USER_INFO, new Gson().toJson(bean));
    }

    @BindingAdapter("headIcon")
    public static void loadHeadIcon(ImageView view, String path) {
        // A null or empty path shows the bundled default icon; any other path becomes a full URL
        // through Urls.getImgUrl. In both cases the image is cropped to a circle.
        Glide.with(view).load(TextUtils.isEmpty(path) ? R.mipmap.default_icon : Urls.getImgUrl(path))
                .transform(new CircleCrop()).into(view);
    }

    public String formatSex() {
        String[] sexArray = OxyApp.getInstance().getResources().getStringArray(R.array.sex_array);
        // sex is an index into the sex_array resource. With two entries, 0 and 1 pick those
        // entries, while null, -1 or 2 give an empty string.
        return sex == null || sex < 0 || sex >= sexArray.length ? "" : sexArray[sex];
    }

    public String formatBirthDay() {
        // Seconds times 1000 gives the milliseconds that Date expects; the day is formatted in the
        // default locale and time zone.
        return birthDate == 0 ? "" : new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(birthDate * 1000L));
    }

    public String formatHeight() {
        // Height is stored as text: "170" is shown as "170cm", and an empty or null value as an
        // empty string.
        return TextUtils.isEmpty(height) ? "" : height + "cm";
    }

    public String formatWeight() {
        return TextUtils.isEmpty(weight) ? "" : weight + "kg";
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Bindable
    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    @Bindable
    public String getUserMobile() {
        return userMobile;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    @Bindable
    public Integer getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
        // Setting sex notifies bound views through BR.sex; the other setters here send no
        // notification.
        notifyPropertyChanged(BR.sex);
    }

    public long getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(long birthDate) {
        this.birthDate = birthDate;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    @Bindable
    public ApiComFileInfosVoBean getApiComFileInfosVo() {
        return apiComFileInfosVo;
    }
}
