/*
 * Keeps the user-info views in step with a UserInfoBean in both directions. setUser and bean
 * property callbacks set bits in mDirtyFlags and request a rebind. executeBindings then takes and
 * clears those bits under a lock, re-reads only the bean properties whose bits are set, and pushes
 * the values into the views. Five InverseBindingListener objects, attached during a pass that
 * carries the invalidate-all bit, copy text from etUserName, etWechat, tvCountry, tvId and tvPhone
 * back into the bean through its setters. Views are located by index in the array that mapBindings
 * fills, using sViewsWithIds for slots 11 to 26.
 */
package com.elrivia.oxygen.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.elrivia.oxygen.R;

public class ActivityUserInfoBindingImpl extends ActivityUserInfoBinding  {

    /**
     * Null because this layout maps no included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 11);
        sViewsWithIds.put(R.id.rl_head_icon, 12);
        sViewsWithIds.put(R.id.rl_ID, 13);
        sViewsWithIds.put(R.id.tv_tip_id, 14);
        sViewsWithIds.put(R.id.rl_user_name, 15);
        sViewsWithIds.put(R.id.tv_tip_name, 16);
        sViewsWithIds.put(R.id.rl_wechat, 17);
        sViewsWithIds.put(R.id.tv_wechat_tip, 18);
        sViewsWithIds.put(R.id.rl_phone, 19);
        sViewsWithIds.put(R.id.tv_tip_phone, 20);
        sViewsWithIds.put(R.id.rl_sex, 21);
        sViewsWithIds.put(R.id.rl_birthday, 22);
        sViewsWithIds.put(R.id.rl_height, 23);
        sViewsWithIds.put(R.id.rl_weight, 24);
        sViewsWithIds.put(R.id.rl_country, 25);
        sViewsWithIds.put(R.id.btn_save, 26);
    }
    /**
     * The root ConstraintLayout at slot 0. It has no public field in the base class, so it is kept
     * here.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Copies the current text of etUserName into user.setNickName. mUser is read into a local
     * once, so the null check and the setter use the same reference. With no bean set, the edit is
     * dropped.
     */
    private InverseBindingListener etUserNameandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of user.nickName
            //         is user.setNickName((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etUserName);
            // localize variables for thread safety
            // user != null
            boolean userJavaLangObjectNull = false;
            // user
            com.elrivia.oxygen.bean.UserInfoBean user = mUser;



            userJavaLangObjectNull = (user) != (null);
            if (userJavaLangObjectNull) {




                user.setNickName(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Same pattern as above: etWechat text goes to user.setRealName, and nothing happens while no
     * bean is set.
     */
    private InverseBindingListener etWechatandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of user.realName
            //         is user.setRealName((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etWechat);
            // localize variables for thread safety
            // user
            com.elrivia.oxygen.bean.UserInfoBean user = mUser;
            // user != null
            boolean userJavaLangObjectNull = false;



            userJavaLangObjectNull = (user) != (null);
            if (userJavaLangObjectNull) {




                user.setRealName(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * tvCountry text goes to user.setCountry; ignored when mUser is null.
     */
    private InverseBindingListener tvCountryandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of user.country
            //         is user.setCountry((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(tvCountry);
            // localize variables for thread safety
            // user
            com.elrivia.oxygen.bean.UserInfoBean user = mUser;
            // user != null
            boolean userJavaLangObjectNull = false;



            userJavaLangObjectNull = (user) != (null);
            if (userJavaLangObjectNull) {




                user.setCountry(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * tvId text goes to user.setUserId; ignored when mUser is null.
     */
    private InverseBindingListener tvIdandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of user.userId
            //         is user.setUserId((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(tvId);
            // localize variables for thread safety
            // user != null
            boolean userJavaLangObjectNull = false;
            // user
            com.elrivia.oxygen.bean.UserInfoBean user = mUser;



            userJavaLangObjectNull = (user) != (null);
            if (userJavaLangObjectNull) {




                user.setUserId(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * tvPhone text goes to user.setUserMobile; ignored when mUser is null.
     */
    private InverseBindingListener tvPhoneandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of user.userMobile
            //         is user.setUserMobile((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(tvPhone);
            // localize variables for thread safety
            // user != null
            boolean userJavaLangObjectNull = false;
            // user
            com.elrivia.oxygen.bean.UserInfoBean user = mUser;



            userJavaLangObjectNull = (user) != (null);
            if (userJavaLangObjectNull) {




                user.setUserMobile(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): user
        flag 1 (0x2L): user.apiComFileInfosVo
        flag 2 (0x4L): user.nickName
        flag 3 (0x8L): user.userMobile
        flag 4 (0x10L): user.sex
        flag 5 (0x20L): invalidate all
    flag mapping end*/

    public ActivityUserInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills 27 slots, using sViewsWithIds for views located by
        // id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private ActivityUserInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields; only the user bean is observed, as local
        // field 0. Each cast index must match the slot mapBindings used. For example, btnSave is
        // slot 26 per sViewsWithIds, and etUserName is slot 3.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[26]
            , (android.widget.EditText) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[22]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[25]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[23]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[24]
            , (com.elrivia.oxygen.widgets.CommonTitleBar) bindings[11]
            , (android.widget.TextView) bindings[7]
            , (com.elrivia.oxygen.widgets.MTextView) bindings[10]
            , (com.elrivia.oxygen.widgets.MTextView) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[9]
            );
        // Tags on the slot 0–10 views are reset to null after lookup. tvSex's tag is later
        // overwritten with the sex value in executeBindings.
        this.etUserName.setTag(null);
        this.etWechat.setTag(null);
        this.ivHeadIcon.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvBirthday.setTag(null);
        this.tvCountry.setTag(null);
        this.tvHeight.setTag(null);
        this.tvId.setTag(null);
        this.tvPhone.setTag(null);
        this.tvSex.setTag(null);
        this.tvWeight.setTag(null);
        // Records this binding on the root view.
        setRootTag(root);
        // Schedules the first full bind; until it runs, hasPendingBindings reports true.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with 0x20 alone. Every mask in executeBindings
                // includes 0x20, so the next pass refreshes all views and attaches the text
                // watchers.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any dirty bit is set, including the initial all-ones value before
            // invalidateAll runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 9, the id setUser also passes to notifyPropertyChanged, is accepted.
        // Any other id returns false so the caller knows it was not handled. A non-UserInfoBean
        // value throws ClassCastException.
        if (9 == variableId) {
            setUser((com.elrivia.oxygen.bean.UserInfoBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUser(@Nullable com.elrivia.oxygen.bean.UserInfoBean User) {
        // Moves the local field 0 observer to the new bean, so its property changes reach
        // onFieldChange with localFieldId 0. Passing null stops observation.
        updateRegistration(0, User);
        this.mUser = User;
        synchronized(this) {
            // Bit 0x1 is in every mask used by executeBindings, so replacing the bean refreshes
            // all bound views.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 (the user bean) is observed; anything else returns false and triggers
        // no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeUser((com.elrivia.oxygen.bean.UserInfoBean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeUser(com.elrivia.oxygen.bean.UserInfoBean User, int fieldId) {
        // Maps bean property ids to dirty bits: 0 to 0x1, 2 to 0x2, 6 to 0x4, 11 to 0x8 and 8 to
        // 0x10, named in the flag mapping comment. Returning true asks for a rebind; other
        // property ids return false and are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 2) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 6) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 11) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 8) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies the flags and zeroes them under the lock. A change arriving during this pass then
        // sets fresh bits for the next pass instead of being cleared unseen.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String userCountry = null;
        java.lang.String userJavaLangStringRealName = null;
        java.lang.String userFormatBirthDay = null;
        java.lang.String userFormatSex = null;
        com.elrivia.oxygen.bean.UserInfoBean.ApiComFileInfosVoBean userApiComFileInfosVo = null;
        java.lang.Integer userSex = null;
        java.lang.String userNickName = null;
        java.lang.String userUserId = null;
        java.lang.String userFormatWeight = null;
        java.lang.String userUserMobile = null;
        com.elrivia.oxygen.bean.UserInfoBean user = mUser;
        java.lang.String userFormatHeight = null;
        java.lang.String userApiComFileInfosVoFilePath = null;

        // 0x3f covers all six bits; with none set, no bean property is read.
        if ((dirtyFlags & 0x3fL) != 0) {


            // Country, real name, birthday, sex text, user id, weight and height have no bit of
            // their own. They reload only on 0x1 (bean replaced) or 0x20 (invalidate all). For
            // example, a sex change sets 0x10 only, and 0x10 & 0x21 is 0, so formatSex is not
            // re-read in that pass.
            if ((dirtyFlags & 0x21L) != 0) {

                if (user != null) {
                    // read user.country
                    userCountry = user.getCountry();
                    // read user.realName
                    userJavaLangStringRealName = user.getRealName();
                    // read user.formatBirthDay()
                    userFormatBirthDay = user.formatBirthDay();
                    // read user.formatSex()
                    userFormatSex = user.formatSex();
                    // read user.userId
                    userUserId = user.getUserId();
                    // read user.formatWeight()
                    userFormatWeight = user.formatWeight();
                    // read user.formatHeight()
                    userFormatHeight = user.formatHeight();
                }
            }
            // 0x23 adds the file-info bit. Either null check leaves the path null, and that null
            // is still passed to loadHeadIcon below.
            if ((dirtyFlags & 0x23L) != 0) {


                    if (user != null) {
                        // read user.apiComFileInfosVo
                        userApiComFileInfosVo = user.getApiComFileInfosVo();
                    }


                    if (userApiComFileInfosVo != null) {
                        // read user.apiComFileInfosVo.filePath
                        userApiComFileInfosVoFilePath = userApiComFileInfosVo.getFilePath();
                    }
            }
            // 0x25: the nickname is re-read on its own bit 0x4, or on a bean replace or invalidate
            // all.
            if ((dirtyFlags & 0x25L) != 0) {


                    if (user != null) {
                        // read user.nickName
                        userNickName = user.getNickName();
                    }
            }
            // 0x29: the mobile number uses its own bit 0x8.
            if ((dirtyFlags & 0x29L) != 0) {


                    if (user != null) {
                        // read user.userMobile
                        userUserMobile = user.getUserMobile();
                    }
            }
            // 0x31: sex uses its own bit 0x10; the value is kept as an Integer and may be null.
            if ((dirtyFlags & 0x31L) != 0) {


                    if (user != null) {
                        // read user.sex
                        userSex = user.getSex();
                    }
            }
        }
        if ((dirtyFlags & 0x25L) != 0) {

            // Runs on a nickname change or a full refresh; with no bean, the text is set from
            // null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etUserName, userNickName);
        }
        if ((dirtyFlags & 0x20L) != 0) {

            // Watchers are attached only in a pass carrying 0x20, so on creation and after each
            // invalidateAll call. A pass triggered by setUser alone does not re-attach them.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etUserName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etUserNameandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etWechat, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etWechatandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tvCountry, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, tvCountryandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tvId, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, tvIdandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tvPhone, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, tvPhoneandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x21L) != 0) {

            // All seven views are driven by the 0x21 group read above; when mUser is null, each
            // receives null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etWechat, userJavaLangStringRealName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvBirthday, userFormatBirthDay);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCountry, userCountry);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvHeight, userFormatHeight);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvId, userUserId);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSex, userFormatSex);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvWeight, userFormatWeight);
        }
        if ((dirtyFlags & 0x23L) != 0) {

            // Static loader on UserInfoBean; receives a null path when the bean or its file info
            // is absent.
            com.elrivia.oxygen.bean.UserInfoBean.loadHeadIcon(this.ivHeadIcon, userApiComFileInfosVoFilePath);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            // Updated only on bit 0x8, a bean replace or invalidate all.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPhone, userUserMobile);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // Stores the raw sex value as the view tag, separately from the formatted text set in
            // the 0x21 block.
            this.tvSex.setTag(userSex);
        }
    }

}
